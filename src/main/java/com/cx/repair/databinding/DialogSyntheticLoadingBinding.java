/*
 * Wraps the dialog_synthetic_loading layout, exposing a message TextView and a ProgressBar
 * alongside the ConstraintLayout root. inflate builds the tree and passes it to bind. bind checks
 * both ids and throws naming the first one it cannot find.
 */
package com.cx.repair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cx.repair.R;

public final class DialogSyntheticLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView loadMsg;

  @NonNull
  public final ProgressBar loadProgressBar;

  private DialogSyntheticLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView loadMsg, @NonNull ProgressBar loadProgressBar) {
    this.rootView = rootView;
    this.loadMsg = loadMsg;
    this.loadProgressBar = loadProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSyntheticLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSyntheticLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since the root is added to it by hand.
    View root = inflater.inflate(R.layout.dialog_synthetic_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSyntheticLoadingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // load_msg is checked before load_progress_bar. If both are missing, the message names
    // load_msg.
    missingId: {
      id = R.id.load_msg;
      TextView loadMsg = rootView.findViewById(id);
      if (loadMsg == null) {
        break missingId;
      }

      id = R.id.load_progress_bar;
      ProgressBar loadProgressBar = rootView.findViewById(id);
      if (loadProgressBar == null) {
        break missingId;
      }

      // Requires the inflated root to be a ConstraintLayout, or the cast throws.
      return new DialogSyntheticLoadingBinding((ConstraintLayout) rootView, loadMsg,
          loadProgressBar);
    }
    // Converts the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
