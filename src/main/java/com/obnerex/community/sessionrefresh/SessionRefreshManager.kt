package com.obnerex.community.sessionrefresh

import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerManager
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.marker.mark
import com.obnerex.community.sdk.UserManager
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Class used to invoke the [StartSessionRefreshDelegate] if needed and notify
 * when it completes
 */
class SessionRefreshManager internal constructor(
    private val startSessionRefreshDelegate: StartSessionRefreshDelegate,
    private val triggers: List<RefreshTrigger>,
    private val userManager: UserManager,
    private val markerScope: MarkerScope<GlobalMarker>
): CompleteSessionRefreshCallback, MarkerScope<GlobalMarker> by markerScope {

    /**
     * Completed once the session refresh in progress has finished
     */
    private var isComplete = CompletableDeferred<Boolean>()

    /**
     * Invoke the delegate if shouldForce is true or at least one trigger indicates
     * that session needs refreshed. Suspends until session refresh is complete.
     *
     * @return true if session was refreshed, false if it was not
     */
    suspend fun refreshIfNeeded(shouldForce: Boolean = false): Boolean {
        return if (shouldForce || triggers.any { it.shouldRefresh() }) {
            coroutineScope {
                mark(GlobalMarker.SessionRefreshStarted)
                // Taken before the delegate runs, as its completion replaces the field.
                val complete = isComplete
                // Run as a child so the delegate can call back while this coroutine awaits.
                launch {
                    startSessionRefreshDelegate.onStartSessionRefresh(this@SessionRefreshManager)
                }
                // Always resolves to true, because the only completion passes true; coroutineScope
                // also waits for the launched delegate before returning.
                complete.await()
            }
        } else {
            false
        }
    }

    /**
     * Invoked when session refresh has completed. Triggers a reload of
     * [UserManager] and completes the [isComplete] deferred.
     */
    override suspend fun onCompleteSessionRefresh() {
        // Reloaded before completing so resumed callers see the refreshed user.
        userManager.refresh()
        // Callers already suspended hold this instance, so it must be completed before the field
        // is replaced below.
        isComplete.complete(true)
        mark(GlobalMarker.SessionRefreshCompleted)

        // Create new completable for next session refresh
        isComplete = CompletableDeferred()
    }
}
