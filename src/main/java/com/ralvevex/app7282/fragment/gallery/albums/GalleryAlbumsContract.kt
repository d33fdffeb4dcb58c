/*
 * Defines the gallery albums screen contract: the view handles refresh, bottom-scroll and drawer
 * callbacks and receives either a page of albums or an error, while the presenter loads album
 * pages and supplies the screen title.
 */
package com.ralvevex.app7282.fragment.gallery.albums

import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.gallery.Album
import com.ralvevex.app7282.recycler.RecyclerBottomScrolledListener

interface GalleryAlbumsContract {
    interface View : OnDrawerOptionEnabled, SwipeRefreshLayout.OnRefreshListener,
            RecyclerBottomScrolledListener.BottomScrolledListener {
        /**
         * isPagination comes back unchanged from the request, so the view can tell an appended
         * page from a first load.
         */
        fun onAlbumsPaginationInfoRequestSuccess(response: PaginationResponse<Album>, isPagination: Boolean)

        fun onAlbumsPaginationInfoRequestError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestAlbumPaginationInfo(count: Int?, isPagination: Boolean)

        abstract fun serverTitle(): String?
    }
}
