/*
 * Binds fragment_home, whose root is a NestedScrollView holding a Banner, two LinearLayouts and an
 * included layout. bind looks up banner, go_open_vip, home_item_layout and sign_get_gold in that
 * order. The included view is not kept as a plain View: it goes to LayoutHomeItem2Binding.bind,
 * and the returned nested binding is stored in homeItemLayout. A missing ID among the four ends in
 * NullPointerException naming it.
 */
package com.cx.restoration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.cx.restoration.R;
import com.youth.banner.Banner;

/**
 * Binding for fragment_home: the banner, the sign-in and VIP entries and the included function grid.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final LinearLayout goOpenVip;

  /**
   * The included layout's own views are reached through this nested binding, not through fields of
   * this class.
   */
  @NonNull
  public final LayoutHomeItem2Binding homeItemLayout;

  @NonNull
  public final LinearLayout signGetGold;

  private FragmentHomeBinding(@NonNull NestedScrollView rootView, @NonNull Banner banner,
      @NonNull LinearLayout goOpenVip, @NonNull LayoutHomeItem2Binding homeItemLayout,
      @NonNull LinearLayout signGetGold) {
    this.rootView = rootView;
    this.banner = banner;
    this.goOpenVip = goOpenVip;
    this.homeItemLayout = homeItemLayout;
    this.signGetGold = signGetGold;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner;
      Banner banner = rootView.findViewById(id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.go_open_vip;
      LinearLayout goOpenVip = rootView.findViewById(id);
      if (goOpenVip == null) {
        break missingId;
      }

      id = R.id.home_item_layout;
      // This view is handed to LayoutHomeItem2Binding.bind as that layout's root. Its own lookups
      // may throw before sign_get_gold is even checked.
      View homeItemLayout = rootView.findViewById(id);
      if (homeItemLayout == null) {
        break missingId;
      }
      LayoutHomeItem2Binding binding_homeItemLayout = LayoutHomeItem2Binding.bind(homeItemLayout);

      id = R.id.sign_get_gold;
      LinearLayout signGetGold = rootView.findViewById(id);
      if (signGetGold == null) {
        break missingId;
      }

      // The root is cast to NestedScrollView to match getRoot's return type; any other root type
      // fails here with ClassCastException.
      return new FragmentHomeBinding((NestedScrollView) rootView, banner, goOpenVip,
                binding_homeItemLayout, signGetGold);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
