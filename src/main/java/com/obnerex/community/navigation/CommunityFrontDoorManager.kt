/*
 * Routes the URL through the activity's front-door URL for logged-in users and returns it
 * unchanged for guests.
 */
package com.obnerex.community.navigation

import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.sdk.User
import com.obnerex.community.sdk.UserManager
import java.net.URL

class CommunityFrontDoorManager(private val activity: CommunitiesWebviewActivity, private val userManager: UserManager) : FrontDoorManager {

    override fun frontDoorIfNeeded(url: URL): URL {
        // The when has no else branch, so it covers every kind of User; URL(...) throws if the
        // returned string is malformed.
        return when (userManager.getUser()) {
            is User.Guest -> url
            is User.LoggedIn -> URL(activity.getFrontDoorUrl(url.toString(), true))
        }
    }
}
