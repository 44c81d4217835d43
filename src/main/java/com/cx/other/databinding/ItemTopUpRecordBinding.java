/*
 * Makes the four TextViews of the item_top_up_record layout available as final fields on one
 * holder, along with its ConstraintLayout root. The inflate overloads create the tree and pass it
 * to bind. bind resolves create_time, money, pay_state and vip_time in that order, then either
 * builds the holder or throws a NullPointerException naming the first id it could not find.
 */
package com.cx.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cx.other.R;

public final class ItemTopUpRecordBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * 充值时间
  **/
  public final TextView createTime;

  /**
   * 金额
  **/
  public final TextView money;

  /**
   * 充值状态
  **/
  public final TextView payState;

  /**
   * 充值开通vip时间
  **/
  public final TextView vipTime;

  private ItemTopUpRecordBinding(ConstraintLayout rootView, TextView createTime, TextView money,
      TextView payState, TextView vipTime) {
    this.rootView = rootView;
    this.createTime = createTime;
    this.money = money;
    this.payState = payState;
    this.vipTime = vipTime;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemTopUpRecordBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and without parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  public static ItemTopUpRecordBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_top_up_record, parent, false);
    // With attachToParent true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemTopUpRecordBinding bind(View rootView) {
    // id holds the view id currently being looked up, so a failure reports the missing one.
    int id;
    missingId: {
      id = R.id.create_time;
      TextView createTime = rootView.findViewById(id);
      if (createTime == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = rootView.findViewById(id);
      if (money == null) {
        break missingId;
      }

      id = R.id.pay_state;
      TextView payState = rootView.findViewById(id);
      if (payState == null) {
        break missingId;
      }

      id = R.id.vip_time;
      TextView vipTime = rootView.findViewById(id);
      if (vipTime == null) {
        break missingId;
      }

      return new ItemTopUpRecordBinding((ConstraintLayout) rootView, createTime, money, payState,
          vipTime);
    }
    // Reached only through a break, with id holding the failed lookup; for example, it is
    // R.id.money when create_time was found but money was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
