/*
 * Blueberry-styled variant of the booking services screen. It runs the base setup first, then
 * styles the toolbar and status bar. Its adapter sends service taps to the base click handler and
 * toggles of additional services to the presenter. Its last callback opens the booking calendar
 * with the selected service and the chosen extras.
 */
package com.ralvevex.app7282.fragment.booking.services

import android.os.Bundle
import android.view.View

import com.ralvevex.app7282.R
import com.ralvevex.app7282.recycler.adapter.booking.service.BlueberryBookingServiceAdapter
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7282.util.extension.android.view

import timber.log.Timber

class BlueberryBookingServicesFragment : BaseBookingServicesFragment() {

    private val statusBar by view<View>(R.id.status_bar_layout)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Runs after super so that menuController and the view delegates are ready.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.setTitle(title)
    }

    /**
     * The trailing lambda passes presenter.serviceId, the stored selection, together with the
     * title and description of the service it receives, and the extras collected in
     * presenter.additionalServiceIds.
     */
    override fun recyclerAdapter(): BlueberryBookingServiceAdapter = BlueberryBookingServiceAdapter(
        menuController,
        onBookingServiceItemClick,
        presenter::additionalServiceItemClick) { service ->
        menuController.navigationController.goBookingCalendar(
            presenter.serviceId, service.title, service.description, presenter.additionalServiceIds)
    }

    override fun getLayoutRes() = R.layout.fragment_booking_service_blueberry

    companion object {
        /**
         * Writes the two argument keys that the base onViewCreated requires.
         */
        fun newInstance(categoryId: Int, categoryName: String): BlueberryBookingServicesFragment {
            val result = BlueberryBookingServicesFragment()
            Bundle().apply {
                putInt(EXTRA_CATEGORY_ID, categoryId)
                putString(EXTRA_CATEGORY_NAME, categoryName)
            }.also { result.arguments = it }
            return result
        }
    }
}
