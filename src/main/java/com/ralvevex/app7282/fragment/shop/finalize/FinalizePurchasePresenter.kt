/*
 * Turns checkout actions into repository calls and view callbacks, and prices coupon discounts
 * locally. Coupon lookup, purchase and feedback-question requests each hand their view success and
 * error methods to the repository, together with the presenter's coroutineContext.
 * getDiscountedProducts matches the coupon's applicant ids against the cart and prices each match
 * with a percentage or a fixed per-currency discount. After a purchase response, runPayment opens
 * the web payment page for the listed provider types.
 */
package com.ralvevex.app7282.fragment.shop.finalize

import android.app.Activity
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.component.network.repository.FeedbackRepository
import com.ralvevex.app7282.component.network.repository.ShopRepository
import com.ralvevex.app7282.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app7282.model.shop.coupon.CouponModel
import com.ralvevex.app7282.model.shop.coupon.Discount
import com.ralvevex.app7282.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7282.model.shop.purchase.PaymentProviderType
import com.ralvevex.app7282.model.shop.purchase.PurchaseResponse
import com.ralvevex.app7282.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel
import timber.log.Timber

class FinalizePurchasePresenter(private val view: FinalizePurchaseContract.View,
                                menuController: MenuController
) : FinalizePurchaseContract.Presenter() {

    private val shopRepository: ShopRepository = menuController.shopRepository
    private val feedbackRepository: FeedbackRepository = menuController.feedbackRepository
    /**
     * Read once at construction, so every discount is priced in the currency active when the
     * presenter was created.
     */
    private val currencyId = menuController.currency.id

    override fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse) {
        when (response.paymentProviderType) {
            PaymentProviderType.PAY_PAL,
            PaymentProviderType.CREDIT_GUARD,
            PaymentProviderType.NONE,
            PaymentProviderType.VISA,
            PaymentProviderType.LIQ_PAY -> {
                // Nothing happens if redirectUrl is null for any of these providers. Any other
                // provider type triggers no navigation.
                response.redirectUrl?.let { menuController.navigationController.goWebPayment(it, true) }
            }
            else -> {
            }
        }
    }

    override fun getDiscountedProducts(productModels: List<ProductModel>?, couponModel: CouponModel) {
        val applicants = couponModel.applicantIds
        var totalDiscount = 0.0
        val list = ArrayList<DiscountedProductModel>()

        // A null product list or an id with no matching product adds nothing; a repeated applicant
        // id adds that product and its discount twice.
        for (productId in applicants) {
            productModels?.find {
                it.id == productId
            }?.let {
                val discountedProduct = getDiscountedProduct(it, couponModel)
                list.add(discountedProduct)
                // Example: old price 50 with a 20 percent coupon gives 40, adding 10 to the total.
                totalDiscount += discountedProduct.oldPrice - discountedProduct.newPrice
            }
        }

        // Called even when nothing matched, with an empty list and a total of 0.0.
        view.onGetDiscountedProductsSuccess(list, totalDiscount)
    }

    private fun getDiscountedProduct(productModel: ProductModel, couponModel: CouponModel): DiscountedProductModel {
        val oldPrice = productModel.totalPrice(currencyId)
        // A percentage discount takes precedence; the per-currency fixed discounts are used only
        // when percentDiscountAmount is null.
        val discountedPrice: Double = couponModel.percentDiscountAmount?.let { discountAmount ->
            oldPrice - oldPrice * discountAmount / 100
        }?:run {
            getDiscountedPrice(couponModel.discounts, oldPrice, currencyId)
        }

        return DiscountedProductModel(productModel.name, discountedPrice, oldPrice)
    }

    private fun getDiscountedPrice(discounts: List<Discount>, oldPrice: Double, currencyId: Int): Double {
        // Only the first discount whose currency matches is applied.
        discounts.find {
            currencyId == it.currencyId
        }?.let {
            val discountedPrice = oldPrice - it.value
            // Clamped so a price never goes negative: old price 30 with a fixed discount of 40
            // gives 0.0, not -10.
            return if (discountedPrice > 0) discountedPrice else 0.0
        }

        // With no discount for this currency, the price is unchanged, so the product still appears
        // in the list with zero discount.
        return oldPrice
    }

    override fun requestFeedbackQuestions(feedbackType: FeedbackTarget) {
        feedbackRepository.getQuestions(feedbackType, coroutineContext, view::onRequestFeedbackQuestionsSuccess, view::onRequestFeedbackQuestionsError)
    }

    override fun requestCouponDiscount(couponText: String, products: List<ProductModel>) {
        shopRepository.getCouponDiscount(couponText, getProductIds(products), coroutineContext, view::onRequestCouponDiscountSuccess, view::onRequestCouponDiscountError)
    }

    override fun requestMakePurchase(requestModel: PurchaseRequestModel) {
        Timber.d("requestMakePurchase")
        shopRepository.makePurchase(requestModel, coroutineContext, view::onRequestMakePurchaseSuccess, view::onRequestMakePurchaseError)
    }

    /**
     * Keeps the order of the cart, including any duplicate ids.
     */
    private fun getProductIds(productModels: List<ProductModel>): List<Int> {
        val ids = ArrayList<Int>(productModels.size)
        for (model in productModels) {
            ids.add(model.id)
        }
        return ids
    }
}
