/*
 * Base for album list screens. It loads paged albums through GalleryAlbumsPresenter into a
 * RecyclerView, with pull-to-refresh and a next-page request when the list is scrolled to the
 * bottom. Subclasses supply the layout and the toolbar styling. onAttach takes the MenuController
 * from the activity. onViewCreated then builds the presenter, sets up the toolbar, list and
 * refresh layout, and requests the first page. The isLoading and isLast flags gate paging, and the
 * presenter's success and error callbacks clear the spinner and either fill the adapter or show
 * the placeholder.
 */
package com.ralvevex.app7282.fragment.gallery.albums

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.base.fragment.BaseFragment
import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.gallery.Album
import com.ralvevex.app7282.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app7282.recycler.adapter.gallery.GalleryAlbumAdapter
import com.ralvevex.app7282.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app7282.util.extension.android.castActivity
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.toast.showErrorToast
import com.ralvevex.app7282.view.PlaceholderView
import com.ralvevex.app7282.view.RecyclerViewWithEmptyPlaceholder
import timber.log.Timber

abstract class BaseGalleryAlbumsFragment : BaseFragment(), GalleryAlbumsContract.View {

    /**
     * Taken from the host activity in onAttach. It supplies the brand color and is handed to the
     * presenter and the adapter.
     */
    protected lateinit var menuController: MenuController
    override lateinit var presenter: GalleryAlbumsContract.Presenter
    private lateinit var adapter: GalleryAlbumAdapter
    /**
     * Copied from every successful response. Once true, onScrolled stops asking for more pages.
     */
    private var isLast: Boolean = false
    /**
     * True from each request until its success or error callback, so scrolling cannot start a
     * second page request in the meantime.
     */
    private var isLoading: Boolean = false

    internal abstract fun initToolbar()
    @LayoutRes abstract fun getLayoutId(): Int
    val toolbar by view<Toolbar>(R.id.toolbarIncluded)
    val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    val recycler by view<RecyclerViewWithEmptyPlaceholder>(R.id.recyclerView)
    val placeholder by view<PlaceholderView>(R.id.empty_placeholder)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        Timber.d("onAttach")
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Timber.d("onViewCreated")
        // A new presenter is made for each created view. onResume reads the title from it, which
        // works because onViewCreated always precedes onResume.
        presenter = GalleryAlbumsPresenter(this, menuController)
        initToolbar()
        initRecycler()
        initRefreshLayout()
        // The first load passes false, unlike scroll paging, which passes true.
        getAlbumPaginationInfo(false)
    }

    private fun initRecycler() = recycler.apply {
        placeholder.setColor(menuController.brandColor)
        setHasFixedSize(true)
        emptyView = placeholder
        layoutManager = LinearLayoutManager(activity)

        this@BaseGalleryAlbumsFragment.adapter = GalleryAlbumAdapter(menuController)
        setAdapter(this@BaseGalleryAlbumsFragment.adapter)

        // The cast holds because a LinearLayoutManager was assigned a few lines above.
        val manager = layoutManager as LinearLayoutManager
        addOnScrollListener(RecyclerBottomScrolledListener(manager, this@BaseGalleryAlbumsFragment))
    }

    /**
     * Scroll callback for the bottom-scroll listener. It asks for the next page only when no
     * request is pending and the last page has not been reported.
     */
    override fun onScrolled() {
        if (!isLast && !isLoading) getAlbumPaginationInfo(true)
    }

    private fun getAlbumPaginationInfo(isPagination: Boolean) {
        Timber.d("getFeedPaginationInfo")
        // The success callback takes an isPagination flag, which it passes on to
        // adapter.updateList.
        presenter.requestAlbumPaginationInfo(null, isPagination)
        refreshLayout.isRefreshing = true
        isLoading = true
    }

    /**
     * Registers this fragment as the refresh listener, so pulling down calls onRefresh.
     */
    private fun initRefreshLayout() = refreshLayout.apply {
        setColorSchemeColors(menuController.brandColor)
        setOnRefreshListener(this@BaseGalleryAlbumsFragment)
    }

    override fun onResume() {
        super.onResume()

        Timber.d("onResume")
        // A null or empty server title falls back to the PHOTO_GALLERY string.
        toolbar.title = presenter.serverTitle().takeIfNotNullNorEmpty() ?: getString(R.string.PHOTO_GALLERY)
    }

    override fun onPause() {
        super.onPause()

        Timber.d("onPause")
        // Stops the spinner when the screen leaves. isLoading is left as is, so a pending response
        // still clears it.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onRefresh() {
        // Pull-to-refresh reloads the first page without checking isLast or isLoading.
        getAlbumPaginationInfo(false)
    }

    override fun onAlbumsPaginationInfoRequestSuccess(response: PaginationResponse<Album>, isPagination: Boolean) {
        Timber.d("onAlbumsPaginationInfoRequestSuccess")
        refreshLayout.isRefreshing = false
        isLoading = false
        isLast = response.isLast
        val data = response.data
        // Null or empty data leaves the adapter unchanged and only asks the placeholder to show
        // its text.
        if (data != null && data.isNotEmpty()) {
            adapter.updateList(data, isPagination)
        } else {
            placeholder.showText()
        }
    }

    override fun onAlbumsPaginationInfoRequestError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.d("onAlbumsPaginationInfoRequestError")

        refreshLayout.isRefreshing = false
        isLoading = false
        // The placeholder appears only when nothing has been loaded. A failed later page keeps the
        // albums already shown.
        if (adapter.isEmpty()) placeholder.showText()
        showErrorToast(context!!, errorId, errorMsg)
    }

    override val isDrawerEnabled = true

    companion object {
        val TAG: String = BaseGalleryAlbumsFragment::class.java.simpleName
    }
}
