/*
 * Binds the item_home_view layout, a ConstraintLayout root with one image and three text views.
 * bind casts the root, then looks up the four children in order; the first one not found ends the
 * lookups with a NullPointerException naming its ID. Callers reach this through inflate or by
 * passing an existing root to bind.
 */
package com.cx.restoration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cx.restoration.R;

public final class ItemHomeViewBinding implements ViewBinding {
  /**
   * Same object as rootView, because bind assigns the cast root to both fields.
   */
  @NonNull
  public final ConstraintLayout bgLayout;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView msgTv;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvTip;

  private ItemHomeViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bgLayout, @NonNull ImageView iv, @NonNull TextView msgTv,
      @NonNull TextView tv, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.bgLayout = bgLayout;
    this.iv = iv;
    this.msgTv = msgTv;
    this.tv = tv;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root without a lookup, so it can never trigger the missing-ID path; id is
      // first set by the iv lookup, before any break can happen.
      ConstraintLayout bgLayout = (ConstraintLayout) rootView;

      id = R.id.iv;
      ImageView iv = (ImageView) rootView.findViewById(id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.msg_tv;
      TextView msgTv = (TextView) rootView.findViewById(id);
      if (msgTv == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = (TextView) rootView.findViewById(id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = (TextView) rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded.
      return new ItemHomeViewBinding((ConstraintLayout) rootView, bgLayout, iv, msgTv, tv, tvTip);
    }
    // id holds the ID of the first lookup that returned null, for example R.id.msg_tv if msg_tv is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
