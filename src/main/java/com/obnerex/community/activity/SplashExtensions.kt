/*
 * Drives the splash screen by turning the supplied suspend probes into a stream of stages and
 * handling each stage in its own coroutine. runSplashSequence drains that stream, and a retry
 * exception rebuilds the stream and starts it again. Across those restarts it keeps one holder for
 * the highest error seen, one mode switcher and two bars. Error ranking decides which error wins,
 * and awaitRestart either reloads the community or leaves the stages. startSplash launches the
 * whole sequence, with defaults wired to the app's global services.
 */
package com.obnerex.community.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import com.mobilecommunities.facade.extensions.BuildTypeX
import com.mobilecommunities.facade.extensions.buildTypeX
import com.obnerex.community.R
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.app.Sequential
import com.obnerex.community.app.sequential
import com.obnerex.community.errorcheck.UxCheckSnackbar
import com.obnerex.community.faultcheck.AccessFaultManager
import com.obnerex.community.faultcheck.TestConnectionResult
import com.obnerex.community.faultcheck.testConnection
import com.obnerex.community.splash.AnchoredSnackbar
import com.obnerex.community.splash.Stage
import com.obnerex.community.splash.Timing
import com.obnerex.community.splash.produceSplashStages
import com.obnerex.community.view.fadeIn
import com.obnerex.community.view.fadeOut
import com.obnerex.community.webview.WebkitManager
import java.net.URL
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The returned channel relays every stage from produceSplashStages in order and closes once that
 * source is exhausted.
 */
internal fun CoroutineScope.splashStages(
    awaitCommunityLoaded: suspend () -> Unit,
    awaitWebkitVersion: suspend () -> WebkitManager.Version,
    awaitAccessResult: suspend () -> AccessFaultManager.AccessResult,
    testHasNetwork: suspend () -> Boolean,
    testBaseDocumentConnection: suspend () -> TestConnectionResult,
    timing: Timing
): ReceiveChannel<Stage> = produce {
    for (stage in produceSplashStages(
            awaitCommunityLoaded,
            awaitWebkitVersion,
            awaitAccessResult,
            testHasNetwork,
            testBaseDocumentConnection,
            timing
    )) {
        // produce uses a rendezvous channel by default, so send suspends until the consumer takes
        // the stage.
        send(stage)
    }
}

/**
 * Runs the splash's stages, each handled as it arrives, with one record of the highest error seen and
 * one of each bar; a [ShouldRetryException] starts the stages again, a [StopStagesException] ends them.
 */
internal suspend fun runSplashSequence(
    activity: CommunitiesWebviewActivity,
    awaitCommunityLoaded: suspend () -> Unit,
    awaitWebkitVersion: suspend () -> WebkitManager.Version,
    awaitAccessResult: suspend () -> AccessFaultManager.AccessResult,
    testHasNetwork: suspend () -> Boolean,
    testBaseDocumentConnection: suspend () -> TestConnectionResult,
    timing: Timing
) {
    // This mutable holder is shared by every launched stage handler and is created outside the
    // loop, so the highest error survives a retry.
    val highestErrorSeen = Ref.ObjectRef<Stage.Error?>()
    // The mode switcher and both bars are built once and reused on every retry, not rebuilt per
    // pass.
    val setSplashMode = activity.setSplashModeSequential()
    val anchoredBar = AnchoredSnackbar(activity.binding.coordinator)
    val uxCheckBar = UxCheckSnackbar(activity.binding.coordinator)
    while (true) {
        try {
            // coroutineScope waits for all launched handlers, and an exception thrown by any
            // handler cancels its siblings before reaching the catches below.
            coroutineScope {
                val stages = splashStages(
                    awaitCommunityLoaded,
                    awaitWebkitVersion,
                    awaitAccessResult,
                    testHasNetwork,
                    testBaseDocumentConnection,
                    timing
                )
                for (stage in stages) {
                    // Each stage is handled in its own coroutine, so a slow handler does not hold
                    // back receiving the next stage.
                    launch { splashStageFlow(activity, highestErrorSeen, setSplashMode, anchoredBar, uxCheckBar, stage).collect() }
                }
            }
            // This is reached only when the stage stream and all handlers finish without throwing.
            return
        } catch (e: ShouldRetryException) {
            // The stages start again.
        } catch (e: StopStagesException) {
            // A stop leaves the loop without restarting the stages.
            return
        }
    }
}

/**
 * Three error kinds share rank 1, so they compare as equal to one another.
 */
private val Stage.Error.priority: Int
  get() = when (this) {
    is Stage.Error.TestConnectionError,
    Stage.Error.NetworkConnectivityLost,
    is Stage.Error.WebkitVersionTooLow -> 1
    Stage.Error.SurfaceApiDisabled -> 2
    Stage.Error.LoadingTimedOut -> 3
  }

