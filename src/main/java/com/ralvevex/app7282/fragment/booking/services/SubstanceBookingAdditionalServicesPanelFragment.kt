/*
 * Shows the additional services of one booking service in a bottom sheet and reports user actions
 * through three listeners: ticking an item, pressing the next button with the stored title and
 * description, and cancelling the sheet. The host sets the listeners and calls setAdditions. The
 * data waits in fields until onViewCreated builds the adapter, and fillViews then copies it into
 * the title and the adapter.
 */
package com.ralvevex.app7282.fragment.booking.services

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.booking.AdditionalService
import com.ralvevex.app7282.recycler.adapter.booking.service.additionalservice.AdditionalServiceAdapter
import com.ralvevex.app7282.util.extension.android.castActivity
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.stylefactory.substanceButtonBg
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import timber.log.Timber

/**
 * Bottom panel listing the additional services of the tapped service. One instance is shown again
 * for each service, so the data set by setAdditions is kept and applied whenever the view exists.
 */
class SubstanceBookingAdditionalServicesPanelFragment : BottomSheetDialogFragment() {

    /**
     * Taken from the hosting activity in onAttach; it supplies the brand gradient and is passed to
     * the adapter.
     */
    private lateinit var menuController: MenuController

    private val titleView by view<TextView>(R.id.panel_title)
    private val recyclerAdditionalServices by view<RecyclerView>(R.id.recycler_additional_services)
    private val nextBtn by view<Button>(R.id.next_button)

    private lateinit var recyclerAdapter: AdditionalServiceAdapter

    /**
     * All three listeners must be set before the user can tap or cancel, or the lateinit access
     * throws.
     */
    private lateinit var onNextButtonClickListener: OnBookingServiceNextButtonClickListener
    private lateinit var onAdditionalServiceClickListener: OnAdditionalServiceItemClickListener
    private lateinit var onPanelCollapsedListener: OnPanelCollapsedListener

    private var additionalServices: List<AdditionalService> = emptyList()
    private var serviceTitle = ""
    /**
     * The description is never shown in the panel; it is only passed back with the next button.
     */
    private var serviceDescription = ""

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_booking_additional_services_panel_substance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fixed size: changes to the adapter's items do not resize the RecyclerView itself.
        recyclerAdditionalServices.setHasFixedSize(true)
        recyclerAdditionalServices.layoutManager = LinearLayoutManager(context)
        // Each tick or untick the adapter reports is forwarded unchanged to the item click
        // listener.
        recyclerAdapter = AdditionalServiceAdapter(menuController) { additionalServiceId, isAdd ->
            onAdditionalServiceClickListener.onAdditionalServiceItemClick(additionalServiceId, isAdd)
        }
        recyclerAdditionalServices.adapter = recyclerAdapter

        nextBtn.background = substanceButtonBg(resources, menuController.brandGradient)
        nextBtn.setOnClickListener {
            Timber.d("onNextButtonClicked")
            // Sends the title and description stored by the last setAdditions call, not text read
            // from the views.
            onNextButtonClickListener.onBookingServiceNextButtonClicked(serviceTitle, serviceDescription)
        }

        // Applies fields set before the view existed; if setAdditions has not been called yet,
        // this shows an empty title and an empty list.
        fillViews()
    }

    /**
     * May be called right after show, before the view exists; the view is then filled when it is
     * created. Every fill starts with no additional service selected.
     */
    fun setAdditions(additionalServices: List<AdditionalService>, title: String, description: String) {
        this.additionalServices = additionalServices
        serviceTitle = title
        serviceDescription = description
        // Before onViewCreated, titleView and recyclerAdapter are not ready, so the fill waits for
        // it.
        if (view != null) {
            fillViews()
        }
    }

    private fun fillViews() {
        titleView.text = serviceTitle
        recyclerAdapter.setAdditionalServices(additionalServices)
    }

    /**
     * Only a dismissal by the user (swipe down, back, a tap outside) counts as collapsing, not the
     * dismiss that follows the next button.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        Timber.d("onCancel")
        onPanelCollapsedListener.onPanelCollapsed()
    }

    fun setOnNextButtonClickListener(onNextButtonClickListener: OnBookingServiceNextButtonClickListener) {
        this.onNextButtonClickListener = onNextButtonClickListener
    }

    fun setOnAdditionalServiceClickListener(onAdditionalServiceClickListener: OnAdditionalServiceItemClickListener) {
        this.onAdditionalServiceClickListener = onAdditionalServiceClickListener
    }

    fun setOnPanelCollapsedListener(onPanelCollapsedListener: OnPanelCollapsedListener) {
        this.onPanelCollapsedListener = onPanelCollapsedListener
    }

    interface OnBookingServiceNextButtonClickListener {
        fun onBookingServiceNextButtonClicked(categoryName: String, description: String)
    }

    interface OnAdditionalServiceItemClickListener {
        fun onAdditionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean)
    }

    interface OnPanelCollapsedListener {
        fun onPanelCollapsed()
    }

    companion object {
        val TAG: String = SubstanceBookingAdditionalServicesPanelFragment::class.java.simpleName

        /**
         * Built without arguments; all data arrives later through setAdditions and the listener
         * setters.
         */
        fun newInstance() = SubstanceBookingAdditionalServicesPanelFragment()
    }
}
