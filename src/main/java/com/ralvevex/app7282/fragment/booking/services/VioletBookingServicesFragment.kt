/*
 * Shows the booking services list under an essential-style toolbar and status bar. When a tapped
 * service has additional services, this variant opens a separate additional-services screen
 * instead of a panel.
 */
package com.ralvevex.app7282.fragment.booking.services

import android.os.Bundle
import android.view.View

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.booking.bookingservice.BookingService
import com.ralvevex.app7282.recycler.adapter.booking.service.VioletBookingServiceAdapter
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7282.util.extension.android.view

import timber.log.Timber

class VioletBookingServicesFragment : BaseBookingServicesFragment() {

    private val statusBar: View by view(R.id.status_bar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun getLayoutRes() = R.layout.fragment_booking_service_violet

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    /**
     * The base handling runs first, and only services with a non-empty additionalServices list
     * then lead to the extra screen.
     */
    override val onBookingServiceItemClick: (BookingService, Int) -> Unit = { bookingService, i ->
        super.onBookingServiceItemClick.invoke(bookingService, i)
        if (bookingService.additionalServices.isNotEmpty()) {
            menuController.navigationController.goBookingAdditionalServices(bookingService)
        }
    }

    /**
     * The adapter gets this overriding lambda, so row taps reach the navigation step above.
     */
    override fun recyclerAdapter(): VioletBookingServiceAdapter = VioletBookingServiceAdapter(menuController, onBookingServiceItemClick)

    companion object {
        fun newInstance(categoryId: Int, categoryName: String): VioletBookingServicesFragment {
            val fragment = VioletBookingServicesFragment()
            val bundle = Bundle()
            // These keys match the Substance factory, so both variants pass their category
            // arguments the same way.
            bundle.putInt("EXTRA_CATEGORY_ID", categoryId)
            bundle.putString("EXTRA_CATEGORY_NAME", categoryName)
            fragment.arguments = bundle
            return fragment
        }
    }
}
