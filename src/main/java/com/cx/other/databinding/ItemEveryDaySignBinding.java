/*
 * Gives typed access to the views of the item_every_day_sign layout, two ImageViews and two
 * TextViews under a ConstraintLayout root that is also exposed as itemLayout. inflate creates the
 * view tree and hands it to bind. bind checks the four children in order, then builds the holder,
 * or throws if any child id is absent from the tree.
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

public final class ItemEveryDaySignBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * 结尾day图片
  **/
  public final ImageView endDayIv;

  public final TextView itemDay;

  /**
   * 领取得到的金额
  **/
  public final TextView itemGetGoldTv;

  /**
   * 金币图片
  **/
  public final ImageView itemGoldIv;

  /**
   * Refers to the same object that getRoot returns, so changes made through either one are seen
   * through the other.
   */
  public final ConstraintLayout itemLayout;

  private ItemEveryDaySignBinding(ConstraintLayout rootView, ImageView endDayIv, TextView itemDay,
      TextView itemGetGoldTv, ImageView itemGoldIv, ConstraintLayout itemLayout) {
    this.rootView = rootView;
    this.endDayIv = endDayIv;
    this.itemDay = itemDay;
    this.itemGetGoldTv = itemGetGoldTv;
    this.itemGoldIv = itemGoldIv;
    this.itemLayout = itemLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemEveryDaySignBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemEveryDaySignBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Because attach is false here, the call returns the new root instead of the parent;
    // attaching, when asked, is done with addView just after.
    View root = inflater.inflate(R.layout.item_every_day_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemEveryDaySignBinding bind(View rootView) {
    // id holds the view id currently being looked up, so a failure reports the missing one.
    int id;
    missingId: {
      id = R.id.end_day_iv;
      ImageView endDayIv = rootView.findViewById(id);
      if (endDayIv == null) {
        break missingId;
      }

      id = R.id.item_day;
      TextView itemDay = rootView.findViewById(id);
      if (itemDay == null) {
        break missingId;
      }

      id = R.id.item_get_gold_tv;
      TextView itemGetGoldTv = rootView.findViewById(id);
      if (itemGetGoldTv == null) {
        break missingId;
      }

      id = R.id.item_gold_iv;
      ImageView itemGoldIv = rootView.findViewById(id);
      if (itemGoldIv == null) {
        break missingId;
      }

      // The item layout is the root view itself.
      ConstraintLayout itemLayout = (ConstraintLayout) rootView;

      // Both casts throw ClassCastException if the layout's root is not a ConstraintLayout, since
      // no id lookup checks the root's type.
      return new ItemEveryDaySignBinding((ConstraintLayout) rootView, endDayIv, itemDay,
          itemGetGoldTv, itemGoldIv, itemLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
