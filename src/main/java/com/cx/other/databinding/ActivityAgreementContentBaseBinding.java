/*
 * Holds typed references to the three views of the agreement-content layout, whose root is a
 * LinearLayout. The inflate overloads inflate the layout and pass the result to bind. bind checks
 * the agreementContent, m_action_bar and webView ids in that order and stops at the first one that
 * is absent.
 */
package com.cx.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cx.base.widget.MActionBar;
import com.cx.other.R;

public final class ActivityAgreementContentBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agreementContent;

  @NonNull
  public final MActionBar mActionBar;

  @NonNull
  public final WebView webView;

  private ActivityAgreementContentBaseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView agreementContent, @NonNull MActionBar mActionBar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.agreementContent = agreementContent;
    this.mActionBar = mActionBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgreementContentBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgreementContentBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes the layout params here. Attaching happens below,
    // which requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_agreement_content_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAgreementContentBaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.agreementContent;
      TextView agreementContent = rootView.findViewById(id);
      if (agreementContent == null) {
        break missingId;
      }

      id = R.id.m_action_bar;
      MActionBar mActionBar = rootView.findViewById(id);
      if (mActionBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, and any other root fails with
      // ClassCastException.
      return new ActivityAgreementContentBaseBinding((LinearLayout) rootView, agreementContent,
          mActionBar, webView);
    }
    // id still holds the last id tried, which is the one whose lookup returned null, so the
    // message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
