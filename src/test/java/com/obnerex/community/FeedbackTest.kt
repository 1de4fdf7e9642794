/*
 * Walks the feedback flow in FeedbackActivity through its views. Ticking issue rows enables Next.
 * On the free-form scene, Send is enabled only once text is entered, and sending records a
 * FeedbackSent marker and finishes the activity. The second test opens the privacy policy from the
 * free-form scene and returns through the toolbar's up button with the typed text kept. Views are
 * looked up by id each time, because scene changes replace them.
 */
package com.obnerex.community

import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.feedbackui.FeedbackActivity
import com.obnerex.community.feedbackui.model.Issue
import com.obnerex.community.marker.GlobalMarker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FeedbackTest {
    /**
     * setup() takes the activity through create, start and resume before any view is read.
     */
    private val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()

    @Test
    fun feedbackIsSentWithTheChosenIssuesTextAndOptIn() {
        // Next stays disabled until at least one issue is ticked.
        assertFalse(view<Button>(R.id.nextButton).isEnabled)
        // Rows 0 and 2 map to PageNotLoading and SignIn, the issues the sent marker must carry.
        tick(0)
        tick(2)
        waitUntil { view<Button>(R.id.nextButton).isEnabled }
        view<Button>(R.id.nextButton).performClick()

        // The next scene reuses the nextButton id for the send button.
        val send = view<Button>(R.id.nextButton)
        waitUntil { send.text == activity.getString(R.string.feedback_send_button) }
        assertFalse(send.isEnabled)
        view<EditText>(R.id.freeFormFeedback).setText("Pages stay blank")
        waitUntil { send.isEnabled }
        view<View>(R.id.optInToContactSwitch).performClick()
        send.performClick()

        // single also proves the feedback was recorded exactly once.
        val sent = GlobalServices.markerManager.records.single { it.marker == GlobalMarker.FeedbackSent }
        assertEquals(
            mapOf("issues" to setOf(Issue.PageNotLoading, Issue.SignIn), "feedback" to "Pages stay blank", "hasOptedInToContact" to false),
            sent.attributes
        )
        assertTrue(activity.isFinishing)
        // After sending, the button reads as sending and stays disabled, so it cannot be tapped
        // again.
        waitUntil { send.text == activity.getString(R.string.feedback_sending_button) }
        assertFalse(send.isEnabled)
    }

    @Test
    fun privacyPolicyShowsItsTextAndGoesBack() {
        tick(1)
        waitUntil { view<Button>(R.id.nextButton).isEnabled }
        view<Button>(R.id.nextButton).performClick()
        view<EditText>(R.id.freeFormFeedback).setText("Kept")
        view<View>(R.id.privacyPolicyButton).performClick()

        // The policy string holds HTML; converting it with compact mode gives the plain text the
        // screen shows.
        val policy = Html.fromHtml(activity.getString(R.string.feedback_privacy_policy), Html.FROM_HTML_MODE_COMPACT).toString()
        waitUntil { activity.findViewById<View>(android.R.id.content).allTexts().contains(policy) }
        val toolbar = view<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map(toolbar::getChildAt).filterIsInstance<ImageButton>().single().performClick()
        // The free-form text must survive the round trip to the policy screen.
        assertEquals("Kept", view<EditText>(R.id.freeFormFeedback).text.toString())
    }

    private fun tick(row: Int) {
        // Rows are created by the RecyclerView after layout, so the row must exist before it is
        // clicked.
        waitUntil { view<RecyclerView>(R.id.issues).childCount > row }
        (view<RecyclerView>(R.id.issues).getChildAt(row) as CheckBox).performClick()
    }

    /**
     * The return type is inferred from the caller, so no cast is needed at the call site.
     */
    private fun <T : View> view(id: Int): T = activity.findViewById(id)

    /**
     * Collects the text of every TextView under a view, depth first. EditText and Button are
     * TextViews, so their text counts too.
     */
    private fun View.allTexts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is android.view.ViewGroup -> (0 until childCount).flatMap { getChildAt(it).allTexts() }
        else -> emptyList()
    }
}
