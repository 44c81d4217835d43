/*
 * Wraps the dialog_share2 layout, exposing its root and eight required children: four ImageViews,
 * three nested ConstraintLayouts and a TextView. Both inflate overloads delegate to bind. Bind
 * resolves every ID in turn and either builds the binding through the private constructor or
 * throws a NullPointerException naming the first ID not found. Once built, all fields are final,
 * so the binding keeps pointing at the same views for its lifetime.
 */
package com.cx.repair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cx.repair.R;

public final class DialogShare2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView offIv;

  @NonNull
  public final ConstraintLayout shareMoreLayout;

  @NonNull
  public final ConstraintLayout sharePyqLayout;

  /**
   * Each of the three nested share layouts is looked up separately; a view of another class under
   * any of their IDs throws ClassCastException when findViewById's result is assigned.
   */
  @NonNull
  public final ConstraintLayout shareWxLayout;

  @NonNull
  public final TextView t1;

  private DialogShare2Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv1,
      @NonNull ImageView iv2, @NonNull ImageView iv3, @NonNull ImageView offIv,
      @NonNull ConstraintLayout shareMoreLayout, @NonNull ConstraintLayout sharePyqLayout,
      @NonNull ConstraintLayout shareWxLayout, @NonNull TextView t1) {
    this.rootView = rootView;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.offIv = offIv;
    this.shareMoreLayout = shareMoreLayout;
    this.sharePyqLayout = sharePyqLayout;
    this.shareWxLayout = shareWxLayout;
    this.t1 = t1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShare2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the returned root is detached and has no
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShare2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout params; when attachToParent is true, the following
    // addView needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_share2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShare2Binding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Checks run from iv1 down to t1, so with several IDs missing only the earliest one in this
    // order is reported; a layout without iv3 or share_wx_layout fails on iv3.
    missingId: {
      id = R.id.iv1;
      ImageView iv1 = rootView.findViewById(id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv2;
      ImageView iv2 = rootView.findViewById(id);
      if (iv2 == null) {
        break missingId;
      }

      id = R.id.iv3;
      ImageView iv3 = rootView.findViewById(id);
      if (iv3 == null) {
        break missingId;
      }

      id = R.id.off_iv;
      ImageView offIv = rootView.findViewById(id);
      if (offIv == null) {
        break missingId;
      }

      id = R.id.share_more_layout;
      ConstraintLayout shareMoreLayout = rootView.findViewById(id);
      if (shareMoreLayout == null) {
        break missingId;
      }

      id = R.id.share_pyq_layout;
      ConstraintLayout sharePyqLayout = rootView.findViewById(id);
      if (sharePyqLayout == null) {
        break missingId;
      }

      id = R.id.share_wx_layout;
      ConstraintLayout shareWxLayout = rootView.findViewById(id);
      if (shareWxLayout == null) {
        break missingId;
      }

      id = R.id.t1;
      TextView t1 = rootView.findViewById(id);
      if (t1 == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views; a root that is not a ConstraintLayout
      // still fails here with a ClassCastException.
      return new DialogShare2Binding((ConstraintLayout) rootView, iv1, iv2, iv3, offIv,
          shareMoreLayout, sharePyqLayout, shareWxLayout, t1);
    }
    // id holds the ID of the lookup that failed, rendered by getResourceName in package:type/entry
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
