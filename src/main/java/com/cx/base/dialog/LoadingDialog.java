/*
 * Shows loading_layout in a dialog with a transparent window, and offers chainable setters for the
 * message text and the background colour. The views are looked up once in the constructor, so the
 * setters work before show is called.
 */
package com.cx.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cx.base.R;
import com.cx.base.view.avloading.AVLoadingIndicatorView;

public class LoadingDialog extends Dialog {
    private final TextView messageTv;
    private final LinearLayout loadingBg;
    private final AVLoadingIndicatorView avi;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        // Colour 0 is transparent, so only the layout's own background shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.loading_layout);
        loadingBg = findViewById(R.id.loading_bg);
        avi = findViewById(R.id.loadingView);

        messageTv = findViewById(R.id.message);
    }

    public LoadingDialog setMessage(String message) {
        messageTv.setText(message);
        return this;
    }

    @Override
    public void show() {
        super.show();

    }

    /**
     * ColorBg is a packed ARGB colour value, not a resource id.
     */
    public LoadingDialog setLoadingBg(int ColorBg) {
        loadingBg.setBackgroundColor(ColorBg);
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
