/*
 * Wraps each shop endpoint of ShopApi in a callback-style call. Every method builds the request
 * through shopApi and hands it to runAsync or runWithoutResultAsync, together with the caller's
 * coroutine context, success and failure callbacks and the shared TokenErrorHandler. Calls that
 * return a body use runAsync and give the typed model to onSuccess. The wishlist and
 * purchase-deletion calls use runWithoutResultAsync, whose onSuccess takes no arguments. Failures
 * arrive at onFailed as an Int and an optional String. The class keeps no state beyond its two
 * injected collaborators, so calls may be made in any order.
 */
package com.ralvevex.app7282.component.network.repository

import com.ralvevex.app7282.component.network.TokenErrorHandler
import com.ralvevex.app7282.component.network.api.ShopApi
import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.shop.ProductIdModel
import com.ralvevex.app7282.model.shop.ShopCategoryModel
import com.ralvevex.app7282.model.shop.coupon.CouponModel
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7282.model.shop.purchase.PurchaseResponse
import com.ralvevex.app7282.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel
import com.ralvevex.app7282.util.extension.runAsync
import com.ralvevex.app7282.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext

/**
 * The same tokenErrorHandler instance is passed to every call, so all shop requests share one
 * token-error handling path.
 */
class ShopRepository(private val shopApi: ShopApi,
                     private val tokenErrorHandler: TokenErrorHandler) {

    fun getShopCategories(parentId: Int?,
                          coroutineContext: CoroutineContext,
                          onSuccess: (categoryList: List<ShopCategoryModel>) -> Unit,
                          onFailed: (Int, String?) -> Unit) {
        // A null parentId is sent as an empty string rather than omitted; for example, 7 becomes
        // "7" and null becomes "".
        shopApi.getShopCategories(parentId?.toString() ?: "")
                .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getShopCategoryProducts(categoryId: Int,
                                lastItemId: Int?,
                                coroutineContext: CoroutineContext,
                                onSuccess: (productList: PaginationResponse<ProductModel>) -> Unit,
                                onFailed: (Int, String?) -> Unit) {
        // lastItemId is forwarded unchanged, null included, and the page comes back wrapped in a
        // PaginationResponse.
        shopApi.getShopCategoryProducts(categoryId, lastItemId)
                .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getProductInfo(productId: Int,
                       coroutineContext: CoroutineContext,
                       onSuccess: (productDetailsModel: ProductModel) -> Unit,
                       onFailed: (Int, String?) -> Unit) {
        shopApi.getProductInfo(productId)
                .runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getCouponDiscount(couponCode: String,
                          productIds: List<Int>,
                          coroutineContext: CoroutineContext,
                          onSuccess: (couponModel: CouponModel) -> Unit,
                          onFailed: (Int, String?) -> Unit) {
        // The coupon code and product ids are forwarded as given, with no emptiness check here, so
        // an empty list reaches the API as is.
        shopApi.getCouponDiscount(couponCode, productIds).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun makePurchase(requestModel: PurchaseRequestModel,
                     coroutineContext: CoroutineContext,
                     onSuccess: (purchase: PurchaseResponse) -> Unit,
                     onFailed: (Int, String?) -> Unit) {
        shopApi.makePurchase(requestModel).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun addProductToWishlist(model: ProductIdModel,
                             coroutineContext: CoroutineContext,
                             onSuccess: () -> Unit,
                             onFailed: (Int, String?) -> Unit) {
        // Adding sends the id wrapped in a ProductIdModel body, whereas deleteProductFromWishlist
        // passes the bare Int.
        shopApi.addProductToWishlist(model).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun deleteProductFromWishlist(productId: Int,
                                  coroutineContext: CoroutineContext,
                                  onSuccess: () -> Unit,
                                  onFailed: (Int, String?) -> Unit) {
        shopApi.deleteProductFromWishlist(productId).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun deletePurchase(purchaseId: Int,
                       coroutineContext: CoroutineContext,
                       onSuccess: () -> Unit,
                       onFailed: (Int, String?) -> Unit) {
        shopApi.deletePurchase(purchaseId).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
