/*
 * Wraps the activity_repair_result layout in an object whose public final fields hold its thirteen
 * required views. inflate builds the view tree and hands its root to bind; bind runs one
 * findViewById per field and builds an instance only when all of them succeed. Nothing is cached:
 * every bind call does a fresh set of lookups on the tree it is given.
 */
package com.cx.repair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cx.base.widget.MActionBar;
import com.cx.repair.R;
import com.cx.repair.view.EnhanceShowImageView;

public final class ActivityRepairResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView goodIc;

  @NonNull
  public final ImageView iv1;

  @NonNull
  public final ImageView iv2;

  @NonNull
  public final MActionBar mActionBar;

  @NonNull
  public final ImageView makeVideoIc;

  @NonNull
  public final ImageView saveGalleryIv;

  @NonNull
  public final ImageView shareIv;

  /**
   * Declared with the project class EnhanceShowImageView, so the view at show_iv must be of that
   * class or a subclass for the assignment in bind to pass.
   */
  @NonNull
  public final EnhanceShowImageView showIv;

  @NonNull
  public final Button smartRepairBtn;

  @NonNull
  public final ConstraintLayout tabLayout;

  @NonNull
  public final FrameLayout tabLayoutBg;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  private ActivityRepairResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView goodIc, @NonNull ImageView iv1, @NonNull ImageView iv2,
      @NonNull MActionBar mActionBar, @NonNull ImageView makeVideoIc,
      @NonNull ImageView saveGalleryIv, @NonNull ImageView shareIv,
      @NonNull EnhanceShowImageView showIv, @NonNull Button smartRepairBtn,
      @NonNull ConstraintLayout tabLayout, @NonNull FrameLayout tabLayoutBg, @NonNull TextView tv1,
      @NonNull TextView tv2) {
    this.rootView = rootView;
    this.goodIc = goodIc;
    this.iv1 = iv1;
    this.iv2 = iv2;
    this.mActionBar = mActionBar;
    this.makeVideoIc = makeVideoIc;
    this.saveGalleryIv = saveGalleryIv;
    this.shareIv = shareIv;
    this.showIv = showIv;
    this.smartRepairBtn = smartRepairBtn;
    this.tabLayout = tabLayout;
    this.tabLayoutBg = tabLayoutBg;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  /**
   * Implements ViewBinding; returns the same root that bind received, which after inflate is the
   * freshly inflated layout root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRepairResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching; with a null parent the inflater does not
    // build layout parameters for the root from its XML layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRepairResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_repair_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegates every check to bind, so an inflated layout lacking one of the views fails here
    // with bind's exception.
    return bind(root);
  }

  @NonNull
  public static ActivityRepairResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return and landing on the
    // error lines below with id still set. For example, if tab_layout were missing, the nine
    // lookups before it would succeed and tab_layout would be the name in the message.
    missingId: {
      id = R.id.good_ic;
      ImageView goodIc = rootView.findViewById(id);
      if (goodIc == null) {
        break missingId;
      }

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

      // Looked up with the same id and type as in ActivityRepairBlotBinding, so each of these
      // layouts must declare an MActionBar at m_action_bar.
      id = R.id.m_action_bar;
      MActionBar mActionBar = rootView.findViewById(id);
      if (mActionBar == null) {
        break missingId;
      }

      id = R.id.make_video_ic;
      ImageView makeVideoIc = rootView.findViewById(id);
      if (makeVideoIc == null) {
        break missingId;
      }

      id = R.id.save_gallery_iv;
      ImageView saveGalleryIv = rootView.findViewById(id);
      if (saveGalleryIv == null) {
        break missingId;
      }

      id = R.id.share_iv;
      ImageView shareIv = rootView.findViewById(id);
      if (shareIv == null) {
        break missingId;
      }

      id = R.id.show_iv;
      EnhanceShowImageView showIv = rootView.findViewById(id);
      if (showIv == null) {
        break missingId;
      }

      id = R.id.smart_repair_btn;
      Button smartRepairBtn = rootView.findViewById(id);
      if (smartRepairBtn == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      ConstraintLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout_bg;
      FrameLayout tabLayoutBg = rootView.findViewById(id);
      if (tabLayoutBg == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      // Built only after all lookups succeed, so no partly bound instance is ever returned.
      return new ActivityRepairResultBinding((ConstraintLayout) rootView, goodIc, iv1, iv2,
          mActionBar, makeVideoIc, saveGalleryIv, shareIv, showIv, smartRepairBtn, tabLayout,
          tabLayoutBg, tv1, tv2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate are not forced to handle a
    // layout that lacks a view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
