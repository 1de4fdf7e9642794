/*
 * Drives the in-app web bridge under Robolectric against a local server. Each test either feeds
 * the bridge a bootstrap payload or calls a native action the way the page would, then checks what
 * the native side did: web view loads, started intents, download requests, sign-out and recorded
 * markers. The invoke helper is the common path for actions: it calls invokeNative, waits for the
 * settle script carrying that promise's id, and checks the reported ok flag. Further tests cover
 * the status JSON, the cached navigation payload and front-door URLs.
 */
package com.obnerex.community

import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.view.View
import com.fasterxml.jackson.databind.ObjectMapper
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.bridge.BridgeJsInterface
import com.obnerex.community.bridge.Promise
import com.obnerex.community.interfaces.JsonStatusResult
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.navigation.CachedPayloadProvider
import com.obnerex.community.navigation.CommunityFrontDoorManager
import com.obnerex.community.navigation.NavContext
import com.obnerex.community.navigation.NavigationItem
import com.obnerex.community.navigation.ParsePayloadResult
import com.obnerex.community.startgate.StartActivity
import java.net.URI
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.CommunityServer
import standin.signin.SignIn

@RunWith(RobolectricTestRunner::class)
class BridgeTest {
    private val server = CommunityServer()
    private val mapper = ObjectMapper()

