/*
 * Holds the four named children of the item_function layout, found under a ConstraintLayout root.
 * A caller gets an instance from inflate, which creates the tree and optionally attaches it before
 * calling bind, or from bind on an existing view. In both cases every child must resolve, or
 * construction fails with a NullPointerException that carries the resource name of the missing id.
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

public final class ItemFunctionBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * 功能图
  **/
  public final ImageView itemImgIv;

  /**
   * 底部线
  **/
  public final View itemLine;

  /**
   * 详情文字
  **/
  public final TextView itemMsgTv;

  /**
   * 功能名称
  **/
  public final TextView itemNameTv;

  private ItemFunctionBinding(ConstraintLayout rootView, ImageView itemImgIv, View itemLine,
      TextView itemMsgTv, TextView itemNameTv) {
    this.rootView = rootView;
    this.itemImgIv = itemImgIv;
    this.itemLine = itemLine;
    this.itemMsgTv = itemMsgTv;
    this.itemNameTv = itemNameTv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemFunctionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemFunctionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the call returns the inflated root; parent, when given, only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.item_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemFunctionBinding bind(View rootView) {
    // id holds the view id currently being looked up, so a failure reports the missing one.
    int id;
    missingId: {
      id = R.id.item_img_iv;
      ImageView itemImgIv = rootView.findViewById(id);
      if (itemImgIv == null) {
        break missingId;
      }

      id = R.id.item_line;
      // The child is typed as plain View, so item_line may be any view class without a cast
      // failure.
      View itemLine = rootView.findViewById(id);
      if (itemLine == null) {
        break missingId;
      }

      id = R.id.item_msg_tv;
      TextView itemMsgTv = rootView.findViewById(id);
      if (itemMsgTv == null) {
        break missingId;
      }

      id = R.id.item_name_tv;
      TextView itemNameTv = rootView.findViewById(id);
      if (itemNameTv == null) {
        break missingId;
      }

      return new ItemFunctionBinding((ConstraintLayout) rootView, itemImgIv, itemLine, itemMsgTv,
          itemNameTv);
    }
    // getResourceName turns the failed int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
