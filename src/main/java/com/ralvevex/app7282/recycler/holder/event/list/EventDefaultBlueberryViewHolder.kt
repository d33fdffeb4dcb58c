/*
 * Event list row that adds an attend button to the finished-event row it extends. bind colors the
 * button's stroke and picks filled or outlined styling from the subscription state. It shows the
 * button only when exactly one of canSubscribe and isSubscribed is true. initListeners adds the
 * attend click after the inherited handlers, and the click reports the event id together with the
 * opposite of its current subscription.
 */
package com.ralvevex.app7282.recycler.holder.event.list

import android.graphics.Color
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
import com.ralvevex.app7282.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app7282.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app7282.util.extension.android.colorizeDrawable
import com.ralvevex.app7282.util.extension.android.setVisible

import timber.log.Timber

class EventDefaultBlueberryViewHolder(
    itemView: View,
    menuController: MenuController,
    onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
    private val onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
    onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener
) : EventFinishedBlueberryViewHolder(
    itemView,
    menuController,
    onEventShareItemClickListener,
    onEventLocationClickListener
) {

    private val containerAttendLl: LinearLayout = itemView.findViewById(R.id.container_attend)
    private val attendIconIv: ImageView = itemView.findViewById(R.id.attend_icon)
    private val attendTv: TextView = itemView.findViewById(R.id.attend_text)

    override fun bind(event: Event) {
        super.bind(event)

        val brandColor = menuController.brandColor
        containerAttendLl.colorizeBackgroundStroke(brandColor)

        // A subscribed event gets a brand-filled button with white text and the attended icon. Any
        // other event gets a white button with brand-colored text and a brand-tinted attend icon.
        if (event.isSubscribed)
            initViews(brandColor, R.drawable.ic_event_blueberry_attended, R.string.ATTENDING, Color.WHITE)
        else {
            initViews(Color.WHITE, R.drawable.ic_event_blueberry_attend, R.string.ATTEND, brandColor)
            // Tinting must come after initViews because initViews replaces the icon drawable;
            // tinting first would color a drawable that is then discarded.
            attendIconIv.drawable.colorizeDrawable(brandColor)
        }

        // This equals canSubscribe != isSubscribed. With canSubscribe true and isSubscribed false
        // the button shows; when both are true or both are false it is hidden.
        containerAttendLl.setVisible(event.canSubscribe && !event.isSubscribed || !event.canSubscribe && event.isSubscribed)
    }

    /**
     * Applies one state's look: the shape color, the icon, the text and the text color. The icon
     * and text are loaded through the views' own context.
     */
    private fun initViews(
        attendShapeColor: Int,
        @DrawableRes attendIcon: Int,
        @StringRes attendText: Int,
        attendTextColor: Int
    ) {
        containerAttendLl.colorizeBackgroundShape(attendShapeColor)
        attendIconIv.setImageDrawable(ContextCompat.getDrawable(attendIconIv.context, attendIcon))
        attendTv.text = attendTv.context.getString(attendText)
        attendTv.setTextColor(attendTextColor)
    }

    override fun initListeners(event: Event) {
        super.initListeners(event)

        containerAttendLl.setOnClickListener {
            Timber.d("onAttendClicked")
            // Passes !isSubscribed as the requested state, so a click on a subscribed event asks
            // to unsubscribe and a click on any other event asks to subscribe.
            onEventAttendItemClickListener.onEventAttendItemClick(event.id, !event.isSubscribed)
        }
    }

}
