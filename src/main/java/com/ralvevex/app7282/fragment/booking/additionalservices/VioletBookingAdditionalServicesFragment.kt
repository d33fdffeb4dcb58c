/*
 * Shows one booking service's additional services in a list and collects the ids the user toggles.
 * The service comes from the fragment arguments set by newInstance. The adapter's callback adds or
 * removes ids, and the next button passes a copy of them, with the service's id, title and
 * description, to the booking calendar. The menu controller comes from the host activity on attach
 * and supplies the toolbar style, the button gradient and navigation.
 */
package com.ralvevex.app7282.fragment.booking.additionalservices

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7282.model.booking.bookingservice.BookingService
import com.ralvevex.app7282.recycler.adapter.booking.service.additionalservice.AdditionalServiceAdapter
import com.ralvevex.app7282.util.extension.android.castActivity
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7282.util.stylefactory.substanceButtonBg
import timber.log.Timber

/**
 * Violet screen for picking the additional services of one booking service before its calendar
 * opens. The next button goes on with the services picked so far, none being allowed.
 */
class VioletBookingAdditionalServicesFragment : Fragment(), OnDrawerOptionEnabled {

    /**
     * Set in onAttach, so it is ready before onViewCreated uses it.
     */
    private lateinit var menuController: MenuController
    /**
     * Read from the arguments in onViewCreated; onResume uses it for the toolbar title.
     */
    private lateinit var bookingService: BookingService

    private val statusBar by view<View>(R.id.status_bar)
    private val toolbar by view<Toolbar>(R.id.toolbar)
    private val recyclerAdditionalServices by view<RecyclerView>(R.id.recycler_additional_services)
    private val nextBtn by view<Button>(R.id.next_button)

    /**
     * In the order picked; a new view starts with an empty list, like its adapter.
     */
    private val additionalServiceIds = arrayListOf<Int>()

    /**
     * The drawer is turned off on this screen.
     */
    override val isDrawerEnabled = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_booking_additional_services_violet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Both !! throw at once if the fragment was not made through newInstance or the service is
        // missing from the arguments.
        bookingService = arguments!!.getParcelable(EXTRA_BOOKING_SERVICE)!!
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)

        // Clearing here keeps ids picked on an earlier view of this same fragment out of the next
        // request.
        additionalServiceIds.clear()
        recyclerAdditionalServices.setHasFixedSize(true)
        recyclerAdditionalServices.layoutManager = LinearLayoutManager(context)
        // When isAdd is true the id is appended; when false, one occurrence of it is removed.
        // Example: toggling service 5 on and then off leaves the list empty.
        val adapter = AdditionalServiceAdapter(menuController) { additionalServiceId, isAdd ->
            if (isAdd) additionalServiceIds += additionalServiceId else additionalServiceIds -= additionalServiceId
        }
        adapter.setAdditionalServices(bookingService.additionalServices)
        recyclerAdditionalServices.adapter = adapter

        nextBtn.background = substanceButtonBg(resources, menuController.brandGradient)
        nextBtn.setOnClickListener {
            Timber.d("onNextButtonClicked")
            // A copy is passed, so later toggles do not change the list already handed to
            // navigation.
            menuController.navigationController.goBookingCalendar(bookingService.id, bookingService.title,
                    bookingService.description, ArrayList(additionalServiceIds))
        }
    }

    override fun onResume() {
        super.onResume()
        // The title is set in onResume, so it is applied again each time the screen comes back to
        // the front.
        toolbar.title = bookingService.title
    }

    companion object {
        val TAG: String = VioletBookingAdditionalServicesFragment::class.java.simpleName

        private const val EXTRA_BOOKING_SERVICE = "EXTRA_BOOKING_SERVICE"

        /**
         * The service travels as a Parcelable in the arguments bundle, which the framework keeps
         * when it recreates the fragment.
         */
        fun newInstance(bookingService: BookingService): VioletBookingAdditionalServicesFragment {
            val fragment = VioletBookingAdditionalServicesFragment()
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_BOOKING_SERVICE, bookingService)
            fragment.arguments = bundle
            return fragment
        }
    }
}
