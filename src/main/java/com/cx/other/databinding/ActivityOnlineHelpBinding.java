/*
 * Binds the activity_online_help layout, whose root is a LinearLayout, to two fields: a
 * RecyclerView and a TextView. Both inflate overloads inflate the layout and pass its root to
 * bind. bind looks up the two ids in order and builds the instance only when both are present;
 * otherwise it throws a NullPointerException naming the first missing id.
 */
package com.cx.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cx.other.R;

public final class ActivityOnlineHelpBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView helpRv;

    @NonNull
    public final TextView linkKfTv;

    private ActivityOnlineHelpBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView helpRv,
            @NonNull TextView linkKfTv) {
        this.rootView = rootView;
        this.helpRv = helpRv;
        this.linkKfTv = linkKfTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOnlineHelpBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOnlineHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps the inflater's result as the layout root. Attaching is done on the
        // next lines, and it requires a non-null parent when the flag is true.
        View root = inflater.inflate(R.layout.activity_online_help, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOnlineHelpBinding bind(@NonNull View rootView) {
        // The first missing view leaves the block with its id kept for the error message.
        int id;
        missingId: {
            id = R.id.help_rv;
            RecyclerView helpRv = rootView.findViewById(id);
            if (helpRv == null) {
                break missingId;
            }

            id = R.id.link_kf_tv;
            TextView linkKfTv = rootView.findViewById(id);
            if (linkKfTv == null) {
                break missingId;
            }

            // The cast requires the layout root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new ActivityOnlineHelpBinding((LinearLayout) rootView, helpRv, linkKfTv);
        }
        // For example, if help_rv is absent, link_kf_tv is never looked up and the message names
        // help_rv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
