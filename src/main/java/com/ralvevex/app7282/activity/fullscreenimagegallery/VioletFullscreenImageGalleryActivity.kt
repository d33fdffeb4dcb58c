/*
 * A gallery variant that drives a MagicIndicator through a DrawablePagerNavigator with a
 * grey-tinted thumb drawable. setupIndicator sizes the navigator to itemsCount and the current
 * position, then syncs the navigator's UI after the next layout pass. It also relays every pager
 * event to the indicator through onPageChangedListener, which teardownIndicator removes again in
 * onDestroy.
 */
package com.ralvevex.app7282.activity.fullscreenimagegallery

import android.content.Context
import android.content.Intent
import android.view.ViewTreeObserver

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.file.geekFile.GeekFile
import com.ralvevex.app7282.view.DrawablePagerNavigator
import com.duolingo.open.rtlviewpager.RtlViewPager

import net.lucode.hackware.magicindicator.MagicIndicator

class VioletFullscreenImageGalleryActivity : BaseFullscreenImageGalleryActivity() {

    companion object {

        @JvmStatic
        fun createIntent(context: Context, files: List<GeekFile>, position: Int): Intent {
            return BaseFullscreenImageGalleryActivity.createIntent(context, files, position,
                    VioletFullscreenImageGalleryActivity::class.java)
        }
    }

    override fun setupIndicator(pagerAdapter: PagerAdapter) {
        val drawable = ContextCompat.getDrawable(this, R.drawable.page_indicator_thumb)!!
        // mutate gives this drawable its own state, so the tint does not change other drawables
        // loaded from page_indicator_thumb.
        drawable.mutate()
        DrawableCompat.setTint(DrawableCompat.wrap(drawable),
                ContextCompat.getColor(this@VioletFullscreenImageGalleryActivity, R.color.battleship_grey_text))
        findViewById<MagicIndicator>(R.id.indicator).apply {
            val pagerNavigator = DrawablePagerNavigator(this@VioletFullscreenImageGalleryActivity, drawable)
            pagerNavigator.setItemsCount(itemsCount)
            // Starts the thumb on the page the pager opened on, not on the first page.
            pagerNavigator.setPosition(selectedItemPosition)
            navigator = pagerNavigator
            // The thumb position is synced only after the indicator has been laid out, through
            // updateThumbPositionListener.
            viewTreeObserver.addOnGlobalLayoutListener(updateThumbPositionListener)
        }
        findViewById<RtlViewPager>(R.id.viewPager).addOnPageChangeListener(onPageChangedListener)
    }

    override fun teardownIndicator() {
        findViewById<RtlViewPager>(R.id.viewPager).removeOnPageChangeListener(onPageChangedListener)
    }

    override fun getLayoutId() = R.layout.activity_fullscreen_image_gallery_violet

    /**
     * Removes itself on its first call, so syncUi runs once for each time setupIndicator registers
     * it.
     */
    private val updateThumbPositionListener = object : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            val listener = this
            findViewById<MagicIndicator>(R.id.indicator).apply {
                viewTreeObserver.removeOnGlobalLayoutListener(listener)
                val navigator = this.getNavigator() as DrawablePagerNavigator
                navigator.syncUi()
            }
        }
    }

    /**
     * Forwards scroll state, offsets and selection from the pager to the MagicIndicator, so the
     * thumb follows swipes while they happen rather than only when they end.
     */
    private val onPageChangedListener = object : ViewPager.OnPageChangeListener {

        override fun onPageScrollStateChanged(state: Int) {
            findViewById<MagicIndicator>(R.id.indicator).onPageScrollStateChanged(state)
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            findViewById<MagicIndicator>(R.id.indicator).onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageSelected(position: Int) {
            findViewById<MagicIndicator>(R.id.indicator).onPageSelected(position)
        }
    }
}
