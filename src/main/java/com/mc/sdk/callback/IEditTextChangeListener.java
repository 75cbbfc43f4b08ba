/*
 * Callback interface with one method, textChange, taking a single boolean flag.
 */
package com.mc.sdk.callback;

public interface IEditTextChangeListener {
    void textChange(boolean z);
}
