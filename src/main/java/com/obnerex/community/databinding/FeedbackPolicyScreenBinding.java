/*
 * Abstract data binding for the feedback_policy_screen layout, which has an app bar and a toolbar.
 * setScene takes a PrivacyPolicySceneDelegate and is implemented by a concrete subclass. inflate
 * goes through DataBindingUtil, which finds that subclass through the binder mappers.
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

public abstract class FeedbackPolicyScreenBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appBarLayout;

  /**
   * The toolbar inside the app bar layout.
   */
  @NonNull
  public final com.google.android.material.appbar.MaterialToolbar toolbar;

  /**
   * Set by setScene; stays null until a scene is bound.
   */
  @Nullable
  protected com.obnerex.community.feedbackui.PrivacyPolicySceneDelegate mScene;

  /**
   * Called by the concrete subclass with the two views found in the layout.
   */
  protected FeedbackPolicyScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout appBarLayout,
      com.google.android.material.appbar.MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
  }

  public abstract void setScene(@Nullable com.obnerex.community.feedbackui.PrivacyPolicySceneDelegate scene);

  @NonNull
  public static FeedbackPolicyScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With a null root and attachToRoot false, the caller places the returned root view itself.
    return DataBindingUtil.inflate(inflater, R.layout.feedback_policy_screen, root, attachToRoot);
  }
}
