/*
 * Gives typed access to the four required views of the activity_synthetic_content layout, among
 * them an EditText and the TextView at limit_text_tv. inflate builds the tree and hands its root
 * to bind, which looks up each id in order and either returns a new instance or throws naming the
 * first missing one.
 */
package com.cx.repair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cx.base.widget.MActionBar;
import com.cx.repair.R;

public final class ActivitySyntheticContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView limitTextTv;

  @NonNull
  public final MActionBar mActionBar;

  /**
   * Typed as EditText, so bind fails with ClassCastException if share_msg_edit is a plain TextView
   * in the layout.
   */
  @NonNull
  public final EditText shareMsgEdit;

  @NonNull
  public final Button suiBaYg;

  private ActivitySyntheticContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView limitTextTv, @NonNull MActionBar mActionBar,
      @NonNull EditText shareMsgEdit, @NonNull Button suiBaYg) {
    this.rootView = rootView;
    this.limitTextTv = limitTextTv;
    this.mActionBar = mActionBar;
    this.shareMsgEdit = shareMsgEdit;
    this.suiBaYg = suiBaYg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySyntheticContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the returned root is not in any view hierarchy yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySyntheticContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_synthetic_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySyntheticContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.limit_text_tv;
      TextView limitTextTv = rootView.findViewById(id);
      if (limitTextTv == null) {
        break missingId;
      }

      id = R.id.m_action_bar;
      MActionBar mActionBar = rootView.findViewById(id);
      if (mActionBar == null) {
        break missingId;
      }

      id = R.id.share_msg_edit;
      EditText shareMsgEdit = rootView.findViewById(id);
      if (shareMsgEdit == null) {
        break missingId;
      }

      // The last lookup: sui_ba_yg is reported missing only when the three views before it were
      // all found.
      id = R.id.sui_ba_yg;
      Button suiBaYg = rootView.findViewById(id);
      if (suiBaYg == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout for this cast to succeed.
      return new ActivitySyntheticContentBinding((ConstraintLayout) rootView, limitTextTv,
          mActionBar, shareMsgEdit, suiBaYg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the full resource name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
