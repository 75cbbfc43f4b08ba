/*
 * Shows a dialog that cannot be cancelled, with a confirm button and four icons. Two icons open
 * McParams.FanUrl and McParams.WorkUrl through McAppUtil.openSuperBrowser, one opens Messenger
 * with MessengerUrl, and one opens mail with EMAIL. Only the confirm button closes the dialog and
 * reports to the listener; the icons leave it open. show() sets the window width from the screen
 * width before displaying it.
 */
package com.mc.sdk.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.mc.sdk.R;
import com.mc.sdk.param.McParams;
import com.mc.sdk.utils.McAppUtil;
import com.mc.sdk.utils.ScreenUtils;

public class ServicesDialog extends Dialog {

    private final Activity activity;
    private final OnButtonClickListener onBtnClickListener;
    ImageView ivEmail;
    ImageView ivService;
    ImageView ivMessenger;
    ImageView ivFb;


    public ServicesDialog(Activity mActivity, OnButtonClickListener listener) {
        super(mActivity, R.style.McDialog);
        this.activity = mActivity;
        this.onBtnClickListener = listener;
        initView();

    }


    private void initView() {
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);

        View view = getLayoutInflater().inflate(R.layout.dlg_service, null);

        Button tv_sure = view.findViewById(R.id.tv_sure);

        tv_sure.setText(activity.getResources().getString(R.string.mc_sure));
        this.setContentView(view);
        tv_sure.setOnClickListener(v -> {
            // The dialog closes before the callback, so the listener runs with it already
            // dismissed.
            dismiss();
            onBtnClickListener.onClickConfirm();
        });

        // The icons are found through the dialog rather than the inflated view. That works only
        // after setContentView above has attached the layout.
        findViewById(R.id.iv_fb).setOnClickListener(v -> McAppUtil.openSuperBrowser(activity, McParams.FanUrl));
        findViewById(R.id.iv_me).setOnClickListener(v -> McAppUtil.openMessenger(activity, McParams.MessengerUrl));
        findViewById(R.id.iv_q).setOnClickListener(v -> McAppUtil.openSuperBrowser(activity, McParams.WorkUrl));
        findViewById(R.id.iv_email).setOnClickListener(v -> McAppUtil.openMail(activity, McParams.EMAIL));


    }

    @Override
    public void show() {
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            int ori = getContext().getResources().getConfiguration().orientation;
            // Width is 48% of the screen width in landscape and 80% in portrait. Other
            // orientations keep the style's width, and the size is set before super.show().
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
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
        void onClickConfirm();
    }


}
