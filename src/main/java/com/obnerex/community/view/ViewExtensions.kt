package com.obnerex.community.view

import android.view.View
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Shows this view and fades it in over [durationMs]; returns when done. */
suspend fun View.fadeIn(durationMs: Long) {
    visibility = View.VISIBLE
    fade(1f, durationMs)
}

/** Fades this view out over [durationMs], then hides it; returns when done. */
suspend fun View.fadeOut(durationMs: Long) {
    fade(0f, durationMs)
    visibility = View.GONE
}

/** Returns when this view is next clicked. */
suspend fun View.awaitClick() = suspendCancellableCoroutine { continuation ->
    setOnClickListener {
        setOnClickListener(null)
        continuation.resume(Unit)
    }
    continuation.invokeOnCancellation { setOnClickListener(null) }
}

private suspend fun View.fade(alpha: Float, durationMs: Long) = suspendCancellableCoroutine { continuation ->
    animate().alpha(alpha).setDuration(durationMs).withEndAction { continuation.resume(Unit) }
    continuation.invokeOnCancellation { animate().cancel() }
}
