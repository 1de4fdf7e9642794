package com.obnerex.community.feedbackui.model

import androidx.annotation.StringRes
import com.obnerex.community.R

/**
 * The problems a user can report in the feedback flow.
 */
enum class Issue(@StringRes val label: Int) {
    PageNotLoading(R.string.feedback_issue_page_not_loading),
    Slow(R.string.feedback_issue_slow),
    SignIn(R.string.feedback_issue_sign_in),
    Display(R.string.feedback_issue_display),
    Other(R.string.feedback_issue_other)
}
