/*
 * Feeds a RecyclerView from the view model's issue-item LiveData, with each holder wrapping one
 * inflated row binding. The count and each bind read the list anew on every call.
 */
package com.obnerex.community.feedbackui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.obnerex.community.databinding.FeedbackIssueItemBinding
import com.obnerex.community.feedbackui.model.FeedbackViewModel

/**
 * One check box a row, bound to the view model's issue items.
 */
class IssueItemListAdapter(private val viewModel: FeedbackViewModel) :
    RecyclerView.Adapter<IssueItemListAdapter.ViewHolder>() {

    class ViewHolder(val binding: FeedbackIssueItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * A null LiveData value gives an empty list, so the count is then 0.
     */
    private val items: List<FeedbackViewModel.IssueItem>
        get() = viewModel.issueItems.value.orEmpty().toList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(FeedbackIssueItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.setItem(items[position])
        /**
         * Binds at once rather than on the next frame, so a recycled row shows its new item right
         * away.
         */
        holder.binding.executePendingBindings()
    }

    override fun getItemCount() = items.size
}
