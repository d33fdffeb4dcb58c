/*
 * Fetches album files from the gallery repository held by the menu controller and forwards the
 * results to the view. Both request methods pass the coroutineContext from BasePresenter to the
 * repository. They wrap the success callback so the view receives the same isPagination flag it
 * asked with. The presenter also looks up the gallery title in the menu config and builds item
 * sizes for the staggered layout.
 */
package com.ralvevex.app7282.fragment.gallery.items

import android.content.res.Resources
import android.view.ViewGroup
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7282.model.settings.NavigationItem
import com.ralvevex.app7282.util.randomPxSize

class GalleryFilesPresenter(private val view: GalleryFilesContract.View, menuController: MenuController) : GalleryFilesContract.Presenter() {
    private val menuConfigStorage = menuController.menuConfigStorage
    private val galleryRepository = menuController.galleryRepository

    override fun requestAlbumItems(albumId: Int?, id: Int?, count: Int?, isPagination: Boolean) {
        // The lambda captures isPagination. Errors go straight to view::onRequestError without any
        // change.
        galleryRepository.getGalleryAlbumItems(albumId, id, count, coroutineContext, { response: PaginationResponse<AlbumFile> -> view.onAlbumFilesPaginationInfoRequestSuccess(response, isPagination) }, view::onRequestError)
    }

    override fun requestAlbumAllItems(id: Int?, count: Int?, isPagination: Boolean) {
        // This follows the same flow as requestAlbumItems, but no album id is passed, so the
        // repository call is not tied to one album.
        galleryRepository.getGalleryAlbumAllItems(id, count, coroutineContext, { response: PaginationResponse<AlbumFile> -> view.onAlbumFilesPaginationInfoRequestSuccess(response, isPagination) }, view::onRequestError)
    }

    /**
     * The title comes from the navigation item whose type is GALLERY.
     */
    override fun serverTitle(): String = menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.GALLERY)

    override fun generateStaggeredItemSizes(resources: Resources, count: Int, itemWidth: Int): List<ViewGroup.LayoutParams> {
        val itemsSizes = mutableListOf<ViewGroup.LayoutParams>()
        // If count is 0 or negative, the range is empty and an empty list is returned.
        for (i in 0 until count) {
            // Each item gets its own randomPxSize call with bounds 85 and 180, while every width
            // is the same itemWidth.
            val itemHeight = resources.randomPxSize(85, 180)
            itemsSizes.add(ViewGroup.LayoutParams(itemWidth, itemHeight))
        }

        return itemsSizes
    }
}
