/*
 * Concrete booking calendar screen in the substance style. It supplies the layout, the custom
 * toolbar and the staff, date and time adapters that the base fragments drive. Each adapter gets a
 * click lambda from BaseTimeSelectableBookingCalendarFragment, so the selection rules live there
 * and this class only picks views and styling. Instances come from newInstance, which packs the
 * service data into the fragment arguments.
 */
package com.ralvevex.app7282.fragment.booking.calendar.fragment

import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.ralvevex.app7282.R
import com.ralvevex.app7282.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app7282.recycler.adapter.booking.date.SubstanceBookingDateAdapter
import com.ralvevex.app7282.recycler.adapter.booking.staff.SubstanceBookingStaffAdapter
import com.ralvevex.app7282.recycler.adapter.booking.time.SubstanceBookingTimeAdapter
import com.ralvevex.app7282.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app7282.util.initSubstanceToolbar
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceBookingCalendarFragment : BaseTimeSelectableBookingCalendarFragment(),
        BookingCalendarContract.SubstanceView {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val labelStaff: TextView by view(R.id.label_staff)

    companion object {
        val TAG: String = SubstanceBookingCalendarFragment::class.java.simpleName

        // The Bundle keys are plain strings and must match wherever these arguments are read. The
        // id list is copied into an ArrayList because putIntegerArrayList accepts only that type.
        fun newInstance(serviceId: Int, categoryName: String, description: String, additionalServiceIds: List<Int>): SubstanceBookingCalendarFragment {
            val fragment = SubstanceBookingCalendarFragment()

            val bundle = Bundle()
            bundle.putInt("EXTRA_SERVICE_ID", serviceId)
            bundle.putString("EXTRA_SERVICE_CATEGORY_NAME", categoryName)
            bundle.putString("EXTRA_DESCRIPTION", description)
            bundle.putIntegerArrayList("EXTRA_ADDITIONAL_SERVICE_IDS", ArrayList(additionalServiceIds))
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        // super runs first and calls initViews, and only then is the custom toolbar set up.
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun getStaffAdapter(): SubstanceBookingStaffAdapter {
        // Passes the staff click lambda that also clears the selected time.
        return SubstanceBookingStaffAdapter(menuController, onBookingStaffItemClick)
    }

    override fun getDatesAdapter(): SubstanceBookingDateAdapter {
        return SubstanceBookingDateAdapter(onBookingDateClick)
    }

    override fun initViewsByAdditionalServiceIds(serviceId: Int, additionalServiceIds: List<Int>) {
        super.initViewsByAdditionalServiceIds(serviceId, additionalServiceIds)
        // The staff label shows only when there are no additional services: an empty list makes it
        // visible, while a list such as [5] hides it.
        setVisible(labelStaff, additionalServiceIds.isEmpty())
    }

    override fun initTimesRecycler() {
        timesRv.setHasFixedSize(true)
        timesRv.addItemDecoration(BookingSubstanceSpaceItemDecoration(timesRv.context))
        timesRv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)

        // This is the assignment that the base class's lateinit bookingTimesAdapter depends on.
        // The horizontal layout shows the time slots in one scrollable row.
        bookingTimesAdapter = SubstanceBookingTimeAdapter(menuController, onBookingTimeClick)
        timesRv.adapter = bookingTimesAdapter
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_booking_calendar_substance
    }
}
