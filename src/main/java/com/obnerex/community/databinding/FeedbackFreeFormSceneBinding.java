/*
 * Abstract data binding for the feedback_free_form_scene layout. It holds its views as final
 * fields and declares setters for a FreeFormSceneDelegate and a FeedbackViewModel, which a
 * concrete subclass implements. inflate goes through DataBindingUtil, which finds that subclass
 * through the registered binder mappers.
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

public abstract class FeedbackFreeFormSceneBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.textfield.TextInputEditText freeFormFeedback;

  @NonNull
  public final com.google.android.material.textfield.TextInputLayout freeFormFeedbackContainer;

  /**
   * The included header layout, exposed as its own nested binding.
   */
  @NonNull
  public final FeedbackHeaderTitleBinding header;

  @NonNull
  public final com.google.android.material.button.MaterialButton nextButton;

  /**
   * The switch for the user's choice to be contacted.
   */
  @NonNull
  public final com.google.android.material.switchmaterial.SwitchMaterial optInToContactSwitch;

  @NonNull
  public final com.google.android.material.button.MaterialButton privacyPolicyButton;

  /**
   * Set by setScene; stays null until a scene is bound.
   */
  @Nullable
  protected com.obnerex.community.feedbackui.FreeFormSceneDelegate mScene;

  /**
   * Set by setViewModel; stays null until a view model is bound.
   */
  @Nullable
  protected com.obnerex.community.feedbackui.model.FeedbackViewModel mViewModel;

  /**
   * Called by the concrete subclass with each view found in the layout; every view field is
   * assigned once here.
   */
  protected FeedbackFreeFormSceneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.textfield.TextInputEditText freeFormFeedback,
      com.google.android.material.textfield.TextInputLayout freeFormFeedbackContainer,
      FeedbackHeaderTitleBinding header,
      com.google.android.material.button.MaterialButton nextButton,
      com.google.android.material.switchmaterial.SwitchMaterial optInToContactSwitch,
      com.google.android.material.button.MaterialButton privacyPolicyButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.freeFormFeedback = freeFormFeedback;
    this.freeFormFeedbackContainer = freeFormFeedbackContainer;
    this.header = header;
    this.nextButton = nextButton;
    this.optInToContactSwitch = optInToContactSwitch;
    this.privacyPolicyButton = privacyPolicyButton;
  }

  public abstract void setScene(@Nullable com.obnerex.community.feedbackui.FreeFormSceneDelegate scene);

  public abstract void setViewModel(@Nullable com.obnerex.community.feedbackui.model.FeedbackViewModel viewModel);

  @NonNull
  public static FeedbackFreeFormSceneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With a null root and attachToRoot false, as FeedbackActivity calls it, the caller decides
    // where the returned root view goes.
    return DataBindingUtil.inflate(inflater, R.layout.feedback_free_form_scene, root, attachToRoot);
  }
}
