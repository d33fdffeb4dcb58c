/*
 * Pairs a profile view with its presenter. The view reports whether the drawer is enabled,
 * receives the AppProfile and handles request errors. The presenter fetches the user's own profile
 * and provides the screen title.
 */
package com.ralvevex.app7282.fragment.profile.myprofile

import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7282.fragment.profile.BaseProfileView
import com.ralvevex.app7282.model.account.AppProfile

interface BaseMyProfileContract {

    interface View : OnDrawerOptionEnabled, BaseProfileView {

        fun onMyProfileReceived(appProfile: AppProfile)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestMyProfile()
        abstract fun getTitle(): String
    }
}
