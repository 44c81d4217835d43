/*
 * Binds fragment_introduction, a FrameLayout root with one required ImageView, iv_gif. inflate
 * builds the layout, attaches it only when asked, and passes the root to bind. bind finds iv_gif,
 * casts the root to FrameLayout and stores both. Without iv_gif in the tree, bind throws
 * NullPointerException naming the resource.
 */
package com.cx.restoration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cx.restoration.R;

/**
 * Binding for fragment_introduction: one ImageView that shows the page animation.
 */
public final class FragmentIntroductionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivGif;

  /**
   * Private, so instances come only from bind after its lookup has succeeded, and neither field is
   * ever null.
   */
  private FragmentIntroductionBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivGif) {
    this.rootView = rootView;
    this.ivGif = ivGif;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root, the view bind expects to cast
    // to FrameLayout.
    View root = inflater.inflate(R.layout.fragment_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIntroductionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_gif;
      ImageView ivGif = rootView.findViewById(id);
      if (ivGif == null) {
        break missingId;
      }

      return new FragmentIntroductionBinding((FrameLayout) rootView, ivGif);
    }
    // Runs only after the break, with id still set to R.id.iv_gif.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
