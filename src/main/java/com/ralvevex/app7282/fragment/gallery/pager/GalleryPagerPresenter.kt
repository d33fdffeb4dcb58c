/*
 * Carries out the pager's network and paging work by passing it to the GalleryRepository taken
 * from the menu controller. Like toggles and share increments run on the presenter's
 * coroutineContext. Like outcomes go straight to the view's callbacks, while share outcomes are
 * dropped. Local like state is flipped separately by updateLikesInModel, and current-page storage
 * passes straight through to the repository, keyed by string.
 */
package com.ralvevex.app7282.fragment.gallery.pager

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.component.network.repository.GalleryRepository
import com.ralvevex.app7282.model.gallery.ToggleAlbumItemLikeModel
import com.ralvevex.app7282.model.gallery.albumfile.AlbumFile
import timber.log.Timber

class GalleryPagerPresenter(
    private val view: GalleryPagerContract.View,
    menuController: MenuController
) : GalleryPagerContract.Presenter() {

    private val galleryRepository: GalleryRepository = menuController.galleryRepository

    override fun requestToggleLike(itemId: Int) {
        Timber.d("requestToggleLike")
        galleryRepository.toggleAlbumItemLike(
            ToggleAlbumItemLikeModel(itemId),
            coroutineContext,
            view::onToggleLikeSuccess,
            view::onToggleLikeError
        )
    }

    override fun requestIncrementAmountOfShares(itemId: Int) {
        Timber.d("requestIncrementAmountOfShares")
        galleryRepository.incrementAmountOfShares(
            itemId,
            coroutineContext,
            { /* do nothing */ },
            { errorId, errorMsg ->
                // do nothing
            }
        )
    }

    override fun updateLikesInModel(item: AlbumFile) {
        val isLiked: Boolean = !item.isLiked
        item.isLiked = isLiked
        // Example: an unliked item with 5 likes becomes liked with 6, and a liked item with 5
        // likes becomes unliked with 4.
        item.amountOfLikes = if (isLiked) item.amountOfLikes + 1 else item.amountOfLikes - 1
        item.amountOfLikes = item.amountOfLikes
        // The animation plays only when the item becomes liked, not when it is unliked.
        if (isLiked) {
            view.startLikeAnimation()
        }
    }

    override fun saveCurrentPage(page: Int, key: String) = galleryRepository.saveCurrentPage(page, key)

    override fun getCurrentPage(key: String): Int = galleryRepository.getCurrentPage(key)

    override fun clearCurrentPage(key: String) = galleryRepository.clearCurrentPage(key)

}
