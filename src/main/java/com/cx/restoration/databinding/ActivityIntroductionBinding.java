/*
 * Holds typed references to the four views of the activity_introduction layout. inflate builds the
 * layout, optionally adding it to a parent, and bind finds each view by id under the root. bind
 * fails with NullPointerException naming the first id that was not found.
 */
package com.cx.restoration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.cx.restoration.R;

/**
 * Binding for activity_introduction: the page pager, the page caption image, the next button and skip.
 */
public final class ActivityIntroductionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final ViewPager2 viewpager;

  private ActivityIntroductionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btn,
      @NonNull ImageView ivImg, @NonNull TextView tvSkip, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.btn = btn;
    this.ivImg = ivImg;
    this.tvSkip = tvSkip;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated root is returned instead of the parent; it is added
    // to the parent below only on request.
    View root = inflater.inflate(R.layout.activity_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroductionBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the missing view; lookups stop
    // at the first miss.
    missingId: {
      id = R.id.btn;
      TextView btn = rootView.findViewById(id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.iv_img;
      ImageView ivImg = rootView.findViewById(id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = rootView.findViewById(id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all four views exist, and the root must be a ConstraintLayout for the
      // cast.
      return new ActivityIntroductionBinding((ConstraintLayout) rootView, btn, ivImg, tvSkip,
                viewpager);
    }
    // The message carries the full resource name, ending in id/tv_skip when the skip view is
    // absent, for example.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
