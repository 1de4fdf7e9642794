package com.obnerex.community.errorcheck

import android.view.View
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.obnerex.community.R
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A Material snackbar that tells the user of a problem found while loading, or of its recovery.
 */
class UxCheckSnackbar(view: View) {
    private val snackbar = Snackbar.make(view, "", Snackbar.LENGTH_INDEFINITE)

    fun setModeMessage(message: String) = setMode(message, R.color.uxCheckMessage)

    fun setModeSuccess(message: String) = setMode(message, R.color.uxCheckSuccess)

    fun setDuration(duration: Int) {
        snackbar.duration = duration
    }

    /** Shows the bar and returns once it is shown. */
    suspend fun awaitShow() = await(showing = true) { snackbar.show() }

    /** Dismisses the bar and returns once it is gone. */
    suspend fun awaitDismiss() {
        if (snackbar.isShownOrQueued) await(showing = false) { snackbar.dismiss() }
    }

    /** Shows [message] with an action and returns when the user taps it. */
    suspend fun awaitAction(actionText: String, message: String) {
        setModeMessage(message)
        suspendCancellableCoroutine { continuation ->
            snackbar.setAction(actionText) { continuation.resume(Unit) }
            snackbar.show()
        }
    }

    private fun setMode(message: String, color: Int) {
        snackbar.setText(message)
        snackbar.setAction(null, null)
        snackbar.setBackgroundTint(snackbar.context.getColor(color))
    }

    private suspend fun await(showing: Boolean, start: () -> Unit) = suspendCancellableCoroutine { continuation ->
        val callback = object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
            override fun onShown(bar: Snackbar) {
                if (showing) done()
            }

            override fun onDismissed(bar: Snackbar, event: Int) = done()

            fun done() {
                snackbar.removeCallback(this)
                if (continuation.isActive) continuation.resume(Unit)
            }
        }
        snackbar.addCallback(callback)
        continuation.invokeOnCancellation { snackbar.removeCallback(callback) }
        start()
    }
}
