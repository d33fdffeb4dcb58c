/*
 * Holds the view and MenuController given by the fragment. requestMyLoyaltyList only writes a
 * debug log line.
 */
package com.ralvevex.app7282.fragment.history.myloyalty

import com.ralvevex.app7282.activity.menu.MenuController

import timber.log.Timber

class MyLoyaltyPresenter(private val mView: MyLoyaltyContract.View, private val menuController: MenuController) : MyLoyaltyContract.Presenter() {

    override fun requestMyLoyaltyList() {
        Timber.d("requestMyNotificationList")
    }
}
