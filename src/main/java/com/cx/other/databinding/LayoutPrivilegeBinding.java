/*
 * View binding for layout_privilege that exposes only its LinearLayout root. inflate inflates the
 * layout, adds it to parent when asked, and hands it to bind, which casts the root.
 */
package com.cx.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cx.other.R;

/**
 * Binding for layout_privilege, the VIP privilege strip. It exposes only its LinearLayout root.
 */
public final class LayoutPrivilegeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutPrivilegeBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPrivilegeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPrivilegeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_privilege, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPrivilegeBinding bind(@NonNull View rootView) {
    // The only guard in bind. A non-null root of another type fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutPrivilegeBinding((LinearLayout) rootView);
  }
}
