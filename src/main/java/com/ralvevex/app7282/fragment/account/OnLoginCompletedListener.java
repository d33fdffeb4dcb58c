/*
 * Callback raised once a login attempt has finished successfully.
 */
package com.ralvevex.app7282.fragment.account;

public interface OnLoginCompletedListener {
    void onLoginCompleted();
}
