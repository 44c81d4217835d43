/*
 * Wraps the item_splash layout, whose ConstraintLayout root contains a single FitImageView;
 * inflate builds the tree, and bind checks for that child before the holder is made.
 */
package com.cx.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cx.other.R;
import com.cx.other.view.FitImageView;

public final class ItemSplashBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FitImageView itemBg;

  private ItemSplashBinding(ConstraintLayout rootView, FitImageView itemBg) {
    this.rootView = rootView;
    this.itemBg = itemBg;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ItemSplashBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemSplashBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attach is false so this returns the new root; parent, if given, provides its layout params,
    // and attaching is left to addView.
    View root = inflater.inflate(R.layout.item_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemSplashBinding bind(View rootView) {
    // id holds the view id currently being looked up, so a failure reports the missing one.
    int id;
    missingId: {
      id = R.id.item_bg;
      // The generic lookup is cast to FitImageView on assignment, so a view with this id but of
      // another type throws ClassCastException.
      FitImageView itemBg = rootView.findViewById(id);
      if (itemBg == null) {
        break missingId;
      }

      return new ItemSplashBinding((ConstraintLayout) rootView, itemBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
