package com.obnerex.community.sessionrefresh

/**
 * Tells whether the web session needs a refresh.
 */
interface RefreshTrigger {
    fun shouldRefresh(): Boolean
}
