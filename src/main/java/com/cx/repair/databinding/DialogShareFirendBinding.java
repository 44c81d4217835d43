/*
 * Wraps the dialog_share_firend layout in twelve typed, final view fields: five ImageViews plus
 * off_iv, five ConstraintLayout containers and one TextView. inflate builds the tree and hands its
 * root to bind. bind resolves each id in declaration order and builds the instance only when all
 * twelve are present. The root itself is held privately and exposed only through getRoot, which
 * lets callers place it in a dialog or container.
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

public final class DialogShareFirendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final ImageView iv3;

  @NonNull
  public final ImageView iv4;

  @NonNull
  public final ImageView iv5;

  @NonNull
  public final ImageView offIv;

  @NonNull
  public final ConstraintLayout shareLink;

  @NonNull
  public final ConstraintLayout sharePyqLayout;

  @NonNull
  public final ConstraintLayout shareQq;

  @NonNull
  public final ConstraintLayout shareQqKj;

  @NonNull
  public final ConstraintLayout shareWxLayout;

  @NonNull
  public final TextView t1;

  /**
   * Private, so instances are created only by bind after every lookup has returned a view.
   */
  private DialogShareFirendBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iv1,
      @NonNull ImageView iv2, @NonNull ImageView iv3, @NonNull ImageView iv4, @NonNull ImageView iv5,
      @NonNull ImageView offIv, @NonNull ConstraintLayout shareLink,
      @NonNull ConstraintLayout sharePyqLayout, @NonNull ConstraintLayout shareQq,
      @NonNull ConstraintLayout shareQqKj, @NonNull ConstraintLayout shareWxLayout,
      @NonNull TextView t1) {
    this.rootView = rootView;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.iv3 = iv3;
    this.iv4 = iv4;
    this.iv5 = iv5;
    this.offIv = offIv;
    this.shareLink = shareLink;
    this.sharePyqLayout = sharePyqLayout;
    this.shareQq = shareQq;
    this.shareQqKj = shareQqKj;
    this.shareWxLayout = shareWxLayout;
    this.t1 = t1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareFirendBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareFirendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root from the parent's layout
    // params without adding it. The explicit addView below then attaches it only on request. A
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_share_firend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareFirendBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // The checks run top to bottom. If share_qq were missing, the seven lookups before it would
    // succeed and the break would fire with id equal to R.id.share_qq, so only that name reaches
    // the message.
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

      id = R.id.iv4;
      ImageView iv4 = rootView.findViewById(id);
      if (iv4 == null) {
        break missingId;
      }

      id = R.id.iv5;
      ImageView iv5 = rootView.findViewById(id);
      if (iv5 == null) {
        break missingId;
      }

      id = R.id.off_iv;
      ImageView offIv = rootView.findViewById(id);
      if (offIv == null) {
        break missingId;
      }

      id = R.id.share_link;
      // findViewById is generic, so a view with this id that is not a ConstraintLayout fails with
      // ClassCastException on assignment rather than returning null.
      ConstraintLayout shareLink = rootView.findViewById(id);
      if (shareLink == null) {
        break missingId;
      }

      id = R.id.share_pyq_layout;
      ConstraintLayout sharePyqLayout = rootView.findViewById(id);
      if (sharePyqLayout == null) {
        break missingId;
      }

      id = R.id.share_qq;
      ConstraintLayout shareQq = rootView.findViewById(id);
      if (shareQq == null) {
        break missingId;
      }

      id = R.id.share_qq_kj;
      ConstraintLayout shareQqKj = rootView.findViewById(id);
      if (shareQqKj == null) {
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

      // The root element of the layout must itself be a ConstraintLayout for this cast to hold.
      return new DialogShareFirendBinding((ConstraintLayout) rootView, iv1, iv2, iv3, iv4, iv5,
          offIv, shareLink, sharePyqLayout, shareQq, shareQqKj, shareWxLayout, t1);
    }
    // Runs only after a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
