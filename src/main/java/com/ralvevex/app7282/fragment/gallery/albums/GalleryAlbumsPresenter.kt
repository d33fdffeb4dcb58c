/*
 * Loads album pages from the gallery repository using an album id as the paging cursor, and passes
 * each result or error to the view. The repository and menu config storage are taken once from the
 * menu controller when the presenter is built. lastId carries the cursor between calls, so a
 * paginated request builds on an earlier successful load.
 */
package com.ralvevex.app7282.fragment.gallery.albums

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.component.MenuConfigStorage
import com.ralvevex.app7282.component.network.repository.GalleryRepository
import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.gallery.Album
import com.ralvevex.app7282.model.settings.NavigationItem

import timber.log.Timber

class GalleryAlbumsPresenter(private val view: GalleryAlbumsContract.View, menuController: MenuController)
    : GalleryAlbumsContract.Presenter() {

    private val menuConfigStorage: MenuConfigStorage = menuController.menuConfigStorage
    private val galleryRepository: GalleryRepository = menuController.galleryRepository
    /**
     * Stays null until a non-empty page arrives; a first load with an empty result leaves the
     * previous value in place.
     */
    private var lastId: Int? = null

    override fun requestAlbumPaginationInfo(count: Int?, isPagination: Boolean) {
        Timber.d("requestAlbumPaginationInfo")
        // A first load sends a null cursor; for example, after a page ending with album id 40, the
        // next paginated call sends 40.
        galleryRepository.getGalleryAlbums(if (isPagination) lastId else null, count, coroutineContext,
                onSuccess = { response: PaginationResponse<Album> ->
                    // Remember the last album id as the cursor for the next page
                    if (!response.data.isNullOrEmpty()) lastId = response.data.last().id
                    view.onAlbumsPaginationInfoRequestSuccess(response, isPagination)
                },
                onFailed = view::onAlbumsPaginationInfoRequestError
        )
    }

    override fun serverTitle(): String? = menuConfigStorage
            .findNavigationItemTitleByType(NavigationItem.MenuType.GALLERY)


}
