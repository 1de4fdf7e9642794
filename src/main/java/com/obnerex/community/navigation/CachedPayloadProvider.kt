/*
 * Starts loading the URL in a child coroutine while obtaining the payload through
 * getCachedAndUpdateAsync, whose block waits for bootstrap within a time limit.
 */
package com.obnerex.community.navigation

import com.obnerex.community.activity.SPLASH_TIMING
import java.net.URL
import kotlinx.coroutines.launch
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withTimeoutOrNull

class CachedPayloadProvider(private val timeOutInMs: Long = SPLASH_TIMING.cumulativeTimeoutMs) : PayloadProvider {
    /**
     * coroutineScope returns only after the launched load has also completed.
     */
    override suspend fun getPayload(navContext: NavContext, url: URL): ParsePayloadResult = coroutineScope {
        launch {
            navContext.loadUrl(url)
        }

        getCachedAndUpdateAsync {
            // Yields null instead of throwing once timeOutInMs elapses.
            withTimeoutOrNull(timeOutInMs) {
                navContext.awaitBootstrapped()
            }
        }
    }
}
