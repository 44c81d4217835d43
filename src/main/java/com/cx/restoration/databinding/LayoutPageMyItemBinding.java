/*
 * Binds layout_page_my_item: a LinearLayout root with seven required TextViews for the rows. bind
 * checks them in order: complaint, help, link, rw, setting, share, use. The first missing one
 * decides the ID in the NullPointerException. Only when all seven are found does the private
 * constructor run, so a binding never holds a null field. Both inflate overloads finish in bind on
 * the layout's root.
 */
package com.cx.restoration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cx.restoration.R;

/**
 * Binding for layout_page_my_item: the link rows of the My tab.
 */
public final class LayoutPageMyItemBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, typed as the layout's LinearLayout root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemComplaintTv;

  @NonNull
  public final TextView itemHelpTv;

  @NonNull
  public final TextView itemLinkTv;

  @NonNull
  public final TextView itemRwTv;

  @NonNull
  public final TextView itemSettingTv;

  @NonNull
  public final TextView itemShareTv;

  @NonNull
  public final TextView itemUseTv;

  /**
   * The parameter order must match the argument order in bind. Swapping two TextView arguments
   * would still compile and silently bind the wrong rows.
   */
  private LayoutPageMyItemBinding(@NonNull LinearLayout rootView, @NonNull TextView itemComplaintTv,
      @NonNull TextView itemHelpTv, @NonNull TextView itemLinkTv, @NonNull TextView itemRwTv,
      @NonNull TextView itemSettingTv, @NonNull TextView itemShareTv, @NonNull TextView itemUseTv) {
    this.rootView = rootView;
    this.itemComplaintTv = itemComplaintTv;
    this.itemHelpTv = itemHelpTv;
    this.itemLinkTv = itemLinkTv;
    this.itemRwTv = itemRwTv;
    this.itemSettingTv = itemSettingTv;
    this.itemShareTv = itemShareTv;
    this.itemUseTv = itemUseTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPageMyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPageMyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the next step adds the root to the parent only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_page_my_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPageMyItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run top to bottom. For example, if item_link_tv and item_use_tv are both missing,
      // the error names item_link_tv, because the block is left at the third lookup.
      id = R.id.item_complaint_tv;
      TextView itemComplaintTv = rootView.findViewById(id);
      if (itemComplaintTv == null) {
        break missingId;
      }

      id = R.id.item_help_tv;
      TextView itemHelpTv = rootView.findViewById(id);
      if (itemHelpTv == null) {
        break missingId;
      }

      id = R.id.item_link_tv;
      TextView itemLinkTv = rootView.findViewById(id);
      if (itemLinkTv == null) {
        break missingId;
      }

      id = R.id.item_rw_tv;
      TextView itemRwTv = rootView.findViewById(id);
      if (itemRwTv == null) {
        break missingId;
      }

      id = R.id.item_setting_tv;
      TextView itemSettingTv = rootView.findViewById(id);
      if (itemSettingTv == null) {
        break missingId;
      }

      id = R.id.item_share_tv;
      TextView itemShareTv = rootView.findViewById(id);
      if (itemShareTv == null) {
        break missingId;
      }

      id = R.id.item_use_tv;
      TextView itemUseTv = rootView.findViewById(id);
      if (itemUseTv == null) {
        break missingId;
      }

      // All seven views are non-null here, and the root must be a LinearLayout or the cast throws.
      return new LayoutPageMyItemBinding((LinearLayout) rootView, itemComplaintTv, itemHelpTv,
                itemLinkTv, itemRwTv, itemSettingTv, itemShareTv, itemUseTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
