/*
 * Exposes the views of the item_gold_price layout, three TextViews and an ImageView inside a
 * ConstraintLayout root, as final fields set once by the private constructor. inflate produces the
 * tree and delegates to bind, and bind is the only place that creates instances, and only after
 * every required id has been found.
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

public final class ItemGoldPriceBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * 金币数量
  **/
  public final TextView goldNumTv;

  public final TextView goldPriceTv;

  /**
   * 已选择
  **/
  public final ImageView itemCheckIv;

  public final TextView repairPhotoNum;

  private ItemGoldPriceBinding(ConstraintLayout rootView, TextView goldNumTv, TextView goldPriceTv,
      ImageView itemCheckIv, TextView repairPhotoNum) {
    this.rootView = rootView;
    this.goldNumTv = goldNumTv;
    this.goldPriceTv = goldPriceTv;
    this.itemCheckIv = itemCheckIv;
    this.repairPhotoNum = repairPhotoNum;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemGoldPriceBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemGoldPriceBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Parent, if not null, only supplies layout params here; the later addView is what attaches
    // the root, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_gold_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemGoldPriceBinding bind(View rootView) {
    // id holds the view id currently being looked up, so a failure reports the missing one.
    int id;
    missingId: {
      // findViewById searches rootView and all its descendants, and a matching id on the root
      // itself would also be returned.
      id = R.id.gold_num_tv;
      TextView goldNumTv = rootView.findViewById(id);
      if (goldNumTv == null) {
        break missingId;
      }

      id = R.id.gold_price_tv;
      TextView goldPriceTv = rootView.findViewById(id);
      if (goldPriceTv == null) {
        break missingId;
      }

      id = R.id.item_check_iv;
      ImageView itemCheckIv = rootView.findViewById(id);
      if (itemCheckIv == null) {
        break missingId;
      }

      id = R.id.repair_photo_num;
      TextView repairPhotoNum = rootView.findViewById(id);
      if (repairPhotoNum == null) {
        break missingId;
      }

      // If the layout's top-level view is some other class, the root cast throws
      // ClassCastException instead of the NullPointerException below.
      return new ItemGoldPriceBinding((ConstraintLayout) rootView, goldNumTv, goldPriceTv,
          itemCheckIv, repairPhotoNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
