package com.obnerex.community.sdk

import android.app.Activity
import android.content.Intent
import com.obnerex.community.startgate.StartActivity
import standin.signin.SignIn

/**
 * Who uses the app: a guest, or the user signed in with the sign-in service.
 */
class UserManager {
    @Volatile
    private var user: User = signedInUser()

    fun getUser(): User = user

    /** Reads the signed-in user again, e.g. after the web session was refreshed. */
    suspend fun refresh() {
        user = signedInUser()
    }

    /** Signs out and starts the app again from [StartActivity]. */
    fun logout(activity: Activity) {
        SignIn.signOut()
        user = User.Guest
        activity.startActivity(
            Intent(activity, StartActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        activity.finish()
    }

    private fun signedInUser(): User = SignIn.account?.let { User.LoggedIn(it.serverUrl, it.sessionToken) } ?: User.Guest
}
