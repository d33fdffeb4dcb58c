/*
 * Shows server attachments as a horizontally scrolling, start-snapping gallery with a pager
 * indicator beneath it. The constructor inflates the layout and wires the list once. After that,
 * setMenuController and setAttachments pass their arguments on to the GalleryScrollAdapter.
 * Whenever a scroll settles, the first fully visible position is pushed to both the adapter and
 * the indicator, so both track the same item. Loading a new list first resets the indicator and
 * the adapter, then hands the items over.
 */
package com.ralvevex.app7282.view.collage

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.serverattachment.ServerAttachment
import com.ralvevex.app7282.recycler.adapter.shop.GalleryScrollAdapter
import com.ralvevex.app7282.util.GravityStartSnapHelper
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.view.IndefinitePagerIndicator

class SubstanceCollageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), BaseCollageView {

    private lateinit var recyclerAdapter: GalleryScrollAdapter

    private val recyclerView: RecyclerView by view(R.id.files_recycler)
    private val pagerIndicator: IndefinitePagerIndicator by view(R.id.pager_indicator)

    init {
        inflate(context, R.layout.substance_collage_layout, this)
        // Must follow inflate, because the view delegates look up children that exist only after
        // the layout is attached.
        initViews(context)
    }

    private fun initViews(context: Context) {
        val metrics = context.resources.displayMetrics
        // Each item gets 65% of the screen width. Multiplying before dividing keeps the integer
        // math exact: 1080 px gives 702, whereas 65 / 100 alone would be 0.
        recyclerAdapter = GalleryScrollAdapter(metrics.widthPixels * 65 / 100)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.HORIZONTAL, false)
        recyclerView.adapter = recyclerAdapter
        GravityStartSnapHelper().attachToRecyclerView(recyclerView)
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        recyclerView.addOnScrollListener(onScrollListener(linearLayoutManager))
        pagerIndicator.attachToRecyclerView(recyclerView)
    }

    private fun onScrollListener(layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The position can be -1 (RecyclerView.NO_POSITION) when no item is fully
                    // visible, and it is passed on unchanged.
                    updateSelectedApp(layoutManager.findFirstCompletelyVisibleItemPosition())
                    pagerIndicator.onScrolledRecyclerStateChanged(layoutManager.findFirstCompletelyVisibleItemPosition())
                }
            }
        }
    }

    private fun updateSelectedApp(position: Int) {
        recyclerAdapter.updateItemByPosition(position)
    }

    override fun setMenuController(menuController: MenuController) {
        recyclerAdapter.setMenuController(menuController)
    }

    override fun setAttachments(attachments:List<ServerAttachment>) {
        pagerIndicator.resetState()
        recyclerAdapter.resetState()
        recyclerAdapter.setAttachments(attachments)
    }
}
