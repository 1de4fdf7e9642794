package com.obnerex.community.feedbackui

import androidx.annotation.StringRes
import com.obnerex.community.feedbackui.model.FeedbackViewModel

/**
 * The feedback flow's first scene: the issues to tick, then Next.
 */
class IssuesScene(viewModel: FeedbackViewModel, private val next: () -> Unit) {
    val adapter = IssueItemListAdapter(viewModel)

    fun onNext() = next()
}

@get:StringRes
val FeedbackViewModel.IssueItem?.label: Int
    get() = this?.issue?.label ?: android.R.string.unknownName
