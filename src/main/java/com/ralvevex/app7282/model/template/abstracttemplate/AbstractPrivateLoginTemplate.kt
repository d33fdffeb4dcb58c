/*
 * Lets each template start its own private login screen from a context.
 */
package com.ralvevex.app7282.model.template.abstracttemplate

import android.content.Context

abstract class AbstractPrivateLoginTemplate() {

    abstract fun startPrivateLoginActivity(context: Context)
}
