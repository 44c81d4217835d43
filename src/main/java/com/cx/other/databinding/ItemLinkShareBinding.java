/*
 * Binds the item_link_share layout, a ConstraintLayout root holding five TextViews, an ImageView
 * and a TimerTextView, to public final fields. inflate creates the tree, optionally attaches it to
 * a parent and passes it to bind. bind fetches seven children in a set order and stops at the
 * first one not found, reporting that id by name in a NullPointerException, so a holder exists
 * only when all seven were present.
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
import com.cx.other.view.TimerTextView;

public final class ItemLinkShareBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * 还有多久
  **/
  public final TextView haveTimeTv;

  /**
   * 取消
  **/
  public final TextView itemCancel;

  /**
   * 删除
  **/
  public final TextView itemDelete;

  /**
   * 查看
  **/
  public final TextView itemFind;

  public final ImageView itemIv;

  /**
   * 标题
  **/
  public final TextView itemTitleTv;

  /**
   * 状态
  **/
  public final TimerTextView stateTv;

  /**
   * Private, so instances come only from bind after every lookup succeeds.
   */
  private ItemLinkShareBinding(ConstraintLayout rootView, TextView haveTimeTv, TextView itemCancel,
      TextView itemDelete, TextView itemFind, ImageView itemIv, TextView itemTitleTv,
      TimerTextView stateTv) {
    this.rootView = rootView;
    this.haveTimeTv = haveTimeTv;
    this.itemCancel = itemCancel;
    this.itemDelete = itemDelete;
    this.itemFind = itemFind;
    this.itemIv = itemIv;
    this.itemTitleTv = itemTitleTv;
    this.stateTv = stateTv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemLinkShareBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemLinkShareBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to addView below so that this call yields the inflated root itself.
    View root = inflater.inflate(R.layout.item_link_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a child is missing the root is already in parent when the
    // exception is thrown.
    return bind(root);
  }

  public static ItemLinkShareBinding bind(View rootView) {
    // id holds the view id currently being looked up, so a failure reports the missing one.
    int id;
    missingId: {
      id = R.id.have_time_tv;
      TextView haveTimeTv = rootView.findViewById(id);
      if (haveTimeTv == null) {
        break missingId;
      }

      id = R.id.item_cancel;
      TextView itemCancel = rootView.findViewById(id);
      if (itemCancel == null) {
        break missingId;
      }

      id = R.id.item_delete;
      TextView itemDelete = rootView.findViewById(id);
      if (itemDelete == null) {
        break missingId;
      }

      id = R.id.item_find;
      TextView itemFind = rootView.findViewById(id);
      if (itemFind == null) {
        break missingId;
      }

      id = R.id.item_iv;
      ImageView itemIv = rootView.findViewById(id);
      if (itemIv == null) {
        break missingId;
      }

      id = R.id.item_title_tv;
      TextView itemTitleTv = rootView.findViewById(id);
      if (itemTitleTv == null) {
        break missingId;
      }

      id = R.id.state_tv;
      // The lookup result is assigned to TimerTextView, so a view with this id of another class
      // fails with ClassCastException rather than the missing-id exception.
      TimerTextView stateTv = rootView.findViewById(id);
      if (stateTv == null) {
        break missingId;
      }

      // This cast runs only after all seven lookups succeed, and it fails if the root is not a
      // ConstraintLayout.
      return new ItemLinkShareBinding((ConstraintLayout) rootView, haveTimeTv, itemCancel,
          itemDelete, itemFind, itemIv, itemTitleTv, stateTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
