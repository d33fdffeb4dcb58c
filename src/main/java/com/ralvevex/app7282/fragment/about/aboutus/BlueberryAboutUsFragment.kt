/*
 * Renders the about-us screen with a collapsing toolbar, a cover image behind it and a round logo
 * that shrinks as the app bar collapses. onViewInflated binds the views, and the overridden hooks
 * then fill in the title, name, details and open/closed status. The app bar offset listener
 * registered during binding toggles pull-to-refresh and animates the logo. It uses isPhotoHidden
 * so that each animation starts only once per threshold crossing.
 */
package com.ralvevex.app7282.fragment.about.aboutus

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app7282.model.about.shopschedule.ShopSchedule
import com.ralvevex.app7282.model.tool.isOpenNow
import com.ralvevex.app7282.util.initCollapsingToolbar
import com.ralvevex.app7282.util.extension.android.setVisible
import com.google.android.material.appbar.AppBarLayout

class BlueberryAboutUsFragment : BaseAboutUsFragment() {

    private lateinit var toolbar: Toolbar
    private lateinit var appBackgroundView: ImageView
    private lateinit var appLogoView: ImageView
    private lateinit var appNameView: TextView
    private lateinit var timetableLabelsContainer: FrameLayout
    private lateinit var appBar: AppBarLayout
    private lateinit var businessTermsContainer: LinearLayout

    /**
     * Tracks whether the logo is currently scaled down, so that an animation starts only when the
     * offset crosses the threshold, not on every scroll event.
     */
    private var isPhotoHidden = false

    override val layoutResId: Int
        get() = R.layout.fragment_blueberry_about_us

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCollapsingToolbar(menuController, toolbarLayout, toolbar)
    }

    override fun onStart() {
        super.onStart()
        // Cleared on every start, so the next offset below the threshold starts the shrink
        // animation again.
        isPhotoHidden = false
    }

    override fun onViewInflated(root: View) {
        toolbar = root.findViewById(R.id.toolbar)
        appBackgroundView = root.findViewById(R.id.app_background_iv)
        appLogoView = root.findViewById(R.id.app_logo_iv)
        appNameView = root.findViewById(R.id.app_name_tv)
        appBar = root.findViewById(R.id.appbar)
        businessTermsContainer = root.findViewById(R.id.business_terms_container)
        timetableLabelsContainer = root.findViewById(R.id.timetable_labels_container)
        // Routes every app bar scroll to onOffsetChanged below.
        appBar.addOnOffsetChangedListener(this)
    }

    override fun setTitle(title: String) {
        toolbar.title = title
    }

    override fun initAppName(name: String) {
        appNameView.setText(name)
    }

    override fun hideBusinessTerms() {
        businessTermsContainer.setVisible(false)
    }

    override fun onAppDetailsReceived(appDetails: AppDetailsModel) {
        with (menuController.imageDownloader) {
            downloadArtyGeekImage(appLogoView, appDetails.imageIconName, R.drawable.round_image_placeholder)
            // A null or empty cover name falls back to a static background resource. Otherwise the
            // cover is downloaded, with image_placeholder passed as the placeholder.
            appDetails.coverPhoto.let {
                if (it.isNullOrEmpty()) {
                    appBackgroundView.setBackgroundResource(R.drawable.about_logo_background)
                }
                else {
                    downloadArtyGeekImage(appBackgroundView, it, R.drawable.image_placeholder)
                }
            }
        }
        // Timetable labels are shown only when there is at least one daily schedule.
        timetableLabelsContainer.setVisible(appDetails.dailySchedules.isNotEmpty())
    }

    override fun initStatusView(shopSchedule: ShopSchedule) {
        val statusView = statusTv
        statusView.setVisible(true)
        // Open shows OPEN_NOW in the free colour; closed shows CLOSED_NOW in the red accent
        // colour. Both are judged using the stored time offset.
        when (shopSchedule.isOpenNow(menuController.appConfigStorage.timeOffset)) {
            true -> {
                statusView.setText(R.string.OPEN_NOW)
                statusView.setTextColor(ContextCompat.getColor(statusView.context, R.color.free_color))
            }
            false -> {
                statusView.setText(R.string.CLOSED_NOW)
                statusView.setTextColor(ContextCompat.getColor(statusView.context, R.color.text_red_accent))
            }
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        // Pull-to-refresh is allowed only while the app bar is fully expanded at offset 0. Any
        // collapse gives a negative offset and disables it.
        swipeRefreshView.isEnabled = (offset == 0)

        // Shrink the logo once the app bar is collapsed past the offset, restore it when expanded again
        when {
            // Example: an offset of -150 with the logo visible is below -100, so the logo scales
            // to zero and the flag is set. Later offsets such as -200 then match neither branch.
            offset < PROFILE_ANIMATION_OFFSET && !isPhotoHidden -> {
                appLogoView.animate()
                        .scaleX(0f)
                        .scaleY(0f)
                        .start()
                isPhotoHidden = true
            }
            // Scrolling back to -100 or above, for example to -40, restores full scale once and
            // clears the flag.
            offset >= PROFILE_ANIMATION_OFFSET && isPhotoHidden -> {
                appLogoView.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .start()
                isPhotoHidden = false
            }
        }
    }

    companion object {
        /**
         * App bar offset at which the logo hides. Offsets from 0 down to -99 keep it shown.
         */
        private const val PROFILE_ANIMATION_OFFSET = -100

        /**
         * Packs the app id into the fragment's arguments through getArgumentsBundle.
         */
        fun newInstance(appId: Int): BlueberryAboutUsFragment {
            val fragment = BlueberryAboutUsFragment()
            fragment.arguments = getArgumentsBundle(appId)
            return fragment
        }
    }
}
