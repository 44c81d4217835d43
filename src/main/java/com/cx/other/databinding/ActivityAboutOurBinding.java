/*
 * Holds typed references to the views of the about-page layout so callers need not look each one
 * up. Both inflate overloads end in bind, which also accepts a root that is already inflated. bind
 * resolves seven children by id in a fixed order and either builds the holder or throws. The
 * fields are final, so an instance stays tied to the one view tree it was built from.
 */
package com.cx.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cx.base.widget.MActionBar;
import com.cx.other.R;

public final class ActivityAboutOurBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the given view to ConstraintLayout, so a layout with another
   * root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView beian;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView localVersionTv;

  @NonNull
  public final LinearLayout sdkList;

  @NonNull
  public final MActionBar t1;

  @NonNull
  public final LinearLayout userPrivateList;

  private ActivityAboutOurBinding(@NonNull ConstraintLayout rootView, @NonNull TextView beian,
      @NonNull ImageView icon, @NonNull TextView label, @NonNull TextView localVersionTv,
      @NonNull LinearLayout sdkList, @NonNull MActionBar t1, @NonNull LinearLayout userPrivateList) {
    this.rootView = rootView;
    this.beian = beian;
    this.icon = icon;
    this.label = label;
    this.localVersionTv = localVersionTv;
    this.sdkList = sdkList;
    this.t1 = t1;
    this.userPrivateList = userPrivateList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutOurBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutOurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and is told not to attach. Attaching is done
    // below, so attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_about_our, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutOurBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id naming the first view
    // not found and skips the rest.
    missingId: {
      id = R.id.beian;
      TextView beian = rootView.findViewById(id);
      if (beian == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.local_version_tv;
      TextView localVersionTv = rootView.findViewById(id);
      if (localVersionTv == null) {
        break missingId;
      }

      id = R.id.sdk_list;
      LinearLayout sdkList = rootView.findViewById(id);
      if (sdkList == null) {
        break missingId;
      }

      id = R.id.t1;
      MActionBar t1 = rootView.findViewById(id);
      if (t1 == null) {
        break missingId;
      }

      id = R.id.user_private_list;
      LinearLayout userPrivateList = rootView.findViewById(id);
      if (userPrivateList == null) {
        break missingId;
      }

      return new ActivityAboutOurBinding((ConstraintLayout) rootView, beian, icon, label,
          localVersionTv, sdkList, t1, userPrivateList);
    }
    // Turns the int id into its resource name, for example one ending in id/sdk_list when only
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
