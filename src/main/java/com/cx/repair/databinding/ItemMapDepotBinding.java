/*
 * Wraps the item_map_depot layout: a RelativeLayout root holding the two ImageViews item_choice_iv
 * and map_depot_iv. inflate creates the tree and passes its root to bind, which resolves both ids
 * before building the instance. The same two ids are bound by the head variant, which differs only
 * in expecting a ConstraintLayout root.
 */
package com.cx.repair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cx.repair.R;

public final class ItemMapDepotBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemChoiceIv;

  @NonNull
  public final ImageView mapDepotIv;

  private ItemMapDepotBinding(@NonNull RelativeLayout rootView, @NonNull ImageView itemChoiceIv,
      @NonNull ImageView mapDepotIv) {
    this.rootView = rootView;
    this.itemChoiceIv = itemChoiceIv;
    this.mapDepotIv = mapDepotIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMapDepotBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root stays detached and lacks container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMapDepotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so addView can be called below only on request. parent must be non-null
    // in that case.
    View root = inflater.inflate(R.layout.item_map_depot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMapDepotBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // item_choice_iv is checked before map_depot_iv, so it is named if both are missing.
    missingId: {
      id = R.id.item_choice_iv;
      ImageView itemChoiceIv = rootView.findViewById(id);
      if (itemChoiceIv == null) {
        break missingId;
      }

      id = R.id.map_depot_iv;
      ImageView mapDepotIv = rootView.findViewById(id);
      if (mapDepotIv == null) {
        break missingId;
      }

      // Casting to RelativeLayout means this binding cannot wrap a root of another type, such as
      // the head layout's ConstraintLayout.
      return new ItemMapDepotBinding((RelativeLayout) rootView, itemChoiceIv, mapDepotIv);
    }
    // Builds the exception text from the id that failed to resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
