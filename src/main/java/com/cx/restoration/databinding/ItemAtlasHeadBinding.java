/*
 * Wraps the item_atlas_head layout, whose only bound view is its FrameLayout root, so bind has no
 * child lookups and no missing-ID path.
 */
package com.cx.restoration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cx.restoration.R;

public final class ItemAtlasHeadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemAtlasHeadBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAtlasHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAtlasHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_atlas_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAtlasHeadBinding bind(@NonNull View rootView) {
    // Failure comes only from this null test, which throws with the message rootView, and from the
    // cast below, which throws ClassCastException if the root is not a FrameLayout.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemAtlasHeadBinding((FrameLayout) rootView);
  }
}
