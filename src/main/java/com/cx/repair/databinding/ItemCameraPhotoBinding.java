/*
 * Wraps the item_camera_photo layout: two ImageViews and an AVLoadingIndicatorView under a
 * ConstraintLayout root. inflate builds the tree and passes its root to bind. bind resolves the
 * three ids in order and returns a binding only when all are present. Otherwise it throws with the
 * name of the first missing id.
 */
package com.cx.repair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cx.base.view.avloading.AVLoadingIndicatorView;
import com.cx.repair.R;

public final class ItemCameraPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cameraPhotoDeleteIv;

  @NonNull
  public final ImageView cameraPhotoIv;

  @NonNull
  public final AVLoadingIndicatorView loadingView;

  /**
   * Private, so the non-null guarantee on each field rests on the checks in bind.
   */
  private ItemCameraPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cameraPhotoDeleteIv, @NonNull ImageView cameraPhotoIv,
      @NonNull AVLoadingIndicatorView loadingView) {
    this.rootView = rootView;
    this.cameraPhotoDeleteIv = cameraPhotoDeleteIv;
    this.cameraPhotoIv = cameraPhotoIv;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens below when requested, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_camera_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraPhotoBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // The delete icon is looked up first, then the photo, then the loading view. The earliest
    // absent one is the one reported.
    missingId: {
      id = R.id.camera_photo_delete_iv;
      ImageView cameraPhotoDeleteIv = rootView.findViewById(id);
      if (cameraPhotoDeleteIv == null) {
        break missingId;
      }

      id = R.id.camera_photo_iv;
      ImageView cameraPhotoIv = rootView.findViewById(id);
      if (cameraPhotoIv == null) {
        break missingId;
      }

      id = R.id.loading_view;
      // The generic findViewById casts to AVLoadingIndicatorView on assignment, so a different
      // view type under loading_view throws ClassCastException rather than breaking out.
      AVLoadingIndicatorView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      // The layout's root element must be a ConstraintLayout for this cast to succeed.
      return new ItemCameraPhotoBinding((ConstraintLayout) rootView, cameraPhotoDeleteIv,
          cameraPhotoIv, loadingView);
    }
    // Reached only via break. id identifies the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
