/*
 * Binds the activity_top_up_record layout, which has a ConstraintLayout root, to three views: an
 * MActionBar, a TextView and a RecyclerView. The inflate overloads create the tree and call bind.
 * bind finds each view by id and throws a NullPointerException naming the first missing id.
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

public final class ActivityTopUpRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MActionBar mActionBar;

  /**
   * Despite its name, this is a TextView; the view with id no_data_layout must be a TextView.
   */
  @NonNull
  public final TextView noDataLayout;

  @NonNull
  public final RecyclerView recordRv;

  private ActivityTopUpRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull MActionBar mActionBar, @NonNull TextView noDataLayout,
      @NonNull RecyclerView recordRv) {
    this.rootView = rootView;
    this.mActionBar = mActionBar;
    this.noDataLayout = noDataLayout;
    this.recordRv = recordRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopUpRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopUpRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so that root is the layout's own root. Attaching happens
    // afterwards, only on request, and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_top_up_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopUpRecordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in this order, so with both no_data_layout and record_rv missing, the message
    // names no_data_layout.
    missingId: {
      id = R.id.m_action_bar;
      MActionBar mActionBar = rootView.findViewById(id);
      if (mActionBar == null) {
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

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityTopUpRecordBinding((ConstraintLayout) rootView, mActionBar, noDataLayout,
          recordRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
