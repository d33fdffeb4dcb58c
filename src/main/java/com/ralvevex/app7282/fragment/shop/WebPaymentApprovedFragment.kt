/*
 * Shows a confirmation screen after a web payment, with a branded toolbar and a thanks button.
 * newInstance stores in the arguments whether the payment came from the shop. onCreate casts the
 * host activity to MenuController, and onViewCreated styles the views and wires the button. On
 * click, the flag is read back to choose the shop or the booking completion path in
 * PaymentCompletionHelper.
 */
package com.ralvevex.app7282.fragment.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuActivity
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.activity.menu.PaymentCompletionHelper
import com.ralvevex.app7282.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7282.util.stylefactory.filledRoundedButtonBg

import timber.log.Timber

class WebPaymentApprovedFragment: Fragment(), OnDrawerOptionEnabled {

    /**
     * Set in onCreate, so it is ready before onViewCreated and onThanksClicked use it.
     */
    private lateinit var menuController: MenuController

    companion object {
        val TAG: String = WebPaymentApprovedFragment::class.java.simpleName

        private const val EXTRA_FROM_SHOP = "EXTRA_FROM_SHOP"

        fun newInstance(fromShop: Boolean): WebPaymentApprovedFragment {
            val fragment = WebPaymentApprovedFragment()
            Bundle().apply {
                putBoolean(EXTRA_FROM_SHOP, fromShop)
                fragment.arguments = this
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host must be a MenuActivity; any other activity makes this cast throw
        // ClassCastException.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_web_payment_approved, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val statusBarView = requireView().findViewById<View>(R.id.statusBar)
        menuController.initEssentialStyleToolbarAndStatusBar(toolbar, statusBarView)

        requireView().findViewById<TextView>(R.id.thanksBtn).apply {
            background = filledRoundedButtonBg(resources, menuController.brandColor)
            setOnClickListener { onThanksClicked() }
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        // The title is reapplied on every resume, after the toolbar styling done once in
        // onViewCreated.
        toolbar.title = getString(R.string.PAYMENT)
    }

    private fun onThanksClicked() {
        Timber.d("onThanksClicked")
        // Missing arguments default to false, which sends the click down the booking path.
        val onShopPayment = arguments?.getBoolean(EXTRA_FROM_SHOP) ?: false
        if (onShopPayment)
            PaymentCompletionHelper.onPurchaseCompleted(menuController)
        else
            PaymentCompletionHelper.onBookingCompleted(menuController)
    }

    /**
     * Reported through OnDrawerOptionEnabled as false for this screen.
     */
    override val isDrawerEnabled = false
}
