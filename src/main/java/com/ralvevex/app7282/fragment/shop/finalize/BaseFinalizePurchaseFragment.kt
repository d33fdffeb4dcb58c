/*
 * A checkout screen that collects contact details, a delivery method and provider, a payment
 * method and a coupon, keeps the price summary current, and sends the finished order through
 * FinalizePurchasePresenter. Setup runs in onCreate and onViewCreated, and onViewCreated must load
 * the cart, providers and dialog before initViews reads them. User actions change deliveryType,
 * paymentType, selectedDeliveryProvider and the coupon state, then call initShippingPrice or
 * initPrice to redraw the totals. Confirmation goes through validation, the purchase-request
 * builder, the shop-schedule and card-provider checks, then the presenter; results return through
 * the contract callbacks. EventBus events, received only while resumed, finish the purchase after
 * a feedback dialog or refresh the form after login.
 */
package com.ralvevex.app7282.fragment.shop.finalize

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuActivity
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.activity.menu.PaymentCompletionHelper
import com.ralvevex.app7282.base.fragment.BaseFragment
import com.ralvevex.app7282.component.AccountManager
import com.ralvevex.app7282.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app7282.fragment.shop.finalize.deliveryprovider.DeliveryProviderDialogFragment
import com.ralvevex.app7282.model.account.AccountAddress
import com.ralvevex.app7282.model.eventbus.login.LogInEvent
import com.ralvevex.app7282.model.eventbus.shop.DismissDialogEvent
import com.ralvevex.app7282.model.eventbus.shop.FinalizePurchaseEvent
import com.ralvevex.app7282.model.feedback.feedbackmodel.FeedbackModel
import com.ralvevex.app7282.model.feedback.feedbackmodel.FeedbackShowPlace
import com.ralvevex.app7282.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app7282.model.settings.AppSettings
import com.ralvevex.app7282.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app7282.model.settings.deliveryprovider.minPriceForFreeShipping
import com.ralvevex.app7282.model.settings.deliveryprovider.shippingPrice
import com.ralvevex.app7282.model.shop.coupon.CouponModel
import com.ralvevex.app7282.model.shop.coupon.CouponType
import com.ralvevex.app7282.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7282.model.shop.purchase.PurchaseRequestBuilder
import com.ralvevex.app7282.model.shop.purchase.PurchaseResponse
import com.ralvevex.app7282.model.shop.purchase.purchasedelivery.DeliveryInfo
import com.ralvevex.app7282.model.shop.purchase.purchasedelivery.DeliveryType
import com.ralvevex.app7282.model.shop.purchase.purchasedelivery.PurchaseDelivery
import com.ralvevex.app7282.model.shop.purchase.purchaserequestmodel.PurchasePaymentType
import com.ralvevex.app7282.model.tool.isOpenNow
import com.ralvevex.app7282.recycler.adapter.payment.ShopPaymentTypeAdapter
import com.ralvevex.app7282.recycler.adapter.shop.DiscountedProductRecyclerAdapter
import com.ralvevex.app7282.util.PendingUIExecutor
import com.ralvevex.app7282.util.formatDiscountedPrice
import com.ralvevex.app7282.util.formatPrice
import com.ralvevex.app7282.util.getCountryName
import com.ralvevex.app7282.util.getUserCountry
import com.ralvevex.app7282.util.setTermsAndPrivacySpannable
import com.ralvevex.app7282.util.showFeedbackPopup
import com.ralvevex.app7282.util.extension.android.getActivity
import com.ralvevex.app7282.util.extension.android.hideKeyboard
import com.ralvevex.app7282.util.extension.android.optionalView
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.trimmedText
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app7282.util.toast.ToastType
import com.ralvevex.app7282.util.toast.showErrorToast
import com.ralvevex.app7282.util.toast.showToast
import com.ralvevex.app7282.util.validation.CellPhoneValidator
import com.ralvevex.app7282.util.validation.EmailValidator
import com.ralvevex.app7282.util.validation.EmptyEditTextValidator
import com.ralvevex.app7282.util.validation.NotSelectedCheckboxValidator
import com.ralvevex.app7282.util.validation.ValidationHelper
import com.ralvevex.app7282.view.coupon.BaseCouponView
import com.ralvevex.app7282.view.deliveryaddress.BaseDeliveryAddressContainer
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Subclasses supply the layout, the terms text colour, button highlighting, mandatory-field
 * marking and the three progress states; this class owns all checkout state and flow.
 */
