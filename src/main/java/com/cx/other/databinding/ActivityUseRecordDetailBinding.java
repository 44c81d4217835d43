/*
 * Binds the activity_use_record_detail layout, which has a ConstraintLayout root, to a Button, a
 * PinchImageView and an MActionBar. The inflate overloads inflate the layout and call bind. bind
 * finds the three views by id in order and throws a NullPointerException naming the first id that
 * is absent.
 */
package com.cx.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cx.base.view.PinchImageView;
import com.cx.base.widget.MActionBar;
import com.cx.other.R;

public final class ActivityUseRecordDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button saveBtn;

  @NonNull
  public final PinchImageView showIv;

  @NonNull
  public final MActionBar t1;

  /**
   * Private, so instances come only from bind once all three lookups have succeeded.
   */
  private ActivityUseRecordDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button saveBtn, @NonNull PinchImageView showIv, @NonNull MActionBar t1) {
    this.rootView = rootView;
    this.saveBtn = saveBtn;
    this.showIv = showIv;
    this.t1 = t1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUseRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUseRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so that root is the layout root; it is attached only on
    // request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_use_record_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUseRecordDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The save_btn, show_iv and t1 lookups run in that order. A break leaves id at the failing
    // lookup, so if show_iv and t1 are both missing, show_iv is the one reported.
    missingId: {
      id = R.id.save_btn;
      Button saveBtn = rootView.findViewById(id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.show_iv;
      PinchImageView showIv = rootView.findViewById(id);
      if (showIv == null) {
        break missingId;
      }

      id = R.id.t1;
      MActionBar t1 = rootView.findViewById(id);
      if (t1 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityUseRecordDetailBinding((ConstraintLayout) rootView, saveBtn, showIv, t1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
