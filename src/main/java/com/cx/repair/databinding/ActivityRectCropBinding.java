/*
 * Binds the rectangular-crop layout, whose crop view is a CropImageView from com.edmodo.cropper,
 * along with cancel and confirm images, the action bar and a recover text view. bind resolves five
 * children by ID and reuses the root itself as rootLayout. A binding therefore exists only when
 * all five children are found.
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
import com.edmodo.cropper.CropImageView;

public final class ActivityRectCropBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancelBtn;

  @NonNull
  public final ImageView confirmBtn;

  @NonNull
  public final CropImageView cropView;

  @NonNull
  public final MActionBar mActionBar;

  @NonNull
  public final TextView recoverTv;

  /**
   * Refers to the same object as rootView; bind assigns it from the root instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  private ActivityRectCropBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancelBtn, @NonNull ImageView confirmBtn, @NonNull CropImageView cropView,
      @NonNull MActionBar mActionBar, @NonNull TextView recoverTv,
      @NonNull ConstraintLayout rootLayout) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.cropView = cropView;
    this.mActionBar = mActionBar;
    this.recoverTv = recoverTv;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRectCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRectCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attachment, if requested, happens through addView and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_rect_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRectCropBinding bind(@NonNull View rootView) {
    int id;
    // Five lookups guard this block; breaking out leaves id on the missing view's ID.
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
      CropImageView cropView = rootView.findViewById(id);
      if (cropView == null) {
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

      // No findViewById here: the root is cast directly, so this step cannot break out, and a root
      // that is not a ConstraintLayout fails with ClassCastException instead.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      // rootView and rootLayout receive the same cast object.
      return new ActivityRectCropBinding((ConstraintLayout) rootView, cancelBtn, confirmBtn,
          cropView, mActionBar, recoverTv, rootLayout);
    }
    // Only a missing child can reach this line, so the name looked up is always one of the five
    // checked IDs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
