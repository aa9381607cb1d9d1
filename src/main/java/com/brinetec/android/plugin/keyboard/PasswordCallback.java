package com.brinetec.android.plugin.keyboard;

/**
 * What an HxKeyboardPopup reports to the program that opened it.
 */
public interface PasswordCallback {

    /**
     * The OK key accepted password, the text entered (with its group spaces in spaced mode); the
     * keyboard closes.
     */
    void onPassword(String password);
}
