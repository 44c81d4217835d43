/*
 * Binds the polygon-crop layout: a PolygonCropImageView, the action bar, cancel and confirm
 * images, two rotate icons and a recover text view. inflate creates the tree from
 * R.layout.activity_polygon_crop, and bind looks up those seven children by ID. If any are
 * missing, bind throws a NullPointerException naming the first one absent.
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

import com.cx.base.widget.MActionBar;
import com.cx.repair.R;
import com.cx.repair.view.crop.PolygonCropImageView;

public final class ActivityPolygonCropBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Cancel and confirm are typed as ImageView here, unlike the Button confirmBtn in the
   * confirm-repair binding, so Button-specific methods are not available on them.
   */
  @NonNull
  public final ImageView cancelBtn;

  @NonNull
  public final ImageView confirmBtn;

  /**
   * bind only finds and stores this crop view; it performs no setup on it.
   */
  @NonNull
  public final PolygonCropImageView cropView;

  @NonNull
  public final ImageView leftRotateIc;

  @NonNull
  public final MActionBar mActionBar;

  @NonNull
  public final TextView recoverTv;

  @NonNull
  public final ImageView rightRotateIc;

  private ActivityPolygonCropBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancelBtn, @NonNull ImageView confirmBtn,
      @NonNull PolygonCropImageView cropView, @NonNull ImageView leftRotateIc,
      @NonNull MActionBar mActionBar, @NonNull TextView recoverTv,
      @NonNull ImageView rightRotateIc) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.cropView = cropView;
    this.leftRotateIc = leftRotateIc;
    this.mActionBar = mActionBar;
    this.recoverTv = recoverTv;
    this.rightRotateIc = rightRotateIc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPolygonCropBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPolygonCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_polygon_crop, parent, false);
    // The flag only triggers a manual addView after inflation; with a null parent that call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPolygonCropBinding bind(@NonNull View rootView) {
    int id;
    // Checks run from cancel_btn first to right_rotate_ic last; the first null exits the block
    // with id set to that ID.
    missingId: {
      id = R.id.cancel_btn;
      ImageView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      ImageView confirmBtn = rootView.findViewById(id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.crop_view;
      // findViewById is generic, so a view with this ID but a different class fails with
      // ClassCastException at this assignment rather than yielding null.
      PolygonCropImageView cropView = rootView.findViewById(id);
      if (cropView == null) {
        break missingId;
      }

      id = R.id.left_rotate_ic;
      ImageView leftRotateIc = rootView.findViewById(id);
      if (leftRotateIc == null) {
        break missingId;
      }

      id = R.id.m_action_bar;
      MActionBar mActionBar = rootView.findViewById(id);
      if (mActionBar == null) {
        break missingId;
      }

      id = R.id.recover_tv;
      TextView recoverTv = rootView.findViewById(id);
      if (recoverTv == null) {
        break missingId;
      }

      id = R.id.right_rotate_ic;
      ImageView rightRotateIc = rootView.findViewById(id);
      if (rightRotateIc == null) {
        break missingId;
      }

      // Reached only after all seven children are found; the root cast throws ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new ActivityPolygonCropBinding((ConstraintLayout) rootView, cancelBtn, confirmBtn,
          cropView, leftRotateIc, mActionBar, recoverTv, rightRotateIc);
    }
    // Builds the error text from the ID left in id, for example recover_tv when every check before
    // it passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
