/*
 * Binds the activity_solo_find layout: inflate builds it and bind looks up its three required
 * views, a Button, an MActionBar and a ViewPager, returning them with the ConstraintLayout root in
 * a new instance or throwing if one is missing.
 */
package com.cx.repair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.cx.base.widget.MActionBar;
import com.cx.repair.R;

public final class ActivitySoloFindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Button here, while ActivityRepairBlotBinding binds the same confirm_btn id as an ImageView;
   * each binding only checks the type in its own layout.
   */
  @NonNull
  public final Button confirmBtn;

  @NonNull
  public final MActionBar mActionBar;

  @NonNull
  public final ViewPager showViewPager;

  private ActivitySoloFindBinding(@NonNull ConstraintLayout rootView, @NonNull Button confirmBtn,
      @NonNull MActionBar mActionBar, @NonNull ViewPager showViewPager) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
    this.mActionBar = mActionBar;
    this.showViewPager = showViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySoloFindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySoloFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.activity_solo_find, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySoloFindBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // With only three lookups, the reported id is confirm_btn, m_action_bar or show_view_pager,
    // whichever is the first one missing in that order.
    missingId: {
      id = R.id.confirm_btn;
      Button confirmBtn = rootView.findViewById(id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.m_action_bar;
      MActionBar mActionBar = rootView.findViewById(id);
      if (mActionBar == null) {
        break missingId;
      }

      id = R.id.show_view_pager;
      ViewPager showViewPager = rootView.findViewById(id);
      if (showViewPager == null) {
        break missingId;
      }

      return new ActivitySoloFindBinding((ConstraintLayout) rootView, confirmBtn, mActionBar,
          showViewPager);
    }
    // Reached only through a break, so id is always the id of a view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
