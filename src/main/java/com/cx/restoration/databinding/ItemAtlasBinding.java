/*
 * Holds typed references to the two images and the text view of the item_atlas layout, whose root
 * is a FrameLayout. inflate creates the layout and hands its root to bind, which looks up the
 * three children in order and throws a NullPointerException naming the first absent ID.
 */
package com.cx.restoration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cx.restoration.R;

public final class ItemAtlasBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView atlasIv;

  @NonNull
  public final ImageView itemCheckIv;

  @NonNull
  public final TextView newItem;

  private ItemAtlasBinding(@NonNull FrameLayout rootView, @NonNull ImageView atlasIv,
      @NonNull ImageView itemCheckIv, @NonNull TextView newItem) {
    this.rootView = rootView;
    this.atlasIv = atlasIv;
    this.itemCheckIv = itemCheckIv;
    this.newItem = newItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAtlasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAtlasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the item root itself, which bind needs; attaching is done
    // separately by addView.
    View root = inflater.inflate(R.layout.item_atlas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAtlasBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw after this block with id still holding that view's ID;
    // with item_check_iv absent, for example, the message names item_check_iv and new_item is
    // never looked up.
    missingId: {
      id = R.id.atlas_iv;
      ImageView atlasIv = (ImageView) rootView.findViewById(id);
      if (atlasIv == null) {
        break missingId;
      }

      id = R.id.item_check_iv;
      ImageView itemCheckIv = (ImageView) rootView.findViewById(id);
      if (itemCheckIv == null) {
        break missingId;
      }

      id = R.id.new_item;
      TextView newItem = (TextView) rootView.findViewById(id);
      if (newItem == null) {
        break missingId;
      }

      // The cast requires a FrameLayout at the top of item_atlas; any other root class throws
      // ClassCastException here.
      return new ItemAtlasBinding((FrameLayout) rootView, atlasIv, itemCheckIv, newItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
