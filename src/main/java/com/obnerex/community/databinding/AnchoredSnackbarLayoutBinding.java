/*
 * Holds typed references to the action button, progress bar and text of the
 * anchored_snackbar_layout layout. Both inflate methods end in bind, which looks up the three
 * children by id in order and builds an instance only when all are found. A missing child stops
 * the lookup and throws a NullPointerException with that id's resource name. The root must be a
 * ConstraintLayout, because bind casts it.
 */
package com.obnerex.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.obnerex.community.R;

public final class AnchoredSnackbarLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button snackbarAction;

  @NonNull
  public final ProgressBar snackbarProgressbar;

  @NonNull
  public final TextView snackbarText;

  private AnchoredSnackbarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button snackbarAction, @NonNull ProgressBar snackbarProgressbar,
      @NonNull TextView snackbarText) {
    this.rootView = rootView;
    this.snackbarAction = snackbarAction;
    this.snackbarProgressbar = snackbarProgressbar;
    this.snackbarText = snackbarText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnchoredSnackbarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnchoredSnackbarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root; attaching happens below
    // so that bind receives that root and not the parent.
    View root = inflater.inflate(R.layout.anchored_snackbar_layout, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since parent is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnchoredSnackbarLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return, and id still holds the id that failed.
    missingId: {
      id = R.id.snackbar_action;
      Button snackbarAction = rootView.findViewById(id);
      if (snackbarAction == null) {
        break missingId;
      }

      id = R.id.snackbar_progressbar;
      ProgressBar snackbarProgressbar = rootView.findViewById(id);
      if (snackbarProgressbar == null) {
        break missingId;
      }

      id = R.id.snackbar_text;
      TextView snackbarText = rootView.findViewById(id);
      if (snackbarText == null) {
        break missingId;
      }

      // Reached only after all three lookups returned a view.
      return new AnchoredSnackbarLayoutBinding((ConstraintLayout) rootView, snackbarAction,
          snackbarProgressbar, snackbarText);
    }
    // The numeric id is converted to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
