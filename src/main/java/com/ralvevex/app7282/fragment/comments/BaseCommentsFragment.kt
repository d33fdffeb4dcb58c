/*
 * Shows a comments screen for either a feed post or a gallery file, with a card of that item on
 * top, a paged comment list and an input for posting or editing comments. onViewCreated reads the
 * fragment arguments, picks the matching presenter and card view, builds a
 * LikableAndSharableViewModel and asks the presenter for the first page. Presenter results come
 * back through the CommentsContract.View callbacks below. Edit and delete requests arrive as
 * EventBus events between onViewCreated and onDestroyView. editingCommentId is the shared state
 * that makes the send action edit an existing comment instead of posting a new one.
 */
package com.ralvevex.app7282.fragment.comments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.base.fragment.BaseFragment
import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.comment.EditCommentModel
import com.ralvevex.app7282.model.comment.commentmodel.CommentModel
import com.ralvevex.app7282.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app7282.model.eventbus.feed.CommentEditEvent
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7282.recycler.adapter.comment.BaseCommentAdapter
import com.ralvevex.app7282.recycler.holder.feed.VideoViewController
import com.ralvevex.app7282.util.AdjustKeyboardUtil
import com.ralvevex.app7282.util.AnimatedLikeViewProvider
import com.ralvevex.app7282.util.extension.android.activity
import com.ralvevex.app7282.util.extension.android.castActivity
import com.ralvevex.app7282.util.extension.android.hideKeyboard
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.showKeyboard
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.toast.ToastType
import com.ralvevex.app7282.util.toast.showErrorToast
import com.ralvevex.app7282.util.toast.showToast
import com.ralvevex.app7282.view.CommentGalleryView
import com.ralvevex.app7282.view.CommentSocialOptionsView
import com.ralvevex.app7282.view.feed.BaseFeedVideoView
import com.ralvevex.app7282.view.feed.BaseFeedView
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseCommentsFragment: BaseFragment(), CommentsContract.View {
    /**
     * Assigned only inside the arguments block of onViewCreated, and every later request reads its
     * id, so the fragment must be created with arguments.
     */
    private lateinit var likableViewModel: LikableAndSharableViewModel

    protected lateinit var menuController: MenuController

    /**
     * Chosen in onViewCreated by which argument is present: FeedCommentsPresenter for a feed
     * model, GalleryCommentsPresenter for a gallery file.
     */
    override lateinit var presenter: CommentsContract.Presenter

    /**
     * Assigned by initRecyclerView before any lifecycle step or presenter callback that reads it.
     */
    protected lateinit var adapter: BaseCommentAdapter

    protected val toolbar: Toolbar by view(R.id.toolbar)

    private val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)

    protected val recycler by view<RecyclerView>(R.id.recyclerView)

    protected val showMore by view<TextView>(R.id.show_more)

    protected val commentEditView by view<EditText>(R.id.commentText)

    protected val postCommentView by view<ImageView>(R.id.post_comment)

    private val viewFlipper by view<ViewFlipper>(R.id.post_comment_view_flipper)

    protected val progressBar by view<ProgressBar>(R.id.post_comment_progress)

    protected val cardContainer by view<ViewGroup>(R.id.main_card_container)

    private val saveButton by view<TextView>(R.id.save)

    private val scrollView by view<NestedScrollView>(R.id.nested_scroll_view)

    private val socialOptionsView by view<CommentSocialOptionsView>(R.id.extra_social_options)

    /**
     * Lazy because getString needs an attached fragment; it is first read in onResume.
     */
    private val toolbarTitle by lazy { getString(R.string.COMMENTS) }

    /**
     * Created in onStart for the current view, when activity and view are already set. It starts
     * listening when created, and onStop stops it.
     */
    private var adjustKeyboardUtil: AdjustKeyboardUtil? = null

    /**
     * Holds the last page response; reset to null when a page request fails.
     */
    private var commentPaginationInfo: PaginationResponse<CommentModel>? = null

    /**
     * Id of the comment being edited, or null while the input posts new comments.
     * onCommentEditReceived sets it and onCommentEditSuccess clears it. onViewCreated and onStart
     * push it back into the adapter so the edit mark survives a recreated view.
     */
    private var editingCommentId: Int? = null

    /**
     * The returned view is bound to the model here; if it also implements AnimatedLikeViewProvider
     * or extends BaseFeedVideoView, like animation or video playback is wired up for it.
     */
    abstract fun getBaseFeedView(feedModel: FeedModel): BaseFeedView

    @LayoutRes
    abstract fun getLayoutRes(): Int

    abstract fun setToolbarTitle(title: String)

    abstract fun getCommentAdapter(): BaseCommentAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")

        // The host activity must implement MenuController; both presenters and the card views
        // receive it.
        menuController = context.castActivity(MenuController::class.java)
    }

    override val isDrawerEnabled = false

    /**
     * All view delegates in this class look up their ids in the layout inflated here.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View = inflater.inflate(getLayoutRes(), container, false)!!

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("onViewCreated")

        // Registered here and unregistered in onDestroyView, so edit and delete events only reach
        // a live view.
        EventBus.getDefault().register(this)

        arguments?.let{
            val feedModel = it.getParcelable<FeedModel>(EXTRA_FEED_MODEL)
            val galleryFile = it.getParcelable<AlbumFile>(EXTRA_GALLERY_ITEM)

            // A feed model wins when both arguments are present; with neither, the fragment
            // throws.
            val cardView: View = when {
                feedModel != null -> {
                    presenter = FeedCommentsPresenter(this, menuController)

                    val baseFeedView = getBaseFeedView(feedModel)
                    baseFeedView.bindModel(feedModel)

                    if (baseFeedView is AnimatedLikeViewProvider) {
                        socialOptionsView.setAnimatedLikeView(baseFeedView.animatedLikeView)
                    }

                    if (baseFeedView is BaseFeedVideoView) {
                        initVideo(baseFeedView, feedModel)
                    }

                    baseFeedView
                }

                galleryFile != null -> {
                    presenter = GalleryCommentsPresenter(this, menuController)

                    val galleryImageView = CommentGalleryView(context!!)
                    galleryImageView.setMenuController(menuController)
                    galleryImageView.bindModel(galleryFile)

                    socialOptionsView.setAnimatedLikeView(galleryImageView.animatedLikeView)

                    galleryImageView
                }

                else -> throw IllegalArgumentException("Comments object not supported")
            }

            // Index 0 makes the card the first child of the container, ahead of the views the
            // layout already holds.
            cardContainer.addView(cardView, 0)

            // Gets whichever of the two models is present, plus the presenter chosen above.
            likableViewModel = LikableAndSharableViewModel(feedModel, galleryFile, presenter, this)
        }

        initRecyclerView()
        initSwipeRefresh()

        // First page: no cursor and isPagination false, so the result replaces the adapter list.
        presenter.requestCommentsPaginationInfo(likableViewModel.id, null, null, false)

        // Marks the comment under edit again when the view is recreated while editing is in
        // progress.
        editingCommentId?.let(adapter::updateEditingComment)

        setListeners()

        socialOptionsView.bindEntity(likableViewModel)
    }

    /**
     * The player is created paused, so the video card does not start playing when the screen
     * opens.
     */
    private fun initVideo(videoView: BaseFeedVideoView, model: FeedModel) {
        val exoPlayer = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector())
        exoPlayer.playWhenReady = false

        val dataSourceFactory =
            DefaultDataSourceFactory(context, Util.getUserAgent(context, context!!.applicationInfo.name))

        VideoViewController(menuController, videoView).run {
            setModel(model)
            // The third argument is a click callback that throws IllegalStateException if it is
            // ever invoked.
            setExoPlayer(
                exoPlayer, dataSourceFactory,
                { throw IllegalStateException("Shouldn't be possible to click button") }
            )
        }

    }

    /**
     * Post and save both go through createOnEditFeed, which picks edit or post from
     * editingCommentId.
     */
    fun setListeners() {
        postCommentView.setOnClickListener { createOnEditFeed() }
        saveButton.setOnClickListener { createOnEditFeed() }

        showMore.setOnClickListener {
            // Requests the page after adapter.lastCommentId with isPagination true, so results are
            // appended rather than replacing the list.
            presenter.requestCommentsPaginationInfo(likableViewModel.id, adapter.lastCommentId, null, true)
        }
    }

    private fun initRecyclerView() = recycler.apply {
        // With reverseLayout the first adapter item sits at the bottom, so addFirst shows a new
        // comment at the bottom. This is why onCommentPostSuccess scrolls down.
        recycler.layoutManager = LinearLayoutManager(recycler.activity).apply {
            reverseLayout = true
        }
        // Inside recycler.apply the bare adapter is the RecyclerView's property, while the inner
        // assignment sets this fragment's field, so both end up holding the same adapter.
        adapter = getCommentAdapter().apply {
            this@BaseCommentsFragment.adapter = this
        }
    }

    private fun initSwipeRefresh() = refreshLayout.apply {
        setColorSchemeColors(menuController.brandColor)
        // The fragment is the listener, so a pull calls onRefresh, which reloads the first page.
        setOnRefreshListener(this@BaseCommentsFragment)
    }

    override fun onStart() {
        super.onStart()
        // Rebuilt on every start with the current activity and view; onStop disables it.
        adjustKeyboardUtil = AdjustKeyboardUtil(activity!!, view!!)

        // Reapplies the edit mark after the fragment returns from the stopped state.
        editingCommentId?.let(adapter::updateEditingComment)
    }

    override fun onStop() {
        super.onStop()
        adjustKeyboardUtil?.disable()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        setToolbarTitle(toolbarTitle)
    }

    private fun showSaveButton() {
        postCommentView.visibility = View.GONE
        saveButton.visibility = View.VISIBLE
    }

    private fun showPostButton() {
        postCommentView.visibility = View.VISIBLE
        saveButton.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")

        // Stops the refresh spinner so it is not left running when the fragment resumes.
        refreshLayout.let {
            it.isRefreshing = false
            it.destroyDrawingCache()
            it.clearAnimation()
        }
        activity?.hideKeyboard()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView")

        // Stores the number of comments loaded into the adapter, not a server total, under the
        // item's id.
        presenter.saveCommentCount(likableViewModel.id, adapter.itemCount)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Trims the input first, so "  hi " is sent as "hi" and whitespace-only input only shows a
     * hint toast.
     */
    private fun createOnEditFeed() {
        commentEditView.text.toString().trim().apply {
            if (isNotEmpty()) makePostRequest(this)
            else context!!.showToast(R.string.PLEASE_TYPE_A_COMMENT, ToastType.INFO)
        }
    }

    private fun makePostRequest(comment: String) {
        // Flips from the send button to the progress view; each post, edit or error callback calls
        // showPrevious to flip back.
        viewFlipper.showNext()
        // An edit sends only the comment id, while a new post needs the id of the commented item.
        editingCommentId?.let {
            presenter.editComment(it, comment)
        } ?: presenter.postComment(likableViewModel.id, comment)
    }

    override fun onRefresh() {
        Timber.d("onRefresh")

        // Sets the spinner itself because onRefresh is also reachable by direct calls; both result
        // callbacks clear it.
        refreshLayout.isRefreshing = true
        presenter.requestCommentsPaginationInfo(likableViewModel.id, null, null, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentDeleteReceived(event: CommentDeleteEvent) {
        Timber.d("onCommentDeleteReceived")

        // Only asks the presenter; the row is removed later in onCommentDeleteSuccess.
        presenter.deleteComment(event.comment)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCommentEditReceived(event: CommentEditEvent) {
        Timber.d("onCommentEditReceived")

        // Switches the input into edit mode: text filled in, cursor placed at the end and keyboard
        // shown.
        showSaveButton()

        val comment = event.comment
        editingCommentId = comment.id
        adapter.updateEditingComment(comment.id)

        commentEditView.run {
            setText(comment.text)
            requestFocus()
            setSelection(text.length)
            showKeyboard()
        }
    }

    override fun onCommentsPaginationInfoRequestSuccess(response: PaginationResponse<CommentModel>, isPagination: Boolean) {
        Timber.d("onCommentsPaginationInfoRequestSuccess")

        refreshLayout.isRefreshing = false
        // The show-more link is visible only while the server reports more pages.
        setMoreButtonVisibility(response.isLast)
        commentPaginationInfo = response
        // A null or empty page leaves the adapter unchanged in both the refresh and the paging
        // case.
        response.data?.run {
            if (isNotEmpty()) {
                if (isPagination) adapter.addLast(this)
                else adapter.updateList(this)
            }
        }
    }

    private fun setMoreButtonVisibility(isLast: Boolean) {
        showMore.setVisible(!isLast)
    }

    override fun onCommentsPaginationInfoRequestError(errorId: Int?, errorMsg: String?) {
        Timber.d("onCommentsPaginationInfoRequestError")

        refreshLayout.isRefreshing = false
        context!!.showErrorToast(errorId, errorMsg)
        commentPaginationInfo = null
    }

    override fun onCommentPostSuccess(newComment: CommentModel) {
        Timber.d("onCommentPostSuccess")

        viewFlipper.showPrevious()
        context!!.showToast(R.string.COMMENT_WAS_POSTED, ToastType.SUCCESS)
        commentEditView.text.clear()
        adapter.addFirst(newComment)

        activity?.hideKeyboard()

        // Posted so the scroll runs after layout has placed the new row at the bottom of the
        // reversed list.
        scrollView.post { scrollView.fullScroll(View.FOCUS_DOWN) }
    }

    override fun onCommentEditSuccess(editComment: EditCommentModel) {
        Timber.d("onCommentEditSuccess")

        viewFlipper.showPrevious()
        context!!.showToast(R.string.COMMENT_WAS_EDITED, ToastType.SUCCESS)
        commentEditView.text.clear()
        adapter.edit(editComment.id, editComment.text)
        // Clearing the id makes the next send post a new comment again.
        editingCommentId = null

        showPostButton()
        activity?.hideKeyboard()
    }

    /**
     * No flipper change here, because a delete never switches to the progress view.
     */
    override fun onCommentDeleteSuccess(comment: CommentModel) {
        Timber.d("onCommentDeleteSuccess")

        context!!.showToast(R.string.COMMENT_WAS_DELETED, ToastType.SUCCESS)
        adapter.delete(comment)
    }

    /**
     * Shared by failed posts, edits and deletes; it flips the flipper back and restores the post
     * button.
     */
    override fun onCommentRequestError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onCommentRequestError")

        context!!.showErrorToast(errorId, errorMsg)
        viewFlipper.showPrevious()
        showPostButton()
    }

    override fun onToggleLikeError(errorId: Int?, errorMsg: String?) {
        Timber.d("onToggleLikeError")

        context!!.showErrorToast(errorId, errorMsg)
    }

    companion object {
        val TAG: String = BaseCommentsFragment::class.java.simpleName

        /**
         * Argument keys; a caller sets exactly one of these, and onViewCreated picks the screen
         * mode from whichever one is present.
         */
        @JvmStatic
        protected val EXTRA_FEED_MODEL = "EXTRA_FEED_MODEL"

        @JvmStatic
        protected val EXTRA_GALLERY_ITEM = "EXTRA_GALLERY_ITEM"
    }
}
