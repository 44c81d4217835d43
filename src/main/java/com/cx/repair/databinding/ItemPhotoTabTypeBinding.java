/*
 * Wraps the item_photo_tab_type layout: an ImageView and a TextView under a LinearLayout root.
 * inflate builds the tree and hands the root to bind. bind checks photo_tab_iv and then
 * text_tab_tv before building the instance. It shares text_tab_tv with the type2 variant, which
 * lacks the image.
 */
package com.cx.repair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cx.repair.R;

public final class ItemPhotoTabTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView photoTabIv;

  @NonNull
  public final TextView textTabTv;

  /**
   * Private, so both fields are known non-null by the time bind constructs the object.
   */
  private ItemPhotoTabTypeBinding(@NonNull LinearLayout rootView, @NonNull ImageView photoTabIv,
      @NonNull TextView textTabTv) {
    this.rootView = rootView;
    this.photoTabIv = photoTabIv;
    this.textTabTv = textTabTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoTabTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, leaving the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoTabTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added by hand below only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_photo_tab_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoTabTypeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // photo_tab_iv is checked first, so a layout missing both views reports photo_tab_iv.
    missingId: {
      id = R.id.photo_tab_iv;
      ImageView photoTabIv = rootView.findViewById(id);
      if (photoTabIv == null) {
        break missingId;
      }

      id = R.id.text_tab_tv;
      TextView textTabTv = rootView.findViewById(id);
      if (textTabTv == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root element is a LinearLayout.
      return new ItemPhotoTabTypeBinding((LinearLayout) rootView, photoTabIv, textTabTv);
    }
    // Turns the id left by the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
