/*
 * Gives typed access to the twenty required child views of the activity_repair_blot layout. Either
 * inflate method builds the view tree from that layout and passes its root to bind, which finds
 * each view by id and hands them all to the private constructor; bind can also be called directly
 * on a tree inflated elsewhere. The resulting object holds only these references, fixed at
 * construction, and getRoot returns the ConstraintLayout at the top of the tree.
 */
package com.cx.repair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cx.base.widget.MActionBar;
import com.cx.repair.R;
import com.cx.repair.view.PaletteView;

public final class ActivityRepairBlotBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it typed as ConstraintLayout rather than plain
   * View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView afterIv;

  @NonNull
  public final LinearLayout bL1;

  @NonNull
  public final LinearLayout bL2;

  @NonNull
  public final ImageView beforeIv;

  @NonNull
  public final ConstraintLayout bottomLayout1;

  @NonNull
  public final ConstraintLayout bottomLayout2;

  @NonNull
  public final ImageView cancelBtn;

  @NonNull
  public final ImageView clickRepairIv;

  @NonNull
  public final ImageView confirmBtn;

  @NonNull
  public final Button findStepBtn;

  @NonNull
  public final ImageView lIv;

  @NonNull
  public final MActionBar mActionBar;

  @NonNull
  public final PaletteView paletteView;

  @NonNull
  public final ImageView penIc;

  @NonNull
  public final ImageView rIv;

  @NonNull
  public final ImageView resetIv;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView t1;

  @NonNull
  public final Button thanImageBtn;

  @NonNull
  public final ImageView xpIc;

  /**
   * Private, so bind is the only way to create an instance, and bind calls this only with views it
   * has already found non-null.
   */
  private ActivityRepairBlotBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView afterIv,
      @NonNull LinearLayout bL1, @NonNull LinearLayout bL2, @NonNull ImageView beforeIv,
      @NonNull ConstraintLayout bottomLayout1, @NonNull ConstraintLayout bottomLayout2,
      @NonNull ImageView cancelBtn, @NonNull ImageView clickRepairIv, @NonNull ImageView confirmBtn,
      @NonNull Button findStepBtn, @NonNull ImageView lIv, @NonNull MActionBar mActionBar,
      @NonNull PaletteView paletteView, @NonNull ImageView penIc, @NonNull ImageView rIv,
      @NonNull ImageView resetIv, @NonNull SeekBar seekBar, @NonNull TextView t1,
      @NonNull Button thanImageBtn, @NonNull ImageView xpIc) {
    this.rootView = rootView;
    this.afterIv = afterIv;
    this.bL1 = bL1;
    this.bL2 = bL2;
    this.beforeIv = beforeIv;
    this.bottomLayout1 = bottomLayout1;
    this.bottomLayout2 = bottomLayout2;
    this.cancelBtn = cancelBtn;
    this.clickRepairIv = clickRepairIv;
    this.confirmBtn = confirmBtn;
    this.findStepBtn = findStepBtn;
    this.lIv = lIv;
    this.mActionBar = mActionBar;
    this.paletteView = paletteView;
    this.penIc = penIc;
    this.rIv = rIv;
    this.resetIv = resetIv;
    this.seekBar = seekBar;
    this.t1 = t1;
    this.thanImageBtn = thanImageBtn;
    this.xpIc = xpIc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRepairBlotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRepairBlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root and makes it return the layout root
    // itself rather than the parent, while a non-null parent still supplies layout parameters for
    // the root; attaching, if wanted, happens on the next lines.
    View root = inflater.inflate(R.layout.activity_repair_blot, parent, false);
    // attachToParent true requires a non-null parent; with a null parent the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRepairBlotBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Every step stores its id before the lookup, so a break leaves id naming the view that was
    // missing. Lookups run in the listed order: if both after_iv and seek_bar were absent, only
    // after_iv would be reported.
    missingId: {
      id = R.id.after_iv;
      // findViewById searches rootView and its descendants; the assignment checks the type, so a
      // view with this id that is not an ImageView raises ClassCastException here instead of the
      // missing-view exception.
      ImageView afterIv = rootView.findViewById(id);
      if (afterIv == null) {
        break missingId;
      }

      id = R.id.b_l1;
      LinearLayout bL1 = rootView.findViewById(id);
      if (bL1 == null) {
        break missingId;
      }

      id = R.id.b_l2;
      LinearLayout bL2 = rootView.findViewById(id);
      if (bL2 == null) {
        break missingId;
      }

      id = R.id.before_iv;
      ImageView beforeIv = rootView.findViewById(id);
      if (beforeIv == null) {
        break missingId;
      }

      id = R.id.bottom_layout1;
      ConstraintLayout bottomLayout1 = rootView.findViewById(id);
      if (bottomLayout1 == null) {
        break missingId;
      }

      id = R.id.bottom_layout2;
      ConstraintLayout bottomLayout2 = rootView.findViewById(id);
      if (bottomLayout2 == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      ImageView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.click_repair_iv;
      ImageView clickRepairIv = rootView.findViewById(id);
      if (clickRepairIv == null) {
        break missingId;
      }

      // The confirm_btn id constant is shared between layouts; here the view must be an ImageView,
      // whereas ActivitySoloFindBinding expects a Button under the same id in its own layout.
      id = R.id.confirm_btn;
      ImageView confirmBtn = rootView.findViewById(id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.find_step_btn;
      Button findStepBtn = rootView.findViewById(id);
      if (findStepBtn == null) {
        break missingId;
      }

      id = R.id.l_iv;
      ImageView lIv = rootView.findViewById(id);
      if (lIv == null) {
        break missingId;
      }

      id = R.id.m_action_bar;
      MActionBar mActionBar = rootView.findViewById(id);
      if (mActionBar == null) {
        break missingId;
      }

      id = R.id.palette_view;
      PaletteView paletteView = rootView.findViewById(id);
      if (paletteView == null) {
        break missingId;
      }

      id = R.id.pen_ic;
      ImageView penIc = rootView.findViewById(id);
      if (penIc == null) {
        break missingId;
      }

      id = R.id.r_iv;
      ImageView rIv = rootView.findViewById(id);
      if (rIv == null) {
        break missingId;
      }

      id = R.id.reset_iv;
      ImageView resetIv = rootView.findViewById(id);
      if (resetIv == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.t1;
      TextView t1 = rootView.findViewById(id);
      if (t1 == null) {
        break missingId;
      }

      id = R.id.than_image_btn;
      Button thanImageBtn = rootView.findViewById(id);
      if (thanImageBtn == null) {
        break missingId;
      }

      id = R.id.xp_ic;
      ImageView xpIc = rootView.findViewById(id);
      if (xpIc == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed; the cast also requires the root passed to
      // bind to be a ConstraintLayout, or it fails with ClassCastException.
      return new ActivityRepairBlotBinding((ConstraintLayout) rootView, afterIv, bL1, bL2, beforeIv,
          bottomLayout1, bottomLayout2, cancelBtn, clickRepairIv, confirmBtn, findStepBtn, lIv,
          mActionBar, paletteView, penIc, rIv, resetIv, seekBar, t1, thanImageBtn, xpIc);
    }
    // getResourceName gives the full resource name of the failed id, so the message names the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
