/*
 * A guest, or a signed-in user with a server URL and session token.
 */
package com.obnerex.community.sdk

import java.net.URL

sealed class User {
    object Guest : User()
    data class LoggedIn(val serverUrl: URL, val sessionToken: String) : User()
}
