/*
 * Turns one splash Stage into UI side effects on the webview activity and never emits a value, so
 * it only works when collected once per stage. The caller-owned highestErrorSeen reference is the
 * shared state across calls: Start clears it, each accepted error records itself there, and the
 * success stage reads it to decide whether to announce recovery. Several branches suspend on
 * snackbar or button waits, so the collector is held until the user or the bar finishes. Two
 * branches end by throwing ShouldRetryException or StopStagesException, which carry a retry or
 * stop signal out to the collector.
 */
package com.obnerex.community.activity

import com.google.android.material.snackbar.Snackbar
import com.obnerex.community.R
import com.obnerex.community.app.Sequential
import com.obnerex.community.errorcheck.UxCheckSnackbar
import com.obnerex.community.faultcheck.TestConnectionResult
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.mark
import com.obnerex.community.marker.markWarn
import com.obnerex.community.splash.AnchoredSnackbar
import com.obnerex.community.splash.Stage
import com.obnerex.community.view.awaitClick
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow

/**
 * Builds a cold flow, so none of the effects below run until it is collected, and collecting it
 * twice repeats them.
 */
internal fun splashStageFlow(
    activity: CommunitiesWebviewActivity,
    highestErrorSeen: Ref.ObjectRef<Stage.Error?>,
    setSplashMode: Sequential<SplashMode>,
    anchoredBar: AnchoredSnackbar,
    uxCheckBar: UxCheckSnackbar,
    stage: Stage
) = flow<Unit> {
    when (stage) {
        Stage.Start -> {
            // Clearing the ref means errors from an earlier load cannot block new ones or trigger
            // the success message later.
            highestErrorSeen.element = null
        }
        Stage.Loading -> {
            activity.mark(GlobalMarker.CommunitySplashShown)
            setSplashMode(SplashMode.Splash)
        }
        Stage.StillLoading -> {
            anchoredBar.apply {
                setText(R.string.splash_loading_label)
                showIfNotShown()
                showLoadingIndicator()
            }
        }
        Stage.LastTryLoading -> {
            anchoredBar.updateText(R.string.splash_still_loading_label)
        }
        // The bar is dismissed and the splash swapped for content before any recovery message, so
        // that message appears over loaded content.
        Stage.Success.JavaScriptCallbackInvoked -> {
            activity.mark(GlobalMarker.CommunityJavaScriptCallbackInvoked)
            anchoredBar.dismiss()
            activity.mark(GlobalMarker.CommunitySplashHidden)
            setSplashMode(SplashMode.Content)

            val highestError = highestErrorSeen.element
            // A recovery message is shown only when an error was recorded and that error reports
            // itself as dismissable by the JavaScript callback.
            if (highestError != null && highestError.isDismissableByJavaScriptCallback()) {
                // Waits for the error snackbar to leave, then pauses 500 ms so the success message
                // does not replace it instantly.
                uxCheckBar.awaitDismiss()
                delay(500)
                uxCheckBar.setModeSuccess(activity.getString(R.string.ux_check_community_loaded))
                uxCheckBar.setDuration(Snackbar.LENGTH_LONG)
                uxCheckBar.awaitShow()
            }
        }
        is Stage.Error -> {
            // Only react to errors at least as severe as the worst one seen so far
            if (stage >= highestErrorSeen.element) {
                // Recording the error before acting makes the check above skip any later error
                // that compares lower than this one.
                highestErrorSeen.element = stage
                when (stage) {
                    Stage.Error.LoadingTimedOut -> {
                        activity.markWarn(GlobalMarker.CommunitySplashHiddenViaTimeout)
                        anchoredBar.dismiss()
                        setSplashMode(SplashMode.Content)
                        delay(1_000)
                        uxCheckBar.setModeMessage(activity.getString(R.string.ux_problem_community_not_loaded))
                        // Suspends until the user restarts from the snackbar; only then is the
                        // retry exception thrown to the collector.
                        uxCheckBar.awaitRestart(activity)
                        throw ShouldRetryException()
                    }
                    Stage.Error.SurfaceApiDisabled -> {
                        activity.markWarn(GlobalMarker.CommunitySplashHiddenSurfaceApiDisabled)
                        anchoredBar.dismiss()
                        setSplashMode(SplashMode.Content)
                        delay(1_000)
                        uxCheckBar.setModeMessage(activity.getString(R.string.ux_problem_api_access_disabled))
                        // Unlike the timeout branch, nothing is thrown here, so the flow completes
                        // normally once the snackbar is shown.
                        uxCheckBar.awaitShow()
                    }
                    Stage.Error.NetworkConnectivityLost -> {
                        // Returns to the splash and keeps the bar visible, replacing the spinner
                        // with an offline text before stopping further stages.
                        setSplashMode(SplashMode.Splash)
                        anchoredBar.apply {
                            showIfNotShown()
                            hideLoadingIndicator {
                                updateText(R.string.splash_device_offline)
                            }
                        }
                        throw StopStagesException()
                    }
                    is Stage.Error.WebkitVersionTooLow -> {
                        activity.markWarn(GlobalMarker.CommunityWebkitUpgradeShown)
                        anchoredBar.dismiss()
                        activity.binding.invalidWebkitMessage.text = activity.getString(
                            R.string.webkit_version,
                            stage.version ?: "0"
                        )
                        setSplashMode(SplashMode.Webkit)
                        // Suspends until the update button is tapped, so the store opens only on
                        // user action.
                        activity.binding.invalidWebkitUpdate.awaitClick()
                        activity.openWebkitOnPlayStore()
                    }
                    is Stage.Error.TestConnectionError -> {
                        setSplashMode(SplashMode.Splash)
                        anchoredBar.apply {
                            showIfNotShown()
                            hideLoadingIndicator {
                                // HTTP, unknown-host and not-connectable errors share one generic
                                // text; the two certificate errors each get their own.
                                updateText(
                                    when (stage.error) {
                                        is TestConnectionResult.Error.HttpError,
                                        TestConnectionResult.Error.UnknownHost,
                                        is TestConnectionResult.Error.NotConnectable ->
                                            R.string.ux_problem_community_not_loaded
                                        TestConnectionResult.Error.CertificateChainIncomplete ->
                                            R.string.playground_validation_error_cert_chain
                                        TestConnectionResult.Error.CertificateInvalid ->
                                            R.string.playground_validation_error_cert_invalid
                                    }
                                )
                            }
                        }
                        throw StopStagesException()
                    }
                }
            }
        }
    }
}
