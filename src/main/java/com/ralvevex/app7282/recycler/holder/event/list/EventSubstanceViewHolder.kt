/*
 * Binds an event into a list row with a share icon, a tappable location line and an attend button
 * whose look depends on whether the user is subscribed. bind runs the base binding, styles the
 * attend button through initViews, and then works out from the end or start date whether the event
 * is over. That result switches between the attend button and the finished container.
 * initListeners sends share, location and attend taps to the adapter's listeners, and the attend
 * tap carries the opposite of the current subscription as the requested state.
 */
package com.ralvevex.app7282.recycler.holder.event.list

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.event.Event
import com.ralvevex.app7282.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app7282.util.preventMultipleClick
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.stylefactory.substanceButtonBg
import com.ralvevex.app7282.util.stylefactory.substanceButtonStrokeBg

import org.joda.time.LocalDateTime

import timber.log.Timber

class EventSubstanceViewHolder(itemView: View,
                               menuController: MenuController,
                               onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                               private val onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                               onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener)
    : BaseEventViewHolder(itemView, menuController, onEventShareItemClickListener, onEventLocationClickListener) {

    private val shareIv: ImageView = itemView.findViewById(R.id.share)
    private val containerAttendLl: LinearLayout = itemView.findViewById(R.id.container_attend)
    private val attendIconIv: ImageView = itemView.findViewById(R.id.attend_icon)
    private val attendTv: TextView = itemView.findViewById(R.id.attend_text)

    @SuppressLint("SetTextI18n")
    override fun bind(event: Event) {
        super.bind(event)
        // Prefixes the address with the start date as an abbreviated month and a two-digit day, so
        // the line reads month, day, then address.
        locationView.text = "${event.startDate.toString("MMM dd")}, ${event.location.address}"
        // Subscribed rows get the filled brand-gradient background with white text. Other rows get
        // the stroked background with the substance text color.
        if (event.isSubscribed) {
            initViews(substanceButtonBg(itemView.resources, menuController.brandGradient),
                    R.drawable.ic_event_substance_attended,
                    R.string.ATTENDING,
                    Color.WHITE)
        } else {
            val bgAttend = substanceButtonStrokeBg(itemView.resources, menuController.brandGradient)
            initViews(bgAttend,
                    R.drawable.ic_event_substance_attend,
                    R.string.ATTEND,
                    ContextCompat.getColor(itemView.context, R.color.text_color_primary_substance))
        }
        // Elvis binds tighter than ||, so this reads as (end before now) or (no end and start plus
        // one day before now). With no end date, an event that started 30 hours ago counts as
        // finished, and one that started 20 hours ago does not.
        val isFinished = event.endDate?.isBefore(LocalDateTime.now()) ?: false || event.endDate == null && event.startDate.plusDays(1).isBefore(LocalDateTime.now())
        // Shown only when exactly one of canSubscribe and isSubscribed is true and the event is
        // not over. For example, canSubscribe and isSubscribed both true hide it, and so do both
        // false.
        containerAttendLl.setVisible((event.canSubscribe && !event.isSubscribed || !event.canSubscribe && event.isSubscribed) && !isFinished)
        containerFinished.setVisible(isFinished)
    }

    /**
     * Sets one attend state: background, icon, label text and label color. All four are set on
     * every bind, so a recycled row keeps nothing from the previous event.
     */
    private fun initViews(bgContainerAttend: StateListDrawable, @DrawableRes attendIcon: Int, @StringRes attendText: Int, attendColor: Int) {
        containerAttendLl.background = bgContainerAttend
        attendIconIv.setImageDrawable(ContextCompat.getDrawable(attendIconIv.context, attendIcon))
        attendTv.text = attendTv.context.getString(attendText)
        attendTv.setTextColor(attendColor)
    }

    override fun initListeners(event: Event) {
        super.initListeners(event)
        shareIv.setOnClickListener {
            Timber.d("onShareClicked")
            preventMultipleClick(shareIv)
            onEventShareItemClickListener.onEventShareItemClick(event)
        }
        locationView.setOnClickListener {
            Timber.d("onLocationClicked")
            preventMultipleClick(locationView)
            onEventLocationClickListener.onEventLocationClick(event)
        }
        containerAttendLl.setOnClickListener {
            Timber.d("onAttendClicked")
            // The requested state is the opposite of isSubscribed as captured when initListeners
            // ran for this event.
            onEventAttendItemClickListener.onEventAttendItemClick(event.id, !event.isSubscribed)
        }
    }
}
