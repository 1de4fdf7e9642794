// Stand-in for the outside app framework's build types, which no registry serves: a Publisher build
// opens its own community (or sandbox) server, a Playground build the community its user picks.
package com.mobilecommunities.facade.extensions

import com.salesforce.mysalesforce.facade.dsl.AndroidFacade3

sealed class BuildTypeX {
    data class Publisher(
        val communityServer: AndroidFacade3.Server,
        val sandboxServer: AndroidFacade3.Server?
    ) : BuildTypeX()

    object Playground : BuildTypeX()
}

val AndroidFacade3.buildTypeX: BuildTypeX
    get() = getBuildTypeX(this)
