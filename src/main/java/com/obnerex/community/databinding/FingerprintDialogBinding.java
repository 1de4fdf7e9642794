/*
 * Holds typed references to the fingerprint dialog layout's views, so callers can reach the status
 * text, icon and buttons without looking them up again. inflate creates the layout and passes its
 * root to bind. bind looks up each required view in turn and builds the binding only when every
 * one is present. If a view is missing, bind stops at that view and throws a NullPointerException
 * naming its resource id.
 */
package com.obnerex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obnerex.community.R;

/**
 * Every field is final and set once by the private constructor, which only bind calls, so no field
 * is ever null.
 */
public final class FingerprintDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button biometricBrowserButton;

  @NonNull
  public final RelativeLayout biometricContainer;

  @NonNull
  public final TextView biometricDescription;

  @NonNull
  public final ImageView biometricIcon;

  @NonNull
  public final Button biometricLogoutButton;

  @NonNull
  public final TextView biometricStatus;

  @NonNull
  public final LinearLayout buttonPanel;

  @NonNull
  public final Button openSettingsButton;

  @NonNull
  public final Button usePasscodeButton;

  private FingerprintDialogBinding(@NonNull LinearLayout rootView,
      @NonNull Button biometricBrowserButton, @NonNull RelativeLayout biometricContainer,
      @NonNull TextView biometricDescription, @NonNull ImageView biometricIcon,
      @NonNull Button biometricLogoutButton, @NonNull TextView biometricStatus,
      @NonNull LinearLayout buttonPanel, @NonNull Button openSettingsButton,
      @NonNull Button usePasscodeButton) {
    this.rootView = rootView;
    this.biometricBrowserButton = biometricBrowserButton;
    this.biometricContainer = biometricContainer;
    this.biometricDescription = biometricDescription;
    this.biometricIcon = biometricIcon;
    this.biometricLogoutButton = biometricLogoutButton;
    this.biometricStatus = biometricStatus;
    this.buttonPanel = buttonPanel;
    this.openSettingsButton = openSettingsButton;
    this.usePasscodeButton = usePasscodeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root is the layout's outer LinearLayout, as cast in bind.
    return rootView;
  }

  @NonNull
  public static FingerprintDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FingerprintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view by hand keeps root as the layout's own top view, so
    // bind searches the right tree. If attachToParent is true with a null parent, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fingerprint_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FingerprintDialogBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it names the lookup that failed.
      id = R.id.biometric_browser_button;
      Button biometricBrowserButton = rootView.findViewById(id);
      if (biometricBrowserButton == null) {
        break missingId;
      }

      id = R.id.biometric_container;
      RelativeLayout biometricContainer = rootView.findViewById(id);
      if (biometricContainer == null) {
        break missingId;
      }

      id = R.id.biometric_description;
      TextView biometricDescription = rootView.findViewById(id);
      if (biometricDescription == null) {
        break missingId;
      }

      id = R.id.biometric_icon;
      ImageView biometricIcon = rootView.findViewById(id);
      if (biometricIcon == null) {
        break missingId;
      }

      id = R.id.biometric_logout_button;
      Button biometricLogoutButton = rootView.findViewById(id);
      if (biometricLogoutButton == null) {
        break missingId;
      }

      id = R.id.biometric_status;
      TextView biometricStatus = rootView.findViewById(id);
      if (biometricStatus == null) {
        break missingId;
      }

      id = R.id.buttonPanel;
      LinearLayout buttonPanel = rootView.findViewById(id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = R.id.open_settings_button;
      Button openSettingsButton = rootView.findViewById(id);
      if (openSettingsButton == null) {
        break missingId;
      }

      id = R.id.use_passcode_button;
      Button usePasscodeButton = rootView.findViewById(id);
      if (usePasscodeButton == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FingerprintDialogBinding((LinearLayout) rootView, biometricBrowserButton,
          biometricContainer, biometricDescription, biometricIcon, biometricLogoutButton,
          biometricStatus, buttonPanel, openSettingsButton, usePasscodeButton);
    }
    // getResourceName gives the package:type/name form of the failing id. It throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
