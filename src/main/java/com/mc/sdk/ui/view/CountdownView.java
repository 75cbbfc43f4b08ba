/*
 * Counts down by posting itself on the view once a second. When the count reaches zero it puts
 * back the saved label and enables the view again.
 */
package com.mc.sdk.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The send-code button: start() disables it and counts down the seconds before it can be tapped
 * again.
 */
public class CountdownView extends TextView implements Runnable {
    private static final int TOTAL_SECONDS = 60;
    private CharSequence mText;
    private int mSecondsLeft;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        // Saves the label so it can be restored when the count ends.
        mText = getText();
        mSecondsLeft = TOTAL_SECONDS;
        setEnabled(false);
        // Drops any pending tick, so a restart does not run two countdowns at once.
        removeCallbacks(this);
        run();
    }

    @Override
    public void run() {
        // From 60 the view shows "60 s" down to "1 s", one second apart, and the label returns on
        // the tick after "1 s".
        if (mSecondsLeft == 0) {
            setText(mText);
            setEnabled(true);
        } else {
            setText(mSecondsLeft + " s");
            mSecondsLeft--;
            postDelayed(this, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticking once the view leaves the window, so the posted runnable does not keep
        // running after that.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
