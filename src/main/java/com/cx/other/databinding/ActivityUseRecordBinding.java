/*
 * Binds the activity_use_record layout, which has a ConstraintLayout root, to five views: a
 * CardView, a TextView, a RecyclerView, a SmartRefreshLayout and an MActionBar. Either inflate
 * overload builds the tree and passes the root to bind, which can also wrap a tree built
 * elsewhere. bind checks each id in order and stops at the first missing one, throwing a
 * NullPointerException with that id's resource name. Only a complete set of views reaches the
 * private constructor.
 */
package com.cx.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cx.base.widget.MActionBar;
import com.cx.other.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityUseRecordBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. The five public fields are views found from it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView noDataLayout;

  @NonNull
  public final RecyclerView recordRv;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final MActionBar t1;

  private ActivityUseRecordBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull TextView noDataLayout, @NonNull RecyclerView recordRv,
      @NonNull SmartRefreshLayout smartRefresh, @NonNull MActionBar t1) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.noDataLayout = noDataLayout;
    this.recordRv = recordRv;
    this.smartRefresh = smartRefresh;
    this.t1 = t1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUseRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUseRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, which bind needs. If attachToParent is
    // true, parent must not be null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_use_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUseRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the view that was not
    // found. For example, with card_view present and no_data_layout absent, id ends as
    // R.id.no_data_layout.
    missingId: {
      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.no_data_layout;
      TextView noDataLayout = rootView.findViewById(id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.record_rv;
      RecyclerView recordRv = rootView.findViewById(id);
      if (recordRv == null) {
        break missingId;
      }

      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = rootView.findViewById(id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.t1;
      MActionBar t1 = rootView.findViewById(id);
      if (t1 == null) {
        break missingId;
      }

      // The cast requires the root handed to bind to be a ConstraintLayout.
      return new ActivityUseRecordBinding((ConstraintLayout) rootView, cardView, noDataLayout,
          recordRv, smartRefresh, t1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
