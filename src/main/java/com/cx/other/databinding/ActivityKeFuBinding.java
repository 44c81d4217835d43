/*
 * Holds typed references to the views of the activity_ke_fu layout: an email TextView and two
 * LinearLayouts. bind looks up three children by id and throws on the first one missing. The
 * layout root is kept separately in rootLayout.
 */
package com.cx.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cx.other.R;

public final class ActivityKeFuBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. It is distinct from the public rootView field, which is
   * a child found by the root_view id.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView email;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout webView;

  private ActivityKeFuBinding(@NonNull LinearLayout rootLayout, @NonNull TextView email,
      @NonNull LinearLayout rootView, @NonNull LinearLayout webView) {
    this.rootLayout = rootLayout;
    this.email = email;
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityKeFuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeFuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_ke_fu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeFuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.email;
      TextView email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.root_view;
      // Named rootView2 because the parameter already uses rootView. This is the child with id
      // root_view, not the root passed in.
      LinearLayout rootView2 = rootView.findViewById(id);
      if (rootView2 == null) {
        break missingId;
      }

      id = R.id.webView;
      LinearLayout webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityKeFuBinding((LinearLayout) rootView, email, rootView2, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