    init {
        // The allow list decides where an external URI opens: help.example.com loads in the web
        // view, and other hosts go to an ACTION_VIEW intent, as navigateToExternalUriByLocation
        // expects.
        useSettings(server.url, allowList = listOf("help.example.com"))
        installWebView()
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the activity is
     * built only after the settings and web view setup in the init block.
     */
    private val activity = communityScreen().get()
    /**
     * Taken once from the delegate that is current at creation; every later check of lastLoadedUrl
     * or lastEvaluatedJavascript reads this shadow.
     */
    private val webView = shadowOf(activity.currentNavDelegate.webView)

    @After
    fun stop() {
        server.close()
        // Tests that sign in would otherwise leave the account in place for the next test.
        SignIn.signOut()
    }

    @Test
    fun bottomNavigationShowsThePagesItems() {
        // Reports the page as bootstrapped with the server's navigation payload, which is what
        // fills the bottom navigation.
        activity.currentNavDelegate.getInternalBridgeJsInterface().bootstrapped(server.navigationPayload)
        // The menu appears only after the payload is handled, so the test waits for visibility
        // before reading items.
        waitUntil { activity.binding.bottomNavigation.visibility == View.VISIBLE }
        val items = activity.binding.bottomNavigation.menu
        assertEquals(listOf("Home", "Topics"), (0 until items.size()).map { items.getItem(it).title.toString() })
        // The view with id 1 is expected to be the second item, Topics, because the click must
        // load the topics URL.
        activity.binding.bottomNavigation.findViewById<View>(1).performClick()
        assertEquals("${server.url}topics", webView.lastLoadedUrl)
    }

    @Test
    fun downloadFileEnqueuesTheRecordsFile() {
        // The shadow keeps each enqueued request, so a request can be read back by the download id
        // the promise resolves to.
        val downloads = shadowOf(activity.getSystemService(DownloadManager::class.java))
        // The fieldId is reduced to the part after the dot: "Account.Logo" becomes the query
        // field=Logo on the record's file URL.
        val withField = invoke("DownloadFile", """{"recordId":"069A","fieldId":"Account.Logo"}""", ok = true)
        assertEquals(Uri.parse("${server.url}file/069A?field=Logo"), shadowOf(downloads.getRequest(withField.result.getCompleted() as Long)).uri)
        // With no fieldId, the URL has no query at all.
        val withoutField = invoke("DownloadFile", """{"recordId":"069B"}""", ok = true)
        assertEquals(Uri.parse("${server.url}file/069B"), shadowOf(downloads.getRequest(withoutField.result.getCompleted() as Long)).uri)
    }

    @Test
    fun navigateToExternalUriByLocation() {
        invoke("NavigateToExternalUri", """{"uri":"https://help.example.com/a"}""", ok = true)
        assertEquals("https://help.example.com/a", webView.lastLoadedUrl)
        // Both another host and a mailto URI leave the app through an ACTION_VIEW intent carrying
        // the URI unchanged, and both still settle with ok true.
        for (outside in listOf("https://elsewhere.example.org/a", "mailto:someone@example.com")) {
            invoke("NavigateToExternalUri", """{"uri":"$outside"}""", ok = true)
            // nextStartedActivity consumes the intent it returns, so each loop iteration reads its
            // own.
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW to outside, started.action to started.dataString)
        }

        // A relative URI is not handled. The promise settles with ok false, and a
        // BridgeUnsupportedAction marker records the parsed URI.
        invoke("NavigateToExternalUri", """{"uri":"/s/topic"}""", ok = false)
        // single also proves that exactly one such marker was recorded.
        val warning = GlobalServices.markerManager.records.single { it.marker == GlobalMarker.BridgeUnsupportedAction }
        assertEquals(URI("/s/topic"), warning.attributes["Uri"])

        // Signing in first gives the logout URI an account to clear.
        SignIn.signIn(SignIn.Account(server.url, "token"))
        // The logout page on the community counts as a logout. It clears the account, starts
        // StartActivity and finishes this screen, and it still settles as ok.
        invoke("NavigateToExternalUri", """{"uri":"${server.url}secur/logout.jsp"}""", ok = true)
        assertNull(SignIn.account)
        assertEquals(StartActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun badJsonAndUnknownActionsAreRejected() {
        // Unparsable JSON and JSON lacking recordId both settle with ok false.
        invoke("DownloadFile", "{not json", ok = false)
        invoke("DownloadFile", """{"fieldId":"x"}""", ok = false)
        val unknown = invoke("OpenCamera", "{}", ok = false)
        // The error text is embedded in a JSON string inside the script, so its quotes appear
        // escaped as \".
        assertTrue(webView.lastEvaluatedJavascript.contains("No action \\\"OpenCamera\\\" found."))
        // An unknown action cancels its promise, besides reporting ok false.
        assertTrue(unknown.result.isCancelled)
    }

    @Test
    fun statusJson() {
        // Comparing parsed trees makes key order and whitespace irrelevant.
        assertEquals(mapper.readTree("""{"ok":true}"""), mapper.readTree(JsonStatusResult.Ok.toJson(mapper)))
        assertEquals(mapper.readTree("""{"ok":false,"errorType":"x"}"""), mapper.readTree(JsonStatusResult.Error("x").toJson(mapper)))
    }

    @Test
    fun payloadIsCachedFirstThenFetchedOrFails() = runBlocking {
        // The 50 ms time-out bounds the calls whose page never bootstraps.
        val provider = CachedPayloadProvider(timeOutInMs = 50)
        val first = Page("""[{"label":"Home","url":"${server.url}"}]""")
        val expected = ParsePayloadResult.Success(listOf(NavigationItem("Home", server.url)))
        assertEquals(expected, provider.getPayload(first, server.url))
        // The first call loads the base URL into the page exactly once.
        assertEquals(listOf(server.url), first.loaded)
        // With a cached value present, it is returned instead of this page's empty list.
        assertEquals(expected, provider.getPayload(Page("""[]"""), server.url))
        // The assertion expects the cache to now hold the empty list fetched from the previous
        // page, so the result is served even though this page never bootstraps.
        assertEquals(ParsePayloadResult.Success(emptyList()), provider.getPayload(Page(null), server.url))

        // Clearing preferences removes the cached payload, which shows the cache lives there.
        GlobalServices.preferences.edit().clear().commit()
        // With no cache and a page that never bootstraps, the call fails after the time-out.
        assertTrue(provider.getPayload(Page(null), server.url) is ParsePayloadResult.Failure)
        // A JSON object is not a list of items, so parsing fails.
        assertTrue(provider.getPayload(Page("{}"), server.url) is ParsePayloadResult.Failure)
    }

    @Test
    fun frontDoorForGuestsAndSignedInUsers() = runBlocking {
        val frontDoor = CommunityFrontDoorManager(activity, GlobalServices.userManager)
        val topic = URL(server.url, "topic")
        // A guest gets the URL back unchanged.
        assertEquals(topic, frontDoor.frontDoorIfNeeded(topic))
        SignIn.signIn(SignIn.Account(URL("https://login.example.com"), "token 1"))
        // The user manager must be refreshed to see the new account.
        GlobalServices.userManager.refresh()
        val encoded = URLEncoder.encode(topic.toString(), "UTF-8")
        // The front door is on the account's login host, not the community. The token "token 1" is
        // form-encoded to sid=token+1, and the target URL is form-encoded into retURL.
        assertEquals(URL("https://login.example.com/secur/frontdoor.jsp?sid=token+1&retURL=$encoded"), frontDoor.frontDoorIfNeeded(topic))
    }

    /** Calls the bridge as the page does; returns the promise once the page has been told it settled. */
    private fun invoke(action: String, json: String, ok: Boolean): Promise<*> {
        val bridge = webView.getJavascriptInterface("_NativeBridge") as BridgeJsInterface
        val promise = bridge.invokeNative(action, json)
        // The comma after the id keeps promise 1 from matching a settle call for promise 12.
        waitUntil { webView.lastEvaluatedJavascript?.startsWith("_NativeBridgeSettle(${promise.id},") == true }
        // Checks the ok flag in the settle script against what the caller expected.
        assertTrue(webView.lastEvaluatedJavascript.contains("\"ok\":$ok"))
        return promise
    }

    /** A page that bootstraps with [payload], or never. */
    private class Page(private val payload: String?) : NavContext {
        /**
         * Records every URL the provider asks this page to load.
         */
        val loaded = mutableListOf<URL>()

        override fun loadUrl(url: URL) {
            loaded += url
        }

        /**
         * A null payload suspends until cancelled, so only the provider's time-out ends the wait.
         */
        override suspend fun awaitBootstrapped(): String = payload ?: awaitCancellation()
    }
}
