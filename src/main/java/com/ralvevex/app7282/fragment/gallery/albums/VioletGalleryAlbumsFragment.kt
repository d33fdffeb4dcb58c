/*
 * Violet-style variant of the gallery albums screen. It uses its own layout, styles the toolbar
 * together with a separate status bar view, and adds spacing between items in the inherited album
 * list once the view exists.
 */
package com.ralvevex.app7282.fragment.gallery.albums

import android.os.Bundle
import android.view.View

import com.ralvevex.app7282.R
import com.ralvevex.app7282.recycler.decoration.SpaceBeforeItemsDecoration
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar

class VioletGalleryAlbumsFragment : BaseGalleryAlbumsFragment() {

    private val statusBar: View by view(R.id.status_bar)

    override fun getLayoutId() = R.layout.fragment_gallery_albums_violet

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The base setup runs first, and the spacing decoration is then added on top of it.
        super.onViewCreated(view, savedInstanceState)
        // getDimension returns pixels as a float and toInt drops the fraction, so 12.7 becomes 12.
        val padding = resources.getDimension(R.dimen.item_album_violet_card_margin).toInt()
        recycler.addItemDecoration(SpaceBeforeItemsDecoration(padding))
    }

    companion object {

        @JvmStatic
        fun newInstance(): VioletGalleryAlbumsFragment {
            return VioletGalleryAlbumsFragment()
        }
    }

}
