/*
 * Holds typed references to the views of item_vip_price. Both inflate overloads inflate the layout
 * and hand it to bind. bind looks up the four TextViews by id and throws, naming the first id not
 * found, and casts the root to ConstraintLayout.
 */
package com.cx.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cx.other.R;

/**
 * Binds R.layout.item_vip_price: plan name, description, price and the original price.
 */
public final class ItemVipPriceBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView nowPriceTv;

  public final TextView originalPrice;

  public final TextView tv1;

  public final TextView tv2;

  private ItemVipPriceBinding(ConstraintLayout rootView, TextView nowPriceTv,
      TextView originalPrice, TextView tv1, TextView tv2) {
    this.rootView = rootView;
    this.nowPriceTv = nowPriceTv;
    this.originalPrice = originalPrice;
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent layout params.
   */
  public static ItemVipPriceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemVipPriceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, so the layout params still come from parent, and then adds the
    // view only when asked. With attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_vip_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemVipPriceBinding bind(View rootView) {
    int id;
    // Runs the lookups in order. Any break leaves id set to the view that was not found, and the
    // code after the block reports that id.
    missingId: {
      id = R.id.now_price_tv;
      TextView nowPriceTv = rootView.findViewById(id);
      if (nowPriceTv == null) {
        break missingId;
      }

      id = R.id.original_price;
      TextView originalPrice = rootView.findViewById(id);
      if (originalPrice == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is some other view type.
      return new ItemVipPriceBinding((ConstraintLayout) rootView, nowPriceTv, originalPrice, tv1,
                tv2);
    }
    // A layout without R.id.tv1 throws "Missing required view with ID: " followed by
    // getResourceName of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
