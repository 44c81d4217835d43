/*
 * Binds the activity_select_function layout, whose root is a NestedScrollView, to fourteen public
 * final fields that are all ItemFunctionView instances. Both inflate overloads inflate the layout
 * and hand its root to bind. bind looks up each of the fourteen ids in a fixed order and builds
 * the instance through the private constructor only when every lookup succeeds. If an id is
 * absent, binding stops there with a NullPointerException naming that id. A root that is not a
 * NestedScrollView fails at the final cast.
 */
package com.cx.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.cx.other.R;
import com.cx.other.view.ItemFunctionView;

/**
 * Each successful bind call returns a new instance whose fields reference the views found under
 * the given root.
 */
public final class ActivitySelectFunctionBinding implements ViewBinding {
    /**
     * Exposed through getRoot with the NestedScrollView type, which bind obtains by casting the
     * layout root.
     */
    @NonNull
    private final NestedScrollView rootView;

    /**
     * All fourteen fields share one type, so the compiler cannot tell them apart. Each field's
     * identity comes only from the id it was found under in bind.
     */
    @NonNull
    public final ItemFunctionView dtZpFunction;

    @NonNull
    public final ItemFunctionView mfBsFunction;

    @NonNull
    public final ItemFunctionView txBlFunction;

    @NonNull
    public final ItemFunctionView txTyFunction;

    @NonNull
    public final ItemFunctionView txkFunction;

    @NonNull
    public final ItemFunctionView txlFunction;

    @NonNull
    public final ItemFunctionView wsFdFunction;

    @NonNull
    public final ItemFunctionView xbZhFunction;

    @NonNull
    public final ItemFunctionView yjZqFunction;

    @NonNull
    public final ItemFunctionView znSsFunction;

    @NonNull
    public final ItemFunctionView znXcFunction;

    @NonNull
    public final ItemFunctionView znXfFunction;

    @NonNull
    public final ItemFunctionView zpJzFunction;

    @NonNull
    public final ItemFunctionView zpQwFunction;

    /**
     * The fourteen parameters are all ItemFunctionView and are positional. Swapping two arguments
     * in the call at the end of bind would compile and silently bind each view to the other's
     * field.
     */
    private ActivitySelectFunctionBinding(@NonNull NestedScrollView rootView,
            @NonNull ItemFunctionView dtZpFunction, @NonNull ItemFunctionView mfBsFunction,
            @NonNull ItemFunctionView txBlFunction, @NonNull ItemFunctionView txTyFunction,
            @NonNull ItemFunctionView txkFunction, @NonNull ItemFunctionView txlFunction,
            @NonNull ItemFunctionView wsFdFunction, @NonNull ItemFunctionView xbZhFunction,
            @NonNull ItemFunctionView yjZqFunction, @NonNull ItemFunctionView znSsFunction,
            @NonNull ItemFunctionView znXcFunction, @NonNull ItemFunctionView znXfFunction,
            @NonNull ItemFunctionView zpJzFunction, @NonNull ItemFunctionView zpQwFunction) {
        this.rootView = rootView;
        this.dtZpFunction = dtZpFunction;
        this.mfBsFunction = mfBsFunction;
        this.txBlFunction = txBlFunction;
        this.txTyFunction = txTyFunction;
        this.txkFunction = txkFunction;
        this.txlFunction = txlFunction;
        this.wsFdFunction = wsFdFunction;
        this.xbZhFunction = xbZhFunction;
        this.yjZqFunction = yjZqFunction;
        this.znSsFunction = znSsFunction;
        this.znXcFunction = znXcFunction;
        this.znXfFunction = znXfFunction;
        this.zpJzFunction = zpJzFunction;
        this.zpQwFunction = zpQwFunction;
    }

    /**
     * Narrows ViewBinding's View result to NestedScrollView, so callers can use scroll methods
     * without a cast.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root is neither attached nor given layout params derived
     * from a parent.
     */
    @NonNull
    public static ActivitySelectFunctionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false makes the inflater return the layout root itself. Attachment follows on the next
        // lines and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_select_function, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelectFunctionBinding bind(@NonNull View rootView) {
        // The first missing view leaves the block with its id kept for the error message.
        int id;
        // Every lookup assigns id before searching, so a break always carries the id of the view
        // that was not found.
        missingId: {
            id = R.id.dt_zp_function;
            // The generic findViewById casts on assignment, so a view under this id that is not an
            // ItemFunctionView throws ClassCastException instead of the missing-view message. The
            // same holds for the other thirteen lookups.
            ItemFunctionView dtZpFunction = rootView.findViewById(id);
            if (dtZpFunction == null) {
                break missingId;
            }

            id = R.id.mf_bs_function;
            ItemFunctionView mfBsFunction = rootView.findViewById(id);
            if (mfBsFunction == null) {
                break missingId;
            }

            id = R.id.tx_bl_function;
            ItemFunctionView txBlFunction = rootView.findViewById(id);
            if (txBlFunction == null) {
                break missingId;
            }

            id = R.id.tx_ty_function;
            ItemFunctionView txTyFunction = rootView.findViewById(id);
            if (txTyFunction == null) {
                break missingId;
            }

            // txk_function and txl_function differ by one letter, so a typo in the layout would
            // show up here as a missing-view error for the id that was not found.
            id = R.id.txk_function;
            ItemFunctionView txkFunction = rootView.findViewById(id);
            if (txkFunction == null) {
                break missingId;
            }

            id = R.id.txl_function;
            ItemFunctionView txlFunction = rootView.findViewById(id);
            if (txlFunction == null) {
                break missingId;
            }

            id = R.id.ws_fd_function;
            ItemFunctionView wsFdFunction = rootView.findViewById(id);
            if (wsFdFunction == null) {
                break missingId;
            }

            id = R.id.xb_zh_function;
            ItemFunctionView xbZhFunction = rootView.findViewById(id);
            if (xbZhFunction == null) {
                break missingId;
            }

            id = R.id.yj_zq_function;
            ItemFunctionView yjZqFunction = rootView.findViewById(id);
            if (yjZqFunction == null) {
                break missingId;
            }

            id = R.id.zn_ss_function;
            ItemFunctionView znSsFunction = rootView.findViewById(id);
            if (znSsFunction == null) {
                break missingId;
            }

            id = R.id.zn_xc_function;
            ItemFunctionView znXcFunction = rootView.findViewById(id);
            if (znXcFunction == null) {
                break missingId;
            }

            id = R.id.zn_xf_function;
            ItemFunctionView znXfFunction = rootView.findViewById(id);
            if (znXfFunction == null) {
                break missingId;
            }

            id = R.id.zp_jz_function;
            ItemFunctionView zpJzFunction = rootView.findViewById(id);
            if (zpJzFunction == null) {
                break missingId;
            }

            id = R.id.zp_qw_function;
            ItemFunctionView zpQwFunction = rootView.findViewById(id);
            if (zpQwFunction == null) {
                break missingId;
            }

            // Only reached when all fourteen views exist. The cast throws ClassCastException if
            // the layout root is not a NestedScrollView.
            return new ActivitySelectFunctionBinding((NestedScrollView) rootView, dtZpFunction,
                    mfBsFunction, txBlFunction, txTyFunction, txkFunction, txlFunction, wsFdFunction,
                    xbZhFunction, yjZqFunction, znSsFunction, znXcFunction, znXfFunction,
                    zpJzFunction, zpQwFunction);
        }
        // For example, if zn_ss_function is absent, the ten earlier lookups have succeeded, the
        // last four are skipped, and the message ends with the full resource name of
        // zn_ss_function.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
