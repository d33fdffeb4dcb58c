/*
 * Shows a list of album files as full-screen pages that swipe sideways, built on a horizontal
 * RecyclerView with a PagerSnapHelper, and shows like and comment counters for the page currently
 * snapped. The items and starting page come from the bundle built by createArguments. The
 * presenter saves the last page when the view is destroyed and restores it when the view is
 * recreated. The shared-element enter transition is postponed until the adapter's callback runs,
 * and the shared image cannot zoom until a fixed delay passes. lastVisiblePosition is the state
 * shared by the scroll listener, the counters, and the like, comment and share actions.
 */
package com.ralvevex.app7282.fragment.gallery.pager

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.app.SharedElementCallback
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.base.fragment.BaseFragment
import com.ralvevex.app7282.model.file.ServerAttachmentType
import com.ralvevex.app7282.model.gallery.AlbumFileType
import com.ralvevex.app7282.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7282.model.serverattachment.ServerAttachment
import com.ralvevex.app7282.model.tool.ShareMessageBuilder
import com.ralvevex.app7282.recycler.adapter.gallery.GalleryPagerAdapter
import com.ralvevex.app7282.util.ScrollLinearLayoutManager
import com.ralvevex.app7282.util.ShareHelper
import com.ralvevex.app7282.util.initActionBar
import com.ralvevex.app7282.util.extension.android.castActivity
import com.ralvevex.app7282.util.extension.android.optionalView
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.preventMultipleClick
import com.ralvevex.app7282.util.toast.showErrorToast
import com.ralvevex.app7282.view.TouchImageView

import java.io.Serializable

import timber.log.Timber

/**
 * Subclasses supply the layout through getLayoutId and may override initActionBar; the layout must
 * contain every id looked up by the view getters below.
 */
abstract class BaseGalleryPagerFragment : BaseFragment(), GalleryPagerContract.View {

    companion object {

        @JvmStatic
        val TAG: String = BaseGalleryPagerFragment::class.java.simpleName

        private const val ITEMS_EXTRA = "ITEMS_EXTRA"
        private const val POSITION_EXTRA = "POSITION_EXTRA"
        /**
         * This key is never put into the arguments; it only names the page slot the presenter
         * saves, reads and clears, so a recreated view returns to the page last shown.
         */
        private const val INTERNAL_POSITION_EXTRA = "INTERNAL_POSITION_EXTRA"

        /**
         * A fixed wait after onViewCreated, not tied to when the transition actually ends.
         */
        private const val ESTIMATED_TRANSITION_DURATION = 1000L

        /**
         * The list must itself implement Serializable, or the cast throws a ClassCastException
         * before anything is stored.
         */
        @JvmStatic
        fun createArguments(items: List<AlbumFile>, pos: Int): Bundle {
            val args = Bundle()
            args.putSerializable(ITEMS_EXTRA, items as Serializable)
            args.putInt(POSITION_EXTRA, pos)

            return args
        }
    }

    /**
     * Assigned in onViewCreated, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: GalleryPagerContract.Presenter
    protected lateinit var menuController: MenuController
    private lateinit var adapter: GalleryPagerAdapter
    private lateinit var layoutManager: ScrollLinearLayoutManager
    private lateinit var items: List<AlbumFile>
    /**
     * Index into items of the page now on screen; likes, comments, share and the saved page all
     * read it.
     */
    private var lastVisiblePosition: Int = 0
    private lateinit var likeAnimation: Animation
    /**
     * True from a like click until the presenter reports success or error; onStop uses it to undo
     * a toggle still waiting for an answer.
     */
    private var likeToggleReceiving = false
    private var shareHelper: ShareHelper? = null
    /**
     * The page image whose zooming the enter transition turned off, so that the same image gets it
     * back when the transition ends.
     */
    private var sharedElement: TouchImageView? = null

    private val toolbar: Toolbar? by optionalView(R.id.toolbar)

    // Views of the inflated layout, looked up on each access
    private val likeLayout: LinearLayout get() = view!!.findViewById(R.id.likeLayout)
    /**
     * Because these getters use view!!, reading one before onCreateView returns or after the view
     * is destroyed throws a NullPointerException.
     */
    private val commentsLayout: LinearLayout get() = view!!.findViewById(R.id.commentsLayout)
    private val shareLayout: LinearLayout get() = view!!.findViewById(R.id.shareLayout)
    private val commentsButton: ImageView get() = view!!.findViewById(R.id.commentsButton)
    private val shareText: TextView get() = view!!.findViewById(R.id.shareText)
    private val recycler: RecyclerView get() = view!!.findViewById(R.id.recycler)
    private val likesCount: TextView get() = view!!.findViewById(R.id.likesCount)
    private val likeButton: ImageView get() = view!!.findViewById(R.id.likeButton)
    private val commentsCount: TextView get() = view!!.findViewById(R.id.commentsCount)
    private val animatedLike: ImageView get() = view!!.findViewById(R.id.animatedLike)

