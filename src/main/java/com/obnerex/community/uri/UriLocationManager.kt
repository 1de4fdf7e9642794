package com.obnerex.community.uri

import com.obnerex.community.app.GlobalServices
import com.salesforce.androidsdk.util.AuthConfigUtil
import com.salesforce.mysalesforce.facade.dsl.AndroidFacade3
import java.net.URI
import java.util.Locale

/**
 * Determine which [Location] a [URI] points to.
 *
 * @param facade The facade whose features supply the allow-listed subdomains; defaults to
 * [GlobalServices.facade].
 * @see [Location] for a description of all [Location]s
 * @return The [Location] this URI points to
 */
fun matchLocation(
        uri: URI,
        facade: AndroidFacade3 = GlobalServices.facade,
        authConfig: AuthConfigUtil.MyDomainAuthConfig? = null
): Location {
    val str = uri.toString()

    return when {
        str.contains("frontdoor.jsp") ||
                str.contains("/services/identity/mobileauthredirect") ||
                isSsoUrl(str, authConfig) -> Location.FrontDoor

        str.contains("/secur/logout.jsp") -> Location.Logout

        uri.checkAllowListSubdomain(facade.features.allowListSubdomains?.patterns) -> Location.AllowListDomain

        else -> {
            val scheme = uri.scheme?.toLowerCase(Locale.US)?.trim()

            when {
                scheme == null -> Location.Relative(str)
                scheme == "http" || scheme == "https" -> Location.Web(uri.toURL())
                else -> Location.Other(uri)
            }
        }
    }
}

/**
 * Determine which [Location] this URI points to, with the app's own settings.
 */
fun URI.matchLocation(): Location = matchLocation(this)

fun URI.isBaseUrl() =
    scheme?.toLowerCase(Locale.US) == "https"
            && host != null
            && path?.toLowerCase(Locale.US)?.endsWith("/s/") == true


private fun isSsoUrl(url: String, authConfig: AuthConfigUtil.MyDomainAuthConfig?): Boolean {
    if (authConfig == null) {
        return false
    }
    if (authConfig.loginPageUrl != null && url.contains(authConfig.loginPageUrl)) {
        return true
    }
    // Compare against each SSO URL without its query string
    return authConfig.ssoUrls?.any { url.contains(it.split('?', limit = 2).first()) } ?: false
}
