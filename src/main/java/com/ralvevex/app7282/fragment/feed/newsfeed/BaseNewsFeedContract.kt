/*
 * Declares both sides of the news-feed screen's view–presenter split. The View receives list
 * pages, like, add, edit and delete results, owner and counter updates, and errors. The Presenter
 * exposes the feed requests, the stored-data lookups and the lifecycle and permission hooks that a
 * concrete subclass must implement.
 */
package com.ralvevex.app7282.fragment.feed.newsfeed

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.db.model.feed.RCommentCounterModel
import com.ralvevex.app7282.db.model.feed.REditOwnerModel
import com.ralvevex.app7282.fragment.BasePaginationListView
import com.ralvevex.app7282.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.feed.EditFeedModel
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.model.feed.FeedModelMock

interface BaseNewsFeedContract {

    /**
     * Also takes on the swipe-refresh listener, drawer-option and pagination-list roles, so one
     * implementing class covers all of them.
     */
    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener, BasePaginationListView {
        fun onFeedListRequestError(errorId: Int?, errorMsg: String?)
        /**
         * Has the same isPagination flag that Presenter.requestFeedPaginationInfo accepts.
         */
        fun onFeedPaginationInfoResponseSuccess(response: PaginationResponse<FeedModel>, isPagination: Boolean)
        fun likeRequestSuccess(feed: FeedModel)
        fun addNewFeed(feed: FeedModel)
        fun editFeed(editFeedModel: EditFeedModel)
        fun onFeedDeleted(feed: FeedModel)
        /**
         * Both errorId and errorMsg are nullable, so implementers must handle either one or both
         * being absent.
         */
        fun showErrorMessage(errorId: Int?, errorMsg: String?)
        fun updateOwnerData(rEditOwnerModel: REditOwnerModel)
        fun updateCommentCounter(rCommentCounterModel: RCommentCounterModel)
        /**
         * Unlike the other feed callbacks, this one takes a FeedModelMock rather than a FeedModel.
         */
        fun updateLikeCounter(feed: FeedModelMock)
    }

    /**
     * An abstract class rather than an interface so that it can extend BasePresenter; every member
     * here is abstract and must be implemented.
     */
    abstract class Presenter : BasePresenter() {
        abstract fun serverScreenTitle(): String
        abstract fun requestFeedPaginationInfo(isPagination: Boolean)
        /**
         * Receives the adapter along with the feed; the star projection lets any RecyclerView
         * adapter type be passed.
         */
        abstract fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>)
        abstract fun requestFeedDelete(feed: FeedModel)
        abstract fun shareFeed(fragment: Fragment, feed: FeedModel)
        abstract fun tryGetEditFeed()
        abstract fun tryGetIncomingPost()
        abstract fun clearLikeStorage()
        abstract fun onPause()
        abstract fun tryGetEditedOwnerModel()
        abstract fun canUserPostFeed(): Boolean
        abstract fun tryGetCommentsCounter()
        /**
         * Gets only the request code and grant results, not the permission names, so
         * implementations can tell requests apart only by code.
         */
        abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)
        abstract fun getStoredFeedModel()
    }
}
