/*
 * Hosts the community in one WebView and connects it to native parts: a feedback menu item, a
 * bottom navigation bar and session refresh. onCreate builds the WebView and registers the page
 * bridge and the internal bridge under their JavaScript names. It then opens the deep-link target
 * or the start page in a coroutine. open and load both send a URL through the front door manager
 * and record it in currentPage, which reloads and relative front-door targets resolve against.
 * Only open also reads the navigation payload and rebuilds the bottom bar. Every coroutine runs in
 * the activity's main scope, which onDestroy cancels.
 */
package com.obnerex.community.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.fasterxml.jackson.databind.ObjectMapper
import com.obnerex.community.R
import com.obnerex.community.activity.DeepLinkResult.CommunityDeepLink
import com.obnerex.community.activity.DeepLinkResult.CommunityPageReference
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.bridge.ActionDispatcher
import com.obnerex.community.bridge.BridgeJsInterface
import com.obnerex.community.bridge.BridgePromiseManager
import com.obnerex.community.bridge.InternalBridgeJsInterface
import com.obnerex.community.databinding.CommunityWebviewScreenBinding
import com.obnerex.community.downloads.NativeDownloadManager
import com.obnerex.community.feedbackui.FeedbackActivity
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerManager
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.navigation.CachedPayloadProvider
import com.obnerex.community.navigation.CommunityFrontDoorManager
import com.obnerex.community.navigation.NavDelegate
import com.obnerex.community.navigation.NavigationItem
import com.obnerex.community.navigation.ParsePayloadResult
import com.obnerex.community.playground.PlaygroundActivity
import com.obnerex.community.sdk.User
import com.obnerex.community.sessionrefresh.BackgroundRefreshTrigger
import com.obnerex.community.sessionrefresh.CompleteSessionRefreshCallback
import com.obnerex.community.sessionrefresh.SessionRefreshManager
import com.obnerex.community.sessionrefresh.StartSessionRefreshDelegate
import com.obnerex.community.uri.Location
import com.obnerex.community.uri.androidUri
import com.obnerex.community.webview.WebkitManager
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The community screen: the community's pages in a WebView, behind a splash while they load, with
 * the native navigation the pages bring.
 */