// A lower priority value ranks higher; any error ranks above no error.
internal operator fun Stage.Error.compareTo(other: Stage.Error?): Int = when {
  // For example, if this is TestConnectionError (1) and other is LoadingTimedOut (3), neither 3 <
  // 1 nor 3 <= 1 holds, so the result is 1.
  other == null -> 1
  other.priority < this.priority -> -1
  other.priority <= this.priority -> 0
  else -> 1
}

/**
 * Only LoadingTimedOut has priority 3, so it is the one error this accepts.
 */
internal fun Stage.Error.isDismissableByJavaScriptCallback(): Boolean = this.priority >= 3

/**
 * Build types other than Playground and Publisher return at once without showing the bar.
 */
internal suspend fun UxCheckSnackbar.awaitRestart(activity: CommunitiesWebviewActivity) {
  when (GlobalServices.facade.buildTypeX) {
    is BuildTypeX.Playground -> {
      awaitAction(activity.getString(R.string.ux_check_recover_go_back), activity.getString(R.string.ux_problem_playground_community_not_loaded))
      awaitDismiss()
      activity.startPlaygroundActivity()
      // runSplashSequence catches this exception and returns, so no further stages are handled
      // after the playground activity opens.
      throw StopStagesException()
    }
    is BuildTypeX.Publisher -> {
      awaitAction(activity.getString(R.string.ux_check_recover_retry), activity.getString(R.string.ux_problem_community_not_loaded))
      awaitDismiss()
      // Returning normally here lets the caller continue, whereas the Playground branch above ends
      // the stages.
      activity.reloadCommunity()
    }
    else -> {}
  }
}

internal fun CommunitiesWebviewActivity.openWebkitOnPlayStore() {
  val androidWebViewPackageName = when {
    // Below API level N the WebView package is targeted; from N on the Chrome package is used.
    Build.VERSION.SDK_INT < Build.VERSION_CODES.N -> "com.google.android.webview"
    else -> "com.android.chrome"
  }

  try {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$androidWebViewPackageName")))
  } catch (e: ActivityNotFoundException) {
    // If nothing handles the market scheme, the same package page is opened as a web URL instead.
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$androidWebViewPackageName")))
  }
}

internal fun CommunitiesWebviewActivity.setSplashModeSequential(): Sequential<SplashMode> {
  // Each branch returns the list of jobs it launched, and every fade uses 500 as its duration
  // argument.
  return sequential { mode ->
    when (mode) {
      // Splash mode also fades out both webkit messages, which Webkit mode may have left visible.
      SplashMode.Splash -> {
        listOf(
          launch { binding.contentContainer.fadeOut(500) },
          launch { binding.splashContainer.fadeIn(500) },
          launch { binding.invalidWebkitMessage.fadeOut(500) },
          launch { binding.invalidWebkitUpdate.fadeOut(500) }
        )
      }
      SplashMode.Content -> {
        listOf(
          launch { binding.contentContainer.fadeIn(500) },
          launch { binding.splashContainer.fadeOut(500) }
        )
      }
      // The background and both messages change at once, without fading; only the two containers
      // fade.
      SplashMode.Webkit -> {
        binding.splashContainer.setBackgroundColor(getColor(R.color.safeBackground))
        binding.invalidWebkitMessage.apply {
          alpha = 1f
          visibility = View.VISIBLE
        }
        binding.invalidWebkitUpdate.apply {
          alpha = 1f
          visibility = View.VISIBLE
        }
        listOf(
          launch { binding.contentContainer.fadeOut(500) },
          launch { binding.splashContainer.fadeIn(500) }
        )
      }
    }
  }
}

/**
 * This is the default timing for startSplash, passed unchanged to produceSplashStages.
 */
val SPLASH_TIMING = Timing(5000L, 5000L, 10000L)

/**
 * Each probe can be overridden, and the defaults call the current navigation bridge, the webkit
 * manager and the global access and network services. The returned Job cancels the whole sequence
 * when cancelled.
 */
fun CommunitiesWebviewActivity.startSplash(
  awaitCommunityLoaded: suspend () -> Unit = { currentNavDelegate.getInternalBridgeJsInterface().awaitBootstrapped() },
  awaitWebkitVersion: suspend () -> WebkitManager.Version = { webKitManager.getVersion() },
  awaitAccessResult: suspend () -> AccessFaultManager.AccessResult = { GlobalServices.accessFaultManager.performApiAccessCheck() },
  testHasNetwork: suspend () -> Boolean = { GlobalServices.networkConnectivity.isConnected() },
  testBaseDocumentConnection: suspend () -> TestConnectionResult = { testConnection(URL(unauthenticatedStartPage)) },
  timing: Timing = SPLASH_TIMING
): Job = launch {
  runSplashSequence(
    activity = this@startSplash,
    awaitCommunityLoaded = awaitCommunityLoaded,
    awaitWebkitVersion = awaitWebkitVersion,
    awaitAccessResult = awaitAccessResult,
    testHasNetwork = testHasNetwork,
    testBaseDocumentConnection = testBaseDocumentConnection,
    timing = timing
  )
}
