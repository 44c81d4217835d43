/*
 * Binds the dialog_vip_sale layout, which has a LinearLayout root, to seven views: three
 * ImageViews, two TextViews, a SmoothCheckBox and a nested LinearLayout. The inflate overloads
 * build the tree and call bind; a caller can also pass an existing tree to bind. bind looks up
 * each view by id in order and throws a NullPointerException with the resource name of the first
 * missing one. An instance is created only after all seven are found.
 */
package com.cx.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cx.other.R;
import com.cx.other.view.SmoothCheckBox;

public final class DialogVipSaleBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; typed as LinearLayout, not ConstraintLayout as in the
   * other bindings here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btn;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final SmoothCheckBox checkbox;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView img;

  /**
   * A LinearLayout found by id under the root, held separately from rootView.
   */
  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView tvPolicies;

  private DialogVipSaleBinding(@NonNull LinearLayout rootView, @NonNull ImageView btn,
      @NonNull TextView cancel, @NonNull SmoothCheckBox checkbox, @NonNull ImageView close,
      @NonNull ImageView img, @NonNull LinearLayout ll, @NonNull TextView tvPolicies) {
    this.rootView = rootView;
    this.btn = btn;
    this.cancel = cancel;
    this.checkbox = checkbox;
    this.close = close;
    this.img = img;
    this.ll = ll;
    this.tvPolicies = tvPolicies;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipSaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that root is its own root. It is attached only on
    // request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_vip_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipSaleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The lookups run btn, cancel, checkbox, close, img, ll, tv_policies. A break leaves id at the
    // failing step, so if checkbox and img are both missing, checkbox is reported.
    missingId: {
      id = R.id.btn;
      ImageView btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.checkbox;
      SmoothCheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = rootView.findViewById(id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.tv_policies;
      TextView tvPolicies = rootView.findViewById(id);
      if (tvPolicies == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new DialogVipSaleBinding((LinearLayout) rootView, btn, cancel, checkbox, close, img,
          ll, tvPolicies);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
