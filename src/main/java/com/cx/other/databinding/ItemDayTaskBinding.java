/*
 * Wraps the item_day_task row, a ConstraintLayout root holding four TextViews and one ImageView,
 * exposed as public final fields. Both inflate overloads funnel into bind, which resolves each
 * child by id and either builds the holder or throws, naming the first id that was not found. Once
 * built, the fields cannot be reassigned.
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

public final class ItemDayTaskBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * 前往完成
  **/
  public final TextView goWcTv;

  /**
   * 奖励金币
  **/
  public final TextView itemGoldTv;

  /**
   * 图标
  **/
  public final ImageView itemIcon;

  /**
   * 标题
  **/
  public final TextView itemTitleTv;

  public final TextView tv1;

  private ItemDayTaskBinding(ConstraintLayout rootView, TextView goWcTv, TextView itemGoldTv,
      ImageView itemIcon, TextView itemTitleTv, TextView tv1) {
    this.rootView = rootView;
    this.goWcTv = goWcTv;
    this.itemGoldTv = itemGoldTv;
    this.itemIcon = itemIcon;
    this.itemTitleTv = itemTitleTv;
    this.tv1 = tv1;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemDayTaskBinding inflate(LayoutInflater inflater) {
    // A null parent means no parent layout params are generated for the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  public static ItemDayTaskBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_day_task, parent, false);
    // Passing true with a null parent fails here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemDayTaskBinding bind(View rootView) {
    // id holds the view id currently being looked up, so a failure reports the missing one.
    int id;
    missingId: {
      // Lookups run in a fixed order, so if several ids are absent only the first in this order is
      // reported; for example, a row missing both go_wc_tv and tv1 reports go_wc_tv.
      id = R.id.go_wc_tv;
      TextView goWcTv = rootView.findViewById(id);
      if (goWcTv == null) {
        break missingId;
      }

      id = R.id.item_gold_tv;
      TextView itemGoldTv = rootView.findViewById(id);
      if (itemGoldTv == null) {
        break missingId;
      }

      id = R.id.item_icon;
      ImageView itemIcon = rootView.findViewById(id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_title_tv;
      TextView itemTitleTv = rootView.findViewById(id);
      if (itemTitleTv == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      return new ItemDayTaskBinding((ConstraintLayout) rootView, goWcTv, itemGoldTv, itemIcon,
          itemTitleTv, tv1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