    @LayoutRes
    protected abstract fun getLayoutId() : Int

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")

        // Set at attach, so it is ready before onViewCreated, which reads it straight away.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")

        // The enter transition waits until the adapter calls the callback handed to it in
        // initRecyclerView, which runs startPostponedEnterTransition.
        postponeEnterTransition()
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Only likes and comments follow this setting; the share button always stays visible.
        val areCommentsLikesHidden = menuController.appConfigStorage.appSettings.hideCommentsAndLikes
        likeLayout.setVisible(!areCommentsLikesHidden)
        commentsLayout.setVisible(!areCommentsLikesHidden)
        setListeners()

        context?.let { commentsButton.setImageDrawable(ContextCompat.getDrawable(it, menuController.galleryTemplate.commentDrawable)) }
        val shareId = menuController.galleryTemplate.shareString
        // With no share string in the template, the label is set to null and shows nothing.
        val shareString = if (shareId != null) resources.getString(shareId) else null
        shareText.text = shareString

        initActionBar()
        presenter = GalleryPagerPresenter(this, menuController)
        presenter.apply {
            items = arguments?.getSerializable(ITEMS_EXTRA) as List<AlbumFile>
            // A saved page wins over the argument. For example, opened at 3 with nothing saved, -1
            // comes back and 3 is used. After swiping to 5 and having the view destroyed, 5 is
            // restored. A null argument bundle throws here.
            lastVisiblePosition = if (getCurrentPage(INTERNAL_POSITION_EXTRA) != -1)
                    getCurrentPage(INTERNAL_POSITION_EXTRA)!!
                else
                    arguments?.getInt(POSITION_EXTRA)!!
        }

