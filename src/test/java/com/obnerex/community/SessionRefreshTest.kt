/*
 * Checks when the community screen refreshes the session. Returning after a one-minute background
 * stay starts no refresh, while a 16-minute stay loads a front-door URL with the current session
 * id. A refresh completes only after the page bootstraps again, which stays true for each forced
 * refresh through SessionRefreshManager. SessionRefreshStarted and SessionRefreshCompleted markers
 * record progress, and background time is simulated by pausing the activity controller and
 * advancing the main looper.
 */
package com.obnerex.community

import android.os.Looper
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.marker.GlobalMarker.SessionRefreshCompleted
import com.obnerex.community.marker.GlobalMarker.SessionRefreshStarted
import com.obnerex.community.sdk.User
import com.obnerex.community.sessionrefresh.SessionRefreshManager
import java.net.URL
import java.time.Duration
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.CommunityServer
import standin.signin.SignIn

@RunWith(RobolectricTestRunner::class)
class SessionRefreshTest {
    private val server = CommunityServer()

    init {
        useSettings(server.url)
        installWebView()
    }

    /**
     * The controller is kept so the test can drive the activity's lifecycle.
     */
    private val screen = communityScreen()
    private val activity = screen.get()
    private val webView = shadowOf(activity.currentNavDelegate.webView)

    @After
    fun stop() {
        server.close()
        SignIn.signOut()
    }

    @Test
    fun backFromTheBackgroundRefreshesOnlyAfterALongStay() {
        bootstrap()
        SignIn.signIn(SignIn.Account(URL("https://login.example.com"), "first"))
        // The user manager must be refreshed to see the signed-in account.
        runBlocking { GlobalServices.userManager.refresh() }

        stayInBackground(Duration.ofMinutes(1))
        assertFalse(markers().contains(SessionRefreshStarted))

        stayInBackground(Duration.ofMinutes(16))
        waitUntil { markers().contains(SessionRefreshStarted) }
        // The front-door URL carries the token current at refresh time, followed by more
        // parameters.
        assertTrue(webView.lastLoadedUrl.startsWith("https://login.example.com/secur/frontdoor.jsp?sid=first&"))
        SignIn.signIn(SignIn.Account(URL("https://login.example.com"), "second"))
        // The refresh stays open until the page bootstraps again.
        assertFalse(markers().contains(SessionRefreshCompleted))
        bootstrap()
        waitUntil { markers().contains(SessionRefreshCompleted) }
        // The user read after completion carries the token that was current when the page
        // bootstrapped, not the one that started the refresh.
        assertEquals(User.LoggedIn(URL("https://login.example.com"), "second"), GlobalServices.userManager.getUser())
    }

    @Test
    fun forcedRefreshesEachCompleteAfterTheCallback() {
        val manager = SessionRefreshManager(activity, emptyList(), GlobalServices.userManager, activity)
        // Without force, no refresh is reported.
        assertFalse(runBlocking { manager.refreshIfNeeded() })
        repeat(2) { time ->
            val refreshed = activity.async { manager.refreshIfNeeded(shouldForce = true) }
            waitUntil { markers().count { it == SessionRefreshStarted } == time + 1 }
            assertFalse(refreshed.isCompleted)
            bootstrap()
            waitUntil { refreshed.isCompleted }
            assertTrue(refreshed.getCompleted())
            // Counts accumulate across iterations, so each forced refresh adds exactly one
            // completion.
            assertEquals(time + 1, markers().count { it == SessionRefreshCompleted })
        }
    }

    private fun bootstrap() = activity.currentNavDelegate.getInternalBridgeJsInterface().bootstrapped(server.navigationPayload)

    private fun stayInBackground(duration: Duration) {
        screen.pause().stop()
        // Advances the main looper's clock by the stay while the activity is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(duration)
        screen.restart().resume()
        // Runs work posted by the restart and resume before the test checks markers.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun markers() = GlobalServices.markerManager.records.map { it.marker }
}
