/*
 * Wraps the activity_update_music layout, giving typed access to its root and three required
 * children: a CardView, a RecyclerView and t1. Both inflate overloads delegate to bind. Bind looks
 * up each child by ID and builds the binding only when all three are found; otherwise it throws a
 * NullPointerException carrying the resource name of the first missing ID.
 */
package com.cx.repair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cx.base.widget.MActionBar;
import com.cx.repair.R;

public final class ActivityUpdateMusicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final RecyclerView musicListRv;

  @NonNull
  public final MActionBar t1;

  private ActivityUpdateMusicBinding(@NonNull ConstraintLayout rootView, @NonNull CardView card,
      @NonNull RecyclerView musicListRv, @NonNull MActionBar t1) {
    this.rootView = rootView;
    this.card = card;
    this.musicListRv = musicListRv;
    this.t1 = t1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens on the next line, so
    // attachToParent set to true with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_update_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateMusicBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.card;
      CardView card = rootView.findViewById(id);
      if (card == null) {
        break missingId;
      }

      id = R.id.music_list_rv;
      RecyclerView musicListRv = rootView.findViewById(id);
      if (musicListRv == null) {
        break missingId;
      }

      id = R.id.t1;
      // The result is assigned to MActionBar, so a view with this ID of another class throws
      // ClassCastException instead of being reported as missing.
      MActionBar t1 = rootView.findViewById(id);
      if (t1 == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout fails with a ClassCastException if the layout's top
      // view is of another type.
      return new ActivityUpdateMusicBinding((ConstraintLayout) rootView, card, musicListRv, t1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
