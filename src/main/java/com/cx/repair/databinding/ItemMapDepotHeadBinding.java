/*
 * Wraps the item_map_depot_head layout, binding item_choice_iv and map_depot_iv under a
 * ConstraintLayout root. inflate builds the tree and hands the root to bind. bind checks both ids
 * and returns the immutable binding. These are the ids the plain depot item also uses, but here
 * the root must be a ConstraintLayout.
 */
package com.cx.repair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cx.repair.R;

public final class ItemMapDepotHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemChoiceIv;

  @NonNull
  public final ImageView mapDepotIv;

  /**
   * Private, so only bind creates instances, after both lookups succeed.
   */
  private ItemMapDepotHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemChoiceIv, @NonNull ImageView mapDepotIv) {
    this.rootView = rootView;
    this.itemChoiceIv = itemChoiceIv;
    this.mapDepotIv = mapDepotIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMapDepotHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMapDepotHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_map_depot_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMapDepotHeadBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // A missing item_choice_iv breaks out before map_depot_iv is even looked up.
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

      // Fails with ClassCastException if the root is not a ConstraintLayout, for example the
      // RelativeLayout root of item_map_depot.
      return new ItemMapDepotHeadBinding((ConstraintLayout) rootView, itemChoiceIv, mapDepotIv);
    }
    // id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
