/*
 * Shows a modal dialog with optional text and confirm and cancel buttons, then tells the caller's
 * listener which button was pressed. The layout is built once in the constructor. show() sizes the
 * window to the screen width before displaying it. Back presses and outside touches are disabled,
 * so the buttons are the only way a user can close it.
 */
package com.mc.sdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mc.sdk.R;
import com.mc.sdk.utils.ScreenUtils;
import com.mc.sdk.utils.SharePerUtils;
import com.mc.sdk.utils.StringUtil;

public class McComDialog extends Dialog {

    private final Activity activity;
    private final String strContent;
    private final OnButtonClickListener onBtnClickListener;
    int clickNum = 0;


    public McComDialog(Activity mActivity, String strContent, OnButtonClickListener listener) {
        super(mActivity, R.style.McDialog);
        this.activity = mActivity;
        this.onBtnClickListener = listener;
        this.strContent = strContent;
        initView();

    }


    private void initView() {
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        View view = getLayoutInflater().inflate(R.layout.dlg_common, null);

        Button tv_sure = view.findViewById(R.id.tv_sure);
        Button tv_cancel = view.findViewById(R.id.tv_cancel);
        TextView tv_content = view.findViewById(R.id.tv_content);
        // Empty or missing content hides the text view entirely, so it takes no space.
        if (StringUtil.isEmpty(strContent)) {
            tv_content.setVisibility(View.GONE);
        } else {
            tv_content.setText(strContent);
        }
        tv_cancel.setText(activity.getResources().getString(R.string.mc_cancel));
        tv_sure.setText(activity.getResources().getString(R.string.mc_sure));

        this.setContentView(view);
        // Each button dismisses first and then calls back, so the callback runs with the dialog
        // already closing.
        tv_sure.setOnClickListener(v -> {
            dismiss();
            onBtnClickListener.onClickConfirm();
        });
        tv_cancel.setOnClickListener(v -> {
            dismiss();
            onBtnClickListener.onClickCancel();
        });


        // Tapping the logo five times stores a flag in preferences
        findViewById(R.id.iv_logo).setOnClickListener(v -> {

            // The counter is never reset, and only the fifth tap writes. Taps after that change
            // nothing stored.
            clickNum++;
            if (clickNum == 5) {
                SharePerUtils.put(activity, "clickNum", "5");
            }
        });
    }

    @Override
    public void show() {
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            int ori = getContext().getResources().getConfiguration().orientation;
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape uses 48% of the screen width and portrait 80%, so a 1080-pixel-wide
                // portrait screen gives 864 pixels. Any other orientation keeps the style's width.
                params.width = (int) (ScreenUtils.getWidth(getContext()) * 0.48);
            }

            if (ori == Configuration.ORIENTATION_PORTRAIT) {
                params.width = (int) (ScreenUtils.getWidth(getContext()) * 0.8);
            }

            getWindow().setAttributes(params);
        }

        // The size is applied before super.show(), so the dialog first appears at that width.
        super.show();
    }

    public interface OnButtonClickListener {
        void onClickConfirm();

        void onClickCancel();
    }


}
