/*
 * Runs the current user's feed list screen. It loads pages through getMyFeedPaginationInfo,
 * toggles likes, deletes and shares feeds, and sends every result or error to the view. Paging
 * state is a single cursor, lastId, which holds the id of the last feed loaded and is passed into
 * the next request. The ShareHelper built by shareFeed is kept so that onPause can cancel its
 * running task.
 */
package com.ralvevex.app7282.fragment.history.myfeedlist

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.component.network.repository.FeedRepository
import com.ralvevex.app7282.component.network.repository.MyAccountRepository
import com.ralvevex.app7282.fragment.feed.newsfeed.ToggleLikeSubscriber
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.model.settings.AppSettings
import com.ralvevex.app7282.model.settings.appbrand.AppBrand
import com.ralvevex.app7282.util.ShareHelper
import com.ralvevex.app7282.util.extension.model.feed.descriptionByType
import com.ralvevex.app7282.util.extension.model.feed.getFirstAttachment

import timber.log.Timber

class MyFeedListPresenter(private val view: MyFeedListContract.View, private val menuController: MenuController) : MyFeedListContract.Presenter() {

    private val myAccountRepository: MyAccountRepository = menuController.myAccountRepository
    private val feedRepository: FeedRepository = menuController.feedRepository
    private val appBrand: AppBrand = menuController.appConfigStorage.appBrand
    private val appSettings: AppSettings = menuController.appConfigStorage.appSettings
    /**
     * Stays null until shareFeed first runs, so onPause does nothing before any share.
     */
    private var shareHelper: ShareHelper? = null
    /**
     * Null means the first page. After a page arrives it holds the id of that page's last item.
     */
    private var lastId: Int? = null

    override fun onPause() {
        Timber.d("onPause")
        shareHelper?.attemptCancelTask()
    }

    override fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>) {
        Timber.d("requestToggleLike")
        val toggleLikeSubscriber = ToggleLikeSubscriber(feedRepository)
        toggleLikeSubscriber.request(coroutineContext, feed, adapter, {}, view::showErrorMessage)
    }

    override fun shareFeed(fragment: Fragment, feed: FeedModel) {
        Timber.d("shareFeed")
        // Each share replaces the previous helper, so onPause can only cancel the most recent
        // share task.
        shareHelper = ShareHelper(fragment, getSharedText(feed), feed.getFirstAttachment(), menuController.fileRepository, appBrand)
        shareHelper?.share()
    }

    override fun requestFeedDelete(feed: FeedModel) {
        Timber.d("requestFeedDelete")
        // onFeedDeleted is called only in the success callback. Taking the item out of the list is
        // left to the view.
        feedRepository.deleteFeed(feed.id, coroutineContext, { view.onFeedDeleted(feed) }, view::showErrorMessage)
    }

    private fun getSharedText(model: FeedModel): String {
        // The shared text is the description, a newline, then the share link built from the feed
        // id.
        return model.descriptionByType() + "\n" +
                ShareHelper.getFeedShareLink(appSettings.shareConfig, model.id.toString())
    }

    override fun requestUserFeedList(isPagination: Boolean) {
        Timber.d("requestUserFeedList")
        // Start from the first page unless the next page is requested
        lastId = if (isPagination) lastId else null
        myAccountRepository.getMyFeedPaginationInfo(lastId, null, coroutineContext,
            {
                it.data?.let { feed ->
                    if (feed.isNotEmpty()) {
                        // An empty or null page leaves lastId unchanged, so the next pagination
                        // call sends the same cursor again. For example, if the last page ended at
                        // id 57, the next request passes 57.
                        lastId = feed.last().id
                    }
                }
                view.onFeedPaginationInfoResponseSuccess(it, isPagination)
                // Loading is hidden on both the success path and the error path.
                view.hideLoading()
            },
            { errorCode, message -> view.showErrorMessage(errorCode, message); view.hideLoading() })
    }
}
