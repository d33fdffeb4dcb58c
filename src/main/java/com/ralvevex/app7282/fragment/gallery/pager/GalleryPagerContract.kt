/*
 * Declares the gallery pager's view and presenter pair. The view receives like-toggle results and
 * plays a like animation. The presenter handles like and share requests, flips an item's like
 * state locally, and saves, reads and clears the current page under a string key.
 */
package com.ralvevex.app7282.fragment.gallery.pager

import androidx.annotation.StringRes
import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7282.model.gallery.albumfile.AlbumFile

interface GalleryPagerContract {

    interface View : OnDrawerOptionEnabled {
        fun onToggleLikeSuccess()
        fun onToggleLikeError(@StringRes errorId: Int?, errorMsg: String?)
        fun startLikeAnimation()
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestToggleLike(itemId: Int)
        abstract fun requestIncrementAmountOfShares(itemId: Int)

        abstract fun updateLikesInModel(newIsLiked: AlbumFile)

        abstract fun saveCurrentPage(page: Int, key: String)
        abstract fun getCurrentPage(key: String): Int?
        abstract fun clearCurrentPage(key: String)
    }

}
