/*
 * Wraps the dialog_map_depot layout, exposing its ConstraintLayout root and one required
 * RecyclerView. The inflate overloads delegate to bind. Bind performs a single lookup and either
 * builds the binding through the private constructor or throws a NullPointerException naming
 * pw_map_depot_rv.
 */
package com.cx.repair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cx.repair.R;

public final class DialogMapDepotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView pwMapDepotRv;

  private DialogMapDepotBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView pwMapDepotRv) {
    this.rootView = rootView;
    this.pwMapDepotRv = pwMapDepotRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMapDepotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMapDepotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_map_depot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMapDepotBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the required view if it is missing.
    int id;
    // With one lookup, the labeled block holds a single check; a null result leaves id set to
    // pw_map_depot_rv for the exception message.
    missingId: {
      id = R.id.pw_map_depot_rv;
      RecyclerView pwMapDepotRv = rootView.findViewById(id);
      if (pwMapDepotRv == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with a ClassCastException, even when
      // the RecyclerView was found.
      return new DialogMapDepotBinding((ConstraintLayout) rootView, pwMapDepotRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
