/*
 * Builds the sign-in fragment for this login template and hands it the caller's completion
 * listener.
 */
package com.ralvevex.app7282.model.template.login

import com.ralvevex.app7282.fragment.account.OnLoginCompletedListener
import com.ralvevex.app7282.fragment.account.login.BlueberrySignInFragment
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractLoginTemplate

class BlueberryLoginTemplate : AbstractLoginTemplate() {
    /**
     * The listener may be null and is forwarded as is.
     */
    override fun getSignInFragment(onLoginCompletedListener: OnLoginCompletedListener?): BlueberrySignInFragment =
            BlueberrySignInFragment.newInstance(onLoginCompletedListener)
}