class CommunitiesWebviewActivity : AppCompatActivity(), CoroutineScope by MainScope(), MarkerScope<GlobalMarker>,
    StartSessionRefreshDelegate {

    /**
     * Marks made from this screen go to the one shared manager in GlobalServices.
     */
    override val markerManager: MarkerManager
        get() = GlobalServices.markerManager

    /**
     * Set in onCreate before anything reads it; touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: CommunityWebviewScreenBinding
    /**
     * Assigned in onCreate before the first launch, so every coroutine and every open or load
     * finds it set.
     */
    lateinit var currentNavDelegate: NavDelegate
    val webKitManager = WebkitManager()

    /** The community's start page, open to guests. */
    val unauthenticatedStartPage: String
        get() = GlobalServices.communityUrl.toString()

    private val frontDoorManager = CommunityFrontDoorManager(this, GlobalServices.userManager)
    private val payloadProvider = CachedPayloadProvider()
    /**
     * The same trigger is told of backgrounding in onStop and handed to SessionRefreshManager,
     * which consults it in refreshIfNeeded.
     */
    private val backgroundRefreshTrigger = BackgroundRefreshTrigger(GlobalServices.preferences)
    private lateinit var sessionRefreshManager: SessionRefreshManager
    /**
     * The last URL passed to open or load, before the front door is applied; reloads and relative
     * URLs use it.
     */
    private lateinit var currentPage: URL
    /**
     * The items behind the bottom bar, indexed by menu item id; empty until a payload parses
     * successfully.
     */
    private var navigationItems = emptyList<NavigationItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CommunityWebviewScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Returning true tells the toolbar the click was handled.
        binding.toolbar.menu.add(R.string.feedback_title).setOnMenuItemClickListener {
            startActivity(Intent(this, FeedbackActivity::class.java))
            true
        }
        // Item ids are the indexes showNavigation assigned, so itemId looks up the matching entry
        // directly. Selecting an item goes through load, so the bar itself is not rebuilt.
        binding.bottomNavigation.setOnItemSelectedListener { item ->
            load(navigationItems[item.itemId].url)
            true
        }

        val webView = WebView(this)
        // Both bridges are JavaScript interfaces and the deep-link event is sent by
        // evaluateJavascript, so none of them works without JavaScript.
        webView.settings.javaScriptEnabled = true
        // With a plain WebViewClient set, links the page follows load inside this WebView rather
        // than in another app.
        webView.webViewClient = WebViewClient()
        binding.webViewCollection.addView(webView)
        currentNavDelegate = NavDelegate(webView, InternalBridgeJsInterface())
        val mapper = ObjectMapper()
        // The promise manager runs in this activity's scope and settles promises by evaluating
        // script in this same WebView, so pending promises end when onDestroy cancels the scope.
        val bridge = BridgeJsInterface(
            GlobalServices.logger,
            this,
            GlobalServices.userManager,
            BridgePromiseManager(this, mapper) { webView.evaluateJavascript(it, null) },
            ActionDispatcher(mapper),
            NativeDownloadManager(this),
            this
        )
        // Each interface is exposed under its own jsName, such as "_InternalBridge" for the
        // internal one. They are added before any page loads, so the first page already sees them.
        listOf(bridge, currentNavDelegate.getInternalBridgeJsInterface()).forEach {
            webView.addJavascriptInterface(it, it.jsName)
        }
        // This activity is the refresh delegate, so a refresh goes through onStartSessionRefresh.
        sessionRefreshManager =
            SessionRefreshManager(this, listOf(backgroundRefreshTrigger), GlobalServices.userManager, this)

        // currentPage must hold a value before the splash starts and before any reload can read
        // it.
        currentPage = URL(unauthenticatedStartPage)
        startSplash()
        launch {
            // A page reference keeps the start page but, once the page has bootstrapped, gets a
            // "pageReference" CustomEvent whose detail is the reference serialized as JSON by
            // Jackson.
            val deepLink = intent.getDeepLink()
            if (deepLink is CommunityPageReference) {
                launch {
                    currentNavDelegate.awaitBootstrapped()
                    webView.evaluateJavascript(
                        "window.dispatchEvent(new CustomEvent('pageReference', {detail: ${mapper.writeValueAsString(deepLink.pageRef)}}))",
                        null
                    )
                }
            }
            // Only a CommunityDeepLink replaces the page opened. A page reference, or any other
            // result, opens currentPage, the start page.
            open(if (deepLink is CommunityDeepLink) deepLink.url else currentPage)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every return to the foreground, paired with the onBackground call in onStop.
        launch { sessionRefreshManager.refreshIfNeeded() }
    }

    override fun onStop() {
        super.onStop()
        backgroundRefreshTrigger.onBackground()
    }

    override fun onDestroy() {
        // Cancels the MainScope first, stopping payload loads, bootstrap waits and bridge promises
        // before the activity is torn down.
        cancel()
        super.onDestroy()
    }

    /** Reloads the current page, through the front door. */
    fun reloadCommunity() = load(currentPage)

    fun startPlaygroundActivity() {
        startActivity(Intent(this, PlaygroundActivity::class.java))
        // Finishing means Back from the Playground does not return to this screen.
        finish()
    }

    /** Opens a web page outside the app. */
    fun show(location: Location.Web) = startActivity(Intent(Intent.ACTION_VIEW, location.url.androidUri))

    /** Opens a URI of another scheme with the app that handles it. */
    fun show(location: Location.Other) = startActivity(Intent(Intent.ACTION_VIEW, location.uri.androidUri))

    /** The URL that opens [url] with the signed-in user's session; a relative [url] is in the community. */
    fun getFrontDoorUrl(url: String, isAbsolute: Boolean): String {
        // Requires a signed-in user; any other User fails this cast with ClassCastException.
        val user = GlobalServices.userManager.getUser() as User.LoggedIn
        // A relative url resolves against currentPage. For example, "topic/1" against a page whose
        // path is /s/home becomes the same host's /s/topic/1.
        val target = if (isAbsolute) url else URL(currentPage, url).toString()
        // Both values are form-encoded, so a target containing '/', ':' or '&' cannot break the
        // query. For example, "a b/c" becomes "a+b%2Fc".
        val query = "sid=${URLEncoder.encode(user.sessionToken, "UTF-8")}&retURL=${URLEncoder.encode(target, "UTF-8")}"
        // The leading slash makes the path absolute, so any path on the user's server URL is
        // replaced, not appended to.
        return URL(user.serverUrl, "/secur/frontdoor.jsp?$query").toString()
    }

    override suspend fun onStartSessionRefresh(callback: CompleteSessionRefreshCallback) {
        // The callback fires only after the reloaded page has bootstrapped, so the refresh
        // completes on a running page.
        reloadCommunity()
        currentNavDelegate.awaitBootstrapped()
        callback.onCompleteSessionRefresh()
    }

    /** Loads [url] and shows the native navigation its page brings. */
    private fun open(url: URL) {
        currentPage = url
        launch {
            // Navigation is rebuilt only on a successful parse. Any other result leaves the
            // current bar and items unchanged.
            val payload = payloadProvider.getPayload(currentNavDelegate, frontDoorManager.frontDoorIfNeeded(url))
            if (payload is ParsePayloadResult.Success) showNavigation(payload.items)
        }
    }

    private fun load(url: URL) {
        currentPage = url
        // Unlike open, this loads without reading a payload, so the bottom bar stays as it was.
        currentNavDelegate.loadUrl(frontDoorManager.frontDoorIfNeeded(url))
    }

    private fun showNavigation(items: List<NavigationItem>) {
        val menu = binding.bottomNavigation.menu
        // Keeps no more items than the bar can show. For example, with 7 items and a maximum of 5,
        // items 0 to 4 get menu ids 0 to 4, and the rest are dropped.
        navigationItems = items.take(binding.bottomNavigation.maxItemCount)
        // Clearing first stops a second payload from adding duplicate entries.
        menu.clear()
        navigationItems.forEachIndexed { index, item -> menu.add(Menu.NONE, index, index, item.label) }
        // An empty list hides the bar rather than leaving it blank.
        binding.bottomNavigation.visibility = if (navigationItems.isEmpty()) View.GONE else View.VISIBLE
    }
}
