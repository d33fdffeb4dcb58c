/*
 * Declares the notification list screen's view callback and its presenter's request method,
 * linking MyNotificationFragment to MyNotificationPresenter.
 */
package com.ralvevex.app7282.fragment.history.mynotification

import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.model.account.mynotoficationmodel.MyNotificationModel

interface MyNotificationContract {

    interface View {

        fun onNotificationReceived(notifications: List<MyNotificationModel>)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestMyNotificationList()

    }
}
