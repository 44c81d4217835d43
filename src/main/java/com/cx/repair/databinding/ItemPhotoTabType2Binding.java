/*
 * Wraps the item_photo_tab_type2 layout: a LinearLayout root holding one TextView, text_tab_tv.
 * inflate builds the tree and passes it to bind. bind resolves that id and throws if it is
 * missing.
 */
package com.cx.repair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cx.repair.R;

public final class ItemPhotoTabType2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textTabTv;

  /**
   * Private, so an instance exists only after bind has found text_tab_tv.
   */
  private ItemPhotoTabType2Binding(@NonNull LinearLayout rootView, @NonNull TextView textTabTv) {
    this.rootView = rootView;
    this.textTabTv = textTabTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoTabType2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoTabType2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The addView below requires it to be non-null when
    // attaching.
    View root = inflater.inflate(R.layout.item_photo_tab_type2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoTabType2Binding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Only one lookup, so any failure names text_tab_tv.
    missingId: {
      id = R.id.text_tab_tv;
      TextView textTabTv = rootView.findViewById(id);
      if (textTabTv == null) {
        break missingId;
      }

      // The layout's root element must be a LinearLayout for this cast.
      return new ItemPhotoTabType2Binding((LinearLayout) rootView, textTabTv);
    }
    // Reached only when text_tab_tv was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
