/*
 * Binds the activity_open_vip layout to twenty-seven public final fields. Twenty-six of them are
 * views of various classes, and one, layoutPrivilege, is a LayoutPrivilegeBinding built from an
 * included view. Both inflate overloads inflate the layout and hand its root to bind. bind looks
 * up twenty-seven ids in a fixed order and, for layout_privilege, passes the found view to
 * LayoutPrivilegeBinding.bind. The private constructor receives the results only after every
 * lookup has succeeded. The first id that is absent stops binding with a NullPointerException
 * naming it, and a root that is not a ConstraintLayout fails at the cast.
 */
package com.cx.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.cx.base.widget.MActionBar;
import com.cx.other.R;
import com.cx.other.view.SmoothCheckBox;

/**
 * Each successful bind call returns a new instance whose fields reference the views of the given
 * tree.
 */
public final class ActivityOpenVipBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * SmoothCheckBox is not an android.widget.CheckBox subtype as far as this class shows. It is
     * held under its own type, separate from the two CheckBox fields further down.
     */
    @NonNull
    public final SmoothCheckBox checkbox;

    @NonNull
    public final SmoothCheckBox checkbox2;

    /**
     * Bound as a plain View, so only View methods are available on it without a cast; line1 and
     * vLine are held the same way.
     */
    @NonNull
    public final View czRecord;

    @NonNull
    public final RecyclerView goldRv;

    @NonNull
    public final Guideline guideLine;

    /**
     * Holds a binding object instead of a view. Its own fields are reached through it, and its
     * root is the view found under layout_privilege.
     */
    @NonNull
    public final LayoutPrivilegeBinding layoutPrivilege;

    @NonNull
    public final View line1;

    @NonNull
    public final LinearLayout ll;

    @NonNull
    public final LinearLayout ll2;

    @NonNull
    public final MActionBar mActionBar;

    @NonNull
    public final RecyclerView mRecyclerView;

    @NonNull
    public final TextView tryUseVip;

    @NonNull
    public final TextView tv2;

    @NonNull
    public final TextView tv3;

    @NonNull
    public final TextView tv4;

    @NonNull
    public final TextView tv5;

    @NonNull
    public final TextView tv6;

    @NonNull
    public final TextView tvPolicies;

    @NonNull
    public final TextView tvPolicies2;

    @NonNull
    public final View vLine;

    @NonNull
    public final TextView vipBuy;

    @NonNull
    public final RecyclerView vipRv;

    @NonNull
    public final TextView vipShowPrice;

    @NonNull
    public final CheckBox wxCheckBoxIv;

    @NonNull
    public final TextView wxPayTv;

    @NonNull
    public final CheckBox zfbCheckBoxIv;

    @NonNull
    public final TextView zfbPayTv;

    /**
     * The arguments are positional, and twelve of them are TextViews. A reordered call would
     * compile and still place views in the wrong fields, so the order must match both the field
     * list and the call at the end of bind.
     */
    private ActivityOpenVipBinding(@NonNull ConstraintLayout rootView, @NonNull SmoothCheckBox checkbox,
            @NonNull SmoothCheckBox checkbox2, @NonNull View czRecord, @NonNull RecyclerView goldRv,
            @NonNull Guideline guideLine, @NonNull LayoutPrivilegeBinding layoutPrivilege, @NonNull View line1,
            @NonNull LinearLayout ll, @NonNull LinearLayout ll2, @NonNull MActionBar mActionBar,
            @NonNull RecyclerView mRecyclerView, @NonNull TextView tryUseVip, @NonNull TextView tv2,
            @NonNull TextView tv3, @NonNull TextView tv4, @NonNull TextView tv5, @NonNull TextView tv6,
            @NonNull TextView tvPolicies, @NonNull TextView tvPolicies2, @NonNull View vLine,
            @NonNull TextView vipBuy, @NonNull RecyclerView vipRv, @NonNull TextView vipShowPrice,
            @NonNull CheckBox wxCheckBoxIv, @NonNull TextView wxPayTv, @NonNull CheckBox zfbCheckBoxIv,
            @NonNull TextView zfbPayTv) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.checkbox2 = checkbox2;
        this.czRecord = czRecord;
        this.goldRv = goldRv;
        this.guideLine = guideLine;
        this.layoutPrivilege = layoutPrivilege;
        this.line1 = line1;
        this.ll = ll;
        this.ll2 = ll2;
        this.mActionBar = mActionBar;
        this.mRecyclerView = mRecyclerView;
        this.tryUseVip = tryUseVip;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tv4 = tv4;
        this.tv5 = tv5;
        this.tv6 = tv6;
        this.tvPolicies = tvPolicies;
        this.tvPolicies2 = tvPolicies2;
        this.vLine = vLine;
        this.vipBuy = vipBuy;
        this.vipRv = vipRv;
        this.vipShowPrice = vipShowPrice;
        this.wxCheckBoxIv = wxCheckBoxIv;
        this.wxPayTv = wxPayTv;
        this.zfbCheckBoxIv = zfbCheckBoxIv;
        this.zfbPayTv = zfbPayTv;
    }

    /**
     * Returns the ConstraintLayout root that bind cast from the inflated view, so callers need no
     * cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOpenVipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOpenVipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets false so that it returns the layout root; with attachToParent true,
        // parent must be non-null because addView is called on it directly.
        View root = inflater.inflate(R.layout.activity_open_vip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOpenVipBinding bind(@NonNull View rootView) {
        // The first missing view leaves the block with its id kept for the error message.
        int id;
        // The only normal exit from this block is the return at its end, so the error path after
        // it runs only when a break has left id at an absent view.
        missingId: {
            id = R.id.checkbox;
            SmoothCheckBox checkbox = rootView.findViewById(id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.checkbox2;
            SmoothCheckBox checkbox2 = rootView.findViewById(id);
            if (checkbox2 == null) {
                break missingId;
            }

            id = R.id.cz_record;
            View czRecord = rootView.findViewById(id);
            if (czRecord == null) {
                break missingId;
            }

            id = R.id.gold_rv;
            RecyclerView goldRv = rootView.findViewById(id);
            if (goldRv == null) {
                break missingId;
            }

            id = R.id.guide_line;
            Guideline guideLine = rootView.findViewById(id);
            if (guideLine == null) {
                break missingId;
            }

            id = R.id.layout_privilege;
            // The included layout is first found as a plain View under its id, so a missing
            // include is reported like any other missing view.
            View layoutPrivilege = rootView.findViewById(id);
            if (layoutPrivilege == null) {
                break missingId;
            }
            // Receives only the included view, not rootView, so the nested binding works on that
            // subtree. It runs before line1 and the remaining lookups.
            LayoutPrivilegeBinding binding_layoutPrivilege = LayoutPrivilegeBinding.bind(layoutPrivilege);

            id = R.id.line1;
            View line1 = rootView.findViewById(id);
            if (line1 == null) {
                break missingId;
            }

            id = R.id.ll;
            LinearLayout ll = rootView.findViewById(id);
            if (ll == null) {
                break missingId;
            }

            id = R.id.ll2;
            LinearLayout ll2 = rootView.findViewById(id);
            if (ll2 == null) {
                break missingId;
            }

            id = R.id.m_action_bar;
            MActionBar mActionBar = rootView.findViewById(id);
            if (mActionBar == null) {
                break missingId;
            }

            // The id spelling mixes an underscore with camel case, and the lookup uses it exactly
            // as declared in R.
            id = R.id.m_recyclerView;
            RecyclerView mRecyclerView = rootView.findViewById(id);
            if (mRecyclerView == null) {
                break missingId;
            }

            id = R.id.try_use_vip;
            TextView tryUseVip = rootView.findViewById(id);
            if (tryUseVip == null) {
                break missingId;
            }

            id = R.id.tv2;
            TextView tv2 = rootView.findViewById(id);
            if (tv2 == null) {
                break missingId;
            }

            id = R.id.tv3;
            TextView tv3 = rootView.findViewById(id);
            if (tv3 == null) {
                break missingId;
            }

            id = R.id.tv4;
            TextView tv4 = rootView.findViewById(id);
            if (tv4 == null) {
                break missingId;
            }

            id = R.id.tv5;
            TextView tv5 = rootView.findViewById(id);
            if (tv5 == null) {
                break missingId;
            }

            id = R.id.tv6;
            TextView tv6 = rootView.findViewById(id);
            if (tv6 == null) {
                break missingId;
            }

            id = R.id.tv_policies;
            TextView tvPolicies = rootView.findViewById(id);
            if (tvPolicies == null) {
                break missingId;
            }

            id = R.id.tv_policies2;
            TextView tvPolicies2 = rootView.findViewById(id);
            if (tvPolicies2 == null) {
                break missingId;
            }

            id = R.id.v_line;
            View vLine = rootView.findViewById(id);
            if (vLine == null) {
                break missingId;
            }

            id = R.id.vip_buy;
            TextView vipBuy = rootView.findViewById(id);
            if (vipBuy == null) {
                break missingId;
            }

            id = R.id.vip_rv;
            RecyclerView vipRv = rootView.findViewById(id);
            if (vipRv == null) {
                break missingId;
            }

            id = R.id.vip_show_price;
            TextView vipShowPrice = rootView.findViewById(id);
            if (vipShowPrice == null) {
                break missingId;
            }

            // Unlike checkbox and checkbox2, this and zfbCheckBoxIv are found as
            // android.widget.CheckBox. A SmoothCheckBox placed under these ids would only bind if
            // it extends CheckBox.
            id = R.id.wx_check_box_iv;
            CheckBox wxCheckBoxIv = rootView.findViewById(id);
            if (wxCheckBoxIv == null) {
                break missingId;
            }

            id = R.id.wx_pay_tv;
            TextView wxPayTv = rootView.findViewById(id);
            if (wxPayTv == null) {
                break missingId;
            }

            id = R.id.zfb_check_box_iv;
            CheckBox zfbCheckBoxIv = rootView.findViewById(id);
            if (zfbCheckBoxIv == null) {
                break missingId;
            }

            id = R.id.zfb_pay_tv;
            TextView zfbPayTv = rootView.findViewById(id);
            if (zfbPayTv == null) {
                break missingId;
            }

            // Only reached after all twenty-seven lookups have passed. The root must be a
            // ConstraintLayout, and the nested binding is passed instead of the raw included view.
            return new ActivityOpenVipBinding((ConstraintLayout) rootView, checkbox, checkbox2, czRecord, goldRv,
                    guideLine, binding_layoutPrivilege, line1, ll, ll2, mActionBar, mRecyclerView, tryUseVip, tv2,
                    tv3, tv4, tv5, tv6, tvPolicies, tvPolicies2, vLine, vipBuy, vipRv, vipShowPrice,
                    wxCheckBoxIv, wxPayTv, zfbCheckBoxIv, zfbPayTv);
        }
        // For example, if try_use_vip is absent, the twelve ids after it are never searched, and
        // the message ends with the full name of try_use_vip.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
