/*
 * Holds typed references to the views of the activity_home layout. inflate builds the layout
 * without attaching it and adds it to the parent only on request. bind then looks up each required
 * view by id under the given root. It builds the binding only when every view is found; otherwise
 * it throws NullPointerException naming the first id that was absent.
 */
package com.cx.restoration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cx.restoration.R;
import com.cx.restoration.view.NoScrollViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding for activity_home: the tab pager, the bottom tab bar and the atlas manage bar that replaces it.
 */
public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final TabLayout homeTabLayout;

  @NonNull
  public final NoScrollViewPager mainContainer;

  @NonNull
  public final TextView saveTv;

  @NonNull
  public final TextView shareTv;

  @NonNull
  public final Button testBtn;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomLayout, @NonNull CardView cardView, @NonNull TextView deleteTv,
      @NonNull TabLayout homeTabLayout, @NonNull NoScrollViewPager mainContainer,
      @NonNull TextView saveTv, @NonNull TextView shareTv, @NonNull Button testBtn) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.cardView = cardView;
    this.deleteTv = deleteTv;
    this.homeTabLayout = homeTabLayout;
    this.mainContainer = mainContainer;
    this.saveTv = saveTv;
    this.shareTv = shareTv;
    this.testBtn = testBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no LayoutParams from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root itself is returned; the parent still lets
    // matching LayoutParams be generated for it.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      // Dereferences parent, so passing attachToParent as true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id that failed.
    missingId: {
      id = R.id.bottom_layout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.delete_tv;
      TextView deleteTv = rootView.findViewById(id);
      if (deleteTv == null) {
        break missingId;
      }

      id = R.id.home_tab_layout;
      TabLayout homeTabLayout = rootView.findViewById(id);
      if (homeTabLayout == null) {
        break missingId;
      }

      id = R.id.main_container;
      NoScrollViewPager mainContainer = rootView.findViewById(id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.save_tv;
      TextView saveTv = rootView.findViewById(id);
      if (saveTv == null) {
        break missingId;
      }

      id = R.id.share_tv;
      TextView shareTv = rootView.findViewById(id);
      if (shareTv == null) {
        break missingId;
      }

      id = R.id.test_btn;
      Button testBtn = rootView.findViewById(id);
      if (testBtn == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityHomeBinding((ConstraintLayout) rootView, bottomLayout, cardView, deleteTv,
                homeTabLayout, mainContainer, saveTv, shareTv, testBtn);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
