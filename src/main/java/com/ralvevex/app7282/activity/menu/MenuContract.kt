/*
 * Pairs the menu view, which is simply a MenuController, with an abstract presenter for device
 * unregistration, saving and restoring the cart, and locale handling.
 */
package com.ralvevex.app7282.activity.menu

import android.content.Context
import com.ralvevex.app7282.base.fragment.BasePresenter

interface MenuContract {

    interface View : MenuController

    abstract class Presenter : BasePresenter() {

        abstract fun requestUnregisterDeviceToken(context: Context)

        abstract fun restoreCart()

        abstract fun storeCart()

        abstract val canChangeAppLocale: Boolean

        abstract fun setAppLocale(baseContext: Context)
    }
}
