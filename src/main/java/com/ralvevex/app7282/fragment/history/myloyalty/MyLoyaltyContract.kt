/*
 * Defines the loyalty screen's contract: the view receives a loyalty list, and the BasePresenter
 * subclass is asked to load it.
 */
package com.ralvevex.app7282.fragment.history.myloyalty

import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.model.account.MyLoyaltyModel

interface MyLoyaltyContract {

    interface View {
        fun onLoyaltyReceived(loyalties: List<MyLoyaltyModel>)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestMyLoyaltyList()
    }
}
