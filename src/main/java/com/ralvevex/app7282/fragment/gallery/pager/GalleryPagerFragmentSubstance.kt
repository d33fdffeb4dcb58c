/*
 * Pager variant that behaves the same as the essential one: it uses the same standard pager layout
 * and builds its arguments from the item list and starting position.
 */
package com.ralvevex.app7282.fragment.gallery.pager

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.gallery.albumfile.AlbumFile

class GalleryPagerFragmentSubstance : BaseGalleryPagerFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_gallery_item_pager

    companion object {
        @JvmStatic
        fun newInstance(items: List<AlbumFile>, pos: Int): GalleryPagerFragmentSubstance {
            val fragment = GalleryPagerFragmentSubstance()
            fragment.arguments = createArguments(items, pos)
            return fragment
        }
    }

}
