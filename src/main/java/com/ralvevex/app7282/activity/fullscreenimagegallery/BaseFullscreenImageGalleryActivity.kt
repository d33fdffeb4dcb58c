/*
 * Shows a list of GeekFile items, passed in through an Intent, as a full-screen swipeable pager
 * and returns the last selected position as the activity result. onCreate reads the files and
 * starting position, loads the selected image into one ImageView and then builds the adapter.
 * Subclasses supply the layout through getLayoutId and draw a page indicator in setupIndicator,
 * which is called only for two or more files. They may undo that indicator in teardownIndicator,
 * which runs from onDestroy.
 */
package com.ralvevex.app7282.activity.fullscreenimagegallery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.annotation.LayoutRes
import androidx.core.app.ActivityOptionsCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.base.BaseActivity
import com.ralvevex.app7282.adapter.FullScreenImageGalleryAdapter
import com.ralvevex.app7282.model.file.geekFile.GeekFile
import com.ralvevex.app7282.util.extension.isEmptyOrNullCollection
import com.ralvevex.app7282.util.extension.android.getActivity
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.listener.SimpleTransitionListener

import timber.log.Timber

abstract class BaseFullscreenImageGalleryActivity : BaseActivity(), ViewPager.OnPageChangeListener {

    companion object {

        private const val FILES_EXTRA = "FILES_EXTRA"
        const val POSITION_EXTRA = "POSITION_EXTRA"

        /**
         * The list is copied into an ArrayList because putParcelableArrayListExtra requires that
         * type. childClass picks which subclass is started, and each subclass has its own
         * createIntent that forwards here.
         */
        @JvmStatic
        protected fun createIntent(context: Context, files: List<GeekFile>, position: Int,
                                  childClass: Class<out BaseFullscreenImageGalleryActivity>): Intent {
            val intent = Intent(context, childClass)
            intent.putParcelableArrayListExtra(FILES_EXTRA, ArrayList(files))
            intent.putExtra(POSITION_EXTRA, position)
            return intent
        }

        /**
         * Pass the returned Bundle when starting the Intent built by createIntent, so that the
         * shared element enter transition handled in onCreate has an image to animate from.
         */
        fun createActivityOptions(sharedImage: ImageView): Bundle? {
            val name = sharedImage.context.getString(R.string.transition_name_photo)
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    sharedImage.getActivity(), sharedImage, name)
            return options.toBundle()
        }
    }

    private lateinit var files: List<GeekFile>
    private val photoContainerIv: ImageView by view(R.id.photoContainer)
    private val viewPager: ViewPager by view(R.id.viewPager)
    private val backBtn: View by view(R.id.backButton)

    protected val itemsCount: Int
        get() = files.size

    /**
     * Index into files of the page on screen. It starts from POSITION_EXTRA and is updated by
     * onPageSelected, so rebuilds and the result both use the latest page.
     */
    protected var selectedItemPosition: Int = 0

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The single image is shown during the shared element transition, then the pager replaces it
            photoContainerIv.setVisible(savedInstanceState == null)
            // A non-null savedInstanceState means the activity is being recreated, so the pager is
            // shown at once instead of waiting for a transition.
            viewPager.setVisible(savedInstanceState != null)
            val window = window;
            window.getSharedElementEnterTransition().addListener(object : SimpleTransitionListener() {

                override fun onTransitionEnd(transition: android.transition.Transition) {
                    // Both visibility changes are posted, so they run from the views' message
                    // queue after the transition callback returns.
                    photoContainerIv.post { photoContainerIv.setVisible(false) }
                    viewPager.post { viewPager.setVisible(true) }
                }
            })
        } else {
            photoContainerIv.setVisible(false);
            viewPager.setVisible(true);
        }

        // The extras and the file list must both be present. When the list is not empty,
        // POSITION_EXTRA must be a valid index into it.
        var bundle = intent.extras!!
        files = bundle.getParcelableArrayList(FILES_EXTRA)!!
        selectedItemPosition = bundle.getInt(POSITION_EXTRA)

        // With an empty list no image is loaded into the single view, but the adapter is still
        // created.
        if (!files.isEmptyOrNullCollection()) {
            imageDownloader.downloadArtyGeekImage(photoContainerIv,
                    files[selectedItemPosition].imageName,
                    R.drawable.image_placeholder_black)
        }

        initAdapter()

        backBtn.setOnClickListener {
            onBackPressed()
        }
    }

    @LayoutRes
    abstract protected fun getLayoutId(): Int

    /**
     * Each call creates a new adapter and moves to selectedItemPosition, so the current page
     * survives the rebuild after a configuration change. The indicator is set up only for more
     * than one file; with exactly one file, no indicator is shown.
     */
    private fun initAdapter() {
        val adapter = FullScreenImageGalleryAdapter(supportFragmentManager, files, this)
        viewPager.adapter = adapter
        viewPager.addOnPageChangeListener(this)
        viewPager.currentItem = selectedItemPosition
        if (files.size > 1) {
            setupIndicator(adapter)
        }
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Detaches this activity from page events before the subclass releases its indicator.
        viewPager.removeOnPageChangeListener(this)
        teardownIndicator()
    }

    abstract fun setupIndicator(pagerAdapter: PagerAdapter)
    protected open fun teardownIndicator() {}

    final override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        initAdapter()
    }

    final override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * This is the only page callback used; the page that was selected last becomes the activity
     * result.
     */
    final override fun onPageSelected(position: Int) {
        Timber.d("onPageSelected, position $position")
        selectedItemPosition = position
    }

    final override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * Returns selectedItemPosition under POSITION_EXTRA with RESULT_OK, so the caller can move to
     * the image that was viewed last. The back button set in onCreate also ends up here.
     */
    final override fun onBackPressed() {
        val data = Intent()
        data.putExtra(POSITION_EXTRA, selectedItemPosition)
        setResult(Activity.RESULT_OK, data)
        finish()
    }
}
