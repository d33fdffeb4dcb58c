/*
 * Single-method callback signaling that an animation has ended.
 */
package com.ralvevex.app7282.view.cpb;

interface OnAnimationEndListener {

    void onAnimationEnd();
}
