/*
 * Holds typed references to the fourteen child views of the complaint layout under a
 * RelativeLayout root. They include three EditTexts, two ImageViews and three plain Views. The
 * inflate overloads inflate the layout and hand its root to bind, which looks up every child by id
 * in declaration order and builds the holder only if all are present. If the layout renames or
 * drops any of these ids, bind throws rather than returning a partial holder.
 */
package com.cx.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cx.base.widget.MActionBar;
import com.cx.other.R;

public final class ActivityComplaintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed only as View, so any widget class in the layout binds here without a cast.
   */
  @NonNull
  public final View aaa;

  @NonNull
  public final MActionBar bar;

  @NonNull
  public final EditText body;

  @NonNull
  public final TextView btn;

  @NonNull
  public final EditText email;

  @NonNull
  public final TextView emailTip;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final View line1;

  @NonNull
  public final EditText qq;

  @NonNull
  public final TextView qqTip;

  @NonNull
  public final TextView textNumTip;

  @NonNull
  public final TextView tip;

  @NonNull
  public final View view;

  /**
   * The arguments follow the same order as the lookups in bind, and bind reaches this only after
   * all fourteen lookups have succeeded.
   */
  private ActivityComplaintBinding(@NonNull RelativeLayout rootView, @NonNull View aaa,
      @NonNull MActionBar bar, @NonNull EditText body, @NonNull TextView btn,
      @NonNull EditText email, @NonNull TextView emailTip, @NonNull ImageView image1,
      @NonNull ImageView image2, @NonNull View line1, @NonNull EditText qq, @NonNull TextView qqTip,
      @NonNull TextView textNumTip, @NonNull TextView tip, @NonNull View view) {
    this.rootView = rootView;
    this.aaa = aaa;
    this.bar = bar;
    this.body = body;
    this.btn = btn;
    this.email = email;
    this.emailTip = emailTip;
    this.image1 = image1;
    this.image2 = image2;
    this.line1 = line1;
    this.qq = qq;
    this.qqTip = qqTip;
    this.textNumTip = textNumTip;
    this.tip = tip;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityComplaintBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params, so the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityComplaintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it shape the layout params, while the false flag keeps the inflater from
    // attaching. A true attachToParent needs a non-null parent, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_complaint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityComplaintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id is stored before its lookup so that a break leaves it naming the missing view, and
      // nothing after that point is searched.
      id = R.id.aaa;
      View aaa = rootView.findViewById(id);
      if (aaa == null) {
        break missingId;
      }

      id = R.id.bar;
      MActionBar bar = rootView.findViewById(id);
      if (bar == null) {
        break missingId;
      }

      id = R.id.body;
      EditText body = rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }

      id = R.id.btn;
      TextView btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_tip;
      TextView emailTip = rootView.findViewById(id);
      if (emailTip == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = rootView.findViewById(id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = rootView.findViewById(id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.qq;
      EditText qq = rootView.findViewById(id);
      if (qq == null) {
        break missingId;
      }

      id = R.id.qq_tip;
      TextView qqTip = rootView.findViewById(id);
      if (qqTip == null) {
        break missingId;
      }

      id = R.id.text_num_tip;
      TextView textNumTip = rootView.findViewById(id);
      if (textNumTip == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = rootView.findViewById(id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // Casting requires the inflated root to be a RelativeLayout. Another root type throws
      // ClassCastException even when every child was found.
      return new ActivityComplaintBinding((RelativeLayout) rootView, aaa, bar, body, btn, email,
          emailTip, image1, image2, line1, qq, qqTip, textNumTip, tip, view);
    }
    // For example, if body is absent, the block stops at the third lookup with id equal to
    // R.id.body, and the exception message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
