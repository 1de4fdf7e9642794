/*
 * Holds typed references to the views of the playground selector layout: a web view with an agree
 * button, a community spinner, two URL input layouts, an options toggle with its layout, and a
 * checkbox. inflate creates the layout and passes its root to bind. bind looks up all thirteen
 * views in a fixed order and returns a binding only if each one exists. The first missing id stops
 * the lookup and is reported in a NullPointerException.
 */
package com.obnerex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.obnerex.community.R;
import com.obnerex.community.activity.UrlTextInputLayout;

/**
 * All fields are final and filled once by the private constructor that bind calls, so none of them
 * is ever null.
 */
public final class PlaygroundSelectorScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout advancedOptionsLayout;

  @NonNull
  public final MaterialButton advancedOptionsToggleButton;

  @NonNull
  public final Spinner communitySpinner;

  @NonNull
  public final MaterialCheckBox ignoreUrlTestingErrors;

  @NonNull
  public final MaterialButton launchCommunityButton;

  /**
   * This field and urlInputTextLayout share the type UrlTextInputLayout and differ only by the id
   * bind finds them with.
   */
  @NonNull
  public final UrlTextInputLayout loginUrlInputEditTextLayout;

  @NonNull
  public final ScrollView playgroundCommunitySelection;

  @NonNull
  public final ConstraintLayout playgroundEula;

  @NonNull
  public final MaterialButton playgroundEulaAgree;

  @NonNull
  public final WebView playgroundEulaWebView;

  @NonNull
  public final TextView playgroundWelcomeToLabel;

  @NonNull
  public final TextView textView;

  @NonNull
  public final UrlTextInputLayout urlInputTextLayout;

  /**
   * Private, so a binding can only come from bind after every lookup has succeeded.
   */
  private PlaygroundSelectorScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout advancedOptionsLayout,
      @NonNull MaterialButton advancedOptionsToggleButton, @NonNull Spinner communitySpinner,
      @NonNull MaterialCheckBox ignoreUrlTestingErrors,
      @NonNull MaterialButton launchCommunityButton,
      @NonNull UrlTextInputLayout loginUrlInputEditTextLayout,
      @NonNull ScrollView playgroundCommunitySelection, @NonNull ConstraintLayout playgroundEula,
      @NonNull MaterialButton playgroundEulaAgree, @NonNull WebView playgroundEulaWebView,
      @NonNull TextView playgroundWelcomeToLabel, @NonNull TextView textView,
      @NonNull UrlTextInputLayout urlInputTextLayout) {
    this.rootView = rootView;
    this.advancedOptionsLayout = advancedOptionsLayout;
    this.advancedOptionsToggleButton = advancedOptionsToggleButton;
    this.communitySpinner = communitySpinner;
    this.ignoreUrlTestingErrors = ignoreUrlTestingErrors;
    this.launchCommunityButton = launchCommunityButton;
    this.loginUrlInputEditTextLayout = loginUrlInputEditTextLayout;
    this.playgroundCommunitySelection = playgroundCommunitySelection;
    this.playgroundEula = playgroundEula;
    this.playgroundEulaAgree = playgroundEulaAgree;
    this.playgroundEulaWebView = playgroundEulaWebView;
    this.playgroundWelcomeToLabel = playgroundWelcomeToLabel;
    this.textView = textView;
    this.urlInputTextLayout = urlInputTextLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // The root is the layout's CoordinatorLayout, as cast in bind.
    return rootView;
  }

  @NonNull
  public static PlaygroundSelectorScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaygroundSelectorScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root as the layout's top view for bind to search. Adding it
    // afterwards attaches it without changing what bind receives.
    View root = inflater.inflate(R.layout.playground_selector_screen, parent, false);
    if (attachToParent) {
      // If attachToParent is true with a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaygroundSelectorScreenBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // id is reassigned before each lookup, so a break leaves it holding the id that was not
      // found.
      id = R.id.advancedOptionsLayout;
      LinearLayout advancedOptionsLayout = rootView.findViewById(id);
      if (advancedOptionsLayout == null) {
        break missingId;
      }

      id = R.id.advancedOptionsToggleButton;
      MaterialButton advancedOptionsToggleButton = rootView.findViewById(id);
      if (advancedOptionsToggleButton == null) {
        break missingId;
      }

      id = R.id.communitySpinner;
      Spinner communitySpinner = rootView.findViewById(id);
      if (communitySpinner == null) {
        break missingId;
      }

      id = R.id.ignoreUrlTestingErrors;
      MaterialCheckBox ignoreUrlTestingErrors = rootView.findViewById(id);
      if (ignoreUrlTestingErrors == null) {
        break missingId;
      }

      id = R.id.launchCommunityButton;
      MaterialButton launchCommunityButton = rootView.findViewById(id);
      if (launchCommunityButton == null) {
        break missingId;
      }

      id = R.id.loginUrlInputEditTextLayout;
      // findViewById returns the type the caller asks for, so a view of another type under this id
      // throws ClassCastException on assignment instead of breaking out of the block.
      UrlTextInputLayout loginUrlInputEditTextLayout = rootView.findViewById(id);
      if (loginUrlInputEditTextLayout == null) {
        break missingId;
      }

      id = R.id.playgroundCommunitySelection;
      ScrollView playgroundCommunitySelection = rootView.findViewById(id);
      if (playgroundCommunitySelection == null) {
        break missingId;
      }

      id = R.id.playgroundEula;
      ConstraintLayout playgroundEula = rootView.findViewById(id);
      if (playgroundEula == null) {
        break missingId;
      }

      id = R.id.playgroundEulaAgree;
      MaterialButton playgroundEulaAgree = rootView.findViewById(id);
      if (playgroundEulaAgree == null) {
        break missingId;
      }

      id = R.id.playgroundEulaWebView;
      WebView playgroundEulaWebView = rootView.findViewById(id);
      if (playgroundEulaWebView == null) {
        break missingId;
      }

      id = R.id.playground_welcome_to_label;
      TextView playgroundWelcomeToLabel = rootView.findViewById(id);
      if (playgroundWelcomeToLabel == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.urlInputTextLayout;
      UrlTextInputLayout urlInputTextLayout = rootView.findViewById(id);
      if (urlInputTextLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a CoordinatorLayout; any other root throws
      // ClassCastException.
      return new PlaygroundSelectorScreenBinding((CoordinatorLayout) rootView,
          advancedOptionsLayout, advancedOptionsToggleButton, communitySpinner,
          ignoreUrlTestingErrors, launchCommunityButton, loginUrlInputEditTextLayout,
          playgroundCommunitySelection, playgroundEula, playgroundEulaAgree, playgroundEulaWebView,
          playgroundWelcomeToLabel, textView, urlInputTextLayout);
    }
    // getResourceName gives the package:type/name form. It throws Resources.NotFoundException if
    // the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Reaching this line means one of the thirteen lookups returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
