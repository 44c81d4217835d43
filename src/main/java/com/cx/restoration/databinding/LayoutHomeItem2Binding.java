/*
 * Binds the layout_home_item2 layout, a ConstraintLayout holding three groups of entries plus
 * seven text views. Fourteen entries are HomeItemView instances, while the first two repair
 * entries are RelativeLayouts, so their field types differ. inflate produces the root and passes
 * it to bind, which looks up all 23 children in the declared order and throws a
 * NullPointerException naming the first absent ID. The constructor receives the views in that same
 * order and only stores them.
 */
package com.cx.restoration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cx.restoration.R;
import com.cx.restoration.ui.home.HomeItemView;

public final class LayoutHomeItem2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * optimizeItem1 to optimizeItem6 come from optimize_item1 to optimize_item6 and must be
   * HomeItemView instances, or the casts in bind throw ClassCastException.
   */
  @NonNull
  public final HomeItemView optimizeItem1;

  @NonNull
  public final HomeItemView optimizeItem2;

  @NonNull
  public final HomeItemView optimizeItem3;

  @NonNull
  public final HomeItemView optimizeItem4;

  @NonNull
  public final HomeItemView optimizeItem5;

  @NonNull
  public final HomeItemView optimizeItem6;

  /**
   * repairItem1 and repairItem2 are typed RelativeLayout, unlike repairItem3 and repairItem4, so
   * changing their class in the layout means changing these fields, the constructor and the casts
   * in bind together.
   */
  @NonNull
  public final RelativeLayout repairItem1;

  @NonNull
  public final RelativeLayout repairItem2;

  @NonNull
  public final HomeItemView repairItem3;

  @NonNull
  public final HomeItemView repairItem4;

  @NonNull
  public final HomeItemView specialItem1;

  @NonNull
  public final HomeItemView specialItem2;

  @NonNull
  public final HomeItemView specialItem3;

  @NonNull
  public final HomeItemView specialItem4;

  @NonNull
  public final HomeItemView specialItem5;

  @NonNull
  public final HomeItemView specialItem6;

  /**
   * The seven text views that follow must match the IDs t1_tv, t1_tv2, t_tv, t_tv2, tv1, tv2 and
   * tv3 in layout_home_item2.
   */
  @NonNull
  public final TextView t1Tv;

  @NonNull
  public final TextView t1Tv2;

  @NonNull
  public final TextView tTv;

  @NonNull
  public final TextView tTv2;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tv3;

  /**
   * Parameter order must match the argument order in the return statement of bind, since many
   * neighbouring parameters share a type and a swap would compile but store the wrong view.
   */
  private LayoutHomeItem2Binding(@NonNull ConstraintLayout rootView,
      @NonNull HomeItemView optimizeItem1, @NonNull HomeItemView optimizeItem2,
      @NonNull HomeItemView optimizeItem3, @NonNull HomeItemView optimizeItem4,
      @NonNull HomeItemView optimizeItem5, @NonNull HomeItemView optimizeItem6,
      @NonNull RelativeLayout repairItem1, @NonNull RelativeLayout repairItem2,
      @NonNull HomeItemView repairItem3, @NonNull HomeItemView repairItem4,
      @NonNull HomeItemView specialItem1, @NonNull HomeItemView specialItem2,
      @NonNull HomeItemView specialItem3, @NonNull HomeItemView specialItem4,
      @NonNull HomeItemView specialItem5, @NonNull HomeItemView specialItem6,
      @NonNull TextView t1Tv, @NonNull TextView t1Tv2, @NonNull TextView tTv,
      @NonNull TextView tTv2, @NonNull TextView tv1, @NonNull TextView tv2, @NonNull TextView tv3) {
    this.rootView = rootView;
    this.optimizeItem1 = optimizeItem1;
    this.optimizeItem2 = optimizeItem2;
    this.optimizeItem3 = optimizeItem3;
    this.optimizeItem4 = optimizeItem4;
    this.optimizeItem5 = optimizeItem5;
    this.optimizeItem6 = optimizeItem6;
    this.repairItem1 = repairItem1;
    this.repairItem2 = repairItem2;
    this.repairItem3 = repairItem3;
    this.repairItem4 = repairItem4;
    this.specialItem1 = specialItem1;
    this.specialItem2 = specialItem2;
    this.specialItem3 = specialItem3;
    this.specialItem4 = specialItem4;
    this.specialItem5 = specialItem5;
    this.specialItem6 = specialItem6;
    this.t1Tv = t1Tv;
    this.t1Tv2 = t1Tv2;
    this.tTv = tTv;
    this.tTv2 = tTv2;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tv3 = tv3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind received, which the caller must add to a container
    // when inflate ran without attaching.
    return rootView;
  }

  @NonNull
  public static LayoutHomeItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root rather than the parent; attaching happens only
    // through the addView call below.
    View root = inflater.inflate(R.layout.layout_home_item2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeItem2Binding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the same order as the fields, and the first null breaks out to the throw, so
    // later IDs are never checked. For example, with optimize_item3 missing, id holds
    // R.id.optimize_item3 and the remaining 20 lookups are skipped.
    missingId: {
      id = R.id.optimize_item1;
      HomeItemView optimizeItem1 = (HomeItemView) rootView.findViewById(id);
      if (optimizeItem1 == null) {
        break missingId;
      }

      id = R.id.optimize_item2;
      HomeItemView optimizeItem2 = (HomeItemView) rootView.findViewById(id);
      if (optimizeItem2 == null) {
        break missingId;
      }

      id = R.id.optimize_item3;
      HomeItemView optimizeItem3 = (HomeItemView) rootView.findViewById(id);
      if (optimizeItem3 == null) {
        break missingId;
      }

      id = R.id.optimize_item4;
      HomeItemView optimizeItem4 = (HomeItemView) rootView.findViewById(id);
      if (optimizeItem4 == null) {
        break missingId;
      }

      id = R.id.optimize_item5;
      HomeItemView optimizeItem5 = (HomeItemView) rootView.findViewById(id);
      if (optimizeItem5 == null) {
        break missingId;
      }

      id = R.id.optimize_item6;
      HomeItemView optimizeItem6 = (HomeItemView) rootView.findViewById(id);
      if (optimizeItem6 == null) {
        break missingId;
      }

      id = R.id.repair_item1;
      // This cast expects a RelativeLayout; a view of another class under this ID passes the null
      // check but throws ClassCastException.
      RelativeLayout repairItem1 = (RelativeLayout) rootView.findViewById(id);
      if (repairItem1 == null) {
        break missingId;
      }

      id = R.id.repair_item2;
      RelativeLayout repairItem2 = (RelativeLayout) rootView.findViewById(id);
      if (repairItem2 == null) {
        break missingId;
      }

      id = R.id.repair_item3;
      HomeItemView repairItem3 = (HomeItemView) rootView.findViewById(id);
      if (repairItem3 == null) {
        break missingId;
      }

      id = R.id.repair_item4;
      HomeItemView repairItem4 = (HomeItemView) rootView.findViewById(id);
      if (repairItem4 == null) {
        break missingId;
      }

      id = R.id.special_item1;
      HomeItemView specialItem1 = (HomeItemView) rootView.findViewById(id);
      if (specialItem1 == null) {
        break missingId;
      }

      id = R.id.special_item2;
      HomeItemView specialItem2 = (HomeItemView) rootView.findViewById(id);
      if (specialItem2 == null) {
        break missingId;
      }

      id = R.id.special_item3;
      HomeItemView specialItem3 = (HomeItemView) rootView.findViewById(id);
      if (specialItem3 == null) {
        break missingId;
      }

      id = R.id.special_item4;
      HomeItemView specialItem4 = (HomeItemView) rootView.findViewById(id);
      if (specialItem4 == null) {
        break missingId;
      }

      id = R.id.special_item5;
      HomeItemView specialItem5 = (HomeItemView) rootView.findViewById(id);
      if (specialItem5 == null) {
        break missingId;
      }

      id = R.id.special_item6;
      HomeItemView specialItem6 = (HomeItemView) rootView.findViewById(id);
      if (specialItem6 == null) {
        break missingId;
      }

      id = R.id.t1_tv;
      TextView t1Tv = (TextView) rootView.findViewById(id);
      if (t1Tv == null) {
        break missingId;
      }

      id = R.id.t1_tv2;
      TextView t1Tv2 = (TextView) rootView.findViewById(id);
      if (t1Tv2 == null) {
        break missingId;
      }

      id = R.id.t_tv;
      TextView tTv = (TextView) rootView.findViewById(id);
      if (tTv == null) {
        break missingId;
      }

      id = R.id.t_tv2;
      TextView tTv2 = (TextView) rootView.findViewById(id);
      if (tTv2 == null) {
        break missingId;
      }

      // R.id.tv1 is also used in fragment_notifications, but findViewById searches only this
      // root's subtree, so it finds the view in this layout.
      id = R.id.tv1;
      TextView tv1 = (TextView) rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView tv2 = (TextView) rootView.findViewById(id);
      if (tv2 == null) {
        break missingId;
      }

      id = R.id.tv3;
      TextView tv3 = (TextView) rootView.findViewById(id);
      if (tv3 == null) {
        break missingId;
      }

      // Reached only when all 23 views were found; the root cast needs a ConstraintLayout at the
      // top of layout_home_item2.
      return new LayoutHomeItem2Binding((ConstraintLayout) rootView, optimizeItem1, optimizeItem2,
          optimizeItem3, optimizeItem4, optimizeItem5, optimizeItem6, repairItem1, repairItem2,
          repairItem3, repairItem4, specialItem1, specialItem2, specialItem3, specialItem4,
          specialItem5, specialItem6, t1Tv, t1Tv2, tTv, tTv2, tv1, tv2, tv3);
    }
    // Turns the last assigned id into its full resource name for the message, such as
    // com.cx.restoration:id/t_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
