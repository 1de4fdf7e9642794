/*
 * Covers deep-link handling. URLs and intents are classified into DeepLinkResult, and notification
 * pending intents are round-tripped through a parcel. URIs are matched to a Location, and the
 * tests check where StartActivity and the community screen send each kind of link. The settings
 * place the community at the local server, add a sandbox URL and allow subdomains of
 * help.example.com; these hosts decide which links count as community links. The Playground build
 * type changes that rule to the community chosen at run time.
 */
package com.obnerex.community

import android.content.Intent
import android.net.Uri
import android.os.Parcel
import com.mobilecommunities.facade.extensions.BuildTypeX
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.activity.DEEP_LINK_NOTIFICATION_ID_EXTRA_KEY
import com.obnerex.community.activity.DeepLinkOrigin
import com.obnerex.community.activity.DeepLinkResult.CommunityDeepLink
import com.obnerex.community.activity.DeepLinkResult.CommunityPageReference
import com.obnerex.community.activity.DeepLinkResult.NoDeepLink
import com.obnerex.community.activity.DeepLinkResult.WebDeepLink
import com.obnerex.community.activity.PAGE_REFERENCE_EXTRA_KEY
import com.obnerex.community.activity.getDeepLink
import com.obnerex.community.activity.isDeepLinkFromPushNotification
import com.obnerex.community.activity.isFromPushNotification
import com.obnerex.community.activity.pendingIntent
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.playground.PlaygroundActivity
import com.obnerex.community.playground.ValidCommunity
import com.obnerex.community.startgate.StartActivity
import com.obnerex.community.uri.Location
import com.obnerex.community.uri.androidUri
import com.obnerex.community.uri.isBaseUrl
import com.obnerex.community.uri.javaUri
import com.obnerex.community.uri.matchLocation
import com.salesforce.androidsdk.util.AuthConfigUtil
import java.net.URI
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.CommunityServer

@RunWith(RobolectricTestRunner::class)
class LinksTest {
    private val server = CommunityServer()
    private val community = server.url
    private val app = RuntimeEnvironment.getApplication()

    init {
        // The wildcard needs at least one label before help.example.com. a.help.example.com is a
        // community link and a.b.help.example.com is an allow-listed domain, while
        // help.example.com alone is plain web.
        useSettings(community, sandboxUrl = URL("https://sandbox.example.com/s/"), allowList = listOf("*.help.example.com"))
    }

    @After
    fun stopServer() = server.close()

    @Test
    fun deepLinkFromUrlForEachBuildType() = runBlocking {
        assertEquals(CommunityDeepLink(URL(community, "topic/1")), getDeepLink("${community}topic/1"))
        // Any URL on the sandbox host is a community link, even outside the /s/ path.
        assertEquals(CommunityDeepLink(URL("https://sandbox.example.com/login?x=1")), getDeepLink("https://sandbox.example.com/login?x=1"))
        assertEquals(CommunityDeepLink(URL("https://a.help.example.com/")), getDeepLink("https://a.help.example.com/"))
        assertEquals(WebDeepLink(URL("https://elsewhere.example.org/")), getDeepLink("https://elsewhere.example.org/"))
        // A mailto URI, an unparsable URL and a blank string all yield NoDeepLink.
        assertEquals(NoDeepLink, getDeepLink("mailto:someone@example.com"))
        assertEquals(NoDeepLink, getDeepLink("https://bad url/"))
        assertEquals(NoDeepLink, getDeepLink(" "))

        val chosen = URL("https://chosen.example.com/s/")
        // In a Playground build, a URL is web until that community has been chosen.
        assertEquals(WebDeepLink(URL(chosen, "a")), getDeepLink("${chosen}a", BuildTypeX.Playground))
        GlobalServices.playgroundManager.setCommunity(ValidCommunity(chosen, URL("https://login.example.com"), "chosen"))
        assertEquals(CommunityDeepLink(URL(chosen, "a")), getDeepLink("${chosen}a", BuildTypeX.Playground))
        // The chosen community's login host also counts as community.
        assertEquals(CommunityDeepLink(URL("https://login.example.com/x")), getDeepLink("https://login.example.com/x", BuildTypeX.Playground))
        // Hosts must match whole: a host that merely starts with the login host is web.
        assertEquals(WebDeepLink(URL("https://login.example.com.example.org/x")), getDeepLink("https://login.example.com.example.org/x", BuildTypeX.Playground))
        // In a Playground build, the configured community no longer counts.
        assertEquals(WebDeepLink(URL(community, "a")), getDeepLink("${community}a", BuildTypeX.Playground))
    }