        likeAnimation = AnimationUtils.loadAnimation(context, R.anim.like_appear)
        // Order matters: initRecyclerView creates the layoutManager that the shared-element
        // callback later reads, and updateCounters needs items already loaded.
        initRecyclerView(lastVisiblePosition)
        updateCounters(lastVisiblePosition)
        handleTransitionStart(lastVisiblePosition)
        handleTransitionEnd(lastVisiblePosition)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.saveCurrentPage(lastVisiblePosition, INTERNAL_POSITION_EXTRA)
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing on detach means a new fragment instance starts from its argument position, not
        // a stale saved page.
        presenter.clearCurrentPage(INTERNAL_POSITION_EXTRA)
    }

    override val isDrawerEnabled = false

    private fun handleTransitionStart(position: Int) {
        // Zooming stays disabled on the shared element until the enter transition has finished
        setEnterSharedElementCallback(object : SharedElementCallback() {
            override fun onMapSharedElements(names: List<String>, sharedElements: MutableMap<String, View>) {
                // Keeps a reference so handleTransitionEnd turns zooming back on for this same
                // image.
                sharedElement = getSharedElement(position).apply { disableZooming() }
            }
        })
    }

    private fun handleTransitionEnd(position: Int) {
        view?.postDelayed({
            // Zooming comes back only if the fragment is resumed when the delay ends.
            if (isResumed) {
                sharedElement?.enableZooming()
            }
        }, ESTIMATED_TRANSITION_DURATION)
    }

    private fun getSharedElement(position: Int) : TouchImageView {
        val view = layoutManager.findViewByPosition(lastVisiblePosition)
        // The page at lastVisiblePosition must already be laid out and contain touchImage, or this
        // throws a NullPointerException.
        return view?.findViewById<TouchImageView>(R.id.touchImage)!!
    }

    open fun initActionBar() {
        // Does nothing when the layout has no toolbar.
        toolbar?.let { menuController.initActionBar(it) }
    }

    private fun setListeners() {
        likeLayout.setOnClickListener {
            Timber.d("onLikeClicked")
            view?.preventMultipleClick()

            // Optimistic: the model and counters flip first, then the flag is set, then the
            // request is sent; the callbacks below undo the toggle on failure.
            toggleLike()
            likeToggleReceiving = true
            presenter.requestToggleLike(currentItem().id)
        }

        commentsLayout.setOnClickListener {
            Timber.d("onCommentsClicked")
            view?.preventMultipleClick()

            menuController.navigationController.goComments(currentItem())
        }

        shareLayout.setOnClickListener {
            Timber.d("onShareClicked")
            view?.preventMultipleClick()

            // The share counter is bumped before the share itself is attempted.
            presenter.requestIncrementAmountOfShares(currentItem().id)

            val shareMessage = ShareMessageBuilder.createShareGalleryMessage(it.context,
                    menuController.appConfigStorage.appSettings.shareConfig.app)
            val currentItem = items[lastVisiblePosition]
            // Any type other than IMAGE or VIDEO is shared as an image.
            val type = when (currentItem.type) {
                AlbumFileType.IMAGE -> ServerAttachmentType.IMAGE
                AlbumFileType.VIDEO -> ServerAttachmentType.VIDEO
                else -> ServerAttachmentType.IMAGE
            }
            // Kept in a field so the permission result and onPause can reach the same helper.
            shareHelper = ShareHelper(this, shareMessage, ServerAttachment(fileName = currentItem.fileName, type = type),
                    menuController.fileRepository, menuController.appConfigStorage.appBrand)
            shareHelper?.share()
        }
    }

    private fun initRecyclerView(position: Int) {
        recycler.setHasFixedSize(true)

        // With a null context the layoutManager stays unset and the next line throws.
        context?.let { layoutManager = ScrollLinearLayoutManager(it, RecyclerView.HORIZONTAL, false) }
        recycler.layoutManager = layoutManager

        // While a page reports that drag is enabled, the RecyclerView's own scrolling is turned
        // off so the gesture stays inside the page; reporting false turns paging back on.
        adapter = GalleryPagerAdapter(menuController, { dragEnabled -> layoutManager.setScrollEnabled(!dragEnabled) },
                { startPostponedEnterTransition() })

        adapter.addAll(items)
        recycler.adapter = adapter

        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(recycler)

        recycler.scrollToPosition(position)

        recycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val pos = layoutManager.findFirstCompletelyVisibleItemPosition()
                // Acts only at rest on a new, fully visible page; -1 means no page is fully
                // visible. For example, swiping from 2 to 3 rebinds page 2, shows the counters for
                // 3 and stores 3.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && pos != lastVisiblePosition && pos != -1) {
                    adapter.notifyItemChanged(lastVisiblePosition)
                    updateCounters(pos)
                    lastVisiblePosition = pos
                }
            }
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.d("onRequestPermissionsResult, requestCode[$requestCode]")

        // The permission result is forwarded to the helper, which stays in the field so onPause
        // can still cancel its task.
        shareHelper?.let {
            it.onRequestPermissionsResult(requestCode, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()

        // The title is blanked on every resume.
        toolbar?.title = ""

        // Redraws the counters from the item, so changes made while the fragment was away show up.
        updateCounters(lastVisiblePosition)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")

        // Cancels a share task still running when the fragment leaves the foreground.
        shareHelper?.attemptCancelTask()
    }

    override fun onStop() {
        super.onStop()
        Timber.d("onStop")

        // No answer arrived before stop, so the optimistic like is reversed and the flag cleared.
        if (likeToggleReceiving) {
            likeToggleReceiving = false
            toggleLike()
        }
    }

    internal fun updateCounters(position: Int) {
        Timber.d("updateCounters")

        // position must be a valid index into items.
        val item = items[position]
        updateLikeIndicator(item)
        updateCommentsCounter(item)
    }

    private fun updateLikeIndicator(item: AlbumFile) {
        val likesId = menuController.galleryTemplate.likeString
        // The count is both the plural quantity and the format argument, so 1 selects the singular
        // form. Without a template string, the bare number such as "1" is shown.
        val likesText= if (likesId != null) resources.getQuantityString(likesId, item.amountOfLikes, item.amountOfLikes) else null

        likesCount.text = likesText ?: item.amountOfLikes.toString()
        likeButton.setImageResource(
                if (item.isLiked)
                    R.drawable.ic_gallery_like_pressed
                else
                    R.drawable.ic_gallery_like_normal
        )
    }

    private fun updateCommentsCounter(item: AlbumFile) {
        val commentsId = menuController.galleryTemplate.commentsString
        val commentsText = if (commentsId != null) resources.getQuantityString(commentsId, item.amountOfComments, item.amountOfComments) else null
        commentsCount.text = commentsText ?: item.amountOfComments.toString()
    }

    /**
     * The same call both applies a like on click and reverses it on error or stop, always for the
     * current page.
     */
    private fun toggleLike() {
        presenter.updateLikesInModel(currentItem())
        updateCounters(lastVisiblePosition)
    }

    private fun currentItem() = items[lastVisiblePosition]

    override fun onToggleLikeSuccess() {
        likeToggleReceiving = false
    }

    /**
     * Clears the pending flag, reports the error, then reverses the optimistic toggle so the
     * counters show the previous state again.
     */
    override fun onToggleLikeError(@StringRes errorId: Int?, errorMsg: String?) {
        likeToggleReceiving = false
        context?.showErrorToast(errorId, errorMsg)
        toggleLike()
    }

    override fun startLikeAnimation() {
        animatedLike.isVisible = true
        // A new listener is set on each call, replacing the last one, so the heart hides once the
        // animation ends.
        likeAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationEnd(animation: Animation) {
                animatedLike.isVisible = false
            }
            override fun onAnimationStart(animation: Animation) {}
        })
        animatedLike.startAnimation(likeAnimation)
    }
}
