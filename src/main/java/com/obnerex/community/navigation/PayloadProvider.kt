package com.obnerex.community.navigation

import java.net.URL

/**
 * Loads a page and gives the native navigation it brings.
 */
interface PayloadProvider {
    suspend fun getPayload(navContext: NavContext, url: URL): ParsePayloadResult
}
