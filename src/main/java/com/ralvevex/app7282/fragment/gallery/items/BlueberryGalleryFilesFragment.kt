/*
 * Shows an album's files in a three-column vertical staggered grid, with the essential-style
 * toolbar and status bar. It is the only variant here that overrides getItemSizes. Each cell gets
 * a width of one third of the screen and a height produced by the presenter. Sizes already
 * produced are kept, so items that were laid out before keep their size when more files arrive.
 * newInstance packs the album into the arguments through the base class.
 */
package com.ralvevex.app7282.fragment.gallery.items

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.gallery.Album
import com.ralvevex.app7282.util.extension.android.getScreenWidth
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7282.view.RecyclerViewWithEmptyPlaceholder

class BlueberryGalleryFilesFragment : BaseGalleryFilesFragment() {
    /**
     * This is lazy, so it is computed on first use and then kept. activity!! throws if the
     * fragment is not attached at that moment. It uses integer division, so for example 1080 / 3 =
     * 360 and 1000 / 3 = 333.
     */
    private val itemWidth by lazy { activity!!.getScreenWidth() / 3 }
    /**
     * This cache persists across getItemSizes calls, and the returned list is this same object.
     */
    private val itemSizes = mutableListOf<ViewGroup.LayoutParams>()

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun createLayoutManager(recycler: RecyclerViewWithEmptyPlaceholder): RecyclerView.LayoutManager {
        return StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
    }

    // Cached sizes are dropped when files shrink; sizes are generated only for files not yet covered.
    override fun getItemSizes(): List<ViewGroup.LayoutParams> {
        // Example: if albumFiles drops to 5 while 8 sizes are cached, the difference is -3. The
        // cache is cleared and 5 fresh sizes follow.
        if (albumFiles.size - itemSizes.size < 0) {
            itemSizes.clear()
        }
        // Example: with 12 files and 10 cached sizes, 2 are appended. When the counts are equal,
        // the count passed is 0.
        itemSizes.addAll(presenter.generateStaggeredItemSizes(resources, albumFiles.size - itemSizes.size, itemWidth))

        return itemSizes
    }

    override fun getLayoutIdRes(): Int {
        return R.layout.fragment_gallery_items_blueberry
    }

    companion object {
        @JvmStatic
        fun newInstance(album: Album?): BlueberryGalleryFilesFragment {
            val fragment = BlueberryGalleryFilesFragment()
            fragment.arguments = fragment.getArgumentsBundle(album)

            return fragment
        }
    }
}
