/*
 * Runs the feedback flow in one activity by swapping content views. It opens on the issues scene,
 * whose callback switches to the free-form scene. From there the policy screen and back() move
 * between the two. All scenes bind to one FeedbackViewModel. sendFeedback marks FeedbackSent with
 * the selected issues, the free text and the contact choice, then finishes.
 */
package com.obnerex.community.feedbackui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.obnerex.community.R
import com.obnerex.community.app.GlobalServices
import com.obnerex.community.databinding.FeedbackFreeFormSceneBinding
import com.obnerex.community.databinding.FeedbackIssuesSceneBinding
import com.obnerex.community.databinding.FeedbackPolicyScreenBinding
import com.obnerex.community.feedbackui.model.FeedbackViewModel
import com.obnerex.community.marker.GlobalMarker
import com.obnerex.community.marker.MarkerManager
import com.obnerex.community.marker.MarkerScope
import com.obnerex.community.marker.mark
import com.obnerex.community.marker.setAttributes

/**
 * The feedback flow: the issues to report, then the user's own words and whether they may be
 * contacted, with the privacy policy one tap away; sending records the feedback and closes.
 */
class FeedbackActivity : AppCompatActivity(), FreeFormSceneDelegate, PrivacyPolicySceneDelegate,
    MarkerScope<GlobalMarker> {

    /**
     * Feedback marks go to the shared manager in GlobalServices.
     */
    override val markerManager: MarkerManager
        get() = GlobalServices.markerManager

    /**
     * Lazy, because ViewModelProvider needs the activity to be created. The provider keeps the
     * same model across configuration changes.
     */
    private val viewModel by lazy { ViewModelProvider(this)[FeedbackViewModel::class.java] }

    /**
     * Inflated once and reused, so back() from the policy screen returns to the same views with
     * the text the user typed.
     */
    private val freeFormScene by lazy {
        inflate<FeedbackFreeFormSceneBinding>(R.layout.feedback_free_form_scene) {
            setScene(this@FeedbackActivity)
            setViewModel(viewModel)
        }
    }

    /**
     * Inflated on the first showPrivacyPolicy call and reused after that.
     */
    private val policyScreen by lazy {
        inflate<FeedbackPolicyScreenBinding>(R.layout.feedback_policy_screen) {
            setScene(this@FeedbackActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The issues scene gets a callback that switches the content to the free-form scene; that
        // callback is the only way forward from it.
        setContentView(inflate<FeedbackIssuesSceneBinding>(R.layout.feedback_issues_scene) {
            setScene(IssuesScene(viewModel) { setContentView(freeFormScene.root) })
            setViewModel(viewModel)
        }.root)
    }

    override fun sendFeedback() {
        // Marks the view model as sending before the FeedbackSent mark is made and the activity
        // closes.
        viewModel.isFeedbackSending.value = true
        // The attributes are read from the view model at send time; any of them may be null if
        // never set.
        mark(GlobalMarker.FeedbackSent) {
            setAttributes(
                "issues" to viewModel.selectedIssues.value,
                "feedback" to viewModel.freeFormFeedback.value,
                "hasOptedInToContact" to viewModel.hasOptedInToContact.value
            )
        }
        finish()
    }

    override fun showPrivacyPolicy() = setContentView(policyScreen.root)

    override fun back() = setContentView(freeFormScene.root)

    /** Inflates a scene and binds it: its variables first, then this activity as its lifecycle owner. */
    private fun <T : ViewDataBinding> inflate(layout: Int, bind: T.() -> Unit): T =
        DataBindingUtil.inflate<T>(layoutInflater, layout, null, false).apply {
            // Variables are bound before lifecycleOwner is set, so the binding observes the view
            // model's values with this activity's lifecycle from its first update.
            bind()
            lifecycleOwner = this@FeedbackActivity
        }
}
