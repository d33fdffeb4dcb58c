/*
 * Defines the MVP contract for finishing a purchase: the View receives results for coupon
 * discounts, the purchase itself, discounted products and feedback questions. The Presenter
 * declares the matching requests by name. Each request with a failure path has a success and an
 * error callback, and error callbacks take either a string resource id or a raw message.
 */
package com.ralvevex.app7282.fragment.shop.finalize

import android.app.Activity
import androidx.annotation.StringRes
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7282.model.feedback.feedbackmodel.FeedbackModel
import com.ralvevex.app7282.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app7282.model.shop.coupon.CouponModel
import com.ralvevex.app7282.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7282.model.shop.purchase.PurchaseResponse
import com.ralvevex.app7282.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel
import com.ralvevex.app7282.view.coupon.BaseCouponView

interface FinalizePurchaseContract {

    /**
     * By also extending the coupon view's click listener, the implementing screen handles coupon
     * button clicks itself.
     */
    interface View : OnDrawerOptionEnabled, BaseCouponView.OnButtonsClickListener {

        fun onRequestCouponDiscountSuccess(couponModel: CouponModel)
        /**
         * Both arguments are nullable, so implementers must cope with either or both missing.
         */
        fun onRequestCouponDiscountError(@StringRes errorId: Int?, errorMsg: String?)

        fun onRequestMakePurchaseSuccess(response: PurchaseResponse)
        fun onRequestMakePurchaseError(@StringRes errorId: Int?, errorMsg: String?)

        /**
         * totalDiscount comes alongside the per-product list rather than being summed by the View.
         */
        fun onGetDiscountedProductsSuccess(productModels: List<DiscountedProductModel>, totalDiscount: Double)

        fun onRequestFeedbackQuestionsSuccess(feedbackResponse: List<FeedbackModel>)
        fun onRequestFeedbackQuestionsError(@StringRes errorId: Int?, errorMsg: String?)
    }

    /**
     * Members are internal, so only code in the same module can call or override them.
     */
    abstract class Presenter : BasePresenter() {
        internal abstract fun requestCouponDiscount(couponText: String, products: List<ProductModel>)
        internal abstract fun requestMakePurchase(requestModel: PurchaseRequestModel)
        /**
         * Takes the same PurchaseResponse type that onRequestMakePurchaseSuccess delivers, plus
         * the Activity and MenuController.
         */
        internal abstract fun runPayment(activity: Activity, menuController: MenuController, response: PurchaseResponse)
        /**
         * productModels is nullable, so implementations must handle a missing product list.
         */
        internal abstract fun getDiscountedProducts(productModels: List<ProductModel>?, couponModel: CouponModel)
        internal abstract fun requestFeedbackQuestions(feedbackType: FeedbackTarget)
    }
}
