/*
 * Holds typed references to the views of the link-share management layout: a CardView, a
 * RecyclerView, a TextView named noDataLayout and a SmartRefreshLayout from the SmartRefreshLayout
 * library. The inflate overloads build the tree and hand it to bind. bind looks up the four
 * children in field order and stops at the first one that is absent.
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

import com.cx.other.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityLinkShareManageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final RecyclerView linkShareRv;

  /**
   * Bound as a TextView, so the view with id no_data_layout must be a TextView or a subclass of
   * it. Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView noDataLayout;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  private ActivityLinkShareManageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull RecyclerView linkShareRv,
      @NonNull TextView noDataLayout, @NonNull SmartRefreshLayout smartRefresh) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.linkShareRv = linkShareRv;
    this.noDataLayout = noDataLayout;
    this.smartRefresh = smartRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLinkShareManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLinkShareManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_link_share_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLinkShareManageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is recorded before its lookup so that a break leaves id on the view that was not
      // found.
      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.link_share_rv;
      RecyclerView linkShareRv = rootView.findViewById(id);
      if (linkShareRv == null) {
        break missingId;
      }

      id = R.id.no_data_layout;
      TextView noDataLayout = rootView.findViewById(id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = rootView.findViewById(id);
      if (smartRefresh == null) {
        break missingId;
      }

      return new ActivityLinkShareManageBinding((ConstraintLayout) rootView, cardView, linkShareRv,
          noDataLayout, smartRefresh);
    }
    // If only smart_refresh is absent, three lookups succeed and id ends as R.id.smart_refresh,
    // whose resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
