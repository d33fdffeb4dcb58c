package com.ralvevex.app7282.fragment.history.myfeedlist

import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.fragment.BasePaginationListView
import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.feed.FeedModel

interface MyFeedListContract {

    abstract class Presenter: BasePresenter() {
        abstract fun requestUserFeedList(isPagination: Boolean)
        abstract fun requestFeedDelete(feed: FeedModel)
        abstract fun requestToggleLike(feed: FeedModel, adapter: androidx.recyclerview.widget.RecyclerView.Adapter<*>)
        abstract fun onPause()
        abstract fun shareFeed(fragment: androidx.fragment.app.Fragment, feed: FeedModel)
    }

    interface View: BasePaginationListView {
        fun onFeedPaginationInfoResponseSuccess(modelList: PaginationResponse<FeedModel>, isPagination: Boolean)
        fun onFeedDeleted(feed: FeedModel)
        fun showErrorMessage(errorId: Int?, errorMsg: String?)
    }
}
