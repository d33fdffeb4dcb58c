/*
 * Shows an album's files in a two-column grid under the essential-style toolbar and status bar.
 * The recycler is restyled to be transparent, with no vertical scrollbar. Spacing decorations are
 * added before and after items. Apart from this styling, only the layout manager and the layout
 * resource differ from the base class.
 */
package com.ralvevex.app7282.fragment.gallery.items

import android.graphics.Color
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.gallery.Album
import com.ralvevex.app7282.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app7282.recycler.decoration.SpaceBeforeItemsDecoration
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7282.view.RecyclerViewWithEmptyPlaceholder

class VioletGalleryFilesFragment : BaseGalleryFilesFragment() {

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun styleRecyclerView(recycler: RecyclerViewWithEmptyPlaceholder) {
        // A transparent background lets whatever lies behind the recycler in the violet layout
        // show between the cards.
        recycler.setBackgroundColor(Color.TRANSPARENT)
        // The card margin dimension is a float in pixels, and toInt truncates it, so 12.6 becomes
        // 12.
        recycler.addItemDecoration(SpaceBeforeItemsDecoration(recycler.resources.getDimension(R.dimen.item_file_violet_card_margin).toInt()))
        // This reads the same dimension as the decoration before items, so the spacing before and
        // after items matches.
        recycler.addItemDecoration(SpaceAfterItemsDecoration(recycler.resources.getDimension(R.dimen.item_file_violet_card_margin).toInt()))
        // The vertical scrollbar is hidden.
        recycler.isVerticalScrollBarEnabled = false
    }

    override fun createLayoutManager(recycler: RecyclerViewWithEmptyPlaceholder): RecyclerView.LayoutManager {
        return GridLayoutManager(recycler.context, SPAN_COUNT)
    }

    override fun getLayoutIdRes(): Int {
        return R.layout.fragment_gallery_items_violet
    }

    companion object {
        /**
         * Two columns per row.
         */
        private const val SPAN_COUNT = 2

        @JvmStatic
        fun newInstance(album: Album?): VioletGalleryFilesFragment {
            val fragment = VioletGalleryFilesFragment()
            fragment.arguments = fragment.getArgumentsBundle(album)

            return fragment
        }
    }
}
