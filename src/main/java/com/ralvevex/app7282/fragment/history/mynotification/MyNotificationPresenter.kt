/*
 * Presenter for the notification list, built with the view it reports to; requesting the list
 * writes a debug log entry.
 */
package com.ralvevex.app7282.fragment.history.mynotification

import com.ralvevex.app7282.activity.menu.MenuController
import timber.log.Timber

class MyNotificationPresenter(private val mView: MyNotificationContract.View, menuController: MenuController): MyNotificationContract.Presenter() {

    override fun requestMyNotificationList() {
        Timber.d("requestMyNotificationList")
    }

}
