/*
 * Holds typed references to the views of the atlas-detail layout: a tab RecyclerView, a
 * FullShowViewPager, a ConstraintLayout, four TextViews and a header. Both inflate overloads
 * funnel into bind, which looks up eight children by id in a fixed order and then builds the
 * holder. Unlike the other fields, fullLayout is not looked up. It is the root view itself, so
 * fullLayout and getRoot return the same object.
 */
package com.cx.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cx.base.widget.MActionBar;
import com.cx.other.R;
import com.cx.other.view.FullShowViewPager;

public final class ActivityAtlasDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView atlasTabRv;

  @NonNull
  public final FullShowViewPager atlasViewPager;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final TextView editTv;

  /**
   * This is the same object as rootView and is set without any lookup in bind.
   */
  @NonNull
  public final ConstraintLayout fullLayout;

  @NonNull
  public final TextView playTv;

  @NonNull
  public final TextView shareTv;

  @NonNull
  public final MActionBar t1;

  private ActivityAtlasDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView atlasTabRv, @NonNull FullShowViewPager atlasViewPager,
      @NonNull ConstraintLayout bottomLayout, @NonNull TextView deleteTv, @NonNull TextView editTv,
      @NonNull ConstraintLayout fullLayout, @NonNull TextView playTv, @NonNull TextView shareTv,
      @NonNull MActionBar t1) {
    this.rootView = rootView;
    this.atlasTabRv = atlasTabRv;
    this.atlasViewPager = atlasViewPager;
    this.bottomLayout = bottomLayout;
    this.deleteTv = deleteTv;
    this.editTv = editTv;
    this.fullLayout = fullLayout;
    this.playTv = playTv;
    this.shareTv = shareTv;
    this.t1 = t1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAtlasDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAtlasDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies only layout params here. Attaching is done below, so attachToParent true
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_atlas_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAtlasDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in this order, and the first null breaks out with id still set to that view's
      // id, so later views are not searched.
      id = R.id.atlas_tab_rv;
      RecyclerView atlasTabRv = rootView.findViewById(id);
      if (atlasTabRv == null) {
        break missingId;
      }

      id = R.id.atlas_view_pager;
      FullShowViewPager atlasViewPager = rootView.findViewById(id);
      if (atlasViewPager == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.delete_tv;
      TextView deleteTv = rootView.findViewById(id);
      if (deleteTv == null) {
        break missingId;
      }

      id = R.id.edit_tv;
      TextView editTv = rootView.findViewById(id);
      if (editTv == null) {
        break missingId;
      }

      // There is no lookup and no change to id here. The root itself is used, cast to
      // ConstraintLayout, so a root of another type throws ClassCastException at this point rather
      // than at the constructor call.
      ConstraintLayout fullLayout = (ConstraintLayout) rootView;

      id = R.id.play_tv;
      TextView playTv = rootView.findViewById(id);
      if (playTv == null) {
        break missingId;
      }

      id = R.id.share_tv;
      TextView shareTv = rootView.findViewById(id);
      if (shareTv == null) {
        break missingId;
      }

      id = R.id.t1;
      MActionBar t1 = rootView.findViewById(id);
      if (t1 == null) {
        break missingId;
      }

      return new ActivityAtlasDetailBinding((ConstraintLayout) rootView, atlasTabRv,
          atlasViewPager, bottomLayout, deleteTv, editTv, fullLayout, playTv, shareTv, t1);
    }
    // For example, if only play_tv is absent, id still holds R.id.play_tv and the message ends
    // with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
