/*
 * Shows an update prompt that cannot be cancelled, with one button that reports the tap to the
 * caller's listener. The tap does not dismiss the dialog, so it stays up until the caller closes
 * it. show() sizes the window to the screen before displaying it.
 */
package com.mc.sdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.mc.sdk.R;
import com.mc.sdk.utils.ScreenUtils;

public class McUpDialog extends Dialog {
    private final OnButtonClickListener onBtnClickListener;

    public McUpDialog(Activity mActivity, OnButtonClickListener listener) {
        super(mActivity, R.style.BaseDlgStyle);
        this.onBtnClickListener = listener;
        initView();
    }

    private void initView() {
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        View view = getLayoutInflater().inflate(R.layout.dlg_up, null);
        Button tv_update = view.findViewById(R.id.tv_update);
        this.setContentView(view);

        tv_update.setOnClickListener(v -> {
            // The dialog is left open. Nothing in this class dismisses it, and back presses and
            // outside touches are disabled.
            onBtnClickListener.onClickUpdateConfirm();
        });

    }

    @Override
    public void show() {
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            int ori = getContext().getResources().getConfiguration().orientation;
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape takes 48% of the screen width and portrait 80%. For example, 2340
                // pixels in landscape gives 1123 after the int cast drops the fraction.
                params.width = (int) (ScreenUtils.getWidth(getContext()) * 0.48);
            }

            if (ori == Configuration.ORIENTATION_PORTRAIT) {
                params.width = (int) (ScreenUtils.getWidth(getContext()) * 0.8);
            }

            getWindow().setAttributes(params);
        }
        super.show();
    }

    public interface OnButtonClickListener {
        void onClickUpdateConfirm();
    }
}
