package com.obnerex.community.navigation

import java.net.URL

/**
 * Turns a community URL into one that opens with the user's session, where one is needed.
 */
interface FrontDoorManager {
    fun frontDoorIfNeeded(url: URL): URL
}
