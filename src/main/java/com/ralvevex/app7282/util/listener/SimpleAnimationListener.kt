package com.ralvevex.app7282.util.listener

import android.view.animation.Animation

/**
 * An Animation.AnimationListener whose callbacks do nothing, to override only the ones needed.
 */
abstract class SimpleAnimationListener : Animation.AnimationListener {

    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
