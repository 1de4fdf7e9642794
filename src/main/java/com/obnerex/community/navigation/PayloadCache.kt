package com.obnerex.community.navigation

import com.obnerex.community.app.GlobalServices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private const val PAYLOAD_KEY = "navigationPayload"

/**
 * The cached payload if there is one, refreshed in the background with the one [fetch] gives;
 * otherwise the fetched one, kept for next time. A failure when neither is there.
 */
suspend fun CoroutineScope.getCachedAndUpdateAsync(fetch: suspend () -> String?): ParsePayloadResult {
    val cached = GlobalServices.preferences.getString(PAYLOAD_KEY, null)
    if (cached != null) {
        launch { fetch()?.let(::keepPayload) }
        return ParsePayloadResult.parse(cached)
    }
    val fetched = fetch() ?: return ParsePayloadResult.Failure(null)
    keepPayload(fetched)
    return ParsePayloadResult.parse(fetched)
}

private fun keepPayload(payloadJson: String) = GlobalServices.preferences.edit().putString(PAYLOAD_KEY, payloadJson).apply()
