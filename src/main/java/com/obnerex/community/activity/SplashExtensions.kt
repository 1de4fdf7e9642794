package com.obnerex.community.activity

import com.obnerex.community.splash.Stage
import com.obnerex.community.splash.produceSplashStages
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce

/**
 * The returned channel closes after the last stage is relayed; cancelling this scope stops the
 * relay.
 */
internal fun CoroutineScope.splashStages(
    awaitCommunityLoaded: suspend () -> Unit,
    awaitWebkitVersion: suspend () -> Any?,
    awaitAccessResult: suspend () -> Any?,
    testHasNetwork: Any,
    testBaseDocumentConnection: Any,
    timing: Any
): ReceiveChannel<Stage> = produce {
    for (stage in produceSplashStages(
            awaitCommunityLoaded,
            awaitWebkitVersion,
            awaitAccessResult,
            testHasNetwork,
            testBaseDocumentConnection,
            timing
    )) {
        // send suspends until the consumer takes each stage, because produce defaults to an
        // unbuffered channel.
        send(stage)
    }
}
