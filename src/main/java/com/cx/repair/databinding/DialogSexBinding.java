/*
 * Wraps the dialog_sex layout, exposing its root and seven required children through typed final
 * fields. Either inflate overload inflates without attaching, optionally adds the root to the
 * given parent, then calls bind. Bind is the only caller of the private constructor, so a binding
 * exists only when every ID resolves to a view of the declared type. A missing ID ends in a
 * NullPointerException naming it.
 */
package com.cx.repair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cx.repair.R;

public final class DialogSexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The declared field types fix the class each view must have: nVCb and vNCb are ImageViews,
   * while nvIv and vnIv are LinearLayouts.
   */
  @NonNull
  public final ImageView nVCb;

  @NonNull
  public final Button next;

  @NonNull
  public final LinearLayout nvIv;

  @NonNull
  public final ImageView offIv;

  @NonNull
  public final TextView t1;

  @NonNull
  public final ImageView vNCb;

  @NonNull
  public final LinearLayout vnIv;

  private DialogSexBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView nVCb,
      @NonNull Button next, @NonNull LinearLayout nvIv, @NonNull ImageView offIv,
      @NonNull TextView t1, @NonNull ImageView vNCb, @NonNull LinearLayout vnIv) {
    this.rootView = rootView;
    this.nVCb = nVCb;
    this.next = next;
    this.nvIv = nvIv;
    this.offIv = offIv;
    this.t1 = t1;
    this.vNCb = vNCb;
    this.vnIv = vnIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params without attaching; the addView call
    // that follows needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_sex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSexBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Checks follow field order rather than layout order, so a layout missing both next and vn_iv
    // reports next.
    missingId: {
      id = R.id.n_v_cb;
      ImageView nVCb = rootView.findViewById(id);
      if (nVCb == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.nv_iv;
      LinearLayout nvIv = rootView.findViewById(id);
      if (nvIv == null) {
        break missingId;
      }

      id = R.id.off_iv;
      ImageView offIv = rootView.findViewById(id);
      if (offIv == null) {
        break missingId;
      }

      id = R.id.t1;
      TextView t1 = rootView.findViewById(id);
      if (t1 == null) {
        break missingId;
      }

      id = R.id.v_n_cb;
      ImageView vNCb = rootView.findViewById(id);
      if (vNCb == null) {
        break missingId;
      }

      id = R.id.vn_iv;
      LinearLayout vnIv = rootView.findViewById(id);
      if (vnIv == null) {
        break missingId;
      }

      // Requires the layout's top view to be a ConstraintLayout; any other type throws
      // ClassCastException here.
      return new DialogSexBinding((ConstraintLayout) rootView, nVCb, next, nvIv, offIv, t1, vNCb,
          vnIv);
    }
    // id still holds the ID whose lookup returned null, and getResourceName renders it as
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
