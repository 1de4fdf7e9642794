package com.obnerex.community.uri

import java.net.URI
import java.net.URL

/**
 * Where a URI points: the community's front door or logout page, an allow-listed subdomain, another
 * web page, a URI of another scheme, or a path relative to the current page.
 */
sealed class Location {
    object FrontDoor : Location()
    object Logout : Location()
    object AllowListDomain : Location()
    data class Web(val url: URL) : Location()
    data class Other(val uri: URI) : Location()
    data class Relative(val path: String) : Location()
}
