/*
 * Pager fragment variant that takes all behaviour from BaseGalleryPagerFragment and only supplies
 * the standard pager layout; newInstance packs the item list and starting position into its
 * arguments through createArguments.
 */
package com.ralvevex.app7282.fragment.gallery.pager

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.gallery.albumfile.AlbumFile

class GalleryPagerFragmentEssential : BaseGalleryPagerFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_gallery_item_pager

    companion object {
        @JvmStatic
        fun newInstance(items: List<AlbumFile>, pos: Int): GalleryPagerFragmentEssential {
            val fragment = GalleryPagerFragmentEssential()
            fragment.arguments = BaseGalleryPagerFragment.createArguments(items, pos)
            return fragment
        }
    }

}
