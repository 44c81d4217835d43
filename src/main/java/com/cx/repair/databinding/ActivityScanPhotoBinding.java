/*
 * Provides typed references to the ten required views of the activity_scan_photo layout. The
 * inflate overloads inflate that layout and pass its root to bind, which resolves each id in a
 * fixed order, stops at the first one that is absent and otherwise wraps the views and the root in
 * a new instance.
 */
package com.cx.repair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cx.base.widget.MActionBar;
import com.cx.repair.R;

public final class ActivityScanPhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView atlasIv;

  @NonNull
  public final LinearLayout atlasLayout;

  @NonNull
  public final FrameLayout bottomLayout;

  @NonNull
  public final FrameLayout cameraLayout;

  @NonNull
  public final TextView exportTv;

  @NonNull
  public final HorizontalScrollView hScroll;

  @NonNull
  public final LinearLayout itemViewListLayout;

  @NonNull
  public final MActionBar mActionBar;

  @NonNull
  public final Button saveBtn;

  @NonNull
  public final ImageView takeCameraPhotoIv;

  /**
   * Only bind calls this, after every lookup has returned a view, so each public field is set once
   * and never null.
   */
  private ActivityScanPhotoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView atlasIv,
      @NonNull LinearLayout atlasLayout, @NonNull FrameLayout bottomLayout,
      @NonNull FrameLayout cameraLayout, @NonNull TextView exportTv,
      @NonNull HorizontalScrollView hScroll, @NonNull LinearLayout itemViewListLayout,
      @NonNull MActionBar mActionBar, @NonNull Button saveBtn,
      @NonNull ImageView takeCameraPhotoIv) {
    this.rootView = rootView;
    this.atlasIv = atlasIv;
    this.atlasLayout = atlasLayout;
    this.bottomLayout = bottomLayout;
    this.cameraLayout = cameraLayout;
    this.exportTv = exportTv;
    this.hScroll = hScroll;
    this.itemViewListLayout = itemViewListLayout;
    this.mActionBar = mActionBar;
    this.saveBtn = saveBtn;
    this.takeCameraPhotoIv = takeCameraPhotoIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, is used during inflation only for the root's layout parameters;
    // whether the root joins it depends on attachToParent alone.
    View root = inflater.inflate(R.layout.activity_scan_photo, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanPhotoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // id always holds the lookup being tried, so on a break it identifies the missing view; if
    // save_btn alone were missing, the first eight lookups would pass and save_btn would be
    // reported.
    missingId: {
      id = R.id.atlas_iv;
      ImageView atlasIv = rootView.findViewById(id);
      if (atlasIv == null) {
        break missingId;
      }

      id = R.id.atlas_layout;
      LinearLayout atlasLayout = rootView.findViewById(id);
      if (atlasLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      FrameLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.camera_layout;
      FrameLayout cameraLayout = rootView.findViewById(id);
      if (cameraLayout == null) {
        break missingId;
      }

      id = R.id.export_tv;
      TextView exportTv = rootView.findViewById(id);
      if (exportTv == null) {
        break missingId;
      }

      id = R.id.h_scroll;
      // The view at h_scroll must be a HorizontalScrollView; another view type there raises
      // ClassCastException on this assignment rather than the missing-view exception.
      HorizontalScrollView hScroll = rootView.findViewById(id);
      if (hScroll == null) {
        break missingId;
      }

      id = R.id.item_view_list_layout;
      LinearLayout itemViewListLayout = rootView.findViewById(id);
      if (itemViewListLayout == null) {
        break missingId;
      }

      id = R.id.m_action_bar;
      MActionBar mActionBar = rootView.findViewById(id);
      if (mActionBar == null) {
        break missingId;
      }

      id = R.id.save_btn;
      Button saveBtn = rootView.findViewById(id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.take_camera_photo_iv;
      ImageView takeCameraPhotoIv = rootView.findViewById(id);
      if (takeCameraPhotoIv == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be a ConstraintLayout itself, not merely to
      // contain one.
      return new ActivityScanPhotoBinding((ConstraintLayout) rootView, atlasIv, atlasLayout,
          bottomLayout, cameraLayout, exportTv, hScroll, itemViewListLayout, mActionBar, saveBtn,
          takeCameraPhotoIv);
    }
    // Converts the numeric id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
