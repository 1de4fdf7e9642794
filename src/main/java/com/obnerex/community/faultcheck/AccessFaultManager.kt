/*
 * Checks on the IO dispatcher whether the community's API answers the app. A request to
 * "api/access" under the community URL returning 200 gives Open, 403 gives Disabled, and any other
 * status, or an IOException, gives Unknown.
 */
package com.obnerex.community.faultcheck

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Asks the community's server whether its API is open to the app.
 */
class AccessFaultManager(private val communityUrl: () -> URL) {
    enum class AccessResult { Open, Disabled, Unknown }

    suspend fun performApiAccessCheck(): AccessResult = withContext(Dispatchers.IO) {
        try {
            // The community URL is read when the check runs, and the relative path resolves
            // against its directory.
            when (URL(communityUrl(), API_ACCESS_PATH).requestStatus()) {
                HttpURLConnection.HTTP_OK -> AccessResult.Open
                HttpURLConnection.HTTP_FORBIDDEN -> AccessResult.Disabled
                else -> AccessResult.Unknown
            }
        } catch (e: IOException) {
            AccessResult.Unknown
        }
    }

    private companion object {
        const val API_ACCESS_PATH = "api/access"
    }
}
