/*
 * Resolves the item_help layout into a holder with three TextViews and one ImageView under a
 * ConstraintLayout root. Control goes from either inflate overload into bind, which fetches the
 * children in a fixed order and returns the holder only if none is missing. Otherwise it throws,
 * so a caller never receives a holder with a null field.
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

public final class ItemHelpBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * 内容
  **/
  public final TextView itemContent;

  /**
   * Q？
  **/
  public final TextView itemQ;

  /**
   * 三角
  **/
  public final ImageView itemSch;

  /**
   * 标题
  **/
  public final TextView itemTitle;

  private ItemHelpBinding(ConstraintLayout rootView, TextView itemContent, TextView itemQ,
      ImageView itemSch, TextView itemTitle) {
    this.rootView = rootView;
    this.itemContent = itemContent;
    this.itemQ = itemQ;
    this.itemSch = itemSch;
    this.itemTitle = itemTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemHelpBinding inflate(LayoutInflater inflater) {
    // Same as inflate with no parent and no attaching; the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  public static ItemHelpBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemHelpBinding bind(View rootView) {
    // id holds the view id currently being looked up, so a failure reports the missing one.
    int id;
    missingId: {
      // Example: if item_q and item_title are both missing, item_content succeeds, item_q fails,
      // and the exception names item_q without item_title ever being checked.
      id = R.id.item_content;
      TextView itemContent = rootView.findViewById(id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.item_q;
      TextView itemQ = rootView.findViewById(id);
      if (itemQ == null) {
        break missingId;
      }

      id = R.id.item_sch;
      ImageView itemSch = rootView.findViewById(id);
      if (itemSch == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = rootView.findViewById(id);
      if (itemTitle == null) {
        break missingId;
      }

      // Every argument is non-null at this point, because each null led to the break above.
      return new ItemHelpBinding((ConstraintLayout) rootView, itemContent, itemQ, itemSch,
          itemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
