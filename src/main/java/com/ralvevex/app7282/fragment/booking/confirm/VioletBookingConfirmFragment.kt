/*
 * A violet-styled booking confirmation screen built on BaseBookingConfirmFragment. After the base
 * view setup it styles the toolbar and status bar and builds a vertical list of discounted
 * services. The confirm button uses the brand gradient, while the payment buttons use fixed violet
 * colour resources. The total label appears only when the app config has currencies. When services
 * change, updateServices replaces the base behaviour: it reveals the discount block, uses the
 * current total text as the subtotal, shows the presenter's substance total and passes only the
 * discounted services to the adapter.
 */
package com.ralvevex.app7282.fragment.booking.confirm

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app7282.fragment.booking.confirm.paymentpanel.SubstancePaymentPanelFragment
import com.ralvevex.app7282.model.booking.CalendarItem
import com.ralvevex.app7282.model.booking.bookingservice.isDiscounted
import com.ralvevex.app7282.recycler.adapter.booking.confirmdiscount.VioletBookingConfirmDiscountAdapter
import com.ralvevex.app7282.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7282.util.extension.isEmptyOrNullCollection
import com.ralvevex.app7282.util.extension.android.isVisible
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.stylefactory.colorizeButtonComponentsBg
import com.ralvevex.app7282.util.stylefactory.substanceButtonBg
import timber.log.Timber

class VioletBookingConfirmFragment : BaseBookingConfirmFragment() {

    private val statusBar: View by view(R.id.status_bar_margin)

    private val discountContainer: LinearLayout by view(R.id.container_discount)

    private val subtotalView: TextView by view(R.id.subtotal_price)

    private val recyclerDiscount: RecyclerView by view(R.id.recycler_discounts)

    private val totalView: TextView by view(R.id.total_price)

    /**
     * Assigned in initDiscountRecycler during onViewCreated; if updateServices ran before that,
     * reading it would throw UninitializedPropertyAccessException.
     */
    private lateinit var discountsAdapter: VioletBookingConfirmDiscountAdapter

    override fun getLayoutRes() = R.layout.fragment_booking_confirm_violet

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        initDiscountRecycler()
    }

    private fun initDiscountRecycler() {
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip a full
        // layout request when the data changes.
        recyclerDiscount.setHasFixedSize(true)
        recyclerDiscount.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        discountsAdapter = VioletBookingConfirmDiscountAdapter(menuController)
        recyclerDiscount.adapter = discountsAdapter
    }

    private fun showDiscountContainer() {
        // Makes the container visible when the animation starts and scales it to 1. If the
        // container is already at scale 1, the only visible effect is that it appears.
        discountContainer.animate()
                .withStartAction { discountContainer.setVisible(true) }
                .scaleX(1f)
                .scaleY(1f).start()
    }

    override fun initViews(calendarItem: CalendarItem) {
        super.initViews(calendarItem)
        val brandGradient = menuController.brandGradient
        confirmBtn.background = substanceButtonBg(resources, brandGradient)
    }

    override fun initPaymentRecycler() {
        super.initPaymentRecycler()
        // Adds the violet divider after the base recycler setup; every call adds one more
        // decoration.
        val divider = ContextCompat.getDrawable(context!!, R.drawable.recycler_payment_methods_divider_violet)
        paymentsRv.addItemDecoration(LineDividerItemDecorator(divider))
    }

    override fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        super.fillViews(calendarItem, selectedStaffId)
        totalPriceTv.apply {
            // The label is shown only when availableCurrencies has entries; when the label is
            // hidden, its text is left as the base fillViews set it.
            val areAvaiable = !menuController.appConfigStorage.availableCurrencies.isEmptyOrNullCollection()
            setVisible(areAvaiable)
            if (isVisible()) {
                text = presenter.getSubstanceTotalPrice()
            }
        }
    }

    override fun selectCreditCardButton() {
        // The selected button gets violet green in the first two colour arguments and white in the
        // last, and the other button gets white and then the border colour twice; selectCashButton
        // swaps the roles.
        val brandColor = ContextCompat.getColor(context!!, R.color.violet_green)
        val violetColorBorder = ContextCompat.getColor(context!!, R.color.violet_payment_method_border)
        colorizeButtonComponentsBg(creditCardBtn, brandColor, brandColor, Color.WHITE)
        colorizeButtonComponentsBg(cashBtn, Color.WHITE, violetColorBorder, violetColorBorder)
    }

    override fun selectCashButton() {
        val brandColor = ContextCompat.getColor(context!!, R.color.violet_green)
        val violetColorBorder = ContextCompat.getColor(context!!, R.color.violet_payment_method_border)
        colorizeButtonComponentsBg(creditCardBtn, Color.WHITE, violetColorBorder, violetColorBorder)
        colorizeButtonComponentsBg(cashBtn, brandColor, brandColor, Color.WHITE)
    }

    override fun updateServices(calendarItem: CalendarItem) {
        // super is not called, so none of the base updateServices logic runs for this variant.
        showDiscountContainer()
        // Copies the label's text before any change, so the subtotal shows the total from the last
        // fillViews; the label itself is not updated here.
        subtotalView.text = totalPriceTv.text
        totalView.text = presenter.getSubstanceTotalPrice()

        // Keeps only services whose isDiscounted is true. With none, the adapter gets an empty
        // list, but the container has already been shown.
        val discountsServices = calendarItem.services.filter { it.isDiscounted() }
        discountsAdapter.setData(discountsServices)
    }

    override fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment {
        return SubstancePaymentPanelFragment.newInstance(totalPrice, deposit)
    }

    companion object {
        val TAG: String = VioletBookingConfirmFragment::class.java.simpleName

        /**
         * Puts the calendar item and staff id into the arguments Bundle, which the system keeps
         * when it recreates the fragment.
         */
        fun newInstance(calendarItem: CalendarItem, selectedStaffId: Int): VioletBookingConfirmFragment {
            return VioletBookingConfirmFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("EXTRA_CALENDAR_ITEM", calendarItem)
                    putInt("EXTRA_SELECTED_STAFF_ID", selectedStaffId)
                }
            }
        }
    }
}
