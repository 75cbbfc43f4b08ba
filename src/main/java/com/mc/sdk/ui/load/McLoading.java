/*
 * Keeps one app-wide loading dialog in a static field. showLoading dismisses any dialog still held
 * there before building a new one, and stopLoading dismisses and clears it. Both lock on the
 * class, so the field is replaced or cleared by one caller at a time.
 */
package com.mc.sdk.ui.load;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mc.sdk.R;
import com.mc.sdk.utils.StringUtil;

public class McLoading {
    private static Dialog mDialog;

    public static void showLoading(Context mContext, String msg, boolean isCancel) {
        synchronized(McLoading.class) {
            // Dismissing first keeps at most one loading dialog on screen when showLoading is
            // called repeatedly.
            if (mDialog != null) {
                mDialog.dismiss();
                mDialog = null;
            }

            initLoadView(mContext, msg, isCancel);
        }
    }

    private static void initLoadView(Context mContext, String msg, boolean isCancel) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.view_load, null);
        TextView tvLoadMsg = v.findViewById(R.id.tv_load_msg);
        if (StringUtil.isEmpty(msg)) {
            // An empty message falls back to the mc_loading string. Either way "..." is appended,
            // so "Please wait" becomes "Please wait...".
            tvLoadMsg.setText(String.format("%s...", StringUtil.getString(mContext, R.string.mc_loading)));
        } else {
            tvLoadMsg.setText(String.format("%s...", msg));
        }

        mDialog = new AlertDialog.Builder(mContext, R.style.McDialog).create();
        // Only the back key can close it, and only when isCancel is true. After such a cancel the
        // field stays set until the next showLoading or stopLoading.
        mDialog.setCancelable(isCancel);
        mDialog.setCanceledOnTouchOutside(false);
        if (!mDialog.isShowing()) {
            mDialog.show();
        }

        // The window is styled and given its content after show(), on the shown dialog's window.
        Window window = mDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.CENTER);
        window.setContentView(v);
    }

    public static void stopLoading() {
        synchronized(McLoading.class) {
            if (mDialog != null) {
                try {
                    mDialog.dismiss();
                    // Clearing the field makes later stopLoading calls do nothing.
                    mDialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
