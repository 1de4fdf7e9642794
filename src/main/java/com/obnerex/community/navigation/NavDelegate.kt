/*
 * Adapts a WebView and its bridge to NavContext: page loads go to the WebView, and bootstrap waits
 * go to the bridge.
 */
package com.obnerex.community.navigation

import android.webkit.WebView
import com.obnerex.community.bridge.InternalBridgeJsInterface
import java.net.URL

/**
 * The community screen's WebView as the place its pages load.
 */
class NavDelegate(val webView: WebView, private val internalBridgeJsInterface: InternalBridgeJsInterface) : NavContext {
    override fun loadUrl(url: URL) = webView.loadUrl(url.toString())

    override suspend fun awaitBootstrapped(): String = internalBridgeJsInterface.awaitBootstrapped()

    /**
     * Lets callers reach the bridge, as AppLauncher does to hand it a navigation payload.
     */
    fun getInternalBridgeJsInterface(): InternalBridgeJsInterface = internalBridgeJsInterface
}
