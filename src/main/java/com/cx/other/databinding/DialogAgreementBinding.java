/*
 * Binds the dialog_agreement layout, which has a ConstraintLayout root, to seven views: four
 * TextViews, an ImageView and two plain Views. The inflate overloads inflate the layout
 * unattached, optionally add it to parent, and then call bind. bind looks up each view by id in a
 * fixed order and throws a NullPointerException naming the first id it cannot find. Only when all
 * seven are found does it call the private constructor, so every field is non-null.
 */
package com.cx.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cx.other.R;

public final class DialogAgreementBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. Every public field was found from it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreementContent;

  @NonNull
  public final ImageView agreementIcon;

  @NonNull
  public final TextView agreementTitle;

  @NonNull
  public final TextView no;

  /**
   * Typed as View, so any view type with id view1 satisfies the lookup; the same holds for view2.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View view2;

  @NonNull
  public final TextView yes;

  private DialogAgreementBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agreementContent, @NonNull ImageView agreementIcon,
      @NonNull TextView agreementTitle, @NonNull TextView no, @NonNull View view1,
      @NonNull View view2, @NonNull TextView yes) {
    this.rootView = rootView;
    this.agreementContent = agreementContent;
    this.agreementIcon = agreementIcon;
    this.agreementTitle = agreementTitle;
    this.no = no;
    this.view1 = view1;
    this.view2 = view2;
    this.yes = yes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout root rather than parent, and bind needs that
    // root. A true attachToParent needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgreementBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup leaves the loop with id still set to that lookup. For example, if
    // agreementContent, agreementIcon and agreementTitle are found but no is missing, the message
    // names no.
    missingId: {
      id = R.id.agreementContent;
      TextView agreementContent = rootView.findViewById(id);
      if (agreementContent == null) {
        break missingId;
      }

      id = R.id.agreementIcon;
      ImageView agreementIcon = rootView.findViewById(id);
      if (agreementIcon == null) {
        break missingId;
      }

      id = R.id.agreementTitle;
      TextView agreementTitle = rootView.findViewById(id);
      if (agreementTitle == null) {
        break missingId;
      }

      id = R.id.no;
      TextView no = rootView.findViewById(id);
      if (no == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.yes;
      TextView yes = rootView.findViewById(id);
      if (yes == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a ConstraintLayout.
      return new DialogAgreementBinding((ConstraintLayout) rootView, agreementContent,
          agreementIcon, agreementTitle, no, view1, view2, yes);
    }
    // Turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
