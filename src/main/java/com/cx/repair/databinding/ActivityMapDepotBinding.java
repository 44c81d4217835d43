/*
 * Binds the map-depot layout to twelve typed child fields plus its ConstraintLayout root. inflate
 * builds the tree from R.layout.activity_map_depot and delegates to bind, which resolves each
 * child by ID in declaration order. If a child is missing, bind fails fast with a
 * NullPointerException that names the first ID it could not find. The resulting object does not
 * change: all fields are final and set once in the private constructor.
 */
package com.cx.repair.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cx.base.widget.MActionBar;
import com.cx.repair.R;

public final class ActivityMapDepotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A second ConstraintLayout found by ID inside the tree; it is separate from rootView, which is
   * the top of the tree.
   */
  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView bottomT1;

  @NonNull
  public final TextView bottomT2;

  @NonNull
  public final TextView bottomT3;

  /**
   * Two CardView children, card_view and classify_photo_cv, are bound separately, and each needs
   * its own ID in the layout.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView classifyPhotoCv;

  @NonNull
  public final TextView dirInfo;

  @NonNull
  public final Button importBtn;

  /**
   * Typed as plain View because only its presence is checked here.
   */
  @NonNull
  public final View line;

  @NonNull
  public final MActionBar mActionBar;

  /**
   * bind sets no adapter or layout manager on this RecyclerView; it is stored exactly as found.
   */
  @NonNull
  public final RecyclerView mapDepotRv;

  @NonNull
  public final TextView t2;

  private ActivityMapDepotBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull TextView bottomT1,
      @NonNull TextView bottomT2, @NonNull TextView bottomT3, @NonNull CardView cardView,
      @NonNull CardView classifyPhotoCv, @NonNull TextView dirInfo, @NonNull Button importBtn,
      @NonNull View line, @NonNull MActionBar mActionBar, @NonNull RecyclerView mapDepotRv,
      @NonNull TextView t2) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.bottomT1 = bottomT1;
    this.bottomT2 = bottomT2;
    this.bottomT3 = bottomT3;
    this.cardView = cardView;
    this.classifyPhotoCv = classifyPhotoCv;
    this.dirInfo = dirInfo;
    this.importBtn = importBtn;
    this.line = line;
    this.mActionBar = mActionBar;
    this.mapDepotRv = mapDepotRv;
    this.t2 = t2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapDepotBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapDepotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_map_depot, parent, false);
    // The flag is honored by an explicit addView after a detached inflate; passing true with a
    // null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapDepotBinding bind(@NonNull View rootView) {
    int id;
    // Each of the twelve lookups breaks out of this block on null, leaving id set to the failed ID
    // for the error path below.
    missingId: {
      id = R.id.bottom_layout;
      ConstraintLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottom_t1;
      TextView bottomT1 = rootView.findViewById(id);
      if (bottomT1 == null) {
        break missingId;
      }

      id = R.id.bottom_t2;
      TextView bottomT2 = rootView.findViewById(id);
      if (bottomT2 == null) {
        break missingId;
      }

      id = R.id.bottom_t3;
      TextView bottomT3 = rootView.findViewById(id);
      if (bottomT3 == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.classify_photo_cv;
      CardView classifyPhotoCv = rootView.findViewById(id);
      if (classifyPhotoCv == null) {
        break missingId;
      }

      id = R.id.dir_info;
      TextView dirInfo = rootView.findViewById(id);
      if (dirInfo == null) {
        break missingId;
      }

      id = R.id.import_btn;
      Button importBtn = rootView.findViewById(id);
      if (importBtn == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.m_action_bar;
      MActionBar mActionBar = rootView.findViewById(id);
      if (mActionBar == null) {
        break missingId;
      }

      id = R.id.map_depot_rv;
      RecyclerView mapDepotRv = rootView.findViewById(id);
      if (mapDepotRv == null) {
        break missingId;
      }

      // t2 is checked last, so its absence is reported only once every other child has been found.
      id = R.id.t2;
      TextView t2 = rootView.findViewById(id);
      if (t2 == null) {
        break missingId;
      }

      // Runs only when no lookup broke out; casting rootView assumes the layout's root element is
      // a ConstraintLayout.
      return new ActivityMapDepotBinding((ConstraintLayout) rootView, bottomLayout, bottomT1,
          bottomT2, bottomT3, cardView, classifyPhotoCv, dirInfo, importBtn, line, mActionBar,
          mapDepotRv, t2);
    }
    // getResourceName turns the numeric ID back into its resource name so the message is readable;
    // if dir_info were the first view missing, the text would end with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