    @Test
    fun deepLinkFromIntent() = runBlocking {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("${community}topic"))
        assertEquals(CommunityDeepLink(URL(community, "topic")), view.getDeepLink())
        // A page reference extra takes precedence over the intent's data URI.
        assertEquals(CommunityPageReference("{}"), Intent(view).putExtra(PAGE_REFERENCE_EXTRA_KEY, "{}").getDeepLink())
        // Only ACTION_VIEW intents carry links; SEND with the same URI and MAIN without data yield
        // NoDeepLink.
        assertEquals(NoDeepLink, Intent(view).setAction(Intent.ACTION_SEND).getDeepLink())
        assertEquals(NoDeepLink, Intent(Intent.ACTION_MAIN).getDeepLink())
        assertFalse(view.isDeepLinkFromPushNotification())
        assertFalse(view.isFromPushNotification())
    }

    @Test
    fun notificationIntentReadsBackItsLinkAndOrigin() = runBlocking {
        val link = CommunityDeepLink(URL(community, "topic"))
        // delivered passes the saved intent through a parcel, as the system would hand it back.
        val intent = delivered(shadowOf(link.pendingIntent(app, DeepLinkOrigin.Push, "n1")).savedIntent)
        // Notification taps are routed through StartActivity.
        assertEquals(StartActivity::class.java.name, intent.component!!.className)
        assertEquals(link, intent.getDeepLink())
        assertTrue(intent.isDeepLinkFromPushNotification())
        assertTrue(intent.isFromPushNotification())
        assertEquals("n1", intent.getStringExtra(DEEP_LINK_NOTIFICATION_ID_EXTRA_KEY))

        // A second reference pending intent is created to check that it leaves the first one's
        // saved "{}" in place.
        val earlier = CommunityPageReference("{}").pendingIntent(app)
        CommunityPageReference("[]").pendingIntent(app)
        val reference = delivered(shadowOf(earlier).savedIntent)
        assertEquals(CommunityPageReference("{}"), reference.getDeepLink())
        assertFalse(reference.isDeepLinkFromPushNotification())
        // A page reference travels only in extras, with no data URI.
        assertNull(reference.data)
        // Without a link, a Push origin is not reported as a deep link from a push.
        assertFalse(delivered(shadowOf(NoDeepLink.pendingIntent(app, DeepLinkOrigin.Push)).savedIntent).isDeepLinkFromPushNotification())
    }

    @Test
    fun locationOfEachKindOfUri() {
        assertEquals(Location.FrontDoor, URI("${community}secur/frontdoor.jsp?sid=1").matchLocation())
        // The mobileauthredirect path counts as the front door on any host.
        assertEquals(Location.FrontDoor, URI("https://x.example.com/services/identity/mobileauthredirect").matchLocation())
        assertEquals(Location.Logout, URI("${community}secur/logout.jsp").matchLocation())
        assertEquals(Location.AllowListDomain, URI("https://a.b.help.example.com/p").matchLocation())
        assertEquals(Location.Web(URL("https://help.example.com/p")), URI("https://help.example.com/p").matchLocation())
        assertEquals(Location.Other(URI("mailto:someone@example.com")), URI("mailto:someone@example.com").matchLocation())
        assertEquals(Location.Relative("/s/topic"), URI("/s/topic").matchLocation())

        val sso = AuthConfigUtil.MyDomainAuthConfig("https://idp.example.net/login", listOf("https://idp.example.net/sso?RelayState=1"))
        // A URL matching a configured SSO URL in scheme, host and path is the front door even with
        // a different query; the login URL is matched the same way.
        assertEquals(Location.FrontDoor, com.obnerex.community.uri.matchLocation(URI("https://idp.example.net/sso?SAMLRequest=2"), authConfig = sso))
        assertEquals(Location.FrontDoor, com.obnerex.community.uri.matchLocation(URI("https://idp.example.net/login?x"), authConfig = sso))

        // A base URL needs https and a path ending at /s/; http or a deeper path is rejected.
        assertTrue(URI("https://c.example.com/s/").isBaseUrl())
        assertFalse(URI("http://c.example.com/s/").isBaseUrl())
        assertFalse(URI("https://c.example.com/s/topic").isBaseUrl())
        // The conversion keeps percent-encoding, the query and the fragment.
        assertEquals(URI("https://c.example.com/s/a%20b?q=1#top"), Uri.parse("https://c.example.com/s/a%20b?q=1#top").javaUri)
        assertEquals(Uri.parse("mailto:a@b.c"), URI("mailto:a@b.c").androidUri)
    }

    @Test
    fun startScreenSendsEachLinkOnItsWay() {
        val topic = started(Intent(Intent.ACTION_VIEW, Uri.parse("${community}topic")))
        assertEquals(CommunitiesWebviewActivity::class.java.name, topic.component!!.className)
        assertEquals("${community}topic", topic.dataString)

        // A web link leaves as an implicit ACTION_VIEW intent with no component.
        val web = started(Intent(Intent.ACTION_VIEW, Uri.parse("https://elsewhere.example.org/")))
        assertEquals(Intent.ACTION_VIEW, web.action)
        assertNull(web.component)
        assertEquals("https://elsewhere.example.org/", web.dataString)

        val reference = started(Intent(Intent.ACTION_VIEW).putExtra(PAGE_REFERENCE_EXTRA_KEY, "{}"))
        assertEquals("{}", reference.getStringExtra(PAGE_REFERENCE_EXTRA_KEY))
        // ACTION_MAIN with no link opens the community screen.
        assertEquals(CommunitiesWebviewActivity::class.java.name, started(Intent(Intent.ACTION_MAIN)).component!!.className)

        // Changing the build type before a new StartActivity sends ACTION_MAIN to the playground
        // instead.
        useSettings(community, buildType = "Playground")
        assertEquals(PlaygroundActivity::class.java.name, started(Intent(Intent.ACTION_MAIN)).component!!.className)
    }

    @Test
    fun communityScreenOpensItsLink() {
        val topic = shadowOf(communityScreen(Intent(Intent.ACTION_VIEW, Uri.parse("${community}topic"))).get().currentNavDelegate.webView)
        waitUntil { topic.lastLoadedUrl == "${community}topic" }
        // With no link, the screen loads the community's base URL.
        val start = shadowOf(communityScreen().get().currentNavDelegate.webView)
        waitUntil { start.lastLoadedUrl == community.toString() }

        // A page reference is not loaded as a URL. The screen loads the base URL first, and the
        // reference reaches the page by script only after bootstrap.
        val activity = communityScreen(Intent(Intent.ACTION_VIEW).putExtra(PAGE_REFERENCE_EXTRA_KEY, """{"type":"topic"}""")).get()
        waitUntil { shadowOf(activity.currentNavDelegate.webView).lastLoadedUrl == community.toString() }
        activity.currentNavDelegate.getInternalBridgeJsInterface().bootstrapped(server.navigationPayload)
        waitUntil { shadowOf(activity.currentNavDelegate.webView).lastEvaluatedJavascript?.contains("pageReference") == true }
        // The reference's JSON appears with escaped quotes inside the evaluated script.
        assertTrue(shadowOf(activity.currentNavDelegate.webView).lastEvaluatedJavascript.contains("""{\"type\":\"topic\"}"""))
    }

    private fun started(intent: Intent): Intent {
        // StartActivity forwards and finishes; the intent it started is what the test inspects.
        val activity = Robolectric.buildActivity(StartActivity::class.java, intent).setup().get()
        waitUntil { activity.isFinishing }
        return shadowOf(activity).nextStartedActivity
    }

    /** The intent as the system hands it over: through a parcel. */
    private fun delivered(intent: Intent): Intent {
        val parcel = Parcel.obtain()
        intent.writeToParcel(parcel, 0)
        // The parcel must be rewound to 0 before reading, or reading would start at the end of the
        // written data.
        parcel.setDataPosition(0)
        // Setting the class loader lets the DeepLinkOrigin extra be unmarshalled when extras are
        // read.
        return Intent.CREATOR.createFromParcel(parcel).apply { setExtrasClassLoader(DeepLinkOrigin::class.java.classLoader) }
    }
}
