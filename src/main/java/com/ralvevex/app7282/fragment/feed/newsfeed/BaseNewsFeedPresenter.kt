/*
 * Presenter for the news feed screen. It sends delete, like and pagination requests to the feed
 * repository on the presenter's coroutine context and reports the results back through the view
 * contract. Four local repositories (incoming posts, edited owners, comment counters and edited
 * feeds) are created on the first poll, registered with addCloseable, and drained one item per
 * call. Sharing builds a ShareHelper that is kept in a field, so permission results and onPause
 * reach that same instance. lastId holds the pagination cursor between requests.
 */
package com.ralvevex.app7282.fragment.feed.newsfeed

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.component.module.LikesConterSharePrefStorage
import com.ralvevex.app7282.component.network.repository.FeedRepository
import com.ralvevex.app7282.db.repository.feed.CommentCounterRepository
import com.ralvevex.app7282.db.repository.feed.EditFeedRepository
import com.ralvevex.app7282.db.repository.feed.EditOwnerRepository
import com.ralvevex.app7282.db.repository.feed.IncomingFeedRepository
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.model.feed.FeedModelMock
import com.ralvevex.app7282.model.settings.AppSettings
import com.ralvevex.app7282.model.settings.NavigationItem
import com.ralvevex.app7282.model.settings.appbrand.AppBrand
import com.ralvevex.app7282.util.ShareHelper
import com.ralvevex.app7282.util.extension.model.feed.descriptionByType
import com.ralvevex.app7282.util.extension.model.feed.getFirstAttachment

import timber.log.Timber

