/*
 * Abstract base for the booking confirmation screen. It inflates a layout chosen by the subclass,
 * reads a CalendarItem and a staff id from the arguments, builds a BookingConfirmPresenter, and
 * forwards button, coupon and payment-type clicks to that presenter. It also implements the view
 * callbacks that show the presenter's results. In onViewCreated, settings and recyclers are set up
 * before the presenter exists, and initViews runs after it, because initViews calls both.
 * Confirming flips a ViewFlipper to a progress child, and success or error flips it back.
 * Subclasses supply the layout, the cash and card button styling, and the payment panel.
 */
package com.ralvevex.app7282.fragment.booking.confirm

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.base.fragment.BaseFragment
import com.ralvevex.app7282.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app7282.model.booking.BookingConfirmResponse
import com.ralvevex.app7282.model.booking.CalendarItem
import com.ralvevex.app7282.model.shop.coupon.CouponModel
import com.ralvevex.app7282.model.settings.AppSettings
import com.ralvevex.app7282.recycler.adapter.booking.confirmservice.BookingConfirmServiceAdapter
import com.ralvevex.app7282.recycler.adapter.payment.BasePaymentTypeAdapter
import com.ralvevex.app7282.recycler.adapter.payment.BookingPaymentTypeAdapter
import com.ralvevex.app7282.util.CalendarHelper
import com.ralvevex.app7282.util.extension.android.castActivity
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.toast.showErrorToast
import com.ralvevex.app7282.view.coupon.BaseCouponView
import com.google.android.material.textfield.TextInputEditText
import de.hdodenhof.circleimageview.CircleImageView
import timber.log.Timber

abstract class BaseBookingConfirmFragment : BaseFragment(), BookingConfirmContract.View {

    companion object {
        val TAG = BaseBookingConfirmFragment::class.java.simpleName

        /**
         * Child indexes of confirmVf: 0 is the confirm button and 1 is the progress view. They
         * must match the child order in every subclass layout.
         */
        private const val VIEW_FLIPPER_DISPLAY_BUTTON = 0
        private const val VIEW_FLIPPER_DISPLAY_PROGRESS = 1

        const val EXTRA_CALENDAR_ITEM = "EXTRA_CALENDAR_ITEM"
        const val EXTRA_SELECTED_STAFF_ID = "EXTRA_SELECTED_STAFF_ID"
        /**
         * Sentinel for "any staff" that fillViews compares against. If the extra is absent,
         * Bundle.getInt returns 0, which counts as a selected staff.
         */
        private const val NO_SELECTED_STAFF_ID = -1
    }

    protected lateinit var menuController: MenuController
    protected lateinit var appSettings: AppSettings
    /**
     * Assigned in onViewCreated. The click lambdas read it only when clicked, so they may be
     * registered before it is set.
     */
    override lateinit var presenter: BookingConfirmContract.Presenter

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val servicesRv: RecyclerView by view(R.id.recycler_services)
    protected val paymentsRv: RecyclerView by view(R.id.recycler_payment_types)
    protected val totalPriceTv: TextView by view(R.id.total_time_price)
    protected val staffIv: CircleImageView by view(R.id.staff_image)
    protected val staffNameTv: TextView by view(R.id.staff_name)
    protected val comment: TextInputEditText by view(R.id.comment_text_edit)
    protected val cashBtn: Button by view(R.id.cash)
    protected val creditCardBtn: Button by view(R.id.credit_card)
    protected val confirmVf: ViewFlipper by view(R.id.button_view_flipper)
    protected val confirmBtn: Button by view(R.id.confirm_button_booking)
    protected val couponView: BaseCouponView by view(R.id.coupon_view)
    protected val paymentTypeContainerLl: LinearLayout by view(R.id.payment_type_container)

