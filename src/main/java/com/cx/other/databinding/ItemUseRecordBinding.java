/*
 * Binds the item_use_record layout, three ImageViews and a TextView inside a ConstraintLayout
 * root, kept as public final fields. Both inflate overloads end in bind, which checks
 * edit_type_iv, item_create_time, item_icon_right and item_main_iv in turn. The holder is built
 * only if all four are found, and the first missing one is named in the thrown exception.
 */
package com.cx.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cx.other.R;

public final class ItemUseRecordBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView editTypeIv;

  /**
   * 日期
  **/
  public final TextView itemCreateTime;

  /**
   * icon
  **/
  public final ImageView itemIconRight;

  public final ImageView itemMainIv;

  private ItemUseRecordBinding(ConstraintLayout rootView, ImageView editTypeIv,
      TextView itemCreateTime, ImageView itemIconRight, ImageView itemMainIv) {
    this.rootView = rootView;
    this.editTypeIv = editTypeIv;
    this.itemCreateTime = itemCreateTime;
    this.itemIconRight = itemIconRight;
    this.itemMainIv = itemMainIv;
  }

  @Override
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind received, set once in the constructor.
    return rootView;
  }

  public static ItemUseRecordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemUseRecordBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Getting the inflated root back depends on attach being false here; the addView below then
    // attaches it when requested.
    View root = inflater.inflate(R.layout.item_use_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemUseRecordBinding bind(View rootView) {
    // id holds the view id currently being looked up, so a failure reports the missing one.
    int id;
    missingId: {
      id = R.id.edit_type_iv;
      ImageView editTypeIv = rootView.findViewById(id);
      if (editTypeIv == null) {
        break missingId;
      }

      id = R.id.item_create_time;
      TextView itemCreateTime = rootView.findViewById(id);
      if (itemCreateTime == null) {
        break missingId;
      }

      id = R.id.item_icon_right;
      ImageView itemIconRight = rootView.findViewById(id);
      if (itemIconRight == null) {
        break missingId;
      }

      id = R.id.item_main_iv;
      ImageView itemMainIv = rootView.findViewById(id);
      if (itemMainIv == null) {
        break missingId;
      }

      // The cast of rootView fails with ClassCastException if the inflated or passed-in root is
      // not a ConstraintLayout.
      return new ItemUseRecordBinding((ConstraintLayout) rootView, editTypeIv, itemCreateTime,
          itemIconRight, itemMainIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resource name, which ends in id/ followed by the
    // missing view's name, such as id/item_main_iv.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
