package com.ralvevex.app7282.util.listener

import android.transition.Transition

/**
 * A Transition.TransitionListener whose callbacks do nothing, to override only the ones needed.
 */
abstract class SimpleTransitionListener : Transition.TransitionListener {

    override fun onTransitionStart(transition: Transition) {
    }

    override fun onTransitionEnd(transition: Transition) {
    }

    override fun onTransitionCancel(transition: Transition) {
    }

    override fun onTransitionPause(transition: Transition) {
    }

    override fun onTransitionResume(transition: Transition) {
    }
}
