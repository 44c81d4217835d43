/*
 * Binds the item_atlas_tab layout to a typed holder for its single ImageView child under a
 * ConstraintLayout root. Callers either inflate the layout, which then runs bind on the new root,
 * or pass an already inflated view to bind directly; both paths end in the private constructor.
 */
package com.cx.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cx.other.R;

public final class ItemAtlasTabBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * 底部栏图标
  **/
  public final ImageView tabIv;

  private ItemAtlasTabBinding(ConstraintLayout rootView, ImageView tabIv) {
    this.rootView = rootView;
    this.tabIv = tabIv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemAtlasTabBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemAtlasTabBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false returns the new root rather than the parent, while parent
    // still supplies its layout params; the view is added by hand below.
    View root = inflater.inflate(R.layout.item_atlas_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemAtlasTabBinding bind(View rootView) {
    // id holds the view id currently being looked up, so a failure reports the missing one.
    int id;
    missingId: {
      id = R.id.tab_iv;
      ImageView tabIv = rootView.findViewById(id);
      if (tabIv == null) {
        break missingId;
      }

      return new ItemAtlasTabBinding((ConstraintLayout) rootView, tabIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
