/*
 * Acts as a MagicIndicator pager navigator that slides a single thumb drawable along its width to
 * follow a pager's scroll. Page events store the position and fractional offset, and syncUi then
 * turns them into the thumb's start margin. setItemsCount and setPosition only store values, so
 * notifyDataSetChanged or syncUi must follow to move the thumb.
 */
package com.ralvevex.app7282.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import net.lucode.hackware.magicindicator.abs.IPagerNavigator
import kotlin.math.min

class DrawablePagerNavigator(context: Context, thumb: Drawable) : FrameLayout(context), IPagerNavigator {
    private val imageView: ImageView

    private var position = 0
    private var itemsCount: Int = 0
    private var positionOffset: Float = 0.toFloat()

    init {
        val params = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.START or Gravity.TOP)
        imageView = ImageView(context)
        imageView.layoutParams = params
        imageView.setImageDrawable(thumb)
        addView(imageView)
    }

    override fun notifyDataSetChanged() {
        syncUi()
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        this.position = position
        this.positionOffset = positionOffset
        syncUi()
    }

    override fun onPageSelected(position: Int) {
        this.position = position
        this.positionOffset = 0f
        syncUi()
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onAttachToMagicIndicator() {

    }

    override fun onDetachFromMagicIndicator() {

    }

    fun setItemsCount(count: Int) {
        itemsCount = count
    }

    private fun tickWidth(): Float {
        // Splits the thumb's travel range into itemsCount - 1 steps; a width of 300, a thumb of 60
        // and 5 items give 60 px per page.
        return (width - imageView.width) / (itemsCount - 1.toFloat())
    }

    fun getPosition(): Int {
        return position
    }

    fun setPosition(position: Int) {
        this.position = position
    }

    fun getItemsCount(): Int {
        return itemsCount
    }

    fun syncUi() {
        if (itemsCount == 0) {
            return
        }
        // On the last page a forward offset is clamped to 0, so the thumb stops flush with the
        // right edge.
        if (position == itemsCount - 1) {
            positionOffset = min(positionOffset, 0f)
        }
        val tickWidth = tickWidth()
        // Page 2 with offset 0.5 at 60 px per step gives a margin of 150.
        val finalOffset = (tickWidth * position + tickWidth * positionOffset).toInt()
        with(imageView) {
            val params = layoutParams as FrameLayout.LayoutParams
            params.marginStart = finalOffset
            // Reassigning layoutParams applies the new margin through a fresh layout pass.
            layoutParams = params
        }
    }
}
