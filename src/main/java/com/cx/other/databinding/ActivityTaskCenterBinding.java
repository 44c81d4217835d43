/*
 * Binds the activity_task_center layout, which has a ConstraintLayout root, to eleven typed
 * fields: three RecyclerViews, a SmartRefreshLayout, several TextViews, an ImageView, a
 * LinearLayout and an MActionBar. An inflate overload builds the tree and hands its root to bind,
 * or a caller passes an existing tree straight to bind. bind does the lookups in order and throws
 * a NullPointerException naming the first id it cannot find. When every lookup succeeds, it passes
 * all of them to the private constructor, so every field is set exactly once and never null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cx.base.widget.MActionBar;
import com.cx.other.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityTaskCenterBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. Field lookups start from this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView everyDayTaskListRv;

  @NonNull
  public final TextView fastSignTv;

  @NonNull
  public final TextView goldNumTv;

  /**
   * Declared as a LinearLayout, so the view with id guide_line must be a LinearLayout or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout guideLine;

  @NonNull
  public final TextView signDayTv;

  @NonNull
  public final RecyclerView signRv;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final MActionBar t1;

  @NonNull
  public final RecyclerView taskListRv;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final ImageView userHeadIv;

  /**
   * Reached only from bind, with arguments in the same order as the lookups, which is alphabetical
   * by id.
   */
  private ActivityTaskCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView everyDayTaskListRv, @NonNull TextView fastSignTv,
      @NonNull TextView goldNumTv, @NonNull LinearLayout guideLine, @NonNull TextView signDayTv,
      @NonNull RecyclerView signRv, @NonNull SmartRefreshLayout smartRefresh,
      @NonNull MActionBar t1, @NonNull RecyclerView taskListRv, @NonNull TextView tv1,
      @NonNull ImageView userHeadIv) {
    this.rootView = rootView;
    this.everyDayTaskListRv = everyDayTaskListRv;
    this.fastSignTv = fastSignTv;
    this.goldNumTv = goldNumTv;
    this.guideLine = guideLine;
    this.signDayTv = signDayTv;
    this.signRv = signRv;
    this.smartRefresh = smartRefresh;
    this.t1 = t1;
    this.taskListRv = taskListRv;
    this.tv1 = tv1;
    this.userHeadIv = userHeadIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching, so the caller must add
    // getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater's return value the layout root; asking it to attach would return
    // parent, and bind would search the wrong tree. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_task_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskCenterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // id always holds the id of the lookup being tried, so after any break it names the missing
    // view. For example, if every_day_task_list_rv through signDay were found but sign_rv was not,
    // the loop exits with id = R.id.sign_rv.
    missingId: {
      id = R.id.every_day_task_list_rv;
      RecyclerView everyDayTaskListRv = rootView.findViewById(id);
      if (everyDayTaskListRv == null) {
        break missingId;
      }

      id = R.id.fast_sign_tv;
      TextView fastSignTv = rootView.findViewById(id);
      if (fastSignTv == null) {
        break missingId;
      }

      id = R.id.gold_num_tv;
      TextView goldNumTv = rootView.findViewById(id);
      if (goldNumTv == null) {
        break missingId;
      }

      id = R.id.guide_line;
      LinearLayout guideLine = rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.sign_day_tv;
      TextView signDayTv = rootView.findViewById(id);
      if (signDayTv == null) {
        break missingId;
      }

      id = R.id.sign_rv;
      RecyclerView signRv = rootView.findViewById(id);
      if (signRv == null) {
        break missingId;
      }

      id = R.id.smart_refresh;
      SmartRefreshLayout smartRefresh = rootView.findViewById(id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.t1;
      MActionBar t1 = rootView.findViewById(id);
      if (t1 == null) {
        break missingId;
      }

      id = R.id.task_list_rv;
      RecyclerView taskListRv = rootView.findViewById(id);
      if (taskListRv == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView tv1 = rootView.findViewById(id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.user_head_iv;
      ImageView userHeadIv = rootView.findViewById(id);
      if (userHeadIv == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout. A tree inflated from
      // another layout fails here even if all eleven ids happen to be present.
      return new ActivityTaskCenterBinding((ConstraintLayout) rootView, everyDayTaskListRv,
          fastSignTv, goldNumTv, guideLine, signDayTv, signRv, smartRefresh, t1, taskListRv, tv1,
          userHeadIv);
    }
    // Turns the stored integer id into its resource name, so the message shows a readable name
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
