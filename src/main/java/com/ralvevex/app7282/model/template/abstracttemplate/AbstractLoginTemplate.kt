/*
 * Declares the single factory that a concrete login template must implement: a sign-in fragment
 * built with an optional completion listener.
 */
package com.ralvevex.app7282.model.template.abstracttemplate

import com.ralvevex.app7282.fragment.account.OnLoginCompletedListener
import com.ralvevex.app7282.fragment.account.login.BaseSignInFragment

abstract class AbstractLoginTemplate {

    abstract fun getSignInFragment(onLoginCompletedListener: OnLoginCompletedListener?): BaseSignInFragment
}
