// Stand-in for the outside app framework's facade extensions, which no registry serves.
package com.mobilecommunities.facade.extensions

import com.salesforce.mysalesforce.facade.dsl.AndroidFacade3
import java.net.URL

fun getBuildTypeX(facade: AndroidFacade3): BuildTypeX = when (facade.buildType) {
    "Playground" -> BuildTypeX.Playground
    else -> BuildTypeX.Publisher(facade.communityServer, facade.sandboxServer)
}

/** A server's login page; without one of its own, the server itself. */
fun AndroidFacade3.Server.getLoginUrl(): URL = loginUrl ?: url
