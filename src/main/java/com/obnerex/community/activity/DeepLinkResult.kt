package com.obnerex.community.activity

import java.net.URL

/**
 * Possible outcomes of sorting a link: an external web URL, a community URL, a stored page
 * reference, or no link.
 */
sealed class DeepLinkResult {
    data class WebDeepLink(val url: URL) : DeepLinkResult()
    data class CommunityDeepLink(val url: URL) : DeepLinkResult()
    data class CommunityPageReference(val pageRef: String) : DeepLinkResult()
    object NoDeepLink : DeepLinkResult()
}
