package com.brinetec.android.plugin.keyboard;

/**
 * What a ShuffledKeyboardPopup reports to the program that opened it.
 */
public interface KeyboardCallback {

    /**
     * The confirm key was pressed with text, the digits entered; the keyboard closes.
     */
    void onSubmit(String text);

    /**
     * The cancel key was pressed; the keyboard closes without input.
     */
    void onCancel();
}
