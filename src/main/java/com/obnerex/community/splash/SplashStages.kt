/*
 * Each check runs as its own child coroutine of the producer, so errors arrive in the order the
 * checks finish, not the order they were launched. produce's default channel is unbuffered, so
 * every send waits until the consumer takes it.
 */
package com.obnerex.community.splash

import com.obnerex.community.faultcheck.AccessFaultManager
import com.obnerex.community.faultcheck.TestConnectionResult
import com.obnerex.community.webview.WebkitManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Sends Start and Loading, then runs the checks and the load at once, sending each error they find
 * and the loading steps of [timing] until the community has loaded. Closes when all are done.
 */
fun CoroutineScope.produceSplashStages(
    awaitCommunityLoaded: suspend () -> Unit,
    awaitWebkitVersion: suspend () -> WebkitManager.Version,
    awaitAccessResult: suspend () -> AccessFaultManager.AccessResult,
    testHasNetwork: suspend () -> Boolean,
    testBaseDocumentConnection: suspend () -> TestConnectionResult,
    timing: Timing
): ReceiveChannel<Stage> = produce {
    send(Stage.Start)
    send(Stage.Loading)
    launch {
        val version = awaitWebkitVersion()
        if (!version.isSupported) send(Stage.Error.WebkitVersionTooLow(version.version))
    }
    launch {
        if (!testHasNetwork()) send(Stage.Error.NetworkConnectivityLost)
    }
    launch {
        val result = testBaseDocumentConnection()
        if (result is TestConnectionResult.Error) send(Stage.Error.TestConnectionError(result))
    }
    launch {
        if (awaitAccessResult() == AccessFaultManager.AccessResult.Disabled) send(Stage.Error.SurfaceApiDisabled)
    }
    // Kept so success can cancel it. Without success, StillLoading, LastTryLoading and
    // LoadingTimedOut come no earlier than stillLoadingMs, stillLoadingMs plus lastTryMs, and
    // cumulativeTimeoutMs. For Timing(5000, 10000, 15000) that is 5000, 15000 and 30000 ms.
    val loadingSteps = launch {
        delay(timing.stillLoadingMs)
        send(Stage.StillLoading)
        delay(timing.lastTryMs)
        send(Stage.LastTryLoading)
        delay(timing.timeoutMs)
        send(Stage.Error.LoadingTimedOut)
    }
    launch {
        awaitCommunityLoaded()
        // Cancels the timer before announcing success, so no later loading step or timeout follows
        // it, though errors from the other checks still can.
        loadingSteps.cancel()
        send(Stage.Success.JavaScriptCallbackInvoked)
    }
}
