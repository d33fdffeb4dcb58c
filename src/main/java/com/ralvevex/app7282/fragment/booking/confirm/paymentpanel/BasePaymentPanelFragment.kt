package com.ralvevex.app7282.fragment.booking.confirm.paymentpanel

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.util.extension.android.castActivity
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.extension.currentCurrency
import com.ralvevex.app7282.util.formatPrice
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import timber.log.Timber

/**
 * Bottom panel of a card booking: the total and the deposit in the current currency, with one
 * button to pay in full and one to pay only the deposit. A deposit of 0 offers only the full
 * payment.
 */
abstract class BasePaymentPanelFragment : BottomSheetDialogFragment() {

    protected lateinit var menuController: MenuController

    protected val totalPriceTv by view<TextView>(R.id.total_price)
    protected val depositPriceTv by view<TextView>(R.id.deposit_price)
    protected val depositContainer by view<LinearLayout>(R.id.container_deposit)
    protected val payFullBtn by view<Button>(R.id.pay_full_button)
    protected val payDepositBtn by view<Button>(R.id.pay_deposit_button)

    private lateinit var onConfirmButtonClickListener: OnConfirmButtonClickListener

    @LayoutRes
    abstract fun getLayoutRes(): Int

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val totalPrice = arguments!!.getDouble(EXTRA_TOTAL_PRICE)
        val deposit = arguments!!.getDouble(EXTRA_DEPOSIT)
        val currency = menuController.currentCurrency()

        totalPriceTv.text = formatPrice(currency, totalPrice)
        depositPriceTv.text = formatPrice(currency, deposit)
        depositContainer.setVisible(deposit > 0)

        initViews()
        payFullBtn.setOnClickListener {
            Timber.d("onPayFullClicked")
            onConfirmButtonClickListener.onConfirmButtonClicked(true)
        }
        payDepositBtn.setOnClickListener {
            Timber.d("onPayDepositClicked")
            onConfirmButtonClickListener.onConfirmButtonClicked(false)
        }
    }

    /**
     * Styles the two buttons; the full payment is the main one.
     */
    @CallSuper
    protected open fun initViews() {
    }

    /**
     * Must be set before the panel is shown, or a tap on either button throws.
     */
    fun setOnConfirmButtonClickListener(onConfirmButtonClickListener: OnConfirmButtonClickListener) {
        this.onConfirmButtonClickListener = onConfirmButtonClickListener
    }

    interface OnConfirmButtonClickListener {
        /**
         * isFull is true for the full price, false for the deposit only.
         */
        fun onConfirmButtonClicked(isFull: Boolean)
    }

    companion object {
        val TAG: String = BasePaymentPanelFragment::class.java.simpleName

        private const val EXTRA_TOTAL_PRICE = "EXTRA_TOTAL_PRICE"
        private const val EXTRA_DEPOSIT = "EXTRA_DEPOSIT"

        fun <T : BasePaymentPanelFragment> withPrices(fragment: T, totalPrice: Double, deposit: Double): T {
            fragment.arguments = Bundle().apply {
                putDouble(EXTRA_TOTAL_PRICE, totalPrice)
                putDouble(EXTRA_DEPOSIT, deposit)
            }
            return fragment
        }
    }
}
