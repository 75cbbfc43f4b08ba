/*
 * Masks the input by switching the inherited clear-mark field to a text password input type after
 * it is built.
 */
package com.mc.sdk.ui.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * A text field whose text is hidden as a password.
 */
public class PasswordEditText extends ClearEditText {
    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }
}
