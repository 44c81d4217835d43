/*
 * Gives typed access to the views of the activity_setting layout, whose root must be a
 * ConstraintLayout. The inflate overloads build the tree and pass its root to bind; bind can also
 * be called on a tree built elsewhere. bind looks up nine views by id in a fixed order and throws
 * at the first one it cannot find, so no instance exists with a view missing.
 */
package com.cx.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cx.base.widget.MActionBar;
import com.cx.other.R;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Root of the tree; getRoot returns it, and every public field was found from it by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout clearLayout;

  @NonNull
  public final TextView deleteUserTv;

  @NonNull
  public final TextView fileSizeTv;

  @NonNull
  public final LinearLayout gyLayout;

  @NonNull
  public final LinearLayout jyLayout;

  @NonNull
  public final TextView loginOutTv;

  @NonNull
  public final MActionBar t1;

  @NonNull
  public final LinearLayout yhLayout;

  @NonNull
  public final LinearLayout ysLayout;

  /**
   * Private, so bind is the only place that builds an instance, and only after every lookup has
   * succeeded.
   */
  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout clearLayout, @NonNull TextView deleteUserTv,
      @NonNull TextView fileSizeTv, @NonNull LinearLayout gyLayout, @NonNull LinearLayout jyLayout,
      @NonNull TextView loginOutTv, @NonNull MActionBar t1, @NonNull LinearLayout yhLayout,
      @NonNull LinearLayout ysLayout) {
    this.rootView = rootView;
    this.clearLayout = clearLayout;
    this.deleteUserTv = deleteUserTv;
    this.fileSizeTv = fileSizeTv;
    this.gyLayout = gyLayout;
    this.jyLayout = jyLayout;
    this.loginOutTv = loginOutTv;
    this.t1 = t1;
    this.yhLayout = yhLayout;
    this.ysLayout = ysLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater make layout params for it. Passing false keeps the returned
    // view the layout root rather than parent, which is what bind needs. A true attachToParent
    // needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still holding that lookup's id. If clear_layout and
    // delete_user_tv are both absent, only clear_layout is reported, because it is checked first.
    missingId: {
      id = R.id.clear_layout;
      LinearLayout clearLayout = rootView.findViewById(id);
      if (clearLayout == null) {
        break missingId;
      }

      id = R.id.delete_user_tv;
      TextView deleteUserTv = rootView.findViewById(id);
      if (deleteUserTv == null) {
        break missingId;
      }

      id = R.id.file_size_tv;
      TextView fileSizeTv = rootView.findViewById(id);
      if (fileSizeTv == null) {
        break missingId;
      }

      id = R.id.gy_layout;
      LinearLayout gyLayout = rootView.findViewById(id);
      if (gyLayout == null) {
        break missingId;
      }

      id = R.id.jy_layout;
      LinearLayout jyLayout = rootView.findViewById(id);
      if (jyLayout == null) {
        break missingId;
      }

      id = R.id.login_out_tv;
      TextView loginOutTv = rootView.findViewById(id);
      if (loginOutTv == null) {
        break missingId;
      }

      id = R.id.t1;
      MActionBar t1 = rootView.findViewById(id);
      if (t1 == null) {
        break missingId;
      }

      id = R.id.yh_layout;
      LinearLayout yhLayout = rootView.findViewById(id);
      if (yhLayout == null) {
        break missingId;
      }

      id = R.id.ys_layout;
      LinearLayout ysLayout = rootView.findViewById(id);
      if (ysLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a ConstraintLayout, even if
      // every child lookup succeeded.
      return new ActivitySettingBinding((ConstraintLayout) rootView, clearLayout, deleteUserTv,
          fileSizeTv, gyLayout, jyLayout, loginOutTv, t1, yhLayout, ysLayout);
    }
    // getResourceName turns the integer id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
