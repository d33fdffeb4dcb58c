/*
 * Renders event details in the substance style on top of the base details fragment, adding a share
 * button, a tappable location line and an attend button whose look follows the subscription state.
 * newInstance packs the event id into the arguments bundle. fillData, initViews and setListeners
 * each call the base version first and then add their own text, styling or click handlers. When
 * the presenter reports a successful subscribe or unsubscribe, the callbacks restyle the attend
 * button in place without reloading the event.
 */
package com.ralvevex.app7282.fragment.events.details

import android.annotation.SuppressLint
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.maps.MapActivity
import com.ralvevex.app7282.model.event.Event
import com.ralvevex.app7282.util.initSubstanceToolbar
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.preventMultipleClick
import com.ralvevex.app7282.util.stylefactory.substanceButtonBg
import com.ralvevex.app7282.util.stylefactory.substanceButtonStrokeBg
import com.ralvevex.app7282.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceEventDetailsFragment : BaseEventDetailsFragment() {

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)
    private val share by view<ImageView>(R.id.share)

    companion object {
        private val TAG = SubstanceEventDetailsFragment::class.java.name

        fun newInstance(eventId: Long): SubstanceEventDetailsFragment {
            val fragment = SubstanceEventDetailsFragment()
            val args = Bundle()
            // The id is stored under EXTRA_EVENT_ID, and whatever reads it back must use the same
            // key.
            args.putLong("EXTRA_EVENT_ID", eventId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_event_details_substance
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Sets up the substance toolbar together with the base toolbar before the base class
        // handles the created view.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        super.onViewCreated(view, savedInstanceState)
    }

    @SuppressLint("SetTextI18n")
    override fun fillData(event: Event) {
        super.fillData(event)
        // Shows the start date, then the address, so an event starting on March 5 renders as "Mar
        // 05, " followed by its address.
        locationTv.text = "${event.startDate.toString("MMM dd")}, ${event.location.address}"
    }

    override fun initViews(event: Event) {
        super.initViews(event)
        // A subscribed event gets the filled brand-gradient background, the attended icon and
        // white text, since -1 is the ARGB int for opaque white. Otherwise it gets a stroked
        // background with the primary substance text color.
        if (event.isSubscribed) {
            val bgContainerAttend = substanceButtonBg(resources, menuController.brandGradient)
            initContainerAttend(bgContainerAttend, R.drawable.ic_event_substance_attended, R.string.ATTENDING, -1)
        } else {
            val bgContainerAttend = substanceButtonStrokeBg(resources, menuController.brandGradient)
            initContainerAttend(bgContainerAttend, R.drawable.ic_event_substance_attend, R.string.ATTEND, ContextCompat.getColor(context!!, R.color.text_color_primary_substance))
        }
    }

    override fun setListeners(event: Event) {
        super.setListeners(event)
        share.setOnClickListener {
            Timber.d("onShareClicked")
            preventMultipleClick(share)
            presenter.shareEvent(this@SubstanceEventDetailsFragment, event)
        }
        locationTv.setOnClickListener {
            Timber.d("onLocationClicked")
            preventMultipleClick(locationTv)
            // Opens the map screen at the event's location; context!! throws if the fragment is
            // detached.
            MapActivity.showLocation(context!!, event.location)
        }
    }

    /**
     * Applies one of the two attend-button looks. The success callbacks must pass the same
     * arguments as the matching initViews branch to keep the button consistent.
     */
    private fun initContainerAttend(bgContainerAttend: StateListDrawable, @DrawableRes attendIcon: Int,
                                    @StringRes attendText: Int, attendColor: Int) {
        containerAttendLl.background = bgContainerAttend
        attendIconIv.setImageDrawable(ContextCompat.getDrawable(context!!, attendIcon))
        attendTv.text = attendTv.context.getString(attendText)
        attendTv.setTextColor(attendColor)
    }

    /**
     * Switches to the attended look once the presenter's subscribe request succeeds.
     */
    override fun onSubscribeSuccess() {
        val bgContainerAttend = substanceButtonBg(resources, menuController.brandGradient)
        initContainerAttend(bgContainerAttend, R.drawable.ic_event_substance_attended, R.string.ATTENDING, -1)
    }

    override fun onUnSubscribeSuccess() {
        val bgContainerAttend = substanceButtonStrokeBg(resources, menuController.brandGradient)
        initContainerAttend(bgContainerAttend, R.drawable.ic_event_substance_attend, R.string.ATTEND, ContextCompat.getColor(context!!, R.color.text_color_primary_substance))
    }
}
