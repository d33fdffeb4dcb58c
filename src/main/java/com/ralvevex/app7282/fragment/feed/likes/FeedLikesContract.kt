/*
 * Defines the likes screen's contract: the presenter fetches the likes for one feed id, and the
 * view gets either the list or an error and also acts as the pull-to-refresh listener.
 */
package com.ralvevex.app7282.fragment.feed.likes

import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7282.model.feed.LikeModel

interface FeedLikesContract {

    abstract class Presenter : BasePresenter() {
        internal abstract fun requestLikesList(feedId: Int)
    }

    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener {
        fun onLikesListRequestSuccess(likes: List<LikeModel>)

        /**
         * Both arguments are nullable, so an error can arrive as a string resource id, a raw
         * message, or both.
         */
        fun onLikesListRequestError(@StringRes errorId: Int?, errorMsg: String?)
    }
}