    private lateinit var calendarHelper: CalendarHelper
    private lateinit var bookingConfirmServicesAdapter: BookingConfirmServiceAdapter
    private lateinit var bookingPaymentTypeAdapter: BasePaymentTypeAdapter
    /**
     * Set only by showPaymentPanel. onConfirmButtonClicked depends on that having run first.
     */
    private lateinit var panelFragment: BasePaymentPanelFragment

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // The host activity is taken as a MenuController. Later steps read appConfigStorage and
        // imageDownloader from it.
        menuController = castActivity(context, MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Must be set before initPaymentRecycler and initViews, since both read appSettings.
        appSettings = menuController.appConfigStorage.appSettings
        calendarHelper = CalendarHelper(this)
        initListeners()
        initServicesRecycler()
        initPaymentRecycler()

        // Both arguments are required: the !! operators throw if the arguments Bundle or the
        // CalendarItem is missing.
        val calendarItem = arguments!!.getParcelable<CalendarItem>(EXTRA_CALENDAR_ITEM)!!
        val selectedStaffId = arguments!!.getInt(EXTRA_SELECTED_STAFF_ID)
        // Created after the recyclers but before initViews and fillViews, because initViews calls
        // presenter methods.
        presenter = BookingConfirmPresenter(this, menuController, calendarItem, selectedStaffId)
        initViews(calendarItem)
        fillViews(calendarItem, selectedStaffId)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Forwards permission answers so the calendar helper can continue a pending insert into
        // the device calendar.
        calendarHelper.onRequestCalendarPermissionsResult(requestCode, grantResults)
    }

    @CallSuper
    open fun initViews(calendarItem: CalendarItem) {
        // The payment buttons appear only if at least one service has a non-empty price list. For
        // example, two services with no prices hide both buttons.
        val serviceHasPrice = calendarItem.services.any { it.prices.isNotEmpty() }
        cashBtn.setVisible(appSettings.isCashPaymentAvailable && serviceHasPrice)
        creditCardBtn.setVisible(appSettings.isCreditCardPaymentAvailable && serviceHasPrice)

        // Cash takes precedence. With both methods enabled, cash is preselected. With only cards
        // enabled, card is selected and the provider list is expanded.
        if (appSettings.isCashPaymentAvailable) {
            selectCashButton()
            presenter.onCashButtonClicked()
        } else if (appSettings.isCreditCardPaymentAvailable) {
            selectCreditCardButton()
            presenter.onCreditCardButtonClicked()
        }

        if (appSettings.isCreditCardPaymentAvailable && !appSettings.isCashPaymentAvailable) {
            showPaymentTypes()
        }
        // The first provider in the list starts out marked as selected.
        bookingPaymentTypeAdapter.selectFirstItem()
    }

    private fun initListeners() {
        couponView.setOnButtonsClickListener(this)
        cashBtn.setOnClickListener {
            Timber.d("onCashButtonClicked")
            selectCashButton()
            presenter.onCashButtonClicked()
            hidePaymentTypes()
        }
        creditCardBtn.setOnClickListener {
            Timber.d("onCreditCardButtonClicked")
            selectCreditCardButton()
            presenter.onCreditCardButtonClicked()
            showPaymentTypes()
        }
        confirmBtn.setOnClickListener {
            Timber.d("onConfirmButtonClicked")
            presenter.onConfirmButtonClicked(comment.text.toString(), couponView.getCouponCode())
        }
    }

    /**
     * Subclasses only restyle the buttons here. The presenter calls are made by the callers.
     */
    abstract fun selectCashButton()

    abstract fun selectCreditCardButton()

    /**
     * The container is made visible before it scales up to full size, so the grow animation can be
     * seen.
     */
    private fun showPaymentTypes() {
        paymentTypeContainerLl.setVisible(true)
        paymentTypeContainerLl.animate()
                .scaleX(1f)
                .scaleY(1f)
                .start()
    }

    private fun hidePaymentTypes() {
        val container = paymentTypeContainerLl
        container.animate()
                .scaleX(0f)
                .scaleY(0f)
                .withEndAction {
                    // The container is hidden only after the shrink finishes, so the animation
                    // plays first. The local container reference keeps the end action tied to this
                    // view.
                    container.setVisible(false)
                }
                .start()
    }

    private fun initServicesRecycler() {
        servicesRv.setHasFixedSize(true)
        servicesRv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        bookingConfirmServicesAdapter = BookingConfirmServiceAdapter(menuController)
        servicesRv.adapter = bookingConfirmServicesAdapter
    }

    @CallSuper
    protected open fun initPaymentRecycler() {
        paymentsRv.setHasFixedSize(true)
        paymentsRv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // Provider clicks go to the presenter, which is read at click time. This is why the
        // adapter can be built before the presenter.
        val adapter = BookingPaymentTypeAdapter(menuController, { paymentProvider ->
            presenter.onPaymentTypeClicked(paymentProvider)
        })
        // The payment type list holds exactly the providers from appSettings.
        adapter.addAll(appSettings.paymentProviders)
        bookingPaymentTypeAdapter = adapter
        paymentsRv.adapter = bookingPaymentTypeAdapter
    }

