/*
 * Binds fragment_dashboard: a RecyclerView, two TextViews and a SmartRefreshLayout, all required.
 * bind looks them up in a fixed order, atlas_rv, manage, manage_off, smart_refresh, and stops at
 * the first one missing. The exception therefore names only that ID, even if later ones are also
 * absent. On success the root, cast to ConstraintLayout, and the four views go into final fields
 * that stay fixed for the binding's life.
 */
package com.cx.restoration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cx.restoration.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for fragment_dashboard: the atlas grid in a pull-to-refresh layout and the manage / done switch.
 */
public final class FragmentDashboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView atlasRv;

  @NonNull
  public final TextView manage;

  @NonNull
  public final TextView manageOff;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  private FragmentDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView atlasRv, @NonNull TextView manage, @NonNull TextView manageOff,
      @NonNull SmartRefreshLayout smartRefresh) {
    this.rootView = rootView;
    this.atlasRv = atlasRv;
    this.manage = manage;
    this.manageOff = manageOff;
    this.smartRefresh = smartRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root view, not the parent, is what reaches bind, whether or not attachToParent is set.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each step overwrites id before its lookup, so the error path reads the ID that failed. For
      // example, with manage missing, id is R.id.manage and smart_refresh is never looked up.
      id = R.id.atlas_rv;
      RecyclerView atlasRv = rootView.findViewById(id);
      if (atlasRv == null) {
        break missingId;
      }

      id = R.id.manage;
      TextView manage = rootView.findViewById(id);
      if (manage == null) {
        break missingId;
      }

      id = R.id.manage_off;
      TextView manageOff = rootView.findViewById(id);
      if (manageOff == null) {
        break missingId;
      }

      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = rootView.findViewById(id);
      if (smartRefresh == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a
      // ConstraintLayout, even when all four children are found.
      return new FragmentDashboardBinding((ConstraintLayout) rootView, atlasRv, manage, manageOff,
                smartRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
