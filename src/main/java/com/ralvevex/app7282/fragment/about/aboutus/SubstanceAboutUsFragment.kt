/*
 * Renders the about-us screen in a variant with a custom toolbar and a title card holding the app
 * name, the first location's address and an image. onViewInflated binds the views and applies the
 * brand colour. Later hooks fill the title card, toggle the timetable and business terms, and set
 * the open/closed label. App bar scrolling is ignored.
 */
package com.ralvevex.app7282.fragment.about.aboutus

import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app7282.model.about.shopschedule.ShopSchedule
import com.ralvevex.app7282.model.tool.isOpenNow
import com.ralvevex.app7282.util.initSubstanceToolbar
import com.ralvevex.app7282.util.extension.android.colorizeDrawable
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.view.substance.SubstanceTitleLayout
import com.ralvevex.app7282.view.substance.SubstanceToolbarLayout
import com.google.android.material.appbar.AppBarLayout

class SubstanceAboutUsFragment : BaseAboutUsFragment() {

    private lateinit var toolbar: Toolbar
    private lateinit var timetableContainer: CardView
    private lateinit var titleLayout: SubstanceTitleLayout

    override val layoutResId: Int
        get() = R.layout.fragment_substance_about_us

    /**
     * This layout neither animates nor toggles refresh on app bar scroll.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) { }

    override fun onViewInflated(root: View) {
        toolbar = root.findViewById(R.id.toolbar)
        titleLayout = root.findViewById(R.id.substance_title_layout)
        timetableContainer = root.findViewById(R.id.timetable_container)
        businessTermsTv.setTextColor(menuController.brandColor)
        // Tints only the start drawable, index 0 of the relative drawables, in the brand colour to
        // match the text colour set above.
        val compoundDrawable = businessTermsTv.compoundDrawablesRelative[0]
        compoundDrawable.colorizeDrawable(menuController.brandColor)
        val substanceToolbar = root.findViewById<SubstanceToolbarLayout>(R.id.substance_toolbar)
        // The toolbar is set up here at inflation, whereas the collapsing-toolbar variant sets it
        // up in onViewCreated.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setTitle(title: String) {
        toolbar.title = title
    }


    override fun initAppName(name: String) {
        titleLayout.setTitle(name)
    }

    override fun hideBusinessTerms() {
        businessTermsTv.setVisible(false)
    }

    override fun onAppDetailsReceived(appDetails: AppDetailsModel) {
        // Only the first location's address is shown, so the locations list must hold at least one
        // entry.
        titleLayout.setLocation(appDetails.locations[0].address)
        menuController.imageDownloader.downloadArtyGeekImage(
            titleLayout.imageView,
            appDetails.imageName,
            R.drawable.image_placeholder
        )
        // The timetable card is shown only when at least one daily schedule exists.
        timetableContainer.setVisible(appDetails.dailySchedules.isNotEmpty())
    }

    override fun initStatusView(shopSchedule: ShopSchedule) {
        val statusView = statusTv
        statusView.setVisible(true)
        val working = shopSchedule.isOpenNow(menuController.appConfigStorage.timeOffset)
        // Only the text reflects the status; unlike the other variant, no text colour is set here.
        val textResId = if (working) R.string.OPEN_NOW else R.string.CLOSED_NOW
        statusView.setText(textResId)
    }

    companion object {
        /**
         * Packs the app id into the fragment's arguments through getArgumentsBundle.
         */
        fun newInstance(appId: Int): SubstanceAboutUsFragment {
            val fragment = SubstanceAboutUsFragment()
            fragment.arguments = getArgumentsBundle(appId)
            return fragment
        }
    }
}
