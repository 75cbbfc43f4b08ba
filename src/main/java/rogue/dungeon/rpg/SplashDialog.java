/*
 * Builds a black, non-cancelable full-screen layout whose tip and percent lines sit centred at the
 * bottom, 64 px up. Tips rotate on a main-looper Handler: setTips cancels any pending rotation,
 * starts again at the first tip and shows it at once, then mNextTip reposts itself every three
 * seconds. dismissSplash must remove that callback, or it would keep posting after the dialog is
 * gone.
 */
package rogue.dungeon.rpg;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The full-screen splash shown while the game loads. The game's JS sets its colours, its tips,
 * which change every few seconds, and the loading percent.
 */
public class SplashDialog extends Dialog {
    private static final long TIP_INTERVAL_MS = 3000;
    private final LinearLayout mLayout;
    private final TextView mTipView;
    private final TextView mPercentView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String[] mTips = new String[0];
    private int mTipIndex;

    private final Runnable mNextTip = new Runnable() {
        @Override
        public void run() {
            // With an empty array the runnable neither shows nor reposts, so setTips with no tips
            // also ends the rotation.
            if (mTips.length > 0) {
                // Post-increment with modulo wraps around: with three tips, indexes 0, 1, 2, 3
                // show tips 0, 1, 2, 0.
                mTipView.setText(mTips[mTipIndex++ % mTips.length]);
                mHandler.postDelayed(this, TIP_INTERVAL_MS);
            }
        }
    };

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setCancelable(false);
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        mLayout.setPadding(0, 0, 0, 64);
        mLayout.setBackgroundColor(Color.BLACK);
        mTipView = new TextView(context);
        mPercentView = new TextView(context);
        mLayout.addView(mTipView);
        mLayout.addView(mPercentView);
        // Called only after both text views exist, since it colours both.
        setFontColor(Color.WHITE);
        setContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showSplash() {
        show();
    }

    public void dismissSplash() {
        mHandler.removeCallbacks(mNextTip);
        // Guarded so dismissing a splash that is not showing only stops the tips.
        if (isShowing()) {
            dismiss();
        }
    }

    public void setFontColor(int color) {
        mTipView.setTextColor(color);
        mPercentView.setTextColor(color);
    }

    public void setTips(String[] tips) {
        mTips = tips;
        mTipIndex = 0;
        mHandler.removeCallbacks(mNextTip);
        mNextTip.run();
    }

    public void setBackgroundColor(int color) {
        mLayout.setBackgroundColor(color);
    }

    public void setPercent(int percent) {
        // No clamping: 150 shows as 150%.
        mPercentView.setText(percent + "%");
    }

    public void showTextInfo(boolean isShow) {
        int visibility = isShow ? View.VISIBLE : View.GONE;
        mTipView.setVisibility(visibility);
        mPercentView.setVisibility(visibility);
    }
}
