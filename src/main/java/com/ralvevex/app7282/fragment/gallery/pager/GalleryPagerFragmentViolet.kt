/*
 * Pager variant with its own violet layout, whose close button takes the place of the base action
 * bar setup. Overriding initActionBar wires that button to go back through the menu controller's
 * navigation controller. newInstance builds arguments from the items and position, as the other
 * variants do.
 */
package com.ralvevex.app7282.fragment.gallery.pager

import android.view.View
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7282.util.extension.android.view

class GalleryPagerFragmentViolet : BaseGalleryPagerFragment() {

    private val closeBtn: View by view(R.id.closeButton)

    override fun getLayoutId(): Int = R.layout.fragment_gallery_item_pager_violet

    override fun initActionBar() {
        closeBtn.setOnClickListener { menuController.navigationController.goBack() }
    }

    companion object {
        @JvmStatic
        fun newInstance(items: List<AlbumFile>, pos: Int): GalleryPagerFragmentViolet {
            val fragment = GalleryPagerFragmentViolet()
            fragment.arguments = createArguments(items, pos)
            return fragment
        }
    }

}