    @CallSuper
    protected open fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        bookingConfirmServicesAdapter.setData(calendarItem)

        // With a chosen staff, the image and name come from the first entry of
        // calendarItem.staffs. That list must be non-empty there, or first() throws
        // NoSuchElementException. Otherwise a placeholder image and the "ANY" label are shown.
        if (selectedStaffId != NO_SELECTED_STAFF_ID) {
            menuController.imageDownloader.downloadArtyGeekImage(staffIv, calendarItem.staffs.first().image, R.drawable.placeholder_user_image)
            staffNameTv.text = calendarItem.staffs.first().name
        } else {
            staffIv.setImageResource(R.drawable.placeholder_user_image)
            staffNameTv.text = getString(R.string.ANY)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // The title is reapplied on every resume.
        toolbar.title = getString(R.string.CONFIRMATION)
    }

    override val isDrawerEnabled = false

    @LayoutRes
    abstract fun getLayoutRes(): Int

    override fun onApplyButtonClicked(couponText: String) {
        // An empty code is rejected locally with an error toast and never reaches the presenter.
        if (couponText.isEmpty()) {
            context!!.showErrorToast(R.string.ERROR_COUPON_CODE_IS_INVALID, null)
            return
        }

        presenter.applyBookingCoupon(couponText)
    }

    override fun onRequestBookingConfirmSuccess(response: BookingConfirmResponse) {
        // The button is restored before the calendar step, so the progress view does not stay
        // visible.
        confirmVf.displayedChild = VIEW_FLIPPER_DISPLAY_BUTTON

        // completeBooking is passed as the callback, so it runs when the calendar helper invokes
        // it rather than straight away.
        calendarHelper.requestPermissionAndInsertToAndroidCalendar(response.bookingConfirmInfo) {
            presenter.completeBooking(response.purchaseResponse)
        }
    }

    override fun onRequestBookingConfirmError(errorId: Int?, errorMsg: String?) {
        Timber.d("onRequestBookingConfirmError")
        context!!.showErrorToast(errorId, errorMsg)
        // On error the flipper returns to the button, so the user can retry.
        confirmVf.displayedChild = VIEW_FLIPPER_DISPLAY_BUTTON
    }

    override fun onRequestApplyCouponSuccess(couponModel: CouponModel) {
        couponView.onCouponVerifySuccess()
    }

    override fun onRequestApplyCouponError(errorId: Int?, errorMsg: String?) {
        context!!.showErrorToast(errorId, errorMsg)
        // The coupon view is told about the failure after the toast is shown.
        couponView.onCouponVerifyError()
    }

    override fun updateServices(calendarItem: CalendarItem) {
        // Re-binds the services list whenever the presenter supplies a new CalendarItem.
        bookingConfirmServicesAdapter.setData(calendarItem)
    }

    override fun showConfirmButtonProgress() {
        confirmVf.displayedChild = VIEW_FLIPPER_DISPLAY_PROGRESS
    }

    override fun showPaymentPanel(totalPrice: Double, deposit: Double) {
        // Each call builds a new panel that replaces the previous reference. This fragment
        // registers itself as the panel's confirm listener.
        panelFragment = getPaymentPanelInstance(totalPrice, deposit)
        panelFragment.setOnConfirmButtonClickListener(this)
        // fragmentManager!! throws if this fragment is not attached when the panel is shown.
        panelFragment.show(fragmentManager!!, BasePaymentPanelFragment.TAG)
    }

    abstract fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment

    /**
     * Called from the payment panel. It dismisses the panel, then sends the current comment, the
     * coupon code and the full-or-deposit choice to the presenter.
     */
    override fun onConfirmButtonClicked(isFull: Boolean) {
        Timber.d("onConfirmButtonClicked, isFull = $isFull")
        panelFragment.dismiss()
        presenter.onPanelConfirmButtonClicked(comment.text.toString(), couponView.getCouponCode(), isFull)
    }

    override fun showPaymentProviderError() {
        // Shown when a card payment is attempted without a usable provider choice. It prompts the
        // user to pick one.
        context!!.showErrorToast(R.string.CHOOSE_CREDIT_SYSTEM_LABEL, null)
    }

}
