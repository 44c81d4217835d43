/*
 * Binds the activity_open_link layout, whose root is a ConstraintLayout, to two fields: a
 * LinearLayout found under the id include and an MActionBar. Both inflate overloads inflate the
 * layout and pass its root to bind. bind looks up the two ids in order and builds the instance
 * only when both are found; the first missing id is reported in a NullPointerException.
 */
package com.cx.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.cx.base.widget.MActionBar;
import com.cx.other.R;

public final class ActivityOpenLinkBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as a plain LinearLayout, not as a nested binding, so its children are reached only
     * through this view and not through their own fields.
     */
    @NonNull
    public final LinearLayout include;

    @NonNull
    public final MActionBar mActionBar;

    private ActivityOpenLinkBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout include,
            @NonNull MActionBar mActionBar) {
        this.rootView = rootView;
        this.include = include;
        this.mActionBar = mActionBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOpenLinkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOpenLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater always receives false, so it returns the layout root. A true attachToParent
        // then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_open_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOpenLinkBinding bind(@NonNull View rootView) {
        // The first missing view leaves the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.include;
            LinearLayout include = rootView.findViewById(id);
            if (include == null) {
                break missingId;
            }

            id = R.id.m_action_bar;
            MActionBar mActionBar = rootView.findViewById(id);
            if (mActionBar == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed.
            return new ActivityOpenLinkBinding((ConstraintLayout) rootView, include, mActionBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
