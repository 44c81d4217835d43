/*
 * Gives typed access to the demonstrate screen's views: a DemonstrateViewPager, an image view, a
 * guideline, three plain item views, the action bar and a LinearLayout named pointLayout. inflate
 * produces the tree from R.layout.activity_demonstrate, and bind resolves the eight children by
 * ID. A binding is returned only if every one of them exists.
 */
package com.cx.repair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.cx.base.widget.MActionBar;
import com.cx.repair.R;
import com.cx.repair.view.DemonstrateViewPager;

public final class ActivityDemonstrateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DemonstrateViewPager demonstrateViewpager;

  @NonNull
  public final ImageView gifShowIv;

  /**
   * Guideline is a ConstraintLayout helper view, so it is found by ID and checked for null like
   * any other child.
   */
  @NonNull
  public final Guideline guideLine;

  /**
   * Declared as plain View, so callers must cast to use any widget-specific methods on these three
   * fields.
   */
  @NonNull
  public final View item1View;

  @NonNull
  public final View item2View;

  @NonNull
  public final View item3View;

  @NonNull
  public final MActionBar mActionBar;

  @NonNull
  public final LinearLayout pointLayout;

  private ActivityDemonstrateBinding(@NonNull ConstraintLayout rootView,
      @NonNull DemonstrateViewPager demonstrateViewpager, @NonNull ImageView gifShowIv,
      @NonNull Guideline guideLine, @NonNull View item1View, @NonNull View item2View,
      @NonNull View item3View, @NonNull MActionBar mActionBar, @NonNull LinearLayout pointLayout) {
    this.rootView = rootView;
    this.demonstrateViewpager = demonstrateViewpager;
    this.gifShowIv = gifShowIv;
    this.guideLine = guideLine;
    this.item1View = item1View;
    this.item2View = item2View;
    this.item3View = item3View;
    this.mActionBar = mActionBar;
    this.pointLayout = pointLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDemonstrateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDemonstrateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_demonstrate, parent, false);
    // Attachment is done by hand after a detached inflate, so a true flag with a null parent
    // throws NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDemonstrateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first null, so a later missing view is not
    // reported until the earlier ones exist.
    missingId: {
      id = R.id.demonstrate_viewpager;
      DemonstrateViewPager demonstrateViewpager = rootView.findViewById(id);
      if (demonstrateViewpager == null) {
        break missingId;
      }

      id = R.id.gif_show_iv;
      ImageView gifShowIv = rootView.findViewById(id);
      if (gifShowIv == null) {
        break missingId;
      }

      id = R.id.guide_line;
      Guideline guideLine = rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.item1_view;
      View item1View = rootView.findViewById(id);
      if (item1View == null) {
        break missingId;
      }

      id = R.id.item2_view;
      View item2View = rootView.findViewById(id);
      if (item2View == null) {
        break missingId;
      }

      id = R.id.item3_view;
      View item3View = rootView.findViewById(id);
      if (item3View == null) {
        break missingId;
      }

      id = R.id.m_action_bar;
      MActionBar mActionBar = rootView.findViewById(id);
      if (mActionBar == null) {
        break missingId;
      }

      id = R.id.point_layout;
      LinearLayout pointLayout = rootView.findViewById(id);
      if (pointLayout == null) {
        break missingId;
      }

      // Only reached after all eight checks pass; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivityDemonstrateBinding((ConstraintLayout) rootView, demonstrateViewpager,
          gifShowIv, guideLine, item1View, item2View, item3View, mActionBar, pointLayout);
    }
    // id still holds the last ID tried, so the exception names exactly the absent view, for
    // example item2_view when item1_view was found but item2_view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
