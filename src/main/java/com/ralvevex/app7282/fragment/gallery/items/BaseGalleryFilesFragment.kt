/*
 * Shows the files of one album, or all files when no album argument was given, in a paged list
 * with pull-to-refresh. Subclasses supply the layout, toolbar setup, layout manager and optional
 * item sizes. onCreateView postpones the enter transition, and onViewCreated reads the album,
 * builds the presenter and requests the first page. The presenter answers through the success or
 * error callback, and both release the transition. Scrolling past the end asks for the next page
 * after the last received file's id, guarded by isLoading and the stored response's last-page
 * flag.
 */
package com.ralvevex.app7282.fragment.gallery.items

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.annotation.UiThread
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.base.fragment.BaseFragment
import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.gallery.Album
import com.ralvevex.app7282.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7282.recycler.RecyclerOverScrollListener
import com.ralvevex.app7282.recycler.adapter.gallery.GalleryPhotoAdapter
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app7282.util.toast.showErrorToast
import com.ralvevex.app7282.view.PlaceholderView
import com.ralvevex.app7282.view.RecyclerViewWithEmptyPlaceholder
import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter
import timber.log.Timber

abstract class BaseGalleryFilesFragment : BaseFragment(), GalleryFilesContract.View {

    private var album: Album? = null
    /**
     * Set only by the scroll listener and cleared by either presenter callback, so a second page
     * request is not sent while one is pending.
     */
    private var isLoading: Boolean = false
    /**
     * Latest page received. It is null before the first answer and after any error, which blocks
     * paging until a refresh succeeds.
     */
    private var paginationResponse: PaginationResponse<AlbumFile>? = null
    private var itemSizes: List<ViewGroup.LayoutParams>? = null

    override lateinit var presenter: GalleryFilesContract.Presenter
    protected val albumFiles = mutableListOf<AlbumFile>()
    protected val statusBar by view<View>(R.id.statusBar)
    protected val toolbar by view<Toolbar>(R.id.toolbar)
    /**
     * Cast on first use, so a host activity that is not a MenuController throws ClassCastException
     * here.
     */
    protected val menuController by lazy { activity as MenuController }

    private val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    private val recycler by view<RecyclerViewWithEmptyPlaceholder>(R.id.recyclerView)
    private val placeholder by view<PlaceholderView>(R.id.empty_placeholder)
    private val adapter by lazy {
        GalleryPhotoAdapter(menuController) { position ->
            with(recycler) {
                // The tapped cell's ImageView is passed to the gallery item screen together with
                // the whole albumFiles list and the position.
                val imageView = layoutManager?.findViewByPosition(position)?.findViewById<ImageView>(R.id.imageView)
                menuController.navigationController.goGalleryItem(imageView!!, albumFiles, position)
            }
        }.apply {
            setHasStableIds(true)
        }
    }

    @LayoutRes
    protected abstract fun getLayoutIdRes() : Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Held back until onAlbumFilesPaginationInfoRequestSuccess or onRequestError calls
        // startPostponedEnterTransition.
        postponeEnterTransition()
        return inflater.inflate(getLayoutIdRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        album = arguments?.getParcelable(ALBUM_EXTRA)
        presenter = GalleryFilesPresenter(this, menuController)
        initToolbar()
        intiRecycler()
        initRefreshLayout()
        // A null cursor asks for the first page, and false marks it as a non-pagination load, so a
        // successful answer replaces the list.
        album?.run { presenter.requestAlbumItems(id, null, null, false) } ?: presenter.requestAlbumAllItems(null, null, false)
    }

    override val isDrawerEnabled: Boolean
        get() = album == null

    abstract fun initToolbar()

    protected abstract fun createLayoutManager(recycler: RecyclerViewWithEmptyPlaceholder): RecyclerView.LayoutManager

    open fun getItemSizes(): List<ViewGroup.LayoutParams>? = null

    @CallSuper
    protected fun intiRecycler() {
        with(placeholder) {
            setColor(menuController.brandColor)
        }
        with(recycler) {
            setEmptyView(placeholder)
            layoutManager = createLayoutManager(this)
            // Requests the next page when the list is scrolled past its end
            addOnScrollListener(RecyclerOverScrollListener(layoutManager!!) {
                // isLast == false is false when paginationResponse is null, so nothing is
                // requested before the first answer or after an error.
                if (!isLoading && paginationResponse?.isLast == false) {
                    isLoading = true
                    refreshLayout.isRefreshing = true
                    // The cursor is the id of the last file in the most recent page, not the last
                    // item in albumFiles.
                    album?.run { presenter.requestAlbumItems(id, paginationResponse!!.data.last().id, null, true) }
                        ?: presenter.requestAlbumAllItems(paginationResponse!!.data.last().id, null, true)
                }
            })

            AlphaInAnimationAdapter(this@BaseGalleryFilesFragment.adapter).apply {
                // false animates items on every bind, not only the first time each position
                // appears.
                setFirstOnly(false)
                adapter = this
            }
            setHasFixedSize(true)
            // Subclasses style the recycler after the layout manager and adapter are attached.
            styleRecyclerView(this)
        }
    }

    protected open fun styleRecyclerView(recycler: RecyclerViewWithEmptyPlaceholder) {
    }

    private fun initRefreshLayout() = refreshLayout.apply {
        setColorSchemeColors(menuController.brandColor)
        // The fragment itself handles the swipe in onRefresh.
        setOnRefreshListener(this@BaseGalleryFilesFragment)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Uses the album name, otherwise the server title if it is not null or empty, otherwise
        // the default gallery string.
        album?.run { toolbar.title = name }
            ?: toolbar.setTitle(presenter.serverTitle().takeIfNotNullNorEmpty() ?: getString(R.string.PHOTO_GALLERY))
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops a spinner left running by a request that was still pending when the fragment
        // paused.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        refreshLayout.isRefreshing = true
        // Restarts from the first page. Because isPagination is false, the answer clears
        // albumFiles instead of appending.
        album?.run { presenter.requestAlbumItems(id, null, null, false) }
            ?: presenter.requestAlbumAllItems(null, null, false)
    }

    @UiThread
    final override fun onAlbumFilesPaginationInfoRequestSuccess(response: PaginationResponse<AlbumFile>, isPagination: Boolean) {
        Timber.d("onAlbumFilesPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        paginationResponse = response
        // For example, 20 files followed by a next page of 20 gives 40, and a refresh then leaves
        // only the new 20.
        if (!isPagination) {
            albumFiles.clear()
        }
        albumFiles.addAll(response.data)
        // Sizes are recomputed after every page so they match the grown list handed to the
        // adapter.
        itemSizes = getItemSizes()
        adapter.setItems(albumFiles, itemSizes)
        placeholder.showText()
        startPostponedEnterTransition()
    }

    override fun onRequestError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestError")
        refreshLayout.isRefreshing = false
        isLoading = false
        placeholder.showText()
        showErrorToast(context!!, errorId, errorMsg)
        // Clearing the response disables paging until a later request succeeds.
        paginationResponse = null
        // Releases the transition postponed in onCreateView so the screen is not left hidden.
        startPostponedEnterTransition()
    }

    protected fun getArgumentsBundle(album: Album?) : Bundle {
        val args = Bundle()
        // Subclasses use this to build their arguments. A null album is stored and later read back
        // as the all-files mode.
        args.putParcelable(ALBUM_EXTRA, album)
        return args
    }

    companion object {
        @JvmStatic
        val TAG: String = BaseGalleryFilesFragment::class.java.simpleName
        private const val ALBUM_EXTRA = "ALBUM_EXTRA"
    }
}
