package com.obnerex.community

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.app.GlobalServices
import com.salesforce.mysalesforce.facade.dsl.AndroidFacade3
import java.net.URL
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView

/** Runs the main looper, its clock a little ahead each turn, until [done] holds, while real requests and IO work finish on their threads. */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "Timed out" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        Thread.sleep(5)
    }
}

/** Points the app's settings at [communityUrl], as the settings file would. */
fun useSettings(
    communityUrl: URL,
    buildType: String = "Publisher",
    sandboxUrl: URL? = null,
    allowList: List<String> = emptyList()
) {
    GlobalServices.facade = AndroidFacade3(
        buildType,
        AndroidFacade3.Server(communityUrl, null),
        sandboxUrl?.let { AndroidFacade3.Server(it, URL(it, "/login")) },
        AndroidFacade3.Features(AndroidFacade3.AllowListSubdomains(allowList))
    )
}

/** Installs the device's WebView, which Robolectric does not; null leaves none. */
fun installWebView(version: String? = "120.0.6099.0") =
    ShadowWebView.setCurrentWebViewPackage(version?.let { PackageInfo().apply { versionName = it } })

/** Starts the community screen as the start screen does. */
fun communityScreen(intent: Intent = Intent(Intent.ACTION_MAIN)) =
    Robolectric.buildActivity(CommunitiesWebviewActivity::class.java, intent).setup()
