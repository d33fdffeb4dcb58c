/*
 * Callback with one no-argument method, run when a permission is denied.
 */
package com.ralvevex.app7282.util.permission;

public interface OnPermissionDeniedListener {

    void onPermissionDenied();
}
