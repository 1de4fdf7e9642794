package com.obnerex.community.sessionrefresh

/**
 * Refreshes the web session, then tells [callback].
 */
interface StartSessionRefreshDelegate {
    suspend fun onStartSessionRefresh(callback: CompleteSessionRefreshCallback)
}
