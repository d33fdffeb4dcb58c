package com.ralvevex.app7282.model.shop.purchase

import com.ralvevex.app7282.model.shop.productdetails.component.totalQuantity
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7282.model.shop.purchase.purchasedelivery.PurchaseDelivery
import com.ralvevex.app7282.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel

/**
 * Collects the checkout choices into a PurchaseRequestModel. Each setter returns the builder;
 * build() may be called again after later setters, e.g. when the payment type changes.
 */
class PurchaseRequestBuilder {

    private val requestModel = PurchaseRequestModel()

    fun setProducts(products: List<ProductModel>) = apply {
        requestModel.products = products.mapTo(ArrayList()) { product ->
            PurchaseProduct(
                    product.id,
                    product.quantityInCart,
                    product.pickedDimension?.id,
                    product.pickedComponents.mapTo(ArrayList()) { PurchaseProduct(it.id, it.totalQuantity()) })
        }
    }

    fun setDelivery(delivery: PurchaseDelivery) = apply { requestModel.delivery = delivery }

    fun setComment(comment: String?) = apply { requestModel.comment = comment }

    /**
     * An empty code means no coupon and is sent as null.
     */
    fun setCouponCode(couponCode: String?) = apply { requestModel.couponCode = couponCode?.takeIf { it.isNotEmpty() } }

    fun setCreateAsNewClient(createAsNewClient: Boolean) = apply { requestModel.createAsNewClient = createAsNewClient }

    /**
     * Takes a PurchasePaymentType.type value.
     */
    fun setPaymentType(paymentType: Int) = apply { requestModel.paymentType = paymentType }

    fun setPaymentProvider(paymentProvider: Int) = apply { requestModel.paymentProvider = paymentProvider }

    fun build(): PurchaseRequestModel = requestModel.copy()
}
