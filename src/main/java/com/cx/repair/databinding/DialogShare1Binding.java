/*
 * Wraps the dialog_share1 layout, giving typed access to its root and six required children: three
 * ImageViews, two nested ConstraintLayouts and a TextView. The inflate overloads end in bind. Bind
 * resolves each ID and either builds the binding through the private constructor or throws, naming
 * the first missing ID.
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

public final class DialogShare1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  /**
   * Both nested layouts share the root's ConstraintLayout type but have their own IDs, so the root
   * itself never satisfies either lookup unless it carries that ID.
   */
  @NonNull
  public final ConstraintLayout linkShareLayout;

  @NonNull
  public final ImageView offIv;

  @NonNull
  public final ConstraintLayout shareLayout;

  @NonNull
  public final TextView t1;

  private DialogShare1Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv1,
      @NonNull ImageView iv2, @NonNull ConstraintLayout linkShareLayout, @NonNull ImageView offIv,
      @NonNull ConstraintLayout shareLayout, @NonNull TextView t1) {
    this.rootView = rootView;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.linkShareLayout = linkShareLayout;
    this.offIv = offIv;
    this.shareLayout = shareLayout;
    this.t1 = t1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShare1Binding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach, so the root gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShare1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the attach step under this method's control;
    // attachToParent set to true with a null parent throws on the next line.
    View root = inflater.inflate(R.layout.dialog_share1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShare1Binding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The order of checks decides which ID the exception reports; for a layout missing both
    // link_share_layout and t1, link_share_layout is named.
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

      id = R.id.link_share_layout;
      ConstraintLayout linkShareLayout = rootView.findViewById(id);
      if (linkShareLayout == null) {
        break missingId;
      }

      id = R.id.off_iv;
      ImageView offIv = rootView.findViewById(id);
      if (offIv == null) {
        break missingId;
      }

      id = R.id.share_layout;
      ConstraintLayout shareLayout = rootView.findViewById(id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.t1;
      TextView t1 = rootView.findViewById(id);
      if (t1 == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's top view
      // has another type.
      return new DialogShare1Binding((ConstraintLayout) rootView, iv1, iv2, linkShareLayout, offIv,
          shareLayout, t1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
