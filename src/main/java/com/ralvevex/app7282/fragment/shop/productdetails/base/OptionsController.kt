/*
 * Lays out a product's options in a grid whose column count and per-option spans come from
 * measuring option text. Construction builds the adapter from the product's dimensions. It
 * registers an observer that copies the adapter's selected dimension into the product model, and
 * creates an off-screen text view for measuring. The layout manager and adapter are attached only
 * on the first pre-draw, once the RecyclerView has a width. The span helpers cast the layout
 * manager to GridLayoutManager, so they work only after that point.
 */
package com.ralvevex.app7282.fragment.shop.productdetails.base

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.shop.productdetails.optionslist.ProductOptionsAdapter
import com.ralvevex.app7282.model.shop.productdetails.OptionsTable
import com.ralvevex.app7282.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app7282.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app7282.util.extension.android.doOnPreDraw
import kotlin.math.min

class OptionsController(
        private val productModel: BaseProductModel,
        private val productOptionsRv: RecyclerView,
        menuController: MenuController
) {

    /**
     * Fires only on whole-data changes (onChanged), not on item-range notifications. It writes the
     * adapter's current selection back into productModel.pickedDimension.
     */
    private val pickedDimensionObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            productModel.pickedDimension = productOptionsAdapter.selectedDimension
        }
    }

    /**
     * dimensions must be non-null here or construction throws. The observer above reads this
     * adapter only when it fires, so declaring it first is fine.
     */
    private val productOptionsAdapter: ProductOptionsAdapter =
            ProductOptionsAdapter(OptionsTable(productModel.dimensions!!), menuController).apply {
                registerAdapterDataObserver(pickedDimensionObserver)
            }

    // Off-screen text item used only to measure option widths
    private val dummyTextItem: TextView = productOptionsAdapter.createTextOptionView(productOptionsRv.parent as ViewGroup)

    init {
        // Before layout the width is zero and no GridLayoutManager is set, so grid setup waits
        // until just before the first draw.
        productOptionsRv.doOnPreDraw { view ->
            view.layoutManager = createOptionsLayoutManager(productOptionsRv)
            view.adapter = productOptionsAdapter
        }
    }

    private fun getMaxSpanCount(): Int {
        return (productOptionsRv.layoutManager as GridLayoutManager).spanCount
    }

    private fun getSpanWidth(): Float {
        // E.g. a 1000 px wide list with 4 spans gives 250 px per span.
        return productOptionsRv.width * 1f / getMaxSpanCount()
    }

    val selectedDimension: Dimension?
        get() = productOptionsAdapter.selectedDimension

    val hasUnselectedOption: Boolean
        get() = productOptionsAdapter.hasUnselectedOption

    private fun createOptionsLayoutManager(view: ViewGroup): GridLayoutManager {
        // Measures the dummy item with its current text, before any option text is set by
        // calculateSpanSizeForText. Integer division gives the columns, e.g. 1000 / 240 = 4.
        val maxSpanCount = view.width / getItemWidth()

        // The adapter gets the same column count the grid uses.
        productOptionsAdapter.maxSpanCount = maxSpanCount

        val lookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val itemViewType = productOptionsAdapter.getItemViewType(position)
                // TITLE fills a row, OPTION_TEXT is sized by its text, OPTION_COLOR takes one span.
                return when (itemViewType) {
                    ProductOptionsAdapter.TITLE -> getMaxSpanCount()
                    ProductOptionsAdapter.OPTION_TEXT -> calculateSpanSizeForText(position)
                    ProductOptionsAdapter.OPTION_COLOR -> 1
                    else -> throw IllegalStateException("Unexpected item type=" + itemViewType)
                }
            }
        }
        return GridLayoutManager(view.context, maxSpanCount).apply {
            spanSizeLookup = lookup
        }
    }

    private fun calculateSpanSizeForText(position: Int): Int {
        // The option's text must be set first so getItemWidth measures this option. A missing item
        // sets null, which measures as empty text.
        dummyTextItem.text = productOptionsAdapter.getItem(position)?.value

        // E.g. 300 px text over 250 px spans: ceil(1.2) = 2, capped at the maximum span
        // count.
        val count = Math.ceil((getItemWidth() * 1.0) / getSpanWidth()).toInt().coerceAtLeast(1)
        return min(count, getMaxSpanCount())
    }

    private fun getItemWidth(): Int {
        // UNSPECIFIED lets the text take its natural width, unconstrained by the list.
        dummyTextItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // Requires margin layout params; margins are added so the span math covers the item's full
        // width.
        val margins = (dummyTextItem.layoutParams as ViewGroup.MarginLayoutParams).run {
            leftMargin + rightMargin
        }
        return dummyTextItem.measuredWidth + margins
    }
}
