/*
 * Drives PlaygroundActivity in a Playground build. The EULA is shown once before community
 * selection, and launching a URL that passes testing stores it as a ValidCommunity and opens the
 * community screen. URL errors are shown on the input field, and nothing is stored until a launch
 * succeeds or testing errors are ignored. The launch helper types a URL and presses the launch
 * button, and a binding extension rebinds the activity's content view for every access.
 */
package com.obnerex.community

import android.view.View
import android.view.ViewGroup
import com.obnerex.community.activity.CommunitiesWebviewActivity
import com.obnerex.community.activity.DeepLinkResult.CommunityDeepLink
import com.obnerex.community.activity.getDeepLink
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.databinding.PlaygroundSelectorScreenBinding
import com.obnerex.community.playground.PlaygroundActivity
import com.obnerex.community.playground.Uninitialized
import com.obnerex.community.playground.ValidCommunity
import java.net.ServerSocket
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.server.CommunityServer

@RunWith(RobolectricTestRunner::class)
class PlaygroundTest {
    private val server = CommunityServer()

    init {
        // The Playground build type makes this activity the one under test.
        useSettings(server.url, buildType = "Playground")
    }

    @After
    fun stop() = server.close()

    @Test
    fun eulaComesBeforeTheChoiceOnce() {
        val first = start()
        // Pairs compare both visibilities in one assertion.
        assertEquals(View.VISIBLE to View.GONE, first.binding.playgroundEula.visibility to first.binding.playgroundCommunitySelection.visibility)
        first.binding.playgroundEulaAgree.performClick()
        assertEquals(View.GONE to View.VISIBLE, first.binding.playgroundEula.visibility to first.binding.playgroundCommunitySelection.visibility)
        // A new activity skips the EULA, so agreement is remembered across instances.
        val again = start()
        assertEquals(View.GONE to View.VISIBLE, again.binding.playgroundEula.visibility to again.binding.playgroundCommunitySelection.visibility)
    }

    @Test
    fun launchKeepsTheTestedCommunityAndOpensIt() {
        val activity = agreed()
        // The toggle reveals the advanced options, including the login URL field.
        activity.binding.advancedOptionsToggleButton.performClick()
        assertEquals(View.VISIBLE, activity.binding.advancedOptionsLayout.visibility)
        activity.binding.loginUrlInputEditTextLayout.editText!!.setText("https://login.example.com/")
        launch(activity, server.url.toString())
        waitUntil { activity.isFinishing }

        assertEquals(CommunitiesWebviewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The stored community keeps the tested URL, the login URL typed in the advanced field and
        // the name localhost.
        assertEquals(ValidCommunity(server.url, URL("https://login.example.com/"), "localhost"), GlobalServices.playgroundManager.getCommunity())
        // Once the community is chosen, links under it become community deep links.
        assertEquals(CommunityDeepLink(URL(server.url, "topic")), runBlocking { getDeepLink("${server.url}topic") })
    }

    @Test
    fun urlErrorsShowOnTheField() {
        val activity = agreed()
        val field = activity.binding.urlInputTextLayout
        // Each input is paired with its expected field error: empty, missing a scheme, or answered
        // with an HTTP error.
        mapOf(
            "" to activity.getString(R.string.playground_validation_error_empty),
            "community.example.com" to activity.getString(R.string.playground_validation_error_malformed),
            "${server.url}missing".replace("/s/", "/") to activity.getString(R.string.playground_validation_error_http, 404)
        ).forEach { (url, error) ->
            launch(activity, url)
            // Each launch replaces the previous error, so the test waits for the new one.
            waitUntil { field.error == error }
        }

        // A free port is bound and at once released, so nothing listens there and the URL cannot
        // be connected to.
        val closed = "http://localhost:${ServerSocket(0).use { it.localPort }}/s/"
        launch(activity, closed)
        waitUntil { field.error == activity.getString(R.string.playground_validation_error_not_connectable) }
        // Failed validations store nothing.
        assertEquals(Uninitialized, GlobalServices.playgroundManager.getCommunity())

        // With testing errors ignored, the same unreachable URL launches. The login URL, left
        // empty, is expected to equal the community URL.
        activity.binding.ignoreUrlTestingErrors.performClick()
        launch(activity, closed)
        waitUntil { activity.isFinishing }
        assertEquals(ValidCommunity(URL(closed), URL(closed), "localhost"), GlobalServices.playgroundManager.getCommunity())
    }

    /**
     * Each call builds a new activity through create, start and resume.
     */
    private fun start() = Robolectric.buildActivity(PlaygroundActivity::class.java).setup().get()

    private fun agreed() = start().also { it.binding.playgroundEulaAgree.performClick() }

    private fun launch(activity: PlaygroundActivity, url: String) {
        activity.binding.urlInputTextLayout.editText!!.setText(url)
        activity.binding.launchCommunityButton.performClick()
    }

    private val PlaygroundActivity.binding: PlaygroundSelectorScreenBinding
        get() = PlaygroundSelectorScreenBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
}
