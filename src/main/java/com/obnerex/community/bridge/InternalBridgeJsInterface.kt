package com.obnerex.community.bridge

import android.webkit.JavascriptInterface
import com.obnerex.community.interfaces.JsInterface
import kotlinx.coroutines.CompletableDeferred

/**
 * The page calls [bootstrapped] with its navigation payload once it has loaded and started.
 */
class InternalBridgeJsInterface : JsInterface {
    override val jsName: String
        get() = "_InternalBridge"

    @Volatile
    private var next = CompletableDeferred<String>()

    @JavascriptInterface
    @Synchronized
    fun bootstrapped(payloadJson: String) {
        val current = next
        next = CompletableDeferred()
        current.complete(payloadJson)
    }

    /** Returns the payload of the page's next bootstrapped call. */
    suspend fun awaitBootstrapped(): String = next.await()
}
