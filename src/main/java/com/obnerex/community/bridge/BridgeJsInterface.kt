/*
 * Exposes a JavaScript-callable entry point to a WebView that turns an action name and a JSON
 * payload into a Promise. The dispatcher parses the pair. Parse or lookup failures are logged and
 * come back as rejected promises, while a recognised action runs inside a promise from the promise
 * manager. Downloads are handed to the native download manager. External URIs are matched to a
 * location and routed to logout, loading in the current WebView, or the activity's screens.
 */
package com.obnerex.community.bridge

import android.webkit.JavascriptInterface
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.downloads.NativeDownloadManager
import com.obnerex.community.interfaces.JsInterface
import com.obnerex.community.interfaces.Logger
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.marker.markWarn
import com.obnerex.community.marker.setAttributes
import com.obnerex.community.sdk.UserManager
import com.obnerex.community.uri.Location
import com.obnerex.community.uri.matchLocation
import java.net.URL

class BridgeJsInterface(
    private val logger: Logger,
    private val activity: CommunitiesWebviewActivity,
    private val userManager: UserManager,
    private val promiseManager: BridgePromiseManager,
    private val actionDispatcher: ActionDispatcher,
    private val nativeDownloadManager: NativeDownloadManager,
    private val markerScope: MarkerScope<GlobalMarker>
): JsInterface {
    override val jsName: String
        get() = "_NativeBridge"

    @JavascriptInterface fun invokeNative(actionName: String, actionData: String): Promise<*> {
        // The when has no else branch, so it must cover every DispatchResult case, and a new
        // result type will not compile until it is handled here.
        return when (val result = actionDispatcher.dispatch(actionName, actionData)) {
            is ActionDispatcher.DispatchResult.Ok -> onActionOk(result.action)
            is ActionDispatcher.DispatchResult.InvalidJson -> {
                logger.e("Promise rejected due to invalid JSON", result.error)
                promiseManager.reject(result.error)
            }
            // For example, invokeNative("foo", "{}") with no matching action rejects with No
            // action "foo" found.
            ActionDispatcher.DispatchResult.InvalidAction -> {
                logger.e("Promise rejected due to invalid action: $actionName")
                promiseManager.reject(Throwable("No action \"$actionName\" found."))
            }
        }
    }

    private fun onActionOk(action: Action): Promise<*> {
        return when (action) {
            is Action.DownloadFile -> {
                promiseManager.promise {
                    // When fieldId is null, null is passed instead of a field type and
                    // getFieldType is never called.
                    nativeDownloadManager.enqueue(action.recordId, action.fieldId?.let { fieldId ->
                        getFieldType(fieldId)
                    })
                }
            }
            is Action.NavigateToExternalUri -> {
                promiseManager.promise {
                    val location = matchLocation(action.uri)
                    when (location) {
                        is Location.Logout -> userManager.logout(activity)
                        is Location.AllowListDomain -> {
                            // The URI is converted to java.net.URL through its string form before
                            // the navigation delegate loads it.
                            activity.currentNavDelegate.loadUrl(URL(action.uri.toString()))
                        }
                        is Location.Web -> activity.show(location)
                        is Location.Other -> activity.show(location)
                        else -> {
                            // Unsupported location: record a warning and reject the action
                            markerScope.markWarn(GlobalMarker.BridgeUnsupportedAction) {
                                setAttributes(
                                    "Action" to Action.NavigateToExternalUri::class.java.name,
                                    "Uri" to action.uri
                                )
                            }
                            throw IllegalArgumentException("Unsupported uri: ${action.uri}")
                        }
                    }
                }
            }
        }
    }
}
