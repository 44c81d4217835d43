/*
 * Wraps the activity_synthetic_video layout so callers reach its root and seven required child
 * views through typed final fields instead of repeated lookups. Both inflate overloads end in
 * bind, and bind is the only caller of the private constructor, so every instance holds all eight
 * references. If any of the seven IDs is absent from the tree, bind throws before a binding
 * exists, and the message names that ID.
 */
package com.cx.repair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cx.base.widget.MActionBar;
import com.cx.repair.R;
import com.cx.repair.view.SyntheticVideoView;

public final class ActivitySyntheticVideoBinding implements ViewBinding {
  /**
   * Top-level view of the inflated tree, exposed only through getRoot, which hands back this same
   * object on every call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView changeMusicBtn;

  @NonNull
  public final TextView editMsgBtn;

  @NonNull
  public final TextView logoBtn;

  @NonNull
  public final MActionBar mActionBar;

  @NonNull
  public final TextView playVideoBtn;

  @NonNull
  public final SyntheticVideoView syntheticVideoView;

  private ActivitySyntheticVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull TextView changeMusicBtn,
      @NonNull TextView editMsgBtn, @NonNull TextView logoBtn, @NonNull MActionBar mActionBar,
      @NonNull TextView playVideoBtn, @NonNull SyntheticVideoView syntheticVideoView) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.changeMusicBtn = changeMusicBtn;
    this.editMsgBtn = editMsgBtn;
    this.logoBtn = logoBtn;
    this.mActionBar = mActionBar;
    this.playVideoBtn = playVideoBtn;
    this.syntheticVideoView = syntheticVideoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySyntheticVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Giving parent to the inflater with attach set to false lets it build layout params from the
   * parent without adding the view. When attachToParent is true, parent must be non-null, because
   * addView is then called on it directly.
   */
  @NonNull
  public static ActivitySyntheticVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_synthetic_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySyntheticVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookups run in a fixed order, so when several IDs are missing only the first in this
    // sequence is reported; a tree lacking both logo_btn and play_video_btn fails on logo_btn.
    missingId: {
      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.change_music_btn;
      TextView changeMusicBtn = rootView.findViewById(id);
      if (changeMusicBtn == null) {
        break missingId;
      }

      id = R.id.edit_msg_btn;
      TextView editMsgBtn = rootView.findViewById(id);
      if (editMsgBtn == null) {
        break missingId;
      }

      id = R.id.logo_btn;
      TextView logoBtn = rootView.findViewById(id);
      if (logoBtn == null) {
        break missingId;
      }

      id = R.id.m_action_bar;
      MActionBar mActionBar = rootView.findViewById(id);
      if (mActionBar == null) {
        break missingId;
      }

      id = R.id.play_video_btn;
      TextView playVideoBtn = rootView.findViewById(id);
      if (playVideoBtn == null) {
        break missingId;
      }

      id = R.id.synthetic_video_view;
      SyntheticVideoView syntheticVideoView = rootView.findViewById(id);
      if (syntheticVideoView == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a ConstraintLayout; any other root
      // type fails here with a ClassCastException after all seven lookups succeed.
      return new ActivitySyntheticVideoBinding((ConstraintLayout) rootView, bottomLayout,
          changeMusicBtn, editMsgBtn, logoBtn, mActionBar, playVideoBtn, syntheticVideoView);
    }
    // Reached only by a break, with id still holding the ID whose lookup returned null;
    // getResourceName renders it in package:type/entry form, ending in id/bottom_layout for the
    // first check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