abstract class BaseFinalizePurchaseFragment : BaseFragment, FinalizePurchaseContract.View {
    private lateinit var accountManager: AccountManager
    /**
     * Set by onRequestFeedbackQuestionsSuccess; when non-null at purchase success, this popup is
     * shown and finishPurchase waits for its DismissDialogEvent.
     */
    private var afterFeedbackQuestions: FeedbackModel? = null
    protected lateinit var agreeTermsValidator: NotSelectedCheckboxValidator
    private lateinit var appSettings: AppSettings
    private var beforeFeedbackQuestions: FeedbackModel? = null
    /**
     * Assigned in onViewCreated from the arguments bundle; calcTotalPrice, the coupon requests and
     * the purchase request all read it, so none may run earlier.
     */
    private lateinit var cart: List<ProductModel>
    private lateinit var deliveryProviderDialogFragment: DeliveryProviderDialogFragment
    protected var isAccountExist: Boolean = false
    /**
     * Together with minPriceForFreeShipping and shippingPrice, copied from the selected provider
     * by initShippingPrice and read by initPrice.
     */
    private var isMinimumPriceEnabled = false
    private lateinit var logInDialogFragment: BaseLoginDialogFragment
    protected lateinit var menuController: MenuController
    private var minPriceForFreeShipping = 0.0
    override lateinit var presenter: FinalizePurchasePresenter
    protected lateinit var providers: List<DeliveryProvider>
    /**
     * Created only in onAddPaymentInfoClicked; requestMakePurchase reads it, so a purchase request
     * before the first confirm click throws UninitializedPropertyAccessException.
     */
    private lateinit var purchaseRequestBuilder: PurchaseRequestBuilder
    /**
     * Assigned in onRequestMakePurchaseSuccess and read by finishPurchase, which must run only
     * after a successful response.
     */
    private lateinit var response: PurchaseResponse
    private var selectedDeliveryProvider: DeliveryProvider? = null
    private var shippingPrice = 0.0
    /**
     * Stays true after a FREE_SHIPPING coupon, so every later initShippingPrice forces shipping to
     * 0.
     */
    private var isFreeShippingCoupon = false
    private lateinit var userInfoValidator: ValidationHelper
    /**
     * Total coupon discount from onGetDiscountedProductsSuccess; initPrice subtracts it from the
     * total, and at 0.0 the discount rows are hidden.
     */
    private var valueDiscount = 0.0

    @get:LayoutRes
    protected abstract val layoutId: Int

    /**
     * Passed to setTermsAndPrivacySpannable when initViews styles the terms text.
     */
    protected abstract val termsAndPrivacyTextColor: Int

    protected abstract fun initButtonsBackground()

    /**
     * Called together with unSelectButton on each pair of choice buttons, so exactly one button of
     * a pair looks selected.
     */
    protected abstract fun selectButton(button: Button)

    protected abstract fun setMandatoryFields()

    /**
     * setProgressStart runs when a request is sent; setProgressSuccess or setProgressError runs
     * when the presenter answers.
     */
    protected abstract fun setProgressError()

    protected abstract fun setProgressStart()

    protected abstract fun setProgressSuccess()

    protected abstract fun unSelectButton(button: Button)

    constructor()

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val rootLayout: LinearLayout by view(R.id.root_view_container)
    protected val logInBtn: Button by view(R.id.log_in_btn)
    protected val dividerAfterLogInBtn: View? by optionalView(R.id.dividerAfterLogInBtn)
    protected val phoneTv: TextView by view(R.id.phoneLabelTv)
    protected val phoneTil: TextInputLayout by view(R.id.phone_input_layout)
    protected val phone: TextView by view(R.id.phoneLabelTv)
    protected val phoneEt: TextInputEditText by view(R.id.phone_et)
    protected val firstNameTv: TextView by view(R.id.firstNameLabelTv)
    protected val firstNameTil: TextInputLayout by view(R.id.first_name_input_layout)
    protected val firstNameEt: TextInputEditText by view(R.id.first_name_et)
    protected val lastNameTv: TextView by view(R.id.lastNameLabelTv)
    protected val lastNameTil: TextInputLayout by view(R.id.last_name_input_layout)
    protected val lastNameEt: TextInputEditText by view(R.id.last_name_et)
    protected val emailTv: TextView by view(R.id.emailLabelTv)
    protected val emailTil: TextInputLayout by view(R.id.email_input_layout)
    protected val emailEt: TextInputEditText by view(R.id.email_et)
    private val deliveryMethodContainer: View by view(R.id.delivery_method_container)
    private val pickFromStoreBtn: Button by view(R.id.pick_from_store_btn)
    private val deliverToHomeBtn: Button by view(R.id.deliver_to_home_btn)
    private val payCashBtn: Button by view(R.id.pay_cash_btn)
    private val payCardBtn: Button by view(R.id.pay_card_btn)
    protected val rvPaymentTypes: RecyclerView by view(R.id.rv_payment_types)
    private val paymentTypeContainer: View by view(R.id.payment_type_container)
    private val commentEt: EditText by view(R.id.comment_et)
    private val subTotalPriceTv: TextView by view(R.id.subtotal_price_tv)
    private val deliveryTitleTv: TextView by view(R.id.delivery_title)
    private val deliveryPriceTv: TextView by view(R.id.deliveryPriceTv)
    private val discountTitleTv: TextView by view(R.id.discount_title_tv)
    private val discountPriceTv: TextView by view(R.id.discount_price_tv)
    private val discountedProductsRv: RecyclerView by view(R.id.discounted_product_list_recycler)
    private val totalPriceTv: TextView by view(R.id.total_price_tv)
    protected val couponView: BaseCouponView by view(R.id.coupon_view)
    protected val deliveryAddressContainer: BaseDeliveryAddressContainer by view(R.id.delivery_address_container)
    protected val createAccountCb: AppCompatCheckBox by view(R.id.create_account)
    protected val tvWithErrorMsg: TextView by view(R.id.tv_with_error_msg)
    protected val agreeWithTermsCb: AppCompatCheckBox by view(R.id.agree_with_terms_cb)
    protected val agreeWithTermsTv: TextView by view(R.id.agree_with_terms_tv)
    protected val confirmPurchaseBtn: View by view(R.id.confirm_purchase_btn)
    /**
     * Used through runPending to run the error and finish steps of a purchase.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100)
    private var paymentType = PurchasePaymentType.NOT_SELECTED
    /**
     * -1 means no payment provider is chosen; confirmPurchase blocks a card payment while this is
     * below 0.
     */
    private var paymentProvider = -1
    private var deliveryType = DeliveryType.NOT_SELECTED
    /**
     * Stays -1 until onCreate copies the controller's brand colour.
     */
    protected var brandColor = -1

