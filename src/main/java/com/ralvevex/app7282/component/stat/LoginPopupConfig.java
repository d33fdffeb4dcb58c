/*
 * One boolean preference, false while unset; getDialogShown and isPopupAlreadyShown read the same
 * value.
 */
package com.ralvevex.app7282.component.stat;

import android.content.SharedPreferences;

/**
 * Whether the login popup has been shown; BaseActivity clears the flag when it is destroyed.
 */
public class LoginPopupConfig {

    private static final String DIALOG_SHOWN_PREF = "com.ralvevex.app7282" + "::" + "LOGIN_DIALOG_SHOWN_PREF";

    private final SharedPreferences sharedPreferences;

    public LoginPopupConfig(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public boolean getDialogShown() {
        return sharedPreferences.getBoolean(DIALOG_SHOWN_PREF, false);
    }

    public void setDialogShown(boolean dialogShown) {
        // apply saves in the background but updates the in-memory value at once, so a read right
        // after sees the new flag.
        sharedPreferences.edit().putBoolean(DIALOG_SHOWN_PREF, dialogShown).apply();
    }

    public boolean isPopupAlreadyShown() {
        return getDialogShown();
    }
}
