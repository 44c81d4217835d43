/*
 * Holds typed references to the views of the feedback layout, whose root is a NestedScrollView.
 * They are a photo ImageView, two EditTexts, five star ImageViews, a LinearLayout named starLayout
 * and a submit Button. The inflate overloads build the view tree and hand it to bind. bind
 * resolves ten children by id in a fixed order and throws on the first one missing.
 */
package com.cx.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.cx.other.R;

public final class ActivityFeedBackBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView addPhotoIv;

  @NonNull
  public final EditText linkWayEt;

  @NonNull
  public final EditText msgEdit;

  /**
   * The five star views are separate fields rather than an array, so code that treats them as a
   * set must list all five.
   */
  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final ImageView star3;

  @NonNull
  public final ImageView star4;

  @NonNull
  public final ImageView star5;

  @NonNull
  public final LinearLayout starLayout;

  @NonNull
  public final Button submitInfo;

  /**
   * Only bind calls this, after all ten lookups have returned non-null views.
   */
  private ActivityFeedBackBinding(@NonNull NestedScrollView rootView, @NonNull ImageView addPhotoIv,
      @NonNull EditText linkWayEt, @NonNull EditText msgEdit, @NonNull ImageView star1,
      @NonNull ImageView star2, @NonNull ImageView star3, @NonNull ImageView star4,
      @NonNull ImageView star5, @NonNull LinearLayout starLayout, @NonNull Button submitInfo) {
    this.rootView = rootView;
    this.addPhotoIv = addPhotoIv;
    this.linkWayEt = linkWayEt;
    this.msgEdit = msgEdit;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.starLayout = starLayout;
    this.submitInfo = submitInfo;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build layout params from, so the root's
    // layout_ attributes are not applied and it stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params. Attaching happens below, and a true attachToParent
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_feed_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedBackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_photo_iv;
      ImageView addPhotoIv = rootView.findViewById(id);
      if (addPhotoIv == null) {
        break missingId;
      }

      id = R.id.link_way_et;
      EditText linkWayEt = rootView.findViewById(id);
      if (linkWayEt == null) {
        break missingId;
      }

      id = R.id.msg_edit;
      EditText msgEdit = rootView.findViewById(id);
      if (msgEdit == null) {
        break missingId;
      }

      // The star ids are checked from one through five in order, so if several are absent the
      // exception names the lowest-numbered one.
      id = R.id.star1;
      ImageView star1 = rootView.findViewById(id);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star2;
      ImageView star2 = rootView.findViewById(id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star3;
      ImageView star3 = rootView.findViewById(id);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.star4;
      ImageView star4 = rootView.findViewById(id);
      if (star4 == null) {
        break missingId;
      }

      id = R.id.star5;
      ImageView star5 = rootView.findViewById(id);
      if (star5 == null) {
        break missingId;
      }

      id = R.id.star_layout;
      LinearLayout starLayout = rootView.findViewById(id);
      if (starLayout == null) {
        break missingId;
      }

      id = R.id.submit_info;
      Button submitInfo = rootView.findViewById(id);
      if (submitInfo == null) {
        break missingId;
      }

      // The root must be a NestedScrollView, or this cast throws ClassCastException.
      return new ActivityFeedBackBinding((NestedScrollView) rootView, addPhotoIv, linkWayEt,
          msgEdit, star1, star2, star3, star4, star5, starLayout, submitInfo);
    }
    // id holds the id whose lookup failed, for example R.id.star_layout if only that view is
    // missing, and its resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
