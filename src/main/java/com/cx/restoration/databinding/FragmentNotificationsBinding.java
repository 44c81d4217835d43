/*
 * Binds the views of the fragment_notifications layout to typed fields so callers reach them
 * without repeated lookups. Callers get an instance from inflate, which inflates the layout and
 * then calls bind, or from bind on a view tree inflated elsewhere. bind looks up each required
 * child by ID in a fixed order and stops at the first one not found, reporting its resource name
 * in a NullPointerException. The layout root must be a SmartRefreshLayout, and it is held both as
 * rootView and as smartRefresh.
 */
package com.cx.restoration.databinding;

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

import com.cx.restoration.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentNotificationsBinding implements ViewBinding {
  /**
   * Root returned by getRoot; it is the same object as smartRefresh, because bind casts the one
   * root view for both fields.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  /**
   * Nested binding for the included item layout, built by passing the view found under
   * R.id.click_item_layout to LayoutPageMyItemBinding.bind.
   */
  @NonNull
  public final LayoutPageMyItemBinding clickItemLayout;

  @NonNull
  public final TextView goldTv;

  @NonNull
  public final TextView headVipMsgTv;

  @NonNull
  public final TextView localVersionTv;

  @NonNull
  public final LinearLayout openVipLayout;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final ConstraintLayout tLayout;

  @NonNull
  public final TextView textNotifications;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final ImageView userHeadIc;

  @NonNull
  public final TextView userNameTv;

  private FragmentNotificationsBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull LayoutPageMyItemBinding clickItemLayout, @NonNull TextView goldTv,
      @NonNull TextView headVipMsgTv, @NonNull TextView localVersionTv,
      @NonNull LinearLayout openVipLayout, @NonNull SmartRefreshLayout smartRefresh,
      @NonNull ConstraintLayout tLayout, @NonNull TextView textNotifications, @NonNull TextView tv1,
      @NonNull ImageView userHeadIc, @NonNull TextView userNameTv) {
    this.rootView = rootView;
    this.clickItemLayout = clickItemLayout;
    this.goldTv = goldTv;
    this.headVipMsgTv = headVipMsgTv;
    this.localVersionTv = localVersionTv;
    this.openVipLayout = openVipLayout;
    this.smartRefresh = smartRefresh;
    this.tLayout = tLayout;
    this.textNotifications = textNotifications;
    this.tv1 = tv1;
    this.userHeadIc = userHeadIc;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, because with true LayoutInflater.inflate would return the
    // parent instead of the layout root, and bind needs the layout root; the parent is still used
    // to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    // When attachToParent is true the caller must supply a non-null parent, since addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below, and only a full set
    // of views reaches the return. For example, if gold_tv is absent, id still holds R.id.gold_tv
    // and the lookups after it never run.
    missingId: {
      id = R.id.click_item_layout;
      View clickItemLayout = rootView.findViewById(id);
      if (clickItemLayout == null) {
        break missingId;
      }
      LayoutPageMyItemBinding binding_clickItemLayout = LayoutPageMyItemBinding.bind(clickItemLayout);

      id = R.id.gold_tv;
      // findViewById searches the whole subtree, so the view may sit at any depth; a view with
      // this ID but another class makes the cast throw ClassCastException.
      TextView goldTv = (TextView) rootView.findViewById(id);
      if (goldTv == null) {
        break missingId;
      }

      id = R.id.head_vip_msg_tv;
      TextView headVipMsgTv = (TextView) rootView.findViewById(id);
      if (headVipMsgTv == null) {
        break missingId;
      }

      id = R.id.local_version_tv;
      TextView localVersionTv = (TextView) rootView.findViewById(id);
      if (localVersionTv == null) {
        break missingId;
      }

      id = R.id.open_vip_layout;
      LinearLayout openVipLayout = (LinearLayout) rootView.findViewById(id);
      if (openVipLayout == null) {
        break missingId;
      }

      // No lookup here, since the layout root itself is the refresh container; a root of any other
      // class throws ClassCastException instead of reaching the missing-ID path.
      SmartRefreshLayout smartRefresh = (SmartRefreshLayout) rootView;

      id = R.id.t_layout;
      ConstraintLayout tLayout = (ConstraintLayout) rootView.findViewById(id);
      if (tLayout == null) {
        break missingId;
      }

      id = R.id.text_notifications;
      TextView textNotifications = (TextView) rootView.findViewById(id);
      if (textNotifications == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = (TextView) rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.user_head_ic;
      ImageView userHeadIc = (ImageView) rootView.findViewById(id);
      if (userHeadIc == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      TextView userNameTv = (TextView) rootView.findViewById(id);
      if (userNameTv == null) {
        break missingId;
      }

      return new FragmentNotificationsBinding((SmartRefreshLayout) rootView, binding_clickItemLayout,
          goldTv, headVipMsgTv, localVersionTv, openVipLayout, smartRefresh, tLayout,
          textNotifications, tv1, userHeadIc, userNameTv);
    }
    // getResourceName gives the package:type/entry form, such as com.cx.restoration:id/gold_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
