/*
 * Wraps the dialog_share3 layout in typed, final view fields. The inflate overloads build the view
 * tree and pass its root to bind, and code that already has an inflated root can call bind
 * directly. bind looks up nine child views by id in a fixed order and builds the instance only if
 * every one is found. A missing view ends in an exception, never in a null field.
 */
package com.cx.repair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cx.repair.R;

public final class DialogShare3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView limitTextTv;

  @NonNull
  public final ImageView offIv;

  @NonNull
  public final Button shareLinkBtn;

  @NonNull
  public final EditText shareMsgEdit;

  @NonNull
  public final TextView t1;

  @NonNull
  public final TextView t2;

  @NonNull
  public final TextView t3;

  @NonNull
  public final RadioButton time24;

  @NonNull
  public final RadioGroup timeRg;

  /**
   * Private, so every instance comes from bind, which has already checked each view against null.
   */
  private DialogShare3Binding(@NonNull ConstraintLayout rootView, @NonNull TextView limitTextTv,
      @NonNull ImageView offIv, @NonNull Button shareLinkBtn, @NonNull EditText shareMsgEdit,
      @NonNull TextView t1, @NonNull TextView t2, @NonNull TextView t3,
      @NonNull RadioButton time24, @NonNull RadioGroup timeRg) {
    this.rootView = rootView;
    this.limitTextTv = limitTextTv;
    this.offIv = offIv;
    this.shareLinkBtn = shareLinkBtn;
    this.shareMsgEdit = shareMsgEdit;
    this.t1 = t1;
    this.t2 = t2;
    this.t3 = t3;
    this.time24 = time24;
    this.timeRg = timeRg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShare3Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShare3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below so both overloads end in bind. When attachToParent is true, parent must
    // not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_share3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShare3Binding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Lookups stop at the first null. If off_iv and t2 were both absent, only off_iv would be
    // reported, since the break leaves id holding that value.
    missingId: {
      id = R.id.limit_text_tv;
      TextView limitTextTv = rootView.findViewById(id);
      if (limitTextTv == null) {
        break missingId;
      }

      id = R.id.off_iv;
      ImageView offIv = rootView.findViewById(id);
      if (offIv == null) {
        break missingId;
      }

      id = R.id.share_link_btn;
      Button shareLinkBtn = rootView.findViewById(id);
      if (shareLinkBtn == null) {
        break missingId;
      }

      id = R.id.share_msg_edit;
      EditText shareMsgEdit = rootView.findViewById(id);
      if (shareMsgEdit == null) {
        break missingId;
      }

      id = R.id.t1;
      TextView t1 = rootView.findViewById(id);
      if (t1 == null) {
        break missingId;
      }

      id = R.id.t2;
      TextView t2 = rootView.findViewById(id);
      if (t2 == null) {
        break missingId;
      }

      id = R.id.t3;
      TextView t3 = rootView.findViewById(id);
      if (t3 == null) {
        break missingId;
      }

      id = R.id.time_24;
      RadioButton time24 = rootView.findViewById(id);
      if (time24 == null) {
        break missingId;
      }

      id = R.id.time_rg;
      RadioGroup timeRg = rootView.findViewById(id);
      if (timeRg == null) {
        break missingId;
      }

      // The layout's root element must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new DialogShare3Binding((ConstraintLayout) rootView, limitTextTv, offIv, shareLinkBtn,
          shareMsgEdit, t1, t2, t3, time24, timeRg);
    }
    // Reached only through a break. getResourceName turns the failed id into a full name ending
    // in, for example, id/time_24.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
