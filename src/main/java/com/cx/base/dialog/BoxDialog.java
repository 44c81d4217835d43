/*
 * Puts a caller-supplied View in a themed Dialog placed at the top, centre or bottom of the
 * window, or centred at the display width minus a dp margin. The constructors fix the view,
 * position and margin. onCreate turns them into window gravity, a transparent background and
 * layout sizes. show and dismiss run the base behaviour, then notify an optional ShowAndDismiss
 * listener.
 */
package com.cx.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cx.base.R;
import com.cx.base.utils.DimensionUtil;

/**
 * Size and gravity are applied once in onCreate: set them before the dialog is first shown. The
 * cancel flags reach the Dialog when set.
 */
public class BoxDialog extends Dialog {
    private final View view;
    private boolean isCancelable = true;
    private boolean isCanceledOnTouchOutside = true;
    /**
     * Margin in dp, used only for CENTER_MATCH, where it is converted to pixels with
     * DimensionUtil.dip2px and subtracted from the display width.
     */
    private float dpValue = 36f;
    private LocationView locationView = LocationView.CENTER;
    private ShowAndDismiss showAndDismiss;

    public BoxDialog(Context context, View view) {
        super(context, R.style.MyDialogStyle);
        this.view = view;
    }

    public BoxDialog(Context context, View view, LocationView locationView) {
        super(context, R.style.MyDialogStyle);
        this.view = view;
        this.locationView = locationView;
    }

    public BoxDialog(Context context, View view, LocationView locationView, float dp) {
        super(context, R.style.MyDialogStyle);
        this.view = view;
        this.locationView = locationView;
        this.dpValue = dp;
    }

    @Override
    public void setCancelable(boolean flag) {
        // The flag is stored as well, so onCreate can apply it again.
        this.isCancelable = flag;
        super.setCancelable(flag);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        this.isCanceledOnTouchOutside = cancel;
        super.setCanceledOnTouchOutside(cancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With a null view nothing is configured: no content is set, and the window keeps the
        // theme's defaults.
        if (view != null) {
            setContentView(view);
            // Applies the stored flags again; each is true unless a setter changed it.
            setCancelable(isCancelable);
            setCanceledOnTouchOutside(isCanceledOnTouchOutside);
            Window window = getWindow();
            switch (locationView) {
                case CENTER:
                    window.setGravity(Gravity.CENTER);
                    break;
                case TOP:
                    window.setGravity(Gravity.TOP);
                    break;
                case BOTTOM:
                    window.setGravity(Gravity.BOTTOM);
                    break;
                // CENTER_MATCH shares CENTER gravity and differs only in the width set below.
                case CENTER_MATCH:
                    window.setGravity(Gravity.CENTER);
                    break;
            }
            // Colour 0 is fully transparent ARGB, so only the view's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams wl = window.getAttributes();
            if (locationView == LocationView.CENTER_MATCH) {
                wl.width = window.getWindowManager().getDefaultDisplay().getWidth() - DimensionUtil.dip2px(getContext(), dpValue);
            } else {
                wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);
        }
    }

    @Override
    public void show() {
        // The listener runs after the base show, on every show call.
        super.show();
        if (showAndDismiss != null) {
            showAndDismiss.dialogShow();

        }
    }

    @Override
    public void dismiss() {
        // The listener runs after the base dismiss, on every dismiss call.
        super.dismiss();
        if (showAndDismiss != null) {
            showAndDismiss.dialogDismiss();
        }
    }

    public void setShowAndDismiss(ShowAndDismiss showAndDismiss) {
        this.showAndDismiss = showAndDismiss;
    }

    public interface ShowAndDismiss {
        void dialogShow();

        void dialogDismiss();
    }

    public enum LocationView {
        CENTER,
        TOP,
        BOTTOM,
        CENTER_MATCH

    }
}
