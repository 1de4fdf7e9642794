/*
 * Turns a URL string or an incoming Intent into a DeepLinkResult, and builds PendingIntents that
 * carry such a result to StartActivity. Intent.getDeepLink accepts only VIEW or MAIN actions and
 * prefers a page-reference extra; otherwise it passes the data string to getDeepLink(url). That
 * function sorts the location and splits Web links into community or external by prefix checks
 * against the build type's servers or the playground community. pendingIntent does the reverse: it
 * writes the action, data and extras under the same keys that the readers here look up.
 */
package com.obnerex.community.activity

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.Intent.ACTION_MAIN
import android.content.Intent.ACTION_VIEW
import android.net.Uri
import android.os.Parcelable
import com.mobilecommunities.facade.extensions.BuildTypeX
import com.mobilecommunities.facade.extensions.BuildTypeX.Playground
import com.mobilecommunities.facade.extensions.BuildTypeX.Publisher
import com.mobilecommunities.facade.extensions.getBuildTypeX
import com.mobilecommunities.facade.extensions.getLoginUrl
import com.obnerex.community.activity.DeepLinkResult.CommunityDeepLink
import com.obnerex.community.activity.DeepLinkResult.CommunityPageReference
import com.obnerex.community.activity.DeepLinkResult.NoDeepLink
import com.obnerex.community.activity.DeepLinkResult.WebDeepLink
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.playground.PlaygroundManager
import com.obnerex.community.playground.Uninitialized
import com.obnerex.community.playground.ValidCommunity
import com.obnerex.community.startgate.StartActivity
import com.obnerex.community.uri.Location.AllowListDomain
import com.obnerex.community.uri.Location.FrontDoor
import com.obnerex.community.uri.Location.Logout
import com.obnerex.community.uri.Location.Other
import com.obnerex.community.uri.Location.Relative
import com.obnerex.community.uri.Location.Web
import com.obnerex.community.uri.matchLocation
import java.net.URI
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

const val PAGE_REFERENCE_EXTRA_KEY = "pageReference"

private const val DEEP_LINK_ORIGIN_EXTRA_KEY = "deepLinkOrigin"

const val DEEP_LINK_NOTIFICATION_ID_EXTRA_KEY = "deepLinkNotificationId"

suspend fun getDeepLink(
    url: String?,
    buildTypeX: BuildTypeX = getBuildTypeX(GlobalServices.facade),
    playgroundManager: PlaygroundManager = GlobalServices.playgroundManager
): DeepLinkResult = withContext(Dispatchers.IO) {
    // Null, empty or whitespace-only input returns NoDeepLink before any parsing.
    if (url.isNullOrBlank()) return@withContext NoDeepLink

    // Any throwable from the URI or URL constructors, from the prefix checks' own URL parsing or
    // from the playground lookup becomes NoDeepLink, so callers never get an exception.
    try {
        // FrontDoor, Logout and AllowListDomain are community links whatever the build type, Web
        // depends on the build type, and Other and Relative give no link.
        when (URI(url).matchLocation()) {
            FrontDoor,
            Logout,
            AllowListDomain -> CommunityDeepLink(URL(url))
            is Web -> when (buildTypeX) {
                is Publisher ->
                    if (url.startsWithAny(
                            buildTypeX.communityServer.url,
                            buildTypeX.communityServer.getLoginUrl(),
                            buildTypeX.sandboxServer?.url,
                            buildTypeX.sandboxServer?.getLoginUrl()
                        )
                    ) {
                        CommunityDeepLink(URL(url))
                    } else {
                        // Any other Web location, including a link on the same host outside the
                        // server URLs, opens as an external web link.
                        WebDeepLink(URL(url))
                    }

                is Playground -> {
                    when (val community = playgroundManager.getCommunity()) {
                        is ValidCommunity -> {
                            // A playground build compares against the selected community's own URL
                            // and login URL instead of configured servers.
                            if (url.startsWithAny(community.communityUrl, community.loginUrl)) {
                                CommunityDeepLink(URL(url))
                            } else {
                                WebDeepLink(
                                    URL(url)
                                )
                            }
                        }
                        is Uninitialized -> {
                            // An Uninitialized playground has nothing to compare against, so every
                            // Web link is external.
                            WebDeepLink(
                                URL(url)
                            )
                        }
                    }
                }
            }

            is Other,
            is Relative -> NoDeepLink
        }
    } catch (e: Throwable) {
        NoDeepLink
    }
}

