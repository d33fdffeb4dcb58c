/*
 * Shows the details screen for one shop product: a presenter loads the product, and this fragment
 * fills in the title, description, price, discount badge, wish and share buttons, suggested
 * products, dimension picker and add-to-cart button. onViewCreated creates the presenter and
 * either requests the product by id or re-renders the model it already has. The presenter answers
 * through onProductInfoReceived, which stores the model and renders it. For products with
 * dimensions, a second call ends in onGetDimensionsSuccess, which sets up the picker and the
 * price. EventBus events received between onStart and onStop add the prepared product to the cart
 * and then navigate; subclasses supply the layout, menu, icons, title, picker visibility and
 * gallery scrolling.
 */
package com.ralvevex.app7282.fragment.shop.productdetails.base

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.fullscreenimagegallery.BaseFullscreenImageGalleryActivity
import com.ralvevex.app7282.activity.menu.MenuActivity
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.base.fragment.BaseFragment
import com.ralvevex.app7282.fragment.shop.productdetails.ProductChatMessageBuilder
import com.ralvevex.app7282.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app7282.model.eventbus.shop.GoToShopCategoriesEvent
import com.ralvevex.app7282.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app7282.model.shop.DimensionsModel
import com.ralvevex.app7282.model.shop.Discountable
import com.ralvevex.app7282.model.shop.GoToCartEvent
import com.ralvevex.app7282.model.shop.productdetails.baseproductmodel.lowestPriceDimension
import com.ralvevex.app7282.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app7282.model.shop.productdetails.dimension.isOutOfStock
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7282.model.shop.productdetails.product.firstAvailableDimension
import com.ralvevex.app7282.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app7282.model.shop.productdetails.product.setupComponentFreeStatus
import com.ralvevex.app7282.model.shop.productdetails.product.simpleDescription
import com.ralvevex.app7282.model.tool.ProductCartManager
import com.ralvevex.app7282.model.tool.ShareMessageBuilder
import com.ralvevex.app7282.recycler.adapter.shop.ProposeProductAdapter
import com.ralvevex.app7282.recycler.decoration.StartEndSpacesItemDecoration
import com.ralvevex.app7282.recycler.util.initPriceProductDetails
import com.ralvevex.app7282.util.ShareHelper
import com.ralvevex.app7282.util.formatPrice
import com.ralvevex.app7282.util.preventMultipleClick
import com.ralvevex.app7282.util.extension.android.makeTextViewWithHyperlink
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.extension.isEmptyOrNullCollection
import com.ralvevex.app7282.util.toast.ToastType
import com.ralvevex.app7282.util.toast.showErrorToast
import com.ralvevex.app7282.util.toast.showToast
import com.ralvevex.app7282.view.ItemPickerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseProductDetailsFragment : BaseFragment(), BaseProductDetailsContract.View {

    /**
     * Replaced with a new BaseProductDetailsPresenter on every onViewCreated, so any use before
     * the first view is created throws.
     */
    override lateinit var presenter: BaseProductDetailsContract.Presenter
    protected lateinit var menuController: MenuController
    /**
     * Set only in onProductInfoReceived; the lazy isOutOfStock and every click handler read it, so
     * they must not run before the product arrives.
     */
    protected lateinit var productModel: ProductModel

    private lateinit var productCartManager: ProductCartManager
    /**
     * Stays null until the first share click; onPause and permission results reach the helper only
     * after that.
     */
    private var shareHelper: ShareHelper? = null

    /**
     * Kept on the fragment instance, not the view, so a recreated view re-renders the cached
     * productModel instead of requesting it again.
     */
    private var isDataLoaded = false
    /**
     * Set in onProductReceived; both the price rendering and the add-to-cart button visibility
     * depend on it.
     */
    private var isPriceHidden = false

    protected val itemPickerView: ItemPickerView by view(R.id.item_picker)
    protected val addToCartBtn: Button by view(R.id.add_to_car_button)
    protected val discountBadgeTv: TextView by view(R.id.discountBadgeTv)

    private val progressView: View by view(R.id.progress)
    private val contentView: View by view(R.id.content)
    private val propositionRv: RecyclerView by view(R.id.propositions_recycler)
    private val outOfStockTv: TextView by view(R.id.out_of_stock_tv)

    private val productTitleTv: TextView by view(R.id.product_title)
    private val oldPriceTv: TextView by view(R.id.old_price)
    private val productPriceTv: TextView by view(R.id.product_price)
    private val wishFab: ImageView by view(R.id.product_details_wish_btn)
    private val shareFab: View by view(R.id.product_details_share_btn)

    private val propositionTitleTv: TextView by view(R.id.our_proposition_title)
    private val chatBtn: View by view(R.id.chat_btn)

    /**
     * These lazy values are computed once, on first read, and keep that value for the life of the
     * fragment even if the currency, stock or settings change later.
     */
    private val isCurrencyAvailable: Boolean by lazy {
        menuController.currency != null
    }
    protected val isOutOfStock: Boolean by lazy {
        productModel.isOutOfStock()
    }
    private val isShopAsCatalog: Boolean by lazy {
        menuController.appConfigStorage.appSettings.isShopAsCatalog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The host activity must be a MenuActivity; any other host makes this cast throw.
        menuController = activity as MenuActivity
        productCartManager = menuController.productCartManager
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        // The presenter gets this fragment as its view and reports back through the contract
        // methods below.
        presenter = BaseProductDetailsPresenter(this, menuController)
        itemPickerView.setupPickerMode(menuController.shopTemplate)

        // Defaults to 0 when the fragment has no arguments or the key is missing, and 0 is then
        // passed to the presenter.
        var productId = 0
        arguments?.let {
            productId = it.getInt(PRODUCT_ID_EXTRA)
        }
        initViewClickListeners()
        if (!isDataLoaded) {
            presenter.requestProductInfo(productId)
        } else {
            onProductInfoReceived(productModel)
        }
    }

    private fun initViewClickListeners() {
        chatBtn.setOnClickListener { onChatClicked() }
        shareFab.setOnClickListener { onShareClicked() }
        wishFab.setOnClickListener { onWishListClicked() }
        // The picker dialog is shown with the parent fragmentManager, not childFragmentManager.
        itemPickerView.setOnClickListener { itemPickerView.showPicker(fragmentManager) }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        val productCartManager = menuController.productCartManager
        // Refreshes the cart counter in the toolbar each time the menu is prepared, so the count
        // reflects items added on this screen.
        productCartManager.updateCounter(menu, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(getMenuLayoutId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override val isDrawerEnabled = false

    override fun onStart() {
        super.onStart()
        // Subscribed only while started, so cart and category events are handled only while this
        // screen is visible.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops any share work still running when the screen is paused.
        shareHelper?.attemptCancelTask()
    }

    /**
     * Subclasses override this to fill their own views but must call super, which switches from
     * the progress view to the content.
     */
    @CallSuper
    protected open fun onProductReceived() {
        progressView.setVisible(false)
        contentView.setVisible(true)
        wishFab.setVisible(true)

        setWishButton(productModel.isWished)
        // The description view is optional in the subclass layouts; findViewById returns null when
        // it is absent, and the block is then skipped.
        view!!.findViewById<TextView>(R.id.productDescription)?.let { descriptionTv ->
            val description = productModel.simpleDescription()
            descriptionTv.text = description ?: descriptionTv.context.getString(R.string.NO_DESCRIPTION)
            descriptionTv.makeTextViewWithHyperlink()
        }
        productTitleTv.text = productModel.name

        // Prices are hidden when the app settings say so or when no currency is configured.
        isPriceHidden = menuController.appConfigStorage.appSettings.isPricesHidden || !isCurrencyAvailable
        initPropositions()
        showDiscountBadgeIfNeed(productModel)
        // The dimension request is asynchronous; its answer arrives in onGetDimensionsSuccess.
        if (productModel.hasAnyDimension) {
            presenter.getDimensions(productModel)
        }
    }

    /**
     * With dimensions, the badge follows the cheapest dimension for the current currency; without
     * them, it follows the product itself. The percent is truncated by toInt, so a discount of
     * 12.7 shows as 12. When a lowest-priced dimension exists but is not discounted, the badge's
     * visibility is left unchanged.
     */
    private fun showDiscountBadgeIfNeed(model: ProductModel) {
        if (model.hasAnyDimension) {
            val lowestPriceDimension = model.lowestPriceDimension(menuController.currency.id)
            if (lowestPriceDimension != null) {
                if (lowestPriceDimension.isDiscounted) {
                    showDiscountView(lowestPriceDimension.discount.toInt())
                }
            } else {
                discountBadgeTv.setVisible(false)
            }
        } else if (model.isDiscounted) {
            showDiscountView(model.discount.toInt())
        } else {
            discountBadgeTv.setVisible(false)
        }
    }

    private fun showDiscountView(discountPercent: Int) {
        discountBadgeTv.setVisible(true)
        discountBadgeTv.text = discountBadgeTv.context.getString(R.string.DISCOUNT_BADGE_PLACEHOLDER, discountPercent)
    }

    /**
     * Only one list is shown: set products take priority, and additional products are used only
     * when there are no set products. When both lists are empty, the list and its title are
     * hidden.
     */
    private fun initPropositions() {
        val additionalProducts = productModel.additionalProducts
        val productsForSet = productModel.productsForSet

        if (productsForSet.isEmpty() && additionalProducts.isEmpty()) {
            propositionRv.setVisible(false)
            propositionTitleTv.setVisible(false)
            return
        }

        val adapter = ProposeProductAdapter(menuController)

        propositionRv.setHasFixedSize(true)
        propositionRv.layoutManager = LinearLayoutManager(propositionRv.context, LinearLayoutManager.HORIZONTAL, false)
        propositionRv.adapter = adapter
        // The dimension resource is converted to whole pixels and used as the start and end
        // spacing of the horizontal list.
        val offset = propositionRv.resources.getDimension(R.dimen.proposition_recycler_item_margin).toInt()
        propositionRv.addItemDecoration(StartEndSpacesItemDecoration(offset))

        adapter.addAll(if (!productsForSet.isEmptyOrNullCollection()) productsForSet else additionalProducts)
    }

    /**
     * Returns true when the product can go to the cart. With dimensions, it counts one more of the
     * picked dimension (quantityInCart 2 becomes 3) and stores it as pickedDimension. An
     * out-of-stock selection clears pickedDimension, shows a toast and returns false. Each
     * successful call adds one more to the count.
     */
    private fun prepareProductForCart(): Boolean {
        if (isDimensionOutOfStock()) {
            showToast(context!!, R.string.OUT_OF_STOCK, ToastType.ERROR, 0)
            productModel.pickedDimension = null
            return false
        } else if (productModel.hasAnyDimension) {
            val selectedDimensionModel = itemPickerView.getSelectedDimension()
            val inCartCount = selectedDimensionModel.quantityInCart
            selectedDimensionModel.quantityInCart = inCartCount + 1
            productModel.pickedDimension = selectedDimensionModel
        }
        return true
    }

    /**
     * Only products with dimensions can be out of stock here, and only the dimension currently
     * selected in the picker is checked.
     */
    private fun isDimensionOutOfStock(): Boolean {
        if (productModel.hasAnyDimension) {
            val selectedDimensionModel = itemPickerView.getSelectedDimension()
            if (selectedDimensionModel.isOutOfStock()) {
                return true
            }
        }
        return false
    }

    private fun initAddToCartUi() {
        initOutOfStock()
        initAddToCartButton()
    }

    /**
     * Used for chat and share messages. It prices the picked dimension only when the product is in
     * stock, has dimensions and every picker option is chosen; otherwise it uses the product's own
     * price.
     */
    private fun currentFormattedPrice(): String {
        return if (!productModel.isOutOfStock() && dimensionsExists() && itemPickerView.isAllOptionsSelected()) {
            formatPrice(menuController.currency, productModel.pickedDimension as Discountable)
        } else {
            formatPrice(menuController.currency, productModel as Discountable)
        }
    }

    private fun initOutOfStock() {
        // Picker visibility comes from the subclass's isPickerVisible. onProductInfoReceived may
        // hide the picker again right after this call.
        outOfStockTv.setVisible(isOutOfStock)
        itemPickerView.setVisible(isPickerVisible)
    }

    private fun initAddToCartButton() {
        // Any one of these hides the button. Otherwise the shared click listener is attached, so a
        // re-render attaches the same listener again.
        if (isPriceHidden || isOutOfStock || isShopAsCatalog) {
            addToCartBtn.setVisible(false)
        } else {
            addToCartBtn.setVisible(true)
            addToCartBtn.setOnClickListener(onAddToCartClickListener)
        }
    }

    private fun dimensionsExists(): Boolean = productModel.hasAnyDimension

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.d("onRequestPermissionsResult, requestCode[$requestCode]")
        shareHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun onChatClicked() {
        // The message includes the price currently shown. Users without an account are sent to
        // sign-in instead of the admin chat.
        val message = ProductChatMessageBuilder.build(context!!, productModel, currentFormattedPrice())
        val navigationController = menuController.navigationController
        if (menuController.accountManager.isAccountExist) {
            navigationController.goAdminChatRoom(message)
        } else {
            navigationController.goLoginSignIn()
        }
    }

    private fun onShareClicked() {
        Timber.d("onShareClicked")
        preventMultipleClick(shareFab)
        val shareConfig = menuController.appConfigStorage.appSettings.shareConfig
        val shareMessage = ShareMessageBuilder.createShareProductMessage(context!!, shareConfig, productModel, currentFormattedPrice())
        // Each click creates a new helper that replaces the previous one; it is kept in the field
        // so permission results and onPause can reach it.
        shareHelper = ShareHelper(this, shareMessage, null, null, menuController.appConfigStorage.appBrand)
        shareHelper?.share()
    }

    private fun onWishListClicked() {
        Timber.d("onWishListClicked")
        preventMultipleClick(wishFab)
        // The old state is read before toggling, because toggleWishListButton flips isWished. The
        // icon changes at once, and the old value decides whether the presenter adds or removes
        // the product.
        val isProductAlreadyAddedToWishList = productModel.isWished
        toggleWishListButton()
        val productId = productModel.id
        if (isProductAlreadyAddedToWishList) {
            presenter.requestRemoveFromWishList(productId)
        } else {
            presenter.requestAddToWishList(productId)
        }
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        showErrorToast(context!!, errorId, errorMsg)
    }

    /**
     * Flips the model's wished flag, updates the icon and posts the model as a sticky event, which
     * stays on the bus for subscribers that register later.
     */
    override fun toggleWishListButton() {
        Timber.d("toggleWishListButton")
        productModel.isWished = !productModel.isWished
        setWishButton(productModel.isWished)
        EventBus.getDefault().postSticky(WishButtonClickedEvent(productModel))
    }

    /**
     * Final so subclasses hook onProductReceived instead. The model is synchronized with the cart
     * before it is stored. onProductReceived must run before initAddToCartUi because it sets
     * isPriceHidden, which the button logic reads.
     */
    final override fun onProductInfoReceived(product: ProductModel) {
        isDataLoaded = true
        productCartManager.synchronizeProductWithCart(product)
        productModel = product
        productModel.setupComponentFreeStatus()
        shareFab.setVisible(true)
        onProductReceived()
        initAddToCartUi()
        setTitle(product.name)

        // In these cases no picker is shown, so the product price is rendered here; otherwise the
        // price is rendered once the dimensions arrive.
        if (!productModel.hasAnyDimension || product.isOutOfStock()) {
            itemPickerView.setVisible(false)
            initPriceProductDetails(isPriceHidden, productModel, menuController, productPriceTv, oldPriceTv)
        }
    }

    override fun onGetDimensionsSuccess(dimensionsModels: List<DimensionsModel>) {
        Timber.d("onGetDimensionsSuccess")
        // Out-of-stock products keep the picker hidden and the price already shown by
        // onProductInfoReceived.
        if (isOutOfStock) {
            return
        }
        // The first available dimension becomes the default selection and sets the starting price.
        // When there is none, null options and a null pickedDimension are passed on.
        val firstAvailableDimension = productModel.firstAvailableDimension()
        itemPickerView.initPicker(productModel, dimensionsModels, this)
        itemPickerView.updateAvailableValue(firstAvailableDimension?.options)
        productModel.pickedDimension = firstAvailableDimension
        initPriceProductDetails(isPriceHidden, productModel, menuController, firstAvailableDimension, productPriceTv, oldPriceTv)
    }

    private fun setWishButton(isWished: Boolean) {
        wishFab.setImageDrawable(if (isWished) wishPressedIcon else wishIcon)
    }

    override fun onPhotoClicked(sharedImage: ImageView, position: Int) {
        Timber.d("onPhotoClicked, position $position")
        val shopTemplate = menuController.shopTemplate
        startActivityForResult(
                shopTemplate.createFullscreenImageGalleryIntent(context!!, productModel.files, position),
                FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE,
                BaseFullscreenImageGalleryActivity.createActivityOptions(sharedImage)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The gallery returns its last position under POSITION_EXTRA, defaulting to 0, and the
            // subclass scrolls to it. A RESULT_OK reply must carry an intent, because data is
            // dereferenced here.
            setCurrentItem(data!!.getIntExtra("POSITION_EXTRA", 0))
        }
    }

    /**
     * Renders the price for the given dimension with the same hidden-price rule as the first
     * render.
     */
    override fun updatePrice(dimension: Dimension?) {
        initPriceProductDetails(isPriceHidden, productModel, menuController, dimension, productPriceTv, oldPriceTv)
    }

    /**
     * Adds the product to the cart only if prepareProductForCart succeeds, then goes to the home
     * page before opening the shop categories.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoShopCategoriesEvent(event: GoToShopCategoriesEvent) {
        if (prepareProductForCart()) {
            productCartManager.addProduct(this.productModel)
            val navigationController = menuController.navigationController
            navigationController.goHomePage()
            navigationController.goShopCategory()
        }
    }

    /**
     * Same flow as the categories event, but opens the cart after the home page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoToCartEvent(event: GoToCartEvent) {
        if (prepareProductForCart()) {
            productCartManager.addProduct(this.productModel)
            val navigationController = menuController.navigationController
            navigationController.goHomePage()
            navigationController.goMyCart()
        }
    }

    protected abstract fun setCurrentItem(position: Int)

    private fun showShoppingPopup() {
        val shoppingDialog = menuController.shopTemplate.createShoppingDialogFragment()
        shoppingDialog.show(childFragmentManager, BaseShoppingDialogFragment.TAG)
    }

    /**
     * The checks run in order: a product with dimensions needs every option chosen first, a
     * product with components goes to sub-product selection, and anything else opens the shopping
     * dialog.
     */
    private val onAddToCartClickListener = View.OnClickListener {
        preventMultipleClick(it)
        when {
            productModel.hasAnyDimension && !itemPickerView.isAllOptionsSelected() ->
                showErrorToast(context!!, R.string.CHOOSE_CHARACTERISTIC)
            productModel.hasComponents ->
                goToIngredients()
            else ->
                showShoppingPopup()
        }
    }

    /**
     * Protected so subclasses can start sub-product selection directly; it navigates only when
     * prepareProductForCart succeeds.
     */
    protected fun goToIngredients() {
        Timber.d("mOnAddToCartListener onClick")
        if (prepareProductForCart()) {
            val navigationController = menuController.navigationController
            navigationController.goSubProducts(productModel)
        }
    }

    /**
     * Read by initOutOfStock to decide whether the picker is shown.
     */
    protected abstract val isPickerVisible: Boolean

    protected abstract fun setTitle(title: String)

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    @MenuRes
    protected abstract fun getMenuLayoutId(): Int

    /**
     * Shown when the product is not wished; wishPressedIcon is shown when it is.
     */
    protected abstract val wishIcon: Drawable?

    protected abstract val wishPressedIcon: Drawable?

    protected fun getArgumentsBundle(productId: Int): Bundle {
        // Subclasses pass this bundle as the fragment arguments; onViewCreated reads the id back
        // under the same key.
        val bundle = Bundle()
        bundle.putInt(PRODUCT_ID_EXTRA, productId)
        return bundle
    }

    companion object {

        private const val PRODUCT_ID_EXTRA = "PRODUCT_ID_EXTRA"
        /**
         * Matched in onActivityResult to recognise the reply from the fullscreen gallery.
         */
        private const val FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE = 1
    }
}
