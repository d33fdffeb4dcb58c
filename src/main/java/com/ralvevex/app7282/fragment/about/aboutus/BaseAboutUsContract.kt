/*
 * Defines the presenter and view pair for the about-us screen. The presenter requests an app's
 * details and records that the app was shared. The view receives either the details or an error id
 * and message.
 */
package com.ralvevex.app7282.fragment.about.aboutus

import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7282.model.about.appdetailsmodel.AppDetailsModel
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.material.appbar.AppBarLayout

interface BaseAboutUsContract {

    abstract class Presenter : BasePresenter() {

        abstract fun requestAppDetails(appId: Int)
        abstract fun setAppSharedTrue()
    }

    /**
     * Any implementer also receives app bar offset changes, map-ready callbacks and the drawer
     * option interface.
     */
    interface View : AppBarLayout.OnOffsetChangedListener, OnMapReadyCallback, OnDrawerOptionEnabled {

        fun onRequestAppDetailsSuccess(appDetails: AppDetailsModel?)
        fun onRequestAppDetailsError(errorId: Int?, errorMsg: String?)
    }
}
