/*
 * Callback interface with one no-argument method, update(), for implementers to run.
 */
package com.ralvevex.app7282.recycler;

public interface OnUpdateListener {

    void update();
}
