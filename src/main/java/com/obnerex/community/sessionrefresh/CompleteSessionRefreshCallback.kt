/*
 * What a StartSessionRefreshDelegate calls, suspending, after refreshing the session.
 */
package com.obnerex.community.sessionrefresh

interface CompleteSessionRefreshCallback {
    suspend fun onCompleteSessionRefresh()
}