    protected val isDeliverySelected: Boolean
        get() = this.deliveryType == DeliveryType.DELIVERY

    /**
     * Called by the provider dialog: stores the choice, reprices with that provider's shipping
     * rules, then closes the dialog.
     */
    protected val onDeliveryChangedListener: (DeliveryProvider) -> Unit = { deliveryProvider: DeliveryProvider ->
        selectedDeliveryProvider = deliveryProvider
        initShippingPrice()
        hideDeliveryOptionDialog()
    }

    /**
     * The isAdded check stops the same dialog instance from being shown twice when several paths
     * open it.
     */
    private val onDeliveryClickListener = fun() {
        if (!deliveryProviderDialogFragment.isAdded) {
            deliveryProviderDialogFragment.show(childFragmentManager, DeliveryProviderDialogFragment.TAG)
        }
    }

    /**
     * Read once, on first access; onLogInSuccessEvent later replaces appSettings but this value
     * keeps its first result.
     */
    private val isPickFromStoreAvailable: Boolean by lazy {
        appSettings.isPickFromStoreAvailable
    }

    /**
     * The checks use && and short-circuit, so once userInfoValidator fails, the address and terms
     * validators are not evaluated in that call.
     */
    private val isAllFieldsValid: Boolean
        get() = if (isDeliverySelected) {
            userInfoValidator.isValid() && deliveryAddressContainer.areInputsValid() && agreeTermsValidator.isValid()
        } else {
            userInfoValidator.isValid() && agreeTermsValidator.isValid()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The host activity must be a MenuActivity; any other host makes this cast throw
        // ClassCastException.
        this.menuController = activity as MenuActivity
        this.appSettings = menuController.appConfigStorage.appSettings
        this.accountManager = menuController.accountManager
        this.brandColor = menuController.brandColor
        this.isAccountExist = accountManager.isAccountExist
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(layoutId, container, false)
    }

