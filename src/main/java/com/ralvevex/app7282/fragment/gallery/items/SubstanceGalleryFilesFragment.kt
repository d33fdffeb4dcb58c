/*
 * Shows an album's files in a fixed three-column grid under the substance toolbar. It overrides
 * only toolbar setup, the layout manager and the layout resource. Item sizes and recycler styling
 * are left to the base class. newInstance packs the album into the arguments through the base
 * class.
 */
package com.ralvevex.app7282.fragment.gallery.items

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.gallery.Album
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.initSubstanceToolbar
import com.ralvevex.app7282.view.RecyclerViewWithEmptyPlaceholder
import com.ralvevex.app7282.view.substance.SubstanceToolbarLayout

class SubstanceGalleryFilesFragment : BaseGalleryFilesFragment() {
    /**
     * This is resolved by the id substance_toolbar through the view delegate. Here it is read only
     * in initToolbar.
     */
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun initToolbar() {
        // The helper receives both the substance toolbar layout and the base toolbar.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun createLayoutManager(recycler: RecyclerViewWithEmptyPlaceholder): RecyclerView.LayoutManager {
        // Cells are uniform, three per row, unlike the staggered grid of the Blueberry variant.
        return GridLayoutManager(recycler.context, 3)
    }

    override fun getLayoutIdRes(): Int {
        return R.layout.fragment_gallery_items_substance
    }

    companion object {
        @JvmStatic
        fun newInstance(album: Album?): SubstanceGalleryFilesFragment {
            val fragment = SubstanceGalleryFilesFragment()
            fragment.arguments = fragment.getArgumentsBundle(album)

            return fragment
        }
    }
}
