/*
 * Wraps the dialog_advice layout, exposing its root and ten required children as final fields: an
 * EditText, a Button, a LinearLayout, a TextView and six ImageViews. Each inflate overload
 * inflates without attaching, optionally adds the root to the parent, and passes it to bind. Bind
 * checks every ID in turn and either builds the binding through the private constructor or throws,
 * naming the first ID it could not find.
 */
package com.cx.repair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cx.repair.R;

public final class DialogAdviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView offIv;

  @NonNull
  public final EditText repairMsgEdit;

  @NonNull
  public final Button shareLinkBtn;

  /**
   * The five star views are separate fields with separate IDs; bind checks star1 through star5 in
   * ascending order, so a layout missing both star2 and star4 reports star2.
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
  public final TextView t1;

  private DialogAdviceBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView offIv,
      @NonNull EditText repairMsgEdit, @NonNull Button shareLinkBtn, @NonNull ImageView star1,
      @NonNull ImageView star2, @NonNull ImageView star3, @NonNull ImageView star4,
      @NonNull ImageView star5, @NonNull LinearLayout starLayout, @NonNull TextView t1) {
    this.rootView = rootView;
    this.offIv = offIv;
    this.repairMsgEdit = repairMsgEdit;
    this.shareLinkBtn = shareLinkBtn;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
    this.starLayout = starLayout;
    this.t1 = t1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build layout params from, so the root's
    // own layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation rather than by the inflater, so the root can be
    // passed to bind in both cases; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_advice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdviceBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.off_iv;
      ImageView offIv = rootView.findViewById(id);
      if (offIv == null) {
        break missingId;
      }

      id = R.id.repair_msg_edit;
      EditText repairMsgEdit = rootView.findViewById(id);
      if (repairMsgEdit == null) {
        break missingId;
      }

      id = R.id.share_link_btn;
      Button shareLinkBtn = rootView.findViewById(id);
      if (shareLinkBtn == null) {
        break missingId;
      }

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

      // star_layout is looked up after the stars, but findViewById searches the whole tree below
      // rootView, so the stars are found whether or not they sit inside it.
      id = R.id.star_layout;
      LinearLayout starLayout = rootView.findViewById(id);
      if (starLayout == null) {
        break missingId;
      }

      id = R.id.t1;
      TextView t1 = rootView.findViewById(id);
      if (t1 == null) {
        break missingId;
      }

      // Every local here is non-null once control reaches this point; the cast fails with a
      // ClassCastException if the layout's top view is not a ConstraintLayout.
      return new DialogAdviceBinding((ConstraintLayout) rootView, offIv, repairMsgEdit, shareLinkBtn,
          star1, star2, star3, star4, star5, starLayout, t1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