    /**
     * The order matters: initViews reads cart, providers and deliveryProviderDialogFragment
     * (initDeliveryMethods may show the dialog), and initValidators must run before any confirm
     * click reads the validators.
     */
    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        toolbar.title = getString(R.string.CHECK_OUT)
        // A missing bundle or key gives an empty cart, so all prices show 0.
        cart = arguments?.getParcelableArrayList(CART_EXTRA) ?: ArrayList()
        presenter = FinalizePurchasePresenter(this, menuController)
        // Feedback questions are requested only for users with an account when purchase feedback
        // is enabled.
        if (isAccountExist && appSettings.hasPurchaseFeedback) {
            presenter.requestFeedbackQuestions(FeedbackTarget.PURCHASE)
        }
        providers = menuController.appConfigStorage.deliveryProviders
        // DeliveryProviderDialogFragment.newInstance takes an ArrayList, so deliveryProviders must
        // be an ArrayList at runtime. Any other List implementation makes this cast throw
        // ClassCastException.
        // A dialog that the system restored is still open, but without its listener.
        deliveryProviderDialogFragment = (childFragmentManager.findFragmentByTag(DeliveryProviderDialogFragment.TAG) as? DeliveryProviderDialogFragment)
                ?.also { it.onSelectDeliveryProviderListener = onDeliveryChangedListener }
                ?: DeliveryProviderDialogFragment.newInstance(providers as ArrayList<DeliveryProvider>, onDeliveryChangedListener)
        logInDialogFragment = menuController.shopTemplate.createLoginDialogFragment()
        initViews()
        initOnClickListeners()
        initValidators()
    }

    /**
     * Prefills profile data before the delivery and payment defaults are chosen, then applies
     * subclass styling and marks mandatory fields.
     */
    private fun initViews() {
        initProfileData()
        initViewsVisibility()
        initButtonsBackground()
        initDeliveryOptionsView()
        setMandatoryFields()
        initPaymentMethods()
        initPaymentProviderRecycler()
        // Uses fragmentManager!!, so this must run while the fragment is attached.
        agreeWithTermsTv.setTermsAndPrivacySpannable(fragmentManager!!, termsAndPrivacyTextColor)
        // Requires the root layout to already have a LayoutTransition; if it has none, this call
        // throws.
        rootLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }

    /**
     * The login button, its optional divider and the create-account checkbox show only for guests;
     * a login event calls this again to hide them.
     */
    private fun initViewsVisibility() {
        logInBtn.setVisible(!isAccountExist)
        dividerAfterLogInBtn?.setVisible(!isAccountExist)
        createAccountCb.setVisible(!isAccountExist)
    }

    /**
     * Picks the default method: pick-up wins when available, delivery is chosen only when delivery
     * payment is enabled and at least one provider exists, otherwise NOT_SELECTED. Example:
     * pick-up available with two providers gives PICK_FROM_STORE with both buttons visible.
     */
    private fun initDeliveryOptionsView() {
        val hasProviders = appSettings.isDeliveryPaymentAvailable
                && providers.isNotEmpty()
        deliveryType = when {
            isPickFromStoreAvailable -> DeliveryType.PICK_FROM_STORE
            hasProviders -> DeliveryType.DELIVERY
            else -> DeliveryType.NOT_SELECTED
        }
        // With neither pick-up nor providers, the whole delivery-method block is hidden.
        deliveryMethodContainer.setVisible(isPickFromStoreAvailable || hasProviders)
        animateDeliveryAddressVisibility()
        deliverToHomeBtn.setVisible(hasProviders)
        pickFromStoreBtn.setVisible(isPickFromStoreAvailable)
        if (hasProviders) {
            if (deliveryType == DeliveryType.NOT_SELECTED) {
                animateDeliveryAddressVisibility()
            }
            initDeliveryAddressContainer()
        }
        initDeliveryMethods()
    }

    /**
     * Shows or hides the address form from isDeliverySelected by scaling between 0 and 1; it is
     * made visible before growing and hidden only after shrinking ends.
     */
    private fun animateDeliveryAddressVisibility() {
        val addressContainer = deliveryAddressContainer
        if (isDeliverySelected) {
            addressContainer.animate()
                .withStartAction { addressContainer.setVisible(true) }
                .scaleX(1.0f)
                .scaleY(1.0f)
                .start()
        } else {
            addressContainer.animate()
                .scaleX(0.0f)
                .scaleY(0.0f)
                .withEndAction { addressContainer.setVisible(false) }
                .start()
        }
    }

    /**
     * Highlights the buttons for the current deliveryType; each time delivery is chosen it resets
     * the provider to the first one, opens the provider dialog, and always reprices afterwards.
     */
    private fun initDeliveryMethods() {
        updateDeliveryType()
        if (isDeliverySelected) {
            // Any provider chosen earlier is replaced here, and the dialog lets the user change it
            // again.
            selectedDeliveryProvider = providers.firstOrNull()
            onDeliveryClickListener.invoke()
        }
        initShippingPrice()
    }

    /**
     * Subclasses that override this must call super, which installs the adapter and the default
     * provider.
     */
    @CallSuper
    protected open fun initPaymentProviderRecycler() {
        rvPaymentTypes.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this.getActivity())
            val onCheckedCallback = { type: Int -> paymentProvider = type }
            val adapter = ShopPaymentTypeAdapter(menuController, onCheckedCallback)
            // The first provider's type value is preselected; with a null or empty list
            // paymentProvider stays -1 and a card payment cannot be confirmed.
            appSettings.paymentProviders?.takeIfNotNullNorEmpty()?.let {
                adapter.addAll(it)
                paymentProvider = it.first().type.value()
            }
            this.adapter = adapter
        }
    }

    /**
     * The coupon view reports back to this fragment, which arrives in onApplyButtonClicked.
     */
    private fun initOnClickListeners() {
        logInBtn.setOnClickListener { onLoginClicked() }
        payCashBtn.setOnClickListener { onPayCashClicked() }
        payCardBtn.setOnClickListener { onPayCardClicked() }
        deliverToHomeBtn.setOnClickListener { onDeliveryHomeClicked() }
        pickFromStoreBtn.setOnClickListener { onPickFromStoreClicked() }
        confirmPurchaseBtn.setOnClickListener { onAddPaymentInfoClicked() }
        couponView.setOnButtonsClickListener(this)
        deliveryAddressContainer.setOnDeliveryClickListener(onDeliveryClickListener)
    }

    /**
     * Fills contact fields from the saved account; restoreAccount()!! assumes that a reported
     * account can always be restored.
     */
    private fun initProfileData() {
        if (accountManager.isAccountExist) {
            val account = accountManager.restoreAccount()!!
            firstNameEt.setText(account.firstName)
            lastNameEt.setText(account.lastName)
            emailEt.setText(account.email)
            phoneEt.setText(account.phoneNumber)
        }
    }

    /**
     * Cash is the default when both methods are enabled, with card options hidden; card is chosen
     * only when cash is unavailable. With neither enabled, paymentType stays NOT_SELECTED and
     * updatePaymentType highlights the cash button.
     */
    private fun initPaymentMethods() {
        if (appSettings.isCashPaymentAvailable) {
            payCashBtn.setVisible(true)
            paymentType = PurchasePaymentType.CASH
            hideCardPayments()
        }
        if (appSettings.isCreditCardPaymentAvailable) {
            payCardBtn.setVisible(true)
            if (paymentType == PurchasePaymentType.NOT_SELECTED) {
                paymentType = PurchasePaymentType.CREDIT_CARD
                showCardPayments()
            }
        }
        updatePaymentType()
    }

    /**
     * Copies the provider's free-shipping threshold and price in the current currency when
     * delivery is selected. With no provider, as after choosing pick-up, shipping becomes 0, and a
     * free-shipping coupon forces 0 in either case.
     */
    private fun initShippingPrice() {
        selectedDeliveryProvider?.let {
            if (isDeliverySelected) {
                val currencyId = menuController.currency.id
                isMinimumPriceEnabled = it.isMinimumPriceEnabled
                minPriceForFreeShipping = it.minPriceForFreeShipping(currencyId)
                shippingPrice = it.shippingPrice(currencyId)
                deliveryAddressContainer.delivery = it.name
            }
        } ?: run {
            shippingPrice = 0.0
        }
        if (isFreeShippingCoupon) {
            shippingPrice = 0.0
        }
        initPrice(shippingPrice)
    }

    /**
     * Fills the address form from the saved account address, or for guests preselects the country
     * taken from the device.
     */
    private fun initDeliveryAddressContainer() {
        if (isAccountExist) {
            val address = accountManager.restoreAccount()?.accountAddress
            address?.let {
                deliveryAddressContainer.apply {
                    setAddress(it.address)
                    setCity(it.city)
                    setCountry(getCountryName(it.country))
                    setZipCode(it.zipCode)
                }
            }
        } else {
            // context!! requires the fragment to be attached here.
            deliveryAddressContainer.setCountry(getCountryName(getUserCountry(context!!)))
        }
    }

    /**
     * Example: cart 40.0, shipping 5.0, free shipping from 50.0 enabled gives delivery 5.0 and
     * total 45.0; a cart of 60.0 gives delivery 0.0 and total 60.0; a discount of 10.0 then shows
     * a discount row and lowers the first total to 35.0.
     */
    private fun initPrice(shippingCost: Double) {
        val productsTotalPrice = calcTotalPrice()
        val currency = menuController.currency
        subTotalPriceTv.text = formatPrice(currency, productsTotalPrice)
        var deliveryCost = shippingCost
        // Free delivery needs both the provider flag and a cart subtotal at or above the
        // threshold; the threshold is compared with the subtotal before any coupon discount.
        val canFreeDelivery = isMinimumPriceEnabled && productsTotalPrice >= minPriceForFreeShipping
        if (canFreeDelivery) {
            deliveryCost = 0.0
        }
        // The delivery rows are hidden for pick-up, but deliveryCost is still added to the total;
        // for pick-up it is 0 because initShippingPrice zeroes it when no provider is set.
        deliveryTitleTv.setVisible(isDeliverySelected)
        deliveryPriceTv.apply {
            setVisible(isDeliverySelected)
            text = formatPrice(currency, deliveryCost)
        }
        val totalPrice = productsTotalPrice + deliveryCost
        val totalPriceWithoutDiscount = formatPrice(currency, totalPrice)
        if (valueDiscount != 0.0) {
            discountTitleTv.setVisible(true)
            discountPriceTv.apply {
                setVisible(true)
                text = formatDiscountedPrice(currency, valueDiscount)
            }
            val totalPriceWithDiscount = totalPrice - valueDiscount
            totalPriceTv.text = formatPrice(currency, totalPriceWithDiscount)
        } else {
            discountTitleTv.setVisible(false)
            discountPriceTv.setVisible(false)
            totalPriceTv.text = totalPriceWithoutDiscount
        }
    }

    /**
     * Sums each product's own total in the current currency id; an empty cart gives 0.0.
     */
    private fun calcTotalPrice(): Double {
        return cart.sumByDouble { it.totalPrice(menuController.currency.id) }
    }

    /**
     * Events are received only between onResume and onPause, and these two calls keep registration
     * and unregistration paired.
     */
    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        EventBus.getDefault().unregister(this)
        activity?.hideKeyboard()
    }

    /**
     * The navigation drawer is turned off on this screen.
     */
    override val isDrawerEnabled = false

    private fun onLoginClicked() {
        if (!logInDialogFragment.isAdded) {
            logInDialogFragment.show(childFragmentManager, BaseLoginDialogFragment.TAG)
        }
    }

    /**
     * The two payment handlers store the method, update the highlight and show or hide the
     * card-provider list.
     */
    private fun onPayCashClicked() {
        paymentType = PurchasePaymentType.CASH
        updatePaymentType()
        hideCardPayments()
    }

    private fun onPayCardClicked() {
        paymentType = PurchasePaymentType.CREDIT_CARD
        updatePaymentType()
        showCardPayments()
    }

    /**
     * Visibility is set before growing so the scale animation is visible.
     */
    private fun showCardPayments() {
        val container = this.paymentTypeContainer
        container.setVisible(true)
        container.animate()
            .scaleX(1.0f)
            .scaleY(1.0f)
            .start()
    }

    /**
     * Visibility changes only in the end action, after the shrink finishes.
     */
    private fun hideCardPayments() {
        val container = this.paymentTypeContainer
        container.animate()
            .scaleX(0.0f)
            .scaleY(0.0f)
            .withEndAction { container.setVisible(false) }
            .start()
    }

    /**
     * Each tap resets the provider to the first one and reopens the provider dialog through
     * initDeliveryMethods.
     */
    private fun onDeliveryHomeClicked() {
        deliveryType = DeliveryType.DELIVERY
        initDeliveryMethods()
        animateDeliveryAddressVisibility()
    }

    /**
     * Clearing the provider makes initShippingPrice set shipping to 0.
     */
    private fun onPickFromStoreClicked() {
        deliveryType = DeliveryType.PICK_FROM_STORE
        selectedDeliveryProvider = null
        initDeliveryMethods()
        animateDeliveryAddressVisibility()
    }

    /**
     * Does nothing while any field is invalid; otherwise builds the delivery part and a new
     * request builder each time, then hands over to confirmPurchase, which may still stop before
     * sending.
     */
    private fun onAddPaymentInfoClicked() {
        Timber.d("onAddPaymentInfoClicked")
        animateDeliveryAddressVisibility()
        if (isAllFieldsValid) {
            // This local deliveryType hides the field of the same name and maps the selection to
            // DELIVERY or PICK_FROM_STORE.
            var deliveryType: DeliveryType
            val purchaseDelivery = PurchaseDelivery()
            if (isDeliverySelected) {
                deliveryType = DeliveryType.DELIVERY
                // An address is attached only for delivery; pick-up orders carry contact details
                // but no address or provider.
                if (deliveryAddressContainer.areInputsValid()) {
                    initPurchaseDelivery(purchaseDelivery)
                }
            } else {
                deliveryType = DeliveryType.PICK_FROM_STORE
            }
            purchaseDelivery.deliveryType = deliveryType
            initDeliveryInfo(purchaseDelivery)
            activity?.hideKeyboard()
            // Payment type and provider are not set here; requestMakePurchase adds them right
            // before sending.
            purchaseRequestBuilder = PurchaseRequestBuilder()
                .setProducts(cart)
                .setDelivery(purchaseDelivery)
                .setComment(commentEt.text.toString())
                .setCouponCode(couponView.couponCode)
                .setCreateAsNewClient(createAccountCb.isChecked)
            confirmPurchase()
        }
    }

    /**
     * selectedDeliveryProvider!! relies on initDeliveryMethods having set a provider whenever
     * delivery is selected, which needs at least one provider.
     */
    private fun initPurchaseDelivery(purchaseDelivery: PurchaseDelivery) {
        val accountAddress = AccountAddress()
        accountAddress.country = deliveryAddressContainer.getCountry()
        accountAddress.city = deliveryAddressContainer.getCity()
        accountAddress.address = deliveryAddressContainer.getAddress()
        accountAddress.zipCode = deliveryAddressContainer.getZipCode()
        purchaseDelivery.address = accountAddress
        purchaseDelivery.shipmentProviderId = selectedDeliveryProvider!!.id
    }

    /**
     * Contact fields are trimmed before they go into the request.
     */
    private fun initDeliveryInfo(purchaseDelivery: PurchaseDelivery) {
        val deliveryInfo = DeliveryInfo(firstNameEt.trimmedText(), lastNameEt.trimmedText(),
                phoneEt.trimmedText(), emailEt.trimmedText())
        purchaseDelivery.deliveryInfo = deliveryInfo
    }

    /**
     * Two checks can stop the purchase with a toast: the shop being closed, unless it is open all
     * the time, and card payment without a provider.
     */
    private fun confirmPurchase() {
        Timber.d("onConfirmPurchaseClicked")
        if (!appSettings.isShopAvailableAllTime) {
            val shopSchedule = menuController.appConfigStorage.shopSchedule
            // A missing schedule counts as closed.
            val isOpen = shopSchedule?.isOpenNow(menuController.appConfigStorage.timeOffset) ?: false
            if (!isOpen) {
                context!!.showToast(R.string.SHOP_IS_NOT_WORKING_BECAUSE_TIME, ToastType.INFO)
                return
            }
        }
        if (paymentType == PurchasePaymentType.CREDIT_CARD && paymentProvider < 0) {
            context!!.showErrorToast(R.string.CHOOSE_CREDIT_SYSTEM_LABEL)
            return
        }
        activity?.hideKeyboard()
        requestMakePurchase()
    }

    /**
     * Reads the current payment type and provider each call, so a resend through
     * FinalizePurchaseEvent picks up the latest choice.
     */
    private fun requestMakePurchase() {
        setProgressStart()

        purchaseRequestBuilder.setPaymentType(paymentType.type)
        purchaseRequestBuilder.setPaymentProvider(paymentProvider)
        presenter.requestMakePurchase(purchaseRequestBuilder.build())
    }

    /**
     * Hides the host activity's menu group on this screen.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        if (menu != null) {
            menu.setGroupVisible(R.id.group_menu_activity, false)
        }
    }

    /**
     * Only active questions are kept; when several share a show place, the last one wins. BEFORE
     * questions are shown at once, AFTER questions wait for purchase success.
     */
    override fun onRequestFeedbackQuestionsSuccess(feedbackResponse: List<FeedbackModel>) {
        val feedbackQuestionsList = feedbackResponse.filter(FeedbackModel::isActive)
        feedbackQuestionsList.forEach { feedbackModel ->
            when (feedbackModel.typeOfShow) {
                FeedbackShowPlace.BEFORE -> this.beforeFeedbackQuestions = feedbackModel
                FeedbackShowPlace.AFTER -> this.afterFeedbackQuestions = feedbackModel
                else -> {
                }
            }
        }
        showFeedbackPopup(childFragmentManager, beforeFeedbackQuestions)
    }

    override fun onRequestFeedbackQuestionsError(errorId: Int?, errorMsg: String?) {
        context!!.showErrorToast(errorId, errorMsg)
    }

    /**
     * Marks the coupon as verified, then applies it by its type.
     */
    override fun onRequestCouponDiscountSuccess(couponModel: CouponModel) {
        couponView.onCouponVerifySuccess()
        setupCoupon(couponModel)
    }

    /**
     * FREE_SHIPPING zeroes the current shippingPrice and is remembered, so later initShippingPrice
     * calls, from a provider change or a delivery toggle, keep shipping at 0. Other coupon types
     * go to the presenter and come back through onGetDiscountedProductsSuccess.
     */
    private fun setupCoupon(couponModel: CouponModel) {
        isFreeShippingCoupon = couponModel.type == CouponType.FREE_SHIPPING
        if (isFreeShippingCoupon) {
            shippingPrice = 0.0
            initPrice(shippingPrice)
        } else {
            presenter.getDiscountedProducts(cart, couponModel)
        }
    }

    /**
     * Stores the discount, reprices with the current shippingPrice, and lists the discounted
     * products.
     */
    override fun onGetDiscountedProductsSuccess(productModels: List<DiscountedProductModel>, totalDiscount: Double) {
        valueDiscount = totalDiscount
        couponView.onCouponVerifySuccess()
        initPrice(shippingPrice)
        initDiscountedProductRecycler(productModels)
    }

    /**
     * A new adapter is created on each call, replacing any earlier discounted-product list.
     */
    private fun initDiscountedProductRecycler(productModels: List<DiscountedProductModel>) {
        val adapter = DiscountedProductRecyclerAdapter(menuController)
        discountedProductsRv.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        adapter.addAll(productModels)
    }

    /**
     * Shows the error and switches the coupon view to its error state.
     */
    override fun onRequestCouponDiscountError(@StringRes errorId: Int?, errorMsg: String?) {
        context!!.showErrorToast(errorId, errorMsg)
        couponView.onCouponVerifyError()
    }

    /**
     * Stores the response for finishPurchase; when AFTER feedback exists, finishing waits for that
     * popup's DismissDialogEvent.
     */
    override fun onRequestMakePurchaseSuccess(response: PurchaseResponse) {
        Timber.d("onRequestMakePurchaseSuccess")
        this.response = response
        setProgressSuccess()
        afterFeedbackQuestions?.let {
            showFeedbackPopup(childFragmentManager, it)
        } ?: finishPurchase()
    }

    /**
     * The error state and toast run through afterMorphingExecutor instead of immediately;
     * activity!! requires the fragment to be attached when it runs.
     */
    override fun onRequestMakePurchaseError(errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestMakePurchaseError")
        afterMorphingExecutor.runPending {
            setProgressError()
            activity!!.showErrorToast(errorId, errorMsg)
        }
    }

    /**
     * A non-empty redirect URL or parameter set sends the user to the presenter's payment flow;
     * otherwise the purchase is treated as complete.
     */
    private fun finishPurchase() {
        afterMorphingExecutor.runPending {
            val hasRedirect = response.redirectUrl.isNullOrEmpty().not()
                    || response.parameters.isNullOrEmpty().not()
            if (hasRedirect) {
                presenter.runPayment(activity!!, menuController, response)
            } else {
                PaymentCompletionHelper.onPurchaseCompleted(menuController)
            }
        }
    }

    /**
     * Any type other than CREDIT_CARD, including NOT_SELECTED, highlights the cash button.
     */
    private fun updatePaymentType() {
        if (paymentType == PurchasePaymentType.CREDIT_CARD) {
            selectButton(payCardBtn)
            unSelectButton(payCashBtn)
        } else {
            selectButton(payCashBtn)
            unSelectButton(payCardBtn)
        }
    }

    /**
     * Any type other than PICK_FROM_STORE, including NOT_SELECTED, highlights the deliver-to-home
     * button.
     */
    private fun updateDeliveryType() {
        if (deliveryType == DeliveryType.PICK_FROM_STORE) {
            selectButton(pickFromStoreBtn)
            unSelectButton(deliverToHomeBtn)
        } else {
            selectButton(deliverToHomeBtn)
            unSelectButton(pickFromStoreBtn)
        }
    }

    private fun hideDeliveryOptionDialog() {
        deliveryProviderDialogFragment.dismiss()
    }

    /**
     * Contact fields use one ValidationHelper, and the terms checkbox has its own validator so
     * isAllFieldsValid can check it separately.
     */
    private fun initValidators() {
        agreeTermsValidator = NotSelectedCheckboxValidator(agreeWithTermsCb, tvWithErrorMsg, R.string.THIS_CHECKBOX_NEED_TO_BE_CHECKED)
        userInfoValidator = ValidationHelper()
                .add(CellPhoneValidator(phoneTil, phoneEt))
                .add(EmptyEditTextValidator(firstNameTil, firstNameEt, R.string.WRONG_FIRST_NAME_VALIDATION))
                .add(EmptyEditTextValidator(lastNameTil, lastNameEt, R.string.WRONG_LAST_NAME_VALIDATION))
                .add(EmailValidator(emailEt, emailTil, null, ContextCompat.getColor(emailEt.context, R.color.battleship_grey_text),
                        ContextCompat.getColor(emailEt.context, R.color.violet_red)
                ))
    }

    /**
     * Sends the request with the existing builder and skips confirmPurchase's schedule and
     * card-provider checks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinalizePurchaseEvent(event: FinalizePurchaseEvent) {
        Timber.d("onFinalizePurchaseEvent")
        requestMakePurchase()
    }

    /**
     * Only dismissal of an AFTER feedback popup finishes the purchase; other dismissals are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDismissDialogEvent(event: DismissDialogEvent) {
        Timber.d("onDismissDialogEvent")
        if (event.showPosition === FeedbackShowPlace.AFTER) {
            finishPurchase()
        }
    }

    /**
     * Re-reads settings and account after login, refills the contact fields and hides guest-only
     * views; the delivery address form is not refilled here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogInSuccessEvent(event: LogInEvent) {
        Timber.d("onLogInSuccessEvent")
        appSettings = menuController.appConfigStorage.appSettings
        accountManager = menuController.accountManager
        isAccountExist = accountManager.isAccountExist
        initProfileData()
        initViewsVisibility()
    }

    /**
     * Only an exactly empty code is rejected locally; anything else goes to the presenter with the
     * cart.
     */
    override fun onApplyButtonClicked(couponText: String) {
        if (couponText.isEmpty()) {
            context!!.showErrorToast(R.string.ERROR_COUPON_CODE_IS_INVALID)
        } else {
            presenter.requestCouponDiscount(couponText, cart)
        }
    }

    /**
     * Copies the cart into an ArrayList because putParcelableArrayList needs one; onViewCreated
     * reads it back under CART_EXTRA.
     */
    fun getArgumentsBundle(cart: List<ProductModel>): Bundle {
        val args = Bundle()
        args.putParcelableArrayList(CART_EXTRA, ArrayList(cart))
        return args
    }

    companion object {
        /**
         * Uses the base class's simple name, so every subclass shares this tag.
         */
        val TAG: String = BaseFinalizePurchaseFragment::class.java.simpleName
        private const val CART_EXTRA: String = "CART_EXTRA"
    }
}
