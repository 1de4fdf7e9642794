package com.obnerex.community.navigation

import java.net.URL

/**
 * Where the community's pages load: [awaitBootstrapped] returns the payload of the next page that
 * starts.
 */
interface NavContext {
    fun loadUrl(url: URL)

    suspend fun awaitBootstrapped(): String
}
