/*
 * Substance-style variant of the gallery albums screen: it picks its own layout and sets up the
 * toolbar by combining the substance toolbar layout with the inherited toolbar and menu
 * controller.
 */
package com.ralvevex.app7282.fragment.gallery.albums

import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.initSubstanceToolbar
import com.ralvevex.app7282.view.substance.SubstanceToolbarLayout

class SubstanceGalleryAlbumsFragment : BaseGalleryAlbumsFragment() {

    val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun getLayoutId() = R.layout.fragment_gallery_albums_substance

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    companion object {

        @JvmStatic
        fun newInstance(): SubstanceGalleryAlbumsFragment {
            // Takes no arguments, because the layout supplies everything this variant needs.
            return SubstanceGalleryAlbumsFragment()
        }
    }

}
