/*
 * Base screen for the details of one purchase. It reads the purchase id from the arguments, sets
 * up the toolbar and product recycler, then creates a BaseMyPurchaseInfoPresenter over the account
 * repository and requests that purchase. The result arrives through one of two callbacks.
 * onPurchaseReceived switches the ViewFlipper to its content child and fills in the id, date,
 * products and prices. showErrorToast also switches to content and then shows a toast. Subclasses
 * supply the layout, string and divider resources, the toolbar setup and title, and the shipping
 * and discount formatting. The layout must contain every id bound here.
 */
package com.ralvevex.app7282.fragment.history.mypurchaseinfo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.base.fragment.BaseFragment
import com.ralvevex.app7282.model.settings.Currency
import com.ralvevex.app7282.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app7282.recycler.adapter.profile.MyPurchaseInfoProductAdapter
import com.ralvevex.app7282.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app7282.util.formatPrice
import com.ralvevex.app7282.util.getDefaultDate
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.toast.showErrorToast
import timber.log.Timber

abstract class BaseMyPurchaseInfoFragment : BaseFragment(), BaseMyPurchaseInfoContract.View {

    /**
     * Assigned in onAttach and shared with subclasses, which may use it in their toolbar setup.
     */
    protected lateinit var menuController: MenuController
    protected val toolbar: Toolbar by view(R.id.toolbar)
    private val purchaseId: TextView by view(R.id.purchase_id)
    private val purchaseDate: TextView by view(R.id.purchase_date)
    private val recycler: RecyclerView by view(R.id.purchase_recycler)
    private val totalPrice: TextView by view(R.id.purchase_total_price)
    private val shippingPrice: TextView by view(R.id.shipping_price)
    private val discountAmount: TextView by view(R.id.discount_amount)
    private val viewFlipper: ViewFlipper by view(R.id.view_flipper)

    override lateinit var presenter: BaseMyPurchaseInfoContract.Presenter
    private lateinit var recyclerAdapter: MyPurchaseInfoProductAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    @StringRes
    protected abstract fun getOrderIdStringRes(): Int

    @StringRes
    protected abstract fun getOrderDateStringRes(): Int

    @DrawableRes
    protected abstract fun getDrawableDividerId(): Int

    protected abstract fun setToolbarTitle(title: String?)

    protected abstract fun initToolbar()

    /**
     * The navigation drawer is turned off while this screen is shown.
     */
    override val isDrawerEnabled = false

    /**
     * Gets the same currency that initContent uses for the total, so all three amounts share one
     * currency.
     */
    protected abstract fun getShipmentPrice(model: PurchaseModel, currency: Currency): String

    protected abstract fun getDiscountAmount(model: PurchaseModel, currency: Currency): String

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutId(), container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // The double-bang throws if the fragment was created without arguments. A bundle without
        // the key yields getInt's default of 0, which is then requested as the purchase id.
        val purchaseId = arguments!!.getInt(PURCHASE_ID_EXTRA)
        initToolbar()
        initRecycler()
        // Built after initRecycler, so recyclerAdapter exists even if the presenter reports a
        // result before requestPurchaseProduct returns.
        presenter = BaseMyPurchaseInfoPresenter(this, menuController.myAccountRepository)
        presenter.requestPurchaseProduct(purchaseId)
    }

    private fun initRecycler(): RecyclerView {
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        // The divider drawable comes from the subclass, so each variant can style its row
        // separators.
        recycler.addItemDecoration(LineDividerItemDecorator(ContextCompat.getDrawable(recycler.context!!, getDrawableDividerId())))
        recyclerAdapter = MyPurchaseInfoProductAdapter(menuController)
        recycler.adapter = recyclerAdapter
        return recycler
    }

    /**
     * Overrides must call super, because this method fills the id, date, product list and price
     * fields that the subclass does not touch.
     */
    @CallSuper
    protected open fun initContent(model: PurchaseModel) {
        recycler.setVisible(true)
        // The subclass resource is used as a format string with model.id as its argument; the same
        // applies to the date below.
        purchaseId.text = getString(getOrderIdStringRes(), model.id)
        purchaseDate.text = getString(getOrderDateStringRes(), getDefaultDate(model.orderedDate))

        recyclerAdapter.setModelList(model.products)
        val currency = model.currency
        shippingPrice.text = getShipmentPrice(model, currency)
        discountAmount.text = getDiscountAmount(model, currency)
        totalPrice.text = formatPrice(currency, model.price)
    }

    /**
     * The title is reapplied on every resume rather than once, so it is set again each time the
     * fragment returns to the foreground.
     */
    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        setToolbarTitle(getString(R.string.YOUR_PURCHASE_TITLE))
    }

    override fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?) {
        // Moves the flipper to CONTENT_CHILD before showing the toast, so a failed load does not
        // leave the screen on a different child.
        viewFlipper.displayedChild = CONTENT_CHILD
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onPurchaseReceived(model: PurchaseModel) {
        viewFlipper.displayedChild = CONTENT_CHILD
        initContent(model)
    }

    companion object {

        /**
         * Index of the content view inside view_flipper, so the layout must place that view
         * second.
         */
        private const val CONTENT_CHILD = 1
        protected const val PURCHASE_ID_EXTRA = "PURCHASE_ID_EXTRA"
        val TAG: String = BaseMyPurchaseInfoFragment::class.java.simpleName

        /**
         * Creates the arguments this fragment needs. Without them, the arguments!! in
         * onViewCreated throws.
         */
        fun getArgumentsBundle(purchaseId: Int): Bundle {
            val args = Bundle()
            args.putInt(PURCHASE_ID_EXTRA, purchaseId)
            return args
        }
    }
}
