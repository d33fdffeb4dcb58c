/*
 * A gallery variant that uses the activity_fullscreen_image_gallery_essential layout and binds a
 * CircleIndicator to the pager, with a dimmed background behind the dots.
 */
package com.ralvevex.app7282.activity.fullscreenimagegallery

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.file.geekFile.GeekFile
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.view.OnePageLimitViewPager

import me.relex.circleindicator.CircleIndicator

class EssentialFullscreenImageGalleryActivity : BaseFullscreenImageGalleryActivity(), ViewPager.OnPageChangeListener {

    companion object {

        @JvmStatic
        fun createIntent(context: Context, files: List<GeekFile>, position: Int): Intent {
            return BaseFullscreenImageGalleryActivity.createIntent(context, files, position,
                    EssentialFullscreenImageGalleryActivity::class.java)
        }

    }

    /**
     * Shows the dimmed background and binds the CircleIndicator to the pager when itemsCount is
     * above 1; otherwise it hides the background. Registering the indicator's data set observer on
     * the adapter keeps the dots in step with the adapter's data. The back button is given the
     * same onBackPressed handler that onCreate sets.
     */
    override fun setupIndicator(pagerAdapter: PagerAdapter) {
        if (itemsCount > 1) {
            findViewById<View>(R.id.dimIndicatorBackground).setVisible(true)
            findViewById<CircleIndicator>(R.id.indicator).setViewPager(findViewById<OnePageLimitViewPager>(R.id.viewPager))
        } else
            findViewById<View>(R.id.dimIndicatorBackground).setVisible(false);

        findViewById<ImageView>(R.id.backButton).setOnClickListener { onBackPressed() }
        pagerAdapter.registerDataSetObserver(findViewById<CircleIndicator>(R.id.indicator)!!.getDataSetObserver())
    }

    override fun getLayoutId() = R.layout.activity_fullscreen_image_gallery_essential
}
