/*
 * Declares the view and presenter contract for another user's profile: the presenter is asked for
 * a profile by numeric id, and the view gets the result through onUserProfileReceived.
 */
package com.ralvevex.app7282.fragment.profile.userprofile

import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7282.fragment.profile.BaseProfileView
import com.ralvevex.app7282.model.account.userprofilemodel.UserProfile

interface BaseUserProfileContract {
    interface View : OnDrawerOptionEnabled, BaseProfileView {
        fun onUserProfileReceived(userProfile: UserProfile)
    }

    abstract class Presenter : BasePresenter() {
        /**
         * The view's received callback answers this request.
         */
        internal abstract fun requestUserProfile(userId: Int)
    }
}
