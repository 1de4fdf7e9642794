// Stand-in for the sign-in service, which is not rebuilt here: who is signed in (server and session
// token). Nobody is, until a test's or a try's own call signs someone in.
package standin.signin

import java.net.URL

object SignIn {
    data class Account(val serverUrl: URL, val sessionToken: String)

    @Volatile
    var account: Account? = null
        private set

    fun signIn(account: Account) {
        this.account = account
    }

    fun signOut() {
        account = null
    }
}