class BaseNewsFeedPresenter(private val view: BaseNewsFeedContract.View,
                            private val menuController: MenuController)
    : BaseNewsFeedContract.Presenter() {

    /**
     * Replaced on every shareFeed call, so only the most recent helper receives permission results
     * and cancellation.
     */
    private var shareHelper: ShareHelper? = null
    private var commentCounterRepository: CommentCounterRepository? = null
    private var editFeedRepository: EditFeedRepository? = null
    private var editOwnerRepository: EditOwnerRepository? = null
    private var incomingFeedRepository: IncomingFeedRepository? = null
    private val feedRepository: FeedRepository = menuController.feedRepository
    @Suppress("MemberVisibilityCanBePrivate")
    private val appBrand: AppBrand = menuController.appConfigStorage.appBrand
    // Id of the last loaded feed, used as the pagination cursor
    private var lastId: Int? = null
    private val appSettings: AppSettings = menuController.appConfigStorage.appSettings
    private val serverScreenTitle = menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.FEED)
    /**
     * Resolved on first access, which happens only in getStoredFeedModel or clearLikeStorage.
     */
    private val likesStorage: LikesConterSharePrefStorage by lazy { menuController.likeStorage }

    override fun onPause(){
        Timber.tag(TAG).v("onPause")
        // Cancels only the latest share task; does nothing if no share has happened yet.
        shareHelper?.attemptCancelTask()
    }

    override fun shareFeed(fragment: Fragment, model: FeedModel) {
        Timber.tag(TAG).v("shareFeed")
        shareHelper = ShareHelper(
                fragment,
                getSharedText(model),
                model.getFirstAttachment(),
                menuController.fileRepository,
                appBrand
        )

        shareHelper!!.share()
    }

    override fun requestFeedDelete(feed: FeedModel) {
        Timber.tag(TAG).v("requestFeedDelete")
        feedRepository.deleteFeed(feed.id,
                coroutineContext,
                { view.onFeedDeleted(feed) },
                view::showErrorMessage)
    }

    override fun requestToggleLike(feed: FeedModel, adapter: RecyclerView.Adapter<*>) {
        Timber.tag(TAG).v("requestToggleLike")
        // A new subscriber is created for each toggle and gets the adapter along with the feed; on
        // success the view is told through likeRequestSuccess.
        val toggleLikeSubscriber = ToggleLikeSubscriber(feedRepository)
        toggleLikeSubscriber.request(coroutineContext,
                feed,
                adapter,
                { view.likeRequestSuccess(feed) },
                view::showErrorMessage
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        Timber.tag(TAG).v("onRequestPermissionsResult")
        // The permission result is forwarded to the helper, which stays in the field so onPause
        // can still cancel its task.
        shareHelper?.let {
            it.onRequestPermissionsResult(requestCode, grantResults)
        }
    }

    override fun getStoredFeedModel(){
        val storedLikeCount = likesStorage.getCount()
        // When no count is stored, the view gets a FeedModelMock built from -1 and -1 instead of
        // null.
        view.updateLikeCounter(storedLikeCount ?: FeedModelMock(-1, -1))
    }

    override fun clearLikeStorage() {
        likesStorage.clearStorage()
    }

    override fun tryGetIncomingPost() {
        // Created only on the first poll and passed to addCloseable, so later calls reuse the same
        // instance.
        if (incomingFeedRepository == null){
            incomingFeedRepository = IncomingFeedRepository()
            addCloseable(incomingFeedRepository!!)
        }
        incomingFeedRepository?.let { repo ->
            repo.first()?.also {
                view.addNewFeed(it)
                repo.remove(it)
            }
        }
    }

    override fun tryGetEditedOwnerModel() {
        if (editOwnerRepository == null){
            editOwnerRepository = EditOwnerRepository()
            addCloseable(editOwnerRepository!!)
        }
        // Same one-item drain as tryGetIncomingPost, delivered through updateOwnerData.
        editOwnerRepository!!.let {
            val repo = it
            repo.first()?.also {
                view.updateOwnerData(it)
                repo.remove(it)
            }
        }
    }

    override fun tryGetCommentsCounter() {
        if (commentCounterRepository == null){
            commentCounterRepository = CommentCounterRepository()
            addCloseable(commentCounterRepository!!)
        }
        // Same one-item drain, delivered through updateCommentCounter.
        commentCounterRepository!!.let {
            val repo = it
            repo.first()?.also {
                view.updateCommentCounter(it)
                repo.remove(it)
            }
        }
    }

    override fun tryGetEditFeed() {
        if (editFeedRepository == null){
            editFeedRepository = EditFeedRepository()
            addCloseable(editFeedRepository!!)
        }
        // Same one-item drain, delivered through editFeed.
        editFeedRepository!!.let {
            val repo = it
            repo.first()?.also {
                view.editFeed(it)
                repo.remove(it)
            }
        }
    }

    override fun canUserPostFeed() = appSettings.canUserPostFeed

    override fun serverScreenTitle(): String = serverScreenTitle

    override fun requestFeedPaginationInfo(isPagination: Boolean) {
        // A fresh load sends a null cursor, and the previous lastId is discarded. Pagination sends
        // the id of the last item loaded so far.
        lastId = if (isPagination) lastId else null
        feedRepository.requestFeedPaginationInfo(
                lastId,
                coroutineContext,
                {
                    // The cursor moves to the last item's id: for a page with ids 10, 9, 8, lastId
                    // becomes 8. An empty or null page leaves it unchanged, so the next pagination
                    // request sends the same cursor again.
                    if (!it.data.isNullOrEmpty()) lastId = it.data!!.last().id
                    view.hideLoading()
                    view.onFeedPaginationInfoResponseSuccess(it, isPagination)
                },
                { statusCode, errorMessage ->
                    view.hideLoading()
                    // A null or empty server message is replaced by the fixed key
                    // ERROR_APPLICATION_IS_STOPPED before it reaches the view.
                    val errorMsg = if (errorMessage.isNullOrEmpty()) "ERROR_APPLICATION_IS_STOPPED" else errorMessage
                    view.onFeedListRequestError(statusCode, errorMsg)
                }
        )
    }

    private fun getSharedText(model: FeedModel): String {
        // With a replaceableKey, the text is the feed's description, a newline, and a link built
        // from the feed id. Without one, only shareConfig.app is shared and no feed text is
        // included.
        return if (appSettings.shareConfig.replaceableKey != null)
            model.descriptionByType() + "\n" + ShareHelper.getFeedShareLink(appSettings.shareConfig, model.id.toString())
        else appSettings.shareConfig.app
    }

    companion object {

        private val TAG = BaseNewsFeedPresenter::class.java.simpleName
    }
}
