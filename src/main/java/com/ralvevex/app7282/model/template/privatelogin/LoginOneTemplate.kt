/*
 * Opens the private-app login screen for this template by passing the given context to
 * LoginOneActivity.show.
 */
package com.ralvevex.app7282.model.template.privatelogin

import android.content.Context

import com.ralvevex.app7282.activity.privateapp.LoginOneActivity
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractPrivateLoginTemplate

class LoginOneTemplate : AbstractPrivateLoginTemplate() {
    override fun startPrivateLoginActivity(context: Context) = LoginOneActivity.show(context)
}
