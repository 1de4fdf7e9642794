/*
 * Holds typed references to the views of the community_webview_screen layout: navigation, toolbar,
 * splash and content containers, progress bar, the invalid-webkit message and button, and a frame
 * for web views. Both inflate methods end in bind, which looks up each child by id in a fixed
 * order and throws a NullPointerException naming the first id it cannot find. The root must be a
 * CoordinatorLayout. bind uses that root itself for the coordinator field instead of searching for
 * it, so coordinator and getRoot return the same object.
 */
package com.obnerex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obnerex.community.R;

public final class CommunityWebviewScreenBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final ConstraintLayout contentContainer;

  /**
   * Never looked up by id; bind assigns the root view here.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final TextView invalidWebkitMessage;

  @NonNull
  public final Button invalidWebkitUpdate;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final ConstraintLayout splashContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final FrameLayout webViewCollection;

  /**
   * Private, so instances come only from bind once all ten required child views have been found.
   */
  private CommunityWebviewScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull Guideline centerGuideline,
      @NonNull ConstraintLayout contentContainer, @NonNull CoordinatorLayout coordinator,
      @NonNull TextView invalidWebkitMessage, @NonNull Button invalidWebkitUpdate,
      @NonNull ContentLoadingProgressBar progressBar, @NonNull ConstraintLayout splashContainer,
      @NonNull Toolbar toolbar, @NonNull FrameLayout webViewCollection) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.centerGuideline = centerGuideline;
    this.contentContainer = contentContainer;
    this.coordinator = coordinator;
    this.invalidWebkitMessage = invalidWebkitMessage;
    this.invalidWebkitUpdate = invalidWebkitUpdate;
    this.progressBar = progressBar;
    this.splashContainer = splashContainer;
    this.toolbar = toolbar;
    this.webViewCollection = webViewCollection;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityWebviewScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityWebviewScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout root; the manual addView
    // below handles attaching, and bind receives the root, not the parent.
    View root = inflater.inflate(R.layout.community_webview_screen, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityWebviewScreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves this block with id set to the first id that was not found; the return inside
    // is reached only if every lookup succeeds.
    missingId: {
      id = R.id.bottomNavigation;
      BottomNavigationView bottomNavigation = rootView.findViewById(id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.centerGuideline;
      Guideline centerGuideline = rootView.findViewById(id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ConstraintLayout contentContainer = rootView.findViewById(id);
      if (contentContainer == null) {
        break missingId;
      }

      // The root doubles as the coordinator, so no lookup or null check is needed; a root of
      // another type fails here with ClassCastException before any later lookup runs.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.invalidWebkitMessage;
      TextView invalidWebkitMessage = rootView.findViewById(id);
      if (invalidWebkitMessage == null) {
        break missingId;
      }

      id = R.id.invalidWebkitUpdate;
      Button invalidWebkitUpdate = rootView.findViewById(id);
      if (invalidWebkitUpdate == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ContentLoadingProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.splashContainer;
      ConstraintLayout splashContainer = rootView.findViewById(id);
      if (splashContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.webViewCollection;
      FrameLayout webViewCollection = rootView.findViewById(id);
      if (webViewCollection == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; it is the same object already stored in
      // coordinator.
      return new CommunityWebviewScreenBinding((CoordinatorLayout) rootView, bottomNavigation,
          centerGuideline, contentContainer, coordinator, invalidWebkitMessage,
          invalidWebkitUpdate, progressBar, splashContainer, toolbar, webViewCollection);
    }
    // Converts the failing numeric id to its resource name, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
