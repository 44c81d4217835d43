/*
 * Wraps the item_music layout: an ImageView and two TextViews inside a ConstraintLayout root.
 * inflate creates the tree and passes its root to bind. bind resolves music_image_iv,
 * music_name_tv and use_music_tv in that order, so callers get non-null fields or an exception
 * naming the first absent id.
 */
package com.cx.repair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cx.repair.R;

public final class ItemMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView musicImageIv;

  @NonNull
  public final TextView musicNameTv;

  @NonNull
  public final TextView useMusicTv;

  /**
   * Private, so the field guarantees come only from bind's checks.
   */
  private ItemMusicBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView musicImageIv,
      @NonNull TextView musicNameTv, @NonNull TextView useMusicTv) {
    this.rootView = rootView;
    this.musicImageIv = musicImageIv;
    this.musicNameTv = musicNameTv;
    this.useMusicTv = useMusicTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is deferred to the explicit addView so that, either way, the root passes through
    // bind. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // If music_name_tv and use_music_tv were both missing, the break after music_name_tv leaves id
    // there, so only music_name_tv is reported.
    missingId: {
      id = R.id.music_image_iv;
      ImageView musicImageIv = rootView.findViewById(id);
      if (musicImageIv == null) {
        break missingId;
      }

      id = R.id.music_name_tv;
      TextView musicNameTv = rootView.findViewById(id);
      if (musicNameTv == null) {
        break missingId;
      }

      id = R.id.use_music_tv;
      TextView useMusicTv = rootView.findViewById(id);
      if (useMusicTv == null) {
        break missingId;
      }

      // The inflated root must be a ConstraintLayout for this cast to hold.
      return new ItemMusicBinding((ConstraintLayout) rootView, musicImageIv, musicNameTv,
          useMusicTv);
    }
    // Resolves the failed id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
