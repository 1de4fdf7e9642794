/*
 * Walks a chain of activities: each one is built and set up, given two seconds of main-looper time
 * and photographed. The activity it started next becomes the next step, until none is started. The
 * screen property picks both the build type setting and the first activity.
 */
package com.obnerex.community

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.webkit.WebView
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.feedbackui.FeedbackActivity
import com.obnerex.community.startgate.StartActivity
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.server.CommunityServer

/**
 * Starts the app in Robolectric, its host here, with the community server stand-in running and the
 * app's settings pointing at it; follows the activities it starts and writes a picture of each screen
 * to target/screens/. `mvn -B test -Dtest=AppLauncher -Dscreen=start` (or playground, feedback).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class AppLauncher {
    private var pictures = 0

    @Test
    fun launch() = CommunityServer().use { server ->
        val screen = System.getProperty("screen", "start")
        // Only the playground screen runs as the Playground build type; start and feedback run as
        // Publisher.
        useSettings(server.url, if (screen == "playground") "Playground" else "Publisher")
        installWebView()
        val app = RuntimeEnvironment.getApplication()
        // The feedback screen starts FeedbackActivity directly; any other value starts from
        // StartActivity.
        var intent: Intent? = Intent(app, if (screen == "feedback") FeedbackActivity::class.java else StartActivity::class.java)
            .setAction(Intent.ACTION_MAIN)
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<out Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            run(Duration.ofSeconds(2))
            picture(activity)
            if (activity is CommunitiesWebviewActivity) {
                // The page's script, which Robolectric's WebView does not run, hands over its navigation.
                activity.currentNavDelegate.getInternalBridgeJsInterface().bootstrapped(server.navigationPayload)
                run(Duration.ofSeconds(2))
                picture(activity)
            }
            // A started intent with no component, such as StartActivity's ACTION_VIEW for a web
            // link, ends the walk, as it names no activity class to build.
            intent = shadowOf(activity).nextStartedActivity?.takeIf { it.component != null }
        }
    }

    /**
     * Splits the time into 20 steps, each advancing the main looper by a twentieth and sleeping as
     * long in real time, so other threads run too. Two seconds gives 20 steps of 100 ms.
     */
    private fun run(duration: Duration) = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(duration.dividedBy(20))
        Thread.sleep(duration.toMillis() / 20)
    }

    private fun picture(activity: Activity) {
        val view = activity.window.decorView
        // Needs a laid-out view, as createBitmap throws when the width or height is 0.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Files are numbered in the order taken, for example 2-CommunitiesWebviewActivity.png for
        // a second picture; the printed path puts target/ in front.
        val file = File("screens/${++pictures}-${activity.javaClass.simpleName}.png")
        file.parentFile!!.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: target/${file.path}")
    }
}
