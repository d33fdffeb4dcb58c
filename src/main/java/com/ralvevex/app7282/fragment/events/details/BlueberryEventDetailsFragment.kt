/*
 * Shows one event's details in the blueberry style. It adds a date line, an address line, and
 * share and location actions on top of the base details screen. Each override calls the base
 * version first and then adds its own views or listeners. The attend button has two looks,
 * attended and not attended, both built from the menu's brand color. The subscribe and unsubscribe
 * callbacks switch between these two looks directly and do not reload the event.
 */
package com.ralvevex.app7282.fragment.events.details

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.maps.MapActivity
import com.ralvevex.app7282.model.event.Event
import com.ralvevex.app7282.util.getDefaultDate
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7282.util.preventMultipleClick
import com.ralvevex.app7282.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app7282.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app7282.util.extension.android.colorizeDrawable
import com.ralvevex.app7282.util.extension.android.view
import timber.log.Timber

class BlueberryEventDetailsFragment : BaseEventDetailsFragment() {

    companion object {
        fun newInstance(eventId: Long): BlueberryEventDetailsFragment {
            val fragment = BlueberryEventDetailsFragment()
            val args = Bundle()
            // The event id is stored under this key; whatever reads the arguments back must use
            // the same key.
            args.putLong("EXTRA_EVENT_ID", eventId)
            fragment.arguments = args
            return fragment
        }
    }

    private val statusBar by view<View>(R.id.status_bar)
    private val dateView by view<TextView>(R.id.date)
    private val containerShare by view<LinearLayout>(R.id.container_share)
    private val containerLocation by view<LinearLayout>(R.id.container_location)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.setTitle(title)
    }

    override fun fillData(event: Event) {
        super.fillData(event)
        dateView.text = getDefaultDate(event.startDate)
        locationTv.text = event.location.address
    }

    override fun initViews(event: Event) {
        super.initViews(event)
        val brandColor = menuController.brandColor
        // The stroke always uses the brand color, so the button keeps a visible border even when
        // its fill is white.
        containerAttendLl.colorizeBackgroundStroke(brandColor)
        // Attended shows a brand-filled button with white text. Not attended shows a white button
        // with brand-colored text and a brand-tinted icon.
        if (event.isSubscribed) {
            initAttendTextView(brandColor, R.drawable.ic_event_blueberry_attended, R.string.ATTENDING, Color.WHITE)
        } else {
            initAttendTextView(Color.WHITE, R.drawable.ic_event_blueberry_attend, R.string.ATTEND, brandColor)
            // The tint must come after initAttendTextView, because that call replaces the icon
            // drawable and a tint applied earlier would be lost.
            attendIconIv.drawable.colorizeDrawable(brandColor)
        }
    }

    override fun setListeners(event: Event) {
        super.setListeners(event)
        containerShare.setOnClickListener {
            Timber.d("onShareClicked")
            // Locks the container against repeated taps before the share starts.
            containerShare.preventMultipleClick()
            presenter.shareEvent(this, event)
        }
        containerLocation.setOnClickListener {
            Timber.d("onLocationClicked")
            containerLocation.preventMultipleClick()
            // context!! throws if the fragment is no longer attached when the tap is handled.
            MapActivity.showLocation(context!!, event.location)
        }
    }

    /**
     * Applies the fill color, icon, label and text color together, so the button never shows a mix
     * of the two states.
     */
    private fun initAttendTextView(containerAttendColor: Int, @DrawableRes drawableRes: Int, @StringRes textRes: Int, textColor: Int) {
        containerAttendLl.colorizeBackgroundShape(containerAttendColor)
        attendIconIv.setImageDrawable(ContextCompat.getDrawable(context!!, drawableRes))
        attendTv.text = attendTv.context.getString(textRes)
        attendTv.setTextColor(textColor)
    }

    /**
     * Mirrors the subscribed branch of initViews; both places must change together.
     */
    override fun onSubscribeSuccess() {
        initAttendTextView(menuController.brandColor, R.drawable.ic_event_blueberry_attended, R.string.ATTENDING, Color.WHITE)
    }

    /**
     * Mirrors the unsubscribed branch of initViews, including the icon tint applied after the
     * drawable is swapped.
     */
    override fun onUnSubscribeSuccess() {
        val brandColor = menuController.brandColor
        initAttendTextView(Color.WHITE, R.drawable.ic_event_blueberry_attend, R.string.ATTEND, brandColor)
        attendIconIv.drawable.colorizeDrawable(brandColor)
    }

    override fun getLayoutRes() = R.layout.fragment_event_details_blueberry
}
