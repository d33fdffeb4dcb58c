/*
 * Blueberry-style album screen. It supplies its own layout and styles the toolbar and status bar
 * through initEssentialStyleToolbarAndStatusBar, leaving all loading and paging to the base class.
 */
package com.ralvevex.app7282.fragment.gallery.albums

import android.view.View
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7282.util.extension.android.view

class BlueberryGalleryAlbumsFragment : BaseGalleryAlbumsFragment() {

    val statusBar by view<View>(R.id.status_bar)

    /**
     * Called from the base onViewCreated, after onAttach has set menuController.
     */
    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun getLayoutId() = R.layout.fragment_gallery_albums_blueberry

    companion object {

        @JvmStatic
        fun newInstance(): BlueberryGalleryAlbumsFragment {
            return BlueberryGalleryAlbumsFragment()
        }
    }
}
