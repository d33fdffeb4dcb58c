/*
 * Fetches another user's profile through the account repository and sends the result or the error
 * straight to the view callbacks, with no transformation of its own.
 */
package com.ralvevex.app7282.fragment.profile.userprofile

import com.ralvevex.app7282.component.network.repository.MyAccountRepository

import timber.log.Timber

class BaseUserProfilePresenter(private val view: BaseUserProfileContract.View, private val myAccountRepository: MyAccountRepository) : BaseUserProfileContract.Presenter() {

    override fun requestUserProfile(userId: Int) {
        Timber.d("requestUserProfile")
        // The presenter's coroutine context is passed along, so the request runs in that scope.
        // The bound view references act as the success and error callbacks.
        myAccountRepository.getUserProfile(userId,
                coroutineContext,
                view::onUserProfileReceived,
                view::onProfileRequestError)
    }
}
