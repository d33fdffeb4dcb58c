/*
 * Binds one booking service into an expandable card, where a selected card reveals a horizontal
 * list of its additional services and a button for the next step. bind first lets the base class
 * do its part, then builds a fresh AdditionalServiceAdapter, animates the services container in or
 * out, and fills the time/price text. recyclerAdapter is lateinit and is assigned only in
 * initRecyclerView, so that call must come before fillData. Taps on additional services go
 * straight to onAdditionalServiceItemClickListener through the adapter, and the next button
 * reports the bound BookingService.
 */
package com.ralvevex.app7282.recycler.holder.booking.service

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.booking.bookingservice.BookingService
import com.ralvevex.app7282.recycler.adapter.booking.service.additionalservice.AdditionalServiceAdapter
import com.ralvevex.app7282.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app7282.util.colorizeButtons
import com.ralvevex.app7282.util.extension.android.setVisible

class BlueberryBookingServiceViewHolder(root: View,
                                        menuController: MenuController,
                                        private val onAdditionalServiceItemClickListener: (Int, Boolean) -> Unit,
                                        private val onBookingServiceNextButtonClickListener: (BookingService) -> Unit) :
        BaseBookingServiceViewHolder(root, menuController) {

    private val timePriceView = root.findViewById<TextView>(R.id.booking_service_time_price)
    private val additionalServicesContainer = root.findViewById<LinearLayout>(R.id.container_additional_services)
    private val recyclerAdditionalServices = root.findViewById<RecyclerView>(R.id.recycler_additional_services)
    private val nextBtn = root.findViewById<Button>(R.id.next_button)

    /**
     * Replaced with a new adapter on every bind, so a recycled holder never keeps an adapter
     * holding another service's state.
     */
    private lateinit var recyclerAdapter: AdditionalServiceAdapter

    /**
     * Call order matters: fillData reads recyclerAdapter, which initRecyclerView assigns, and
     * formattedPrice and formattedDuration come from the base class, which super.bind sets up.
     */
    override fun bind(bookingService: BookingService, isSelected: Boolean) {
        super.bind(bookingService, isSelected)
        initRecyclerView(bookingService)
        initAdditionalServiceContainer(isSelected)
        fillData(bookingService)

        colorizeButtons(menuController.brandColor, nextBtn)

        // The lambda captures this bind's bookingService, and each rebind replaces the listener,
        // so a recycled card reports its current service.
        nextBtn.setOnClickListener { onBookingServiceNextButtonClickListener(bookingService) }
    }

    private fun fillData(bookingService: BookingService) {
        // With duration "30 min" and price "$10" this shows "30 min/$10". If the price is empty it
        // shows only "30 min" and no dangling slash.
        timePriceView.text = if (formattedPrice.isNotEmpty()) getPriceDurationString() else formattedDuration
        recyclerAdapter.setAdditionalServices(bookingService.additionalServices)
    }

    private fun getPriceDurationString() = "$formattedDuration/$formattedPrice"

    private fun initRecyclerView(bookingService: BookingService) {
        recyclerAdditionalServices.setHasFixedSize(true)
        recyclerAdditionalServices.layoutManager = LinearLayoutManager(recyclerAdditionalServices.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerAdapter = AdditionalServiceAdapter(menuController, onAdditionalServiceItemClickListener)
        // ViewHolders are recycled and bind runs again each time, so the spacing decoration is
        // added only once; without this check the gaps would pile up on every rebind.
        if (recyclerAdditionalServices.itemDecorationCount == 0) {
            recyclerAdditionalServices.addItemDecoration(HorizontalSpaceItemDecoration(recyclerAdditionalServices.context))
        }
        recyclerAdditionalServices.adapter = recyclerAdapter
        recyclerAdapter.setAdditionalServices(bookingService.additionalServices)
    }

    private fun initAdditionalServiceContainer(isSelected: Boolean) {
        // Scales the container's height to 1 when selected and to 0 when not, and sets visibility
        // as the animation starts, so a card that is being shown becomes visible before it grows.
        additionalServicesContainer.animate()
                .scaleY(if (isSelected) SHOW_SCALE_VALUE else HIDE_SCALE_VALUE)
                .withStartAction { additionalServicesContainer.setVisible(isSelected) }
                .start()
    }

    companion object {
        private const val HIDE_SCALE_VALUE = 0f
        private const val SHOW_SCALE_VALUE = 1f
    }

}
