/*
 * Drives the community screen under Robolectric against a local CommunityServer, and checks the
 * splash stage pieces on their own. Screen tests start the activity, then either call the
 * JavaScript bridge's bootstrapped with the server's navigation payload or move the main looper's
 * clock past the splash timeout. They then poll with waitUntil for view visibility, snackbar text
 * or recorded markers. Other tests check how splash errors rank, feed produceSplashStages stubbed
 * checks, run splashStageFlow for single error stages, and run testConnection and
 * AccessFaultManager against live and closed ports.
 */
package com.obnerex.community

import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.snackbar.Snackbar
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.activity.SPLASH_TIMING
import com.obnerex.community.activity.StopStagesException
import com.obnerex.community.activity.compareTo
import com.obnerex.community.activity.isDismissableByJavaScriptCallback
import com.obnerex.community.activity.setSplashModeSequential
import com.obnerex.community.activity.splashStageFlow
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.errorcheck.UxCheckSnackbar
import com.obnerex.community.faultcheck.AccessFaultManager
import com.obnerex.community.faultcheck.AccessFaultManager.AccessResult
import com.obnerex.community.faultcheck.TestConnectionResult
import com.obnerex.community.faultcheck.testConnection
import com.obnerex.community.marker.GlobalMarker.CommunityJavaScriptCallbackInvoked
import com.obnerex.community.marker.GlobalMarker.CommunitySplashHidden
import com.obnerex.community.marker.GlobalMarker.CommunitySplashShown
import com.obnerex.community.playground.PlaygroundActivity
import com.obnerex.community.playground.ValidCommunity
import com.obnerex.community.splash.AnchoredSnackbar
import com.obnerex.community.splash.Stage
import com.obnerex.community.splash.Timing
import com.obnerex.community.splash.produceSplashStages
import com.obnerex.community.webview.WebkitManager
import java.net.ServerSocket
import java.net.URL
import java.time.Duration
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.channels.toList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.CommunityServer

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private var server = CommunityServer()

    /**
     * JUnit builds a new instance per test, so each test starts with Publisher settings for its
     * own server and WebView 120.0.6099.0 installed. Tests needing otherwise override both
     * afterwards.
     */
    init {
        useSettings(server.url)
        installWebView()
    }

    @After
    fun stopServer() = server.close()

    @Test
    fun pageCallbackHidesTheSplash() {
        val activity = start()
        // Calls the bridge directly rather than waiting for the page script, so the callback
        // arrives without a real WebView running it.
        activity.currentNavDelegate.getInternalBridgeJsInterface().bootstrapped(server.navigationPayload)
        waitUntil { activity.binding.splashContainer.visibility == View.GONE }
        assertEquals(View.VISIBLE, activity.binding.contentContainer.visibility)
        // Marker records are global, so this exact list also proves nothing else was recorded in
        // between.
        assertEquals(listOf(CommunitySplashShown, CommunityJavaScriptCallbackInvoked, CommunitySplashHidden), markers())
    }

    @Test
    fun errorsRankByPriority() {
        val timedOut = Stage.Error.LoadingTimedOut
        // Ranking runs LoadingTimedOut < SurfaceApiDisabled < NetworkConnectivityLost, with
        // WebkitVersionTooLow ranked equal to NetworkConnectivityLost.
        assertTrue(Stage.Error.SurfaceApiDisabled > timedOut)
        assertTrue(Stage.Error.NetworkConnectivityLost > Stage.Error.SurfaceApiDisabled)
        assertEquals(0, Stage.Error.WebkitVersionTooLow("1").compareTo(Stage.Error.NetworkConnectivityLost))
        // Comparing with null means any error ranks at least as high as having no error.
        assertTrue(timedOut >= null)
        // Of the two errors checked, only the timeout is cleared when the page's callback arrives
        // late.
        assertTrue(timedOut.isDismissableByJavaScriptCallback())
        assertFalse(Stage.Error.SurfaceApiDisabled.isDismissableByJavaScriptCallback())
    }

    @Test
    fun timeoutOffersRetryAndTheLateCallbackDismissesIt() {
        val activity = start()
        val retry = timeOut(activity)
        assertEquals(activity.getString(R.string.ux_problem_community_not_loaded), retry.text())
        retry.findViewById<View>(R.id.snackbar_action).performClick()
        // Retry restarts the splash, so the shown marker appears a second time.
        waitUntil { markers().count { it == CommunitySplashShown } == 2 }

        timeOut(activity)
        // A callback after the second timeout turns the problem bar into the loaded message
        // instead of leaving the retry offer.
        activity.currentNavDelegate.getInternalBridgeJsInterface().bootstrapped(server.navigationPayload)
        waitUntil { activity.uxCheckBar()?.text() == activity.getString(R.string.ux_check_community_loaded) }
    }

    @Test
    fun timeoutInPlaygroundGoesBackToIt() {
        // Overrides the init's Publisher settings after the fact, so the screen starts as a
        // Playground build.
        useSettings(server.url, buildType = "Playground")
        GlobalServices.playgroundManager.setCommunity(ValidCommunity(server.url, server.url, null))
        val activity = start()
        val goBack = timeOut(activity)
        assertEquals(activity.getString(R.string.ux_problem_playground_community_not_loaded), goBack.text())
        goBack.findViewById<View>(R.id.snackbar_action).performClick()
        waitUntil { activity.isFinishing }
        // Going back finishes this screen and starts the playground screen.
        assertEquals(PlaygroundActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun apiAccessDisabledIsShown() {
        // The old server is closed before replacement, since the @After method only sees the new
        // one.
        server.close()
        server = CommunityServer(apiDisabled = true)
        // Settings must be repointed because the new server listens on a different free port.
        useSettings(server.url)
        val activity = start()
        waitUntil { activity.uxCheckBar()?.text() == activity.getString(R.string.ux_problem_api_access_disabled) }
        // The API error is shown over the content, not in place of it.
        assertEquals(View.VISIBLE, activity.binding.contentContainer.visibility)
    }

    @Test
    fun offlineKeepsTheSplash() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // With no active network the device reads as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val activity = start()
        waitUntil { activity.anchoredText() == activity.getString(R.string.splash_device_offline) }
        assertEquals(View.VISIBLE, activity.binding.splashContainer.visibility)
    }

    @Test
    fun tooOldWebViewOffersItsUpdate() {
        // With no WebView package installed, the message reports the version as "0".
        installWebView(null)
        val activity = start()
        waitUntil { activity.binding.invalidWebkitUpdate.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.webkit_version, "0"), activity.binding.invalidWebkitMessage.text)
        activity.binding.invalidWebkitUpdate.performClick()
        waitUntil { shadowOf(activity).nextStartedActivity?.dataString == "market://details?id=com.android.chrome" }
        // The shadow's installed package feeds WebkitManager directly.
        installWebView("79.0")
        assertEquals(WebkitManager.Version("79.0", false), WebkitManager().getVersion())
    }

    @Test
    fun connectionErrorTextByKind() {
        val activity = start()
        mapOf(
            TestConnectionResult.Error.HttpError(500) to R.string.ux_problem_community_not_loaded,
            TestConnectionResult.Error.CertificateChainIncomplete to R.string.playground_validation_error_cert_chain,
            TestConnectionResult.Error.CertificateInvalid to R.string.playground_validation_error_cert_invalid
        ).forEach { (error, text) ->
            val bar = AnchoredSnackbar(CoordinatorLayout(activity))
            val stage = Stage.Error.TestConnectionError(error)
            val flow = splashStageFlow(activity, Ref.ObjectRef(), activity.setSplashModeSequential(), bar, UxCheckSnackbar(activity.binding.coordinator), stage)
            // runCatching turns the flow's ending exception into the deferred result, so the
            // assertion below can check its type rather than the test failing.
            val handled = activity.async { runCatching { flow.collect() }.exceptionOrNull() }
            // The flow runs on the activity's scope, so the main looper has to be pumped for it to
            // finish.
            waitUntil { handled.isCompleted }
            assertTrue(handled.getCompleted() is StopStagesException)
            assertEquals(activity.getString(text), bar.textView().text)
        }
    }

    @Test
    fun stagesComeInOrder() = runBlocking {
        val short = Timing(10, 10, 10)
        // The load lambda never returns and every check passes, so the only way forward is the
        // timeout chain.
        val unloaded = produceSplashStages({ awaitCancellation() }, { WebkitManager.Version("120", true) }, { AccessResult.Open }, { true }, { TestConnectionResult.Success }, short)
        assertEquals(listOf(Stage.Start, Stage.Loading, Stage.StillLoading, Stage.LastTryLoading, Stage.Error.LoadingTimedOut), List(5) { unloaded.receive() })
        // Cancelled because the producer would otherwise keep waiting on the never-ending load.
        unloaded.cancel()
        // The load returns at once and every check fails; toList drains the channel until the
        // producer closes it.
        val failing = produceSplashStages({}, { WebkitManager.Version(null, false) }, { AccessResult.Disabled }, { false }, { TestConnectionResult.Error.UnknownHost }, short).toList()
        assertEquals(listOf(Stage.Start, Stage.Loading), failing.take(2))
        // Compared as a set because the order after Loading is not fixed: each failing check adds
        // its own error, and the finished load adds the callback stage.
        assertEquals(
            setOf(Stage.Error.WebkitVersionTooLow(null), Stage.Error.SurfaceApiDisabled, Stage.Error.NetworkConnectivityLost, Stage.Error.TestConnectionError(TestConnectionResult.Error.UnknownHost), Stage.Success.JavaScriptCallbackInvoked),
            failing.drop(2).toSet()
        )
        // The app's real stage timing adds up to 20 seconds.
        assertEquals(20_000L, SPLASH_TIMING.cumulativeTimeoutMs)
    }

    @Test
    fun connectionTestAndAccessCheckAgainstTheServer() = runBlocking {
        assertEquals(TestConnectionResult.Success, testConnection(server.url))
        // The server answers 404 for any path outside /s/.
        assertEquals(TestConnectionResult.Error.HttpError(404), testConnection(URL(server.url, "/missing")))
        // The socket binds a free port and is closed by use, so nothing listens there afterwards.
        val closedPort = ServerSocket(0).use { it.localPort }
        assertTrue(testConnection(URL("http://localhost:$closedPort/")) is TestConnectionResult.Error.NotConnectable)
        // The .invalid top-level domain is reserved and never resolves.
        assertEquals(TestConnectionResult.Error.UnknownHost, testConnection(URL("http://unknown.invalid/")))
        assertEquals(AccessResult.Open, AccessFaultManager { server.url }.performApiAccessCheck())
        // A server started with API access disabled answers 403 on the access path, which maps to
        // Disabled.
        CommunityServer(apiDisabled = true).use { assertEquals(AccessResult.Disabled, AccessFaultManager { it.url }.performApiAccessCheck()) }
        // An unreachable server gives neither Open nor Disabled, but Unknown.
        assertEquals(AccessResult.Unknown, AccessFaultManager { URL("http://localhost:$closedPort/s/") }.performApiAccessCheck())
    }

    /**
     * get() returns the activity after create, start and resume.
     */
    private fun start() = communityScreen().get()

    private fun markers() = GlobalServices.markerManager.records.map { it.marker }

    /** Lets the splash time out; returns the bar that says so. */
    private fun timeOut(activity: CommunitiesWebviewActivity): Snackbar.SnackbarLayout {
        // Idles past the whole timeout plus a margin; with the real timing that is 20000 + 1600 =
        // 21600 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SPLASH_TIMING.cumulativeTimeoutMs + 1_600))
        // The bar may appear before its action button does, so this waits for the button itself.
        waitUntil { activity.uxCheckBar()?.findViewById<View>(R.id.snackbar_action)?.visibility == View.VISIBLE }
        return activity.uxCheckBar()!!
    }

    /**
     * The first snackbar layout among the coordinator's children, or null while none is shown.
     */
    private fun CommunitiesWebviewActivity.uxCheckBar() =
        (0 until binding.coordinator.childCount).map(binding.coordinator::getChildAt).filterIsInstance<Snackbar.SnackbarLayout>().firstOrNull()

    private fun View.text() = findViewById<TextView>(R.id.snackbar_text).text.toString()

    /**
     * Finds the anchored bar through its progress bar's parent; null when no progress bar is
     * shown.
     */
    private fun CommunitiesWebviewActivity.anchoredText() =
        (binding.coordinator.findViewById<View>(R.id.snackbar_progressbar)?.parent as View?)?.text()

    /**
     * The bar's binding is private, so reflection reads its text view.
     */
    private fun AnchoredSnackbar.textView(): TextView = javaClass.getDeclaredField("binding").let {
        it.isAccessible = true
        (it.get(this) as com.obnerex.community.databinding.AnchoredSnackbarLayoutBinding).snackbarText
    }
}
