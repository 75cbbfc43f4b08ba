/*
 * Adds a clear mark to an EditText. The mark is set as the end compound drawable while the text is
 * non-empty and removed when it is empty. Touches are checked against the mark's area by x
 * position; a release there empties the field, and onTextChanged then hides the mark.
 */
package com.mc.sdk.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A text field with a clear mark at its end while it holds text; tapping the mark empties it.
 */
public class ClearEditText extends EditText implements TextWatcher {
    private final Drawable mClearMark;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 20 dp converted to pixels; at a density of 3.0 the mark is 60 by 60 pixels.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        mClearMark = new ColorDrawable(Color.GRAY);
        mClearMark.setBounds(0, 0, size, size);
        addTextChangedListener(this);
        // Starts hidden. Text that the layout sets inside super arrives before this listener is
        // added, so it does not show the mark.
        showClearMark(false);
    }

    private void showClearMark(boolean show) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Keeps the start, top and bottom drawables from the layout and replaces only the end one.
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? mClearMark : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a release counts, and only while the mark is showing. The hit zone is the mark's
        // width inside the end padding: width 600, padding 30 and mark 60 give x of 510 or more.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] != null
                && event.getX() >= getWidth() - getPaddingEnd() - mClearMark.getBounds().width()) {
            setText("");
            // Returns true so the base class does not also handle this release.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        showClearMark(s.length() > 0);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
