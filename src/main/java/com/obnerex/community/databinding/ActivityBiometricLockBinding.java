/*
 * Holds typed references to the views of the activity_biometric_lock layout, so callers use fields
 * instead of repeated id lookups. Both inflate methods end in bind, and a caller with an already
 * inflated root can call bind directly. bind looks up nine child views by id in a fixed order. The
 * first one not found stops the lookup and throws a NullPointerException naming that id, and an
 * instance is built only when all nine are found. The root itself must be a LinearLayout, because
 * bind casts it.
 */
package com.obnerex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obnerex.community.R;

public final class ActivityBiometricLockBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the view it receives to LinearLayout, so a
   * root of another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button biometricBrowserButton;

  @NonNull
  public final LinearLayout biometricButtonBar;

  @NonNull
  public final TextView biometricDescription;

  @NonNull
  public final ImageView biometricIcon;

  @NonNull
  public final Button biometricLogoutButton;

  @NonNull
  public final Button biometricPasscodeButton;

  @NonNull
  public final Button biometricRetryButton;

  @NonNull
  public final Button biometricSettingsButton;

  @NonNull
  public final TextView biometricStatus;

  /**
   * Private, so the only way to get an instance is through bind after every lookup has succeeded,
   * which is what lets all fields be non-null.
   */
  private ActivityBiometricLockBinding(@NonNull LinearLayout rootView,
      @NonNull Button biometricBrowserButton, @NonNull LinearLayout biometricButtonBar,
      @NonNull TextView biometricDescription, @NonNull ImageView biometricIcon,
      @NonNull Button biometricLogoutButton, @NonNull Button biometricPasscodeButton,
      @NonNull Button biometricRetryButton, @NonNull Button biometricSettingsButton,
      @NonNull TextView biometricStatus) {
    this.rootView = rootView;
    this.biometricBrowserButton = biometricBrowserButton;
    this.biometricButtonBar = biometricButtonBar;
    this.biometricDescription = biometricDescription;
    this.biometricIcon = biometricIcon;
    this.biometricLogoutButton = biometricLogoutButton;
    this.biometricPasscodeButton = biometricPasscodeButton;
    this.biometricRetryButton = biometricRetryButton;
    this.biometricSettingsButton = biometricSettingsButton;
    this.biometricStatus = biometricStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBiometricLockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBiometricLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach even when attachToParent is true, so the inflater returns the layout
    // root rather than the parent; the root is added by hand below, and bind always receives the
    // layout root.
    View root = inflater.inflate(R.layout.activity_biometric_lock, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since parent is dereferenced
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBiometricLockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break out of this labeled block skips the return and leaves id holding the id of the view
    // that was not found.
    missingId: {
      id = R.id.biometricBrowserButton;
      Button biometricBrowserButton = rootView.findViewById(id);
      if (biometricBrowserButton == null) {
        break missingId;
      }

      id = R.id.biometricButtonBar;
      LinearLayout biometricButtonBar = rootView.findViewById(id);
      if (biometricButtonBar == null) {
        break missingId;
      }

      id = R.id.biometricDescription;
      TextView biometricDescription = rootView.findViewById(id);
      if (biometricDescription == null) {
        break missingId;
      }

      // This id resource is biometric_icon, spelled differently from the field it fills.
      id = R.id.biometric_icon;
      ImageView biometricIcon = rootView.findViewById(id);
      if (biometricIcon == null) {
        break missingId;
      }

      id = R.id.biometricLogoutButton;
      Button biometricLogoutButton = rootView.findViewById(id);
      if (biometricLogoutButton == null) {
        break missingId;
      }

      id = R.id.biometricPasscodeButton;
      Button biometricPasscodeButton = rootView.findViewById(id);
      if (biometricPasscodeButton == null) {
        break missingId;
      }

      id = R.id.biometricRetryButton;
      Button biometricRetryButton = rootView.findViewById(id);
      if (biometricRetryButton == null) {
        break missingId;
      }

      id = R.id.biometricSettingsButton;
      Button biometricSettingsButton = rootView.findViewById(id);
      if (biometricSettingsButton == null) {
        break missingId;
      }

      id = R.id.biometricStatus;
      TextView biometricStatus = rootView.findViewById(id);
      if (biometricStatus == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view.
      return new ActivityBiometricLockBinding((LinearLayout) rootView, biometricBrowserButton,
          biometricButtonBar, biometricDescription, biometricIcon, biometricLogoutButton,
          biometricPasscodeButton, biometricRetryButton, biometricSettingsButton,
          biometricStatus);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the missing view rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
