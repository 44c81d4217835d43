/*
 * Binds the views of the activity_login layout to eleven public final fields: a Guideline, a
 * Button, two EditTexts, two ImageViews, three TextViews, a CheckBox and an MActionBar. Both
 * inflate overloads inflate the layout and pass its root to bind. bind looks up each required id
 * under that root in a fixed order and calls the private constructor only after every lookup has
 * succeeded. A missing id ends binding with a NullPointerException that names the id, and a root
 * that is not a ConstraintLayout fails at the cast. The fields are set once, so they always point
 * into the one tree that was bound.
 */
package com.cx.other.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.cx.base.widget.MActionBar;
import com.cx.other.R;

/**
 * Each successful bind call returns a new instance. The instance holds only references to views
 * that already exist in the tree and creates no views of its own.
 */
public final class ActivityLoginBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. Its type is ConstraintLayout because bind casts
     * the layout root to that class.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The guideline is looked up like every other view, so a layout without it fails binding even
     * though it is not a visible control.
     */
    @NonNull
    public final Guideline ivGuide;

    @NonNull
    public final Button oneCheckLogin;

    @NonNull
    public final EditText phoneEdit;

    @NonNull
    public final ImageView qqLoginIv;

    @NonNull
    public final TextView registerText;

    @NonNull
    public final MActionBar t1;

    @NonNull
    public final TextView tv;

    @NonNull
    public final CheckBox tyXY;

    @NonNull
    public final TextView verification;

    @NonNull
    public final EditText verificationEdit;

    @NonNull
    public final ImageView wxLoginIv;

    /**
     * The constructor is private, so an instance only comes from bind after all eleven lookups
     * have succeeded. The arguments are positional, and the three TextView and two EditText
     * parameters would accept each other's views without a compile error if their order were
     * swapped.
     */
    private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline ivGuide,
            @NonNull Button oneCheckLogin, @NonNull EditText phoneEdit, @NonNull ImageView qqLoginIv,
            @NonNull TextView registerText, @NonNull MActionBar t1, @NonNull TextView tv,
            @NonNull CheckBox tyXY, @NonNull TextView verification, @NonNull EditText verificationEdit,
            @NonNull ImageView wxLoginIv) {
        this.rootView = rootView;
        this.ivGuide = ivGuide;
        this.oneCheckLogin = oneCheckLogin;
        this.phoneEdit = phoneEdit;
        this.qqLoginIv = qqLoginIv;
        this.registerText = registerText;
        this.t1 = t1;
        this.tv = tv;
        this.tyXY = tyXY;
        this.verification = verification;
        this.verificationEdit = verificationEdit;
        this.wxLoginIv = wxLoginIv;
    }

    /**
     * Narrows the View return type of ViewBinding to ConstraintLayout, so callers get the concrete
     * root without casting.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the inflated root is not attached and no layout params are
     * generated for it from a parent.
     */
    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always passes false to the inflater, so it returns the layout root and not the parent.
        // The parent, when given, only supplies layout params.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        // Attaching here instead of in the inflater keeps bind working on the layout root. A true
        // flag needs a non-null parent, because parent.addView is called directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // The first missing view leaves the block with its id kept for the error message.
        int id;
        missingId: {
            // Lookups run in field order. For example, if both phone_edit and t1 were absent, the
            // error would name phone_edit, and no id after it would be searched.
            id = R.id.iv_guide;
            Guideline ivGuide = rootView.findViewById(id);
            if (ivGuide == null) {
                break missingId;
            }

            id = R.id.one_check_login;
            Button oneCheckLogin = rootView.findViewById(id);
            if (oneCheckLogin == null) {
                break missingId;
            }

            id = R.id.phone_edit;
            EditText phoneEdit = rootView.findViewById(id);
            if (phoneEdit == null) {
                break missingId;
            }

            id = R.id.qq_login_iv;
            ImageView qqLoginIv = rootView.findViewById(id);
            if (qqLoginIv == null) {
                break missingId;
            }

            id = R.id.register_text;
            TextView registerText = rootView.findViewById(id);
            if (registerText == null) {
                break missingId;
            }

            // The generic findViewById casts on assignment, so a view of another class under this
            // id throws ClassCastException instead of the missing-view message.
            id = R.id.t1;
            MActionBar t1 = rootView.findViewById(id);
            if (t1 == null) {
                break missingId;
            }

            id = R.id.tv;
            TextView tv = rootView.findViewById(id);
            if (tv == null) {
                break missingId;
            }

            id = R.id.tyXY;
            CheckBox tyXY = rootView.findViewById(id);
            if (tyXY == null) {
                break missingId;
            }

            id = R.id.verification;
            TextView verification = rootView.findViewById(id);
            if (verification == null) {
                break missingId;
            }

            id = R.id.verification_edit;
            EditText verificationEdit = rootView.findViewById(id);
            if (verificationEdit == null) {
                break missingId;
            }

            id = R.id.wx_login_iv;
            ImageView wxLoginIv = rootView.findViewById(id);
            if (wxLoginIv == null) {
                break missingId;
            }

            // Only reached when all eleven views were found. The cast throws ClassCastException if
            // the layout root is some other ViewGroup.
            return new ActivityLoginBinding((ConstraintLayout) rootView, ivGuide, oneCheckLogin, phoneEdit,
                    qqLoginIv, registerText, t1, tv, tyXY, verification, verificationEdit, wxLoginIv);
        }
        // id still holds the id that failed, so getResourceName turns it into the full
        // package:id/name form that ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
