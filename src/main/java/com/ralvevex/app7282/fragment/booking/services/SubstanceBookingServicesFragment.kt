/*
 * Shows the booking services list under a substance-style toolbar and handles service choices
 * through a pop-up additional-services panel. When a tapped service has additional services, the
 * panel is shown with that service's extras, and this fragment receives the panel's next-button,
 * extra-toggle and collapse callbacks. Toggles go to the presenter, next dismisses the panel and
 * opens the booking calendar with the presenter's selection, and collapse clears that selection.
 * The panel is built in onViewCreated, so every click path depends on that step having run.
 */
package com.ralvevex.app7282.fragment.booking.services

import android.os.Bundle
import android.view.View

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.booking.bookingservice.BookingService
import com.ralvevex.app7282.recycler.adapter.booking.service.SubstanceBookingServiceAdapter
import com.ralvevex.app7282.util.initSubstanceToolbar
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceBookingServicesFragment : BaseBookingServicesFragment(),
        SubstanceBookingAdditionalServicesPanelFragment.OnBookingServiceNextButtonClickListener,
        SubstanceBookingAdditionalServicesPanelFragment.OnAdditionalServiceItemClickListener,
        SubstanceBookingAdditionalServicesPanelFragment.OnPanelCollapsedListener {

    /**
     * Set only in onViewCreated, so a list tap or panel callback before the view exists would fail
     * on this uninitialized lateinit.
     */
    private lateinit var additionalServicePanelFragment: SubstanceBookingAdditionalServicesPanelFragment

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        // A fresh panel is built for each view, and all three listeners are wired to it so its
        // events come back here.
        additionalServicePanelFragment = SubstanceBookingAdditionalServicesPanelFragment.newInstance()
        additionalServicePanelFragment.setOnNextButtonClickListener(this)
        additionalServicePanelFragment.setOnAdditionalServiceClickListener(this)
        additionalServicePanelFragment.setOnPanelCollapsedListener(this)
    }

    override fun getLayoutRes() = R.layout.fragment_booking_service_substance

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    /**
     * Extras left over from an earlier choice are cleared before the panel opens. The isAdded
     * check means a second tap while the panel is showing neither re-shows it nor replaces its
     * extras. The base handling runs after the panel step, and it also runs for services with no
     * extras.
     */
    override val onBookingServiceItemClick: (BookingService, Int) -> Unit = { bookingService, i ->
        if (bookingService.additionalServices.isNotEmpty()) {
            presenter.clearAdditionalServices()
            if (!additionalServicePanelFragment.isAdded) {
                additionalServicePanelFragment.show(
                        menuController.activity.supportFragmentManager,
                        SubstanceBookingAdditionalServicesPanelFragment.TAG)
                additionalServicePanelFragment.setAdditions(bookingService.additionalServices, bookingService.title, bookingService.description)
            }
        }
        super.onBookingServiceItemClick.invoke(bookingService, i)
    }

    /**
     * The adapter gets this overriding lambda, so row taps go through the panel logic above.
     */
    override fun recyclerAdapter(): SubstanceBookingServiceAdapter = SubstanceBookingServiceAdapter(menuController, onBookingServiceItemClick)

    override fun onBookingServiceNextButtonClicked(categoryName: String, description: String) {
        // The panel is closed before leaving, and the calendar receives the service id and extra
        // ids that the presenter collected while the panel was open.
        additionalServicePanelFragment.dismiss()
        menuController.navigationController.goBookingCalendar(
                presenter.serviceId,
                categoryName,
                description,
                presenter.additionalServiceIds)
    }

    override fun onAdditionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean) {
        presenter.additionalServiceItemClick(additionalServiceId, isAdd)
    }

    override fun onPanelCollapsed() {
        Timber.d("onPanelCollapsed")
        // Collapsing drops the choice entirely: the extras are cleared, serviceId is set to -1,
        // and every list row is unselected so the list matches the presenter.
        with(presenter) {
            clearAdditionalServices()
            serviceId = -1
        }
        recyclerAdapter.unSelectAll()
    }

    companion object {
        fun newInstance(categoryId: Int, categoryName: String): SubstanceBookingServicesFragment {
            val fragment = SubstanceBookingServicesFragment()
            val bundle = Bundle()
            // The Violet factory uses these same two keys.
            bundle.putInt("EXTRA_CATEGORY_ID", categoryId)
            bundle.putString("EXTRA_CATEGORY_NAME", categoryName)
            fragment.arguments = bundle
            return fragment
        }
    }
}
