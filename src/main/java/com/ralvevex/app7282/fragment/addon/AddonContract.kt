/*
 * Sets out how an addon page screen and its presenter talk to each other. The presenter starts a
 * page load or an email share. The view gets a success or error callback for each and also handles
 * swipe-to-refresh and drawer option events.
 */
package com.ralvevex.app7282.fragment.addon

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7282.model.addon.AppPageModel
import com.ralvevex.app7282.model.addon.PageEmailModel

interface AddonContract {

    interface View : SwipeRefreshLayout.OnRefreshListener,
            OnDrawerOptionEnabled {
        fun onAddonRequestSuccess(appPageModel: AppPageModel)
        /**
         * Both error values are nullable, so an error may come with only an id, only a message, or
         * neither.
         */
        fun onAddonRequestError(errorId: Int?, errorMsg : String?)
        fun onSharePageFail(errorId: Int?, errorMsg : String?)
        fun onSharePageSuccess()
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestAppPages()
        abstract fun sendSharingEmail(pageEmailModel: PageEmailModel)
        abstract fun getTitle(pageId: Int): String

    }

}
