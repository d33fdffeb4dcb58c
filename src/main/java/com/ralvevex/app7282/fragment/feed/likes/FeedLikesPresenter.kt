/*
 * Forwards a feed id to the FeedRepository taken from MenuController. It passes the presenter's
 * coroutine context and the view's two callbacks, so the repository's result goes straight to the
 * fragment.
 */
package com.ralvevex.app7282.fragment.feed.likes

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.component.network.repository.FeedRepository

import timber.log.Timber

class FeedLikesPresenter(private val view: FeedLikesContract.View, menuController: MenuController)
    : FeedLikesContract.Presenter() {

    private val requestManager: FeedRepository = menuController.feedRepository

    override fun requestLikesList(feedId: Int) {
        Timber.tag(TAG).v("requestLikesList $feedId")
        // The callbacks are method references bound to this view instance.
        requestManager.getFeedLikes(feedId, coroutineContext, view::onLikesListRequestSuccess, view::onLikesListRequestError)
    }

    companion object {
        private val TAG = FeedLikesPresenter::class.java.simpleName
    }
}
