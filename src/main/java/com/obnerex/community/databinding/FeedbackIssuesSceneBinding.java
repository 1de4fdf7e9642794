/*
 * Abstract data binding for the feedback_issues_scene layout: a header, a RecyclerView of issues,
 * a subtitle and a next button. setScene takes an IssuesScene and setViewModel a
 * FeedbackViewModel; the concrete subclass implements both. inflate goes through DataBindingUtil,
 * which finds that subclass through the binder mappers.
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

public abstract class FeedbackIssuesSceneBinding extends ViewDataBinding {
  /**
   * The included header layout, exposed as its own nested binding.
   */
  @NonNull
  public final FeedbackHeaderTitleBinding header;

  /**
   * The list that shows the issues the user can pick.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView issues;

  @NonNull
  public final com.google.android.material.button.MaterialButton nextButton;

  @NonNull
  public final android.widget.TextView subtitle;

  /**
   * Set by setScene; stays null until a scene is bound.
   */
  @Nullable
  protected com.obnerex.community.feedbackui.IssuesScene mScene;

  /**
   * Set by setViewModel; stays null until a view model is bound.
   */
  @Nullable
  protected com.obnerex.community.feedbackui.model.FeedbackViewModel mViewModel;

  /**
   * Called by the concrete subclass with each view found in the layout.
   */
  protected FeedbackIssuesSceneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FeedbackHeaderTitleBinding header,
      androidx.recyclerview.widget.RecyclerView issues,
      com.google.android.material.button.MaterialButton nextButton,
      android.widget.TextView subtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.issues = issues;
    this.nextButton = nextButton;
    this.subtitle = subtitle;
  }

  public abstract void setScene(@Nullable com.obnerex.community.feedbackui.IssuesScene scene);

  public abstract void setViewModel(@Nullable com.obnerex.community.feedbackui.model.FeedbackViewModel viewModel);

  @NonNull
  public static FeedbackIssuesSceneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // FeedbackActivity inflates this layout with a null root and makes the returned root its
    // content view.
    return DataBindingUtil.inflate(inflater, R.layout.feedback_issues_scene, root, attachToRoot);
  }
}