/**
 * A null intent, or an action other than VIEW or MAIN, yields NoDeepLink; a page-reference extra
 * wins over the data URI.
 */
suspend fun Intent?.getDeepLink(): DeepLinkResult {
    if (this == null) return NoDeepLink
    if (action != ACTION_VIEW && action != ACTION_MAIN) {
        return NoDeepLink
    }

    val pageReference: String? = this.extras?.getString(PAGE_REFERENCE_EXTRA_KEY)
    if (pageReference != null) {
        return CommunityPageReference(pageReference)
    }

    return getDeepLink(this.dataString)
}

/**
 * This is true only when the intent yields a deep link and also carries the Push origin; an intent
 * marked Push with no recognisable link gives false.
 */
suspend fun Intent?.isDeepLinkFromPushNotification(): Boolean {
    return when (getDeepLink()) {
        is WebDeepLink,
        is CommunityDeepLink,
        is CommunityPageReference -> {
            this?.getParcelableExtra<DeepLinkOrigin>(DEEP_LINK_ORIGIN_EXTRA_KEY) ==
                DeepLinkOrigin.Push
        }
        NoDeepLink -> false
    }
}

/**
 * This checks the origin extra alone, without sorting the link, so it does not suspend.
 */
fun Intent?.isFromPushNotification(): Boolean {
    return this?.getParcelableExtra<DeepLinkOrigin>(DEEP_LINK_ORIGIN_EXTRA_KEY) == DeepLinkOrigin.Push
}

/**
 * Returns a [PendingIntent] that opens [StartActivity], which then handles this deep link.
 */
fun DeepLinkResult.pendingIntent(
    context: Context,
    origin: DeepLinkOrigin = DeepLinkOrigin.Other,
    notificationId: String? = null
): PendingIntent {
    val intent = Intent(context, StartActivity::class.java)

    // Page references and NoDeepLink carry no URI; for NoDeepLink no action is set, so reading the
    // intent back gives NoDeepLink.
    val uri: Uri? = when (this) {
        NoDeepLink -> null
        is CommunityPageReference -> null
        is CommunityDeepLink -> Uri.parse(url.toString())
        is WebDeepLink -> Uri.parse(url.toString())
    }

    if (uri != null) {
        intent.data = uri
        intent.action = ACTION_VIEW
    }

    if (this is CommunityPageReference) {
        intent.putExtra(PAGE_REFERENCE_EXTRA_KEY, pageRef)
        intent.action = ACTION_VIEW
    }

    // The cast selects the Parcelable overload, which matches getParcelableExtra in the readers
    // above.
    intent.putExtra(DEEP_LINK_ORIGIN_EXTRA_KEY, origin as Parcelable)
    intent.putExtra(DEEP_LINK_NOTIFICATION_ID_EXTRA_KEY, notificationId)

    // The request code follows the link, origin and notification id, so a later notification keeps
    // an earlier one's PendingIntent (same component, action and data) and its extras apart;
    // FLAG_UPDATE_CURRENT only refreshes one made from the same values.
    return PendingIntent.getActivity(
        context,
        "$this $origin $notificationId".hashCode(),
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT
    )
}

/**
 * The URL is compared through its string form, which the private overload parses back into a URL.
 */
fun URL.startsWithAny(vararg urls: URL): Boolean = this.toString().startsWithAny(*urls)

/**
 * Matches if any prefix with the same host and port matches; with no arguments the result is false.
 */
private fun String.startsWithAny(vararg urls: URL?): Boolean {
    for (url in urls) {
        if (URL(this).authority == url?.authority && this.startsWith(url.toString())) return true
    }
    return false
}

val WebDeepLink.webLocation: Web
    get() = Web(this.url)
