/*
 * Holds the feedback form's state as LiveData: selectable issue items, free-form text, a contact
 * opt-in defaulting to true, and a sending flag. Selected issues and the two emptiness checks are
 * derived through mediate. canSendFeedback joins them with the negated sending flag through all.
 * Toggling an item re-posts the issue set so the derived values refresh.
 */
package com.obnerex.community.feedbackui.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obnerex.community.livedata.all
import com.obnerex.community.livedata.mediate
import com.obnerex.community.livedata.not

class FeedbackViewModel : ViewModel() {

    /**
     * Starts with one unselected item per Issue constant; selection changes mutate these items in
     * place rather than replacing the set.
     */
    val issueItems: MutableLiveData<Set<IssueItem>> by lazy {
        MutableLiveData(Issue.values().map { IssueItem(it) }.toSet())
    }

    val freeFormFeedback: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }

    val hasOptedInToContact: MutableLiveData<Boolean> by lazy {
        MutableLiveData(true)
    }

    val selectedIssues: LiveData<Set<Issue>> by mediate(issueItems) {
        it.filter { it.isSelected }.map { it.issue }.toSet()
    }

    val hasFreeFormFeedback: LiveData<Boolean> by mediate(freeFormFeedback) {
        !it.isNullOrEmpty()
    }

    val isAtLeastOneIssueSelected: LiveData<Boolean> by mediate(selectedIssues) {
        it.isNotEmpty()
    }

    val isFeedbackSending: MutableLiveData<Boolean> by lazy {
        MutableLiveData(false)
    }

    val canSendFeedback: LiveData<Boolean> by all(hasFreeFormFeedback, isAtLeastOneIssueSelected, !isFeedbackSending)

    /**
     * IssueItem keeps default identity equality, so flipping isSelected does not disturb its place
     * in the hashed set.
     */
    inner class IssueItem(val issue: Issue) {
        private var _isSelected: Boolean = false
        var isSelected: Boolean
            get() = _isSelected
            set(value) {
                _isSelected = value
                // Re-post the current set so observers of the issue items get notified
                issueItems.value?.let {
                    issueItems.postValue(it)
                }
            }
    }
}
