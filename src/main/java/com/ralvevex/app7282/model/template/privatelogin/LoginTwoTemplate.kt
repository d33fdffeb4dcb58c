/*
 * Opens the private-app login screen for this template by passing the given context to
 * LoginTwoActivity.show.
 */
package com.ralvevex.app7282.model.template.privatelogin

import android.content.Context

import com.ralvevex.app7282.activity.privateapp.LoginTwoActivity
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractPrivateLoginTemplate

class LoginTwoTemplate : AbstractPrivateLoginTemplate() {
    override fun startPrivateLoginActivity(context: Context) = LoginTwoActivity.show(context)
}
