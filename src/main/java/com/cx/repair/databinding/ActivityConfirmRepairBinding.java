/*
 * Binds the confirm-repair layout to typed fields. inflate builds the view tree from
 * R.layout.activity_confirm_repair and hands it to bind, which looks up each required child by ID.
 * bind either returns a binding holding all seven views or throws naming the first one it could
 * not find.
 */
package com.cx.repair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cx.base.widget.MActionBar;
import com.cx.repair.R;

public final class ActivityConfirmRepairBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final TextView cutTv;

  @NonNull
  public final ImageView goldIv;

  @NonNull
  public final TextView goldNumTv;

  @NonNull
  public final TextView goldTv;

  @NonNull
  public final MActionBar mActionBar;

  @NonNull
  public final ImageView showIv;

  private ActivityConfirmRepairBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button confirmBtn, @NonNull TextView cutTv, @NonNull ImageView goldIv,
      @NonNull TextView goldNumTv, @NonNull TextView goldTv, @NonNull MActionBar mActionBar,
      @NonNull ImageView showIv) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
    this.cutTv = cutTv;
    this.goldIv = goldIv;
    this.goldNumTv = goldNumTv;
    this.goldTv = goldTv;
    this.mActionBar = mActionBar;
    this.showIv = showIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmRepairBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent container and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConfirmRepairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards with addView; if attachToParent is
    // true, the parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_confirm_repair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConfirmRepairBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit: every failed lookup breaks out with id still
    // holding the ID just tried, so the code after the block knows which view was missing.
    missingId: {
      id = R.id.confirm_btn;
      Button confirmBtn = rootView.findViewById(id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.cut_tv;
      TextView cutTv = rootView.findViewById(id);
      if (cutTv == null) {
        break missingId;
      }

      id = R.id.gold_iv;
      ImageView goldIv = rootView.findViewById(id);
      if (goldIv == null) {
        break missingId;
      }

      id = R.id.gold_num_tv;
      TextView goldNumTv = rootView.findViewById(id);
      if (goldNumTv == null) {
        break missingId;
      }

      id = R.id.gold_tv;
      TextView goldTv = rootView.findViewById(id);
      if (goldTv == null) {
        break missingId;
      }

      id = R.id.m_action_bar;
      MActionBar mActionBar = rootView.findViewById(id);
      if (mActionBar == null) {
        break missingId;
      }

      id = R.id.show_iv;
      ImageView showIv = rootView.findViewById(id);
      if (showIv == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast assumes the layout root is a
      // ConstraintLayout and throws ClassCastException otherwise.
      return new ActivityConfirmRepairBinding((ConstraintLayout) rootView, confirmBtn, cutTv,
          goldIv, goldNumTv, goldTv, mActionBar, showIv);
    }
    // Example: if confirm_btn and cut_tv are found but gold_iv is not, id is R.id.gold_iv here and
    // the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
