/*
 * A booking calendar screen that builds on the shared time-selectable booking calendar and
 * restyles it with the menu controller's brand color and white arrows. Each lifecycle override
 * calls the base version first and then applies its own styling, so the base setup always runs
 * before the colors are applied. It supplies its own staff, date and time adapters, all wired to
 * the inherited click callbacks. Instances come from newInstance, which packs the service details
 * into the fragment arguments.
 */
package com.ralvevex.app7282.fragment.booking.calendar.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.ralvevex.app7282.R
import com.ralvevex.app7282.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app7282.recycler.adapter.booking.date.VioletBookingDateAdapter
import com.ralvevex.app7282.recycler.adapter.booking.staff.VioletBookingStaffAdapter
import com.ralvevex.app7282.recycler.adapter.booking.time.VioletBookingTimeAdapter
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7282.util.extension.android.colorizeDrawable
import com.ralvevex.app7282.util.extension.android.view

class VioletBookingCalendarFragment :
        BaseTimeSelectableBookingCalendarFragment(),
        BookingCalendarContract.SubstanceView {

    /**
     * These views are resolved by id through the view delegate from the layout given by
     * getLayoutRes.
     */
    private val statusBar: View by view(R.id.status_bar)
    private val backgroundView: View by view(R.id.background_view)
    private val emptyLabel: TextView by view(R.id.empty_label)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun initViews() {
        super.initViews()

        arrowLeft.drawable.colorizeDrawable(Color.WHITE)
        arrowRight.drawable.colorizeDrawable(Color.WHITE)

        // One brand color fills the background, the date list and the empty label, so they read as
        // a single surface.
        val brandColor = menuController.brandColor
        backgroundView.setBackgroundColor(brandColor)
        datesRv.setBackgroundColor(brandColor)
        emptyLabel.setBackgroundColor(brandColor)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun getStaffAdapter(): VioletBookingStaffAdapter =
            VioletBookingStaffAdapter(menuController, onBookingStaffItemClick)

    override fun getDatesAdapter(): VioletBookingDateAdapter =
            VioletBookingDateAdapter(onBookingDateClick)

    override fun initTimesRecycler() {
        // LinearLayoutManager is vertical by default, so time slots stack in a column.
        timesRv.layoutManager = LinearLayoutManager(activity)
        // The adapter is kept in the inherited field before it is attached, so the field and the
        // recycler use the same instance.
        bookingTimesAdapter = VioletBookingTimeAdapter(menuController, onBookingTimeClick)
        timesRv.adapter = bookingTimesAdapter
    }

    override fun getLayoutRes(): Int = R.layout.fragment_booking_calendar_violet

    companion object {

        val TAG: String = VioletBookingCalendarFragment::class.java.simpleName

        /**
         * The argument keys are plain string literals, so any code that reads them must use
         * exactly these strings. The list is copied into an ArrayList because putIntegerArrayList
         * accepts only that type.
         */
        fun newInstance(serviceId: Int, categoryName: String, description: String, additionalServiceIds: List<Int>): VioletBookingCalendarFragment {
            val fragment = VioletBookingCalendarFragment()
            val bundle = Bundle()
            bundle.putInt("EXTRA_SERVICE_ID", serviceId)
            bundle.putString("EXTRA_SERVICE_CATEGORY_NAME", categoryName)
            bundle.putString("EXTRA_DESCRIPTION", description)
            bundle.putIntegerArrayList("EXTRA_ADDITIONAL_SERVICE_IDS", ArrayList<Int>(additionalServiceIds))
            fragment.arguments = bundle
            return fragment
        }
    }
}
