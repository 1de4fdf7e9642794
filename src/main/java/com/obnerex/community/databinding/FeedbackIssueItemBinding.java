/*
 * Abstract data binding for one feedback_issue_item row: a single MaterialCheckBox, bound to an
 * IssueItem through setItem. inflate goes through DataBindingUtil, which finds the concrete
 * subclass for this layout.
 */
package com.obnerex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.obnerex.community.R;

public abstract class FeedbackIssueItemBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.checkbox.MaterialCheckBox text1;

  /**
   * Set by setItem; stays null until a row is bound.
   */
  @Nullable
  protected com.obnerex.community.feedbackui.model.FeedbackViewModel.IssueItem mItem;

  /**
   * Called by the concrete subclass with the checkbox found in the row layout.
   */
  protected FeedbackIssueItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.checkbox.MaterialCheckBox text1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text1 = text1;
  }

  public abstract void setItem(@Nullable com.obnerex.community.feedbackui.model.FeedbackViewModel.IssueItem item);

  @NonNull
  public static FeedbackIssueItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Pass the list's parent as root with attachToRoot false, so the row gets that parent's layout
    // parameters without being added to it.
    return DataBindingUtil.inflate(inflater, R.layout.feedback_issue_item, root, attachToRoot);
  }
}
