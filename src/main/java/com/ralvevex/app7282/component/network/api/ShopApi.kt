/*
 * Declares the Retrofit endpoints for the shop: the category tree, paged products per category,
 * product details, wishlist add and remove, coupon pricing, and purchase creation and deletion. As
 * in the other API interfaces, each call returns a Deferred to be awaited in a coroutine.
 */
package com.ralvevex.app7282.component.network.api

import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.shop.ProductIdModel
import com.ralvevex.app7282.model.shop.ShopCategoryModel
import com.ralvevex.app7282.model.shop.coupon.CouponModel
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7282.model.shop.purchase.PurchaseResponse
import com.ralvevex.app7282.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel

import kotlinx.coroutines.Deferred

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ShopApi {

    /**
     * parentId is a String path segment, which Retrofit URL-encodes before placing it in the path.
     */
    @GET("CategoryProduct/app/{parentId}")
    fun getShopCategories(
            @Path("parentId") parentId: String): Deferred<List<ShopCategoryModel>>

    @GET("v2/Product/App/ByCategory")
    fun getShopCategoryProducts(
            @Query("categoryId") categoryId: Int?,
            @Query("id") lastItemId: Int?): Deferred<PaginationResponse<ProductModel>>

    @GET("v2/Product/App/{id}")
    fun getProductInfo(@Path("id") productId: Int): Deferred<ProductModel>

    @POST("Wish")
    fun addProductToWishlist(@Body model: ProductIdModel): Deferred<ResponseBody>

    @DELETE("Wish/{id}")
    fun deleteProductFromWishlist(@Path("id") productId: Int): Deferred<ResponseBody>

    /**
     * couponCode travels as a query parameter, while the product ids are serialized as the request
     * body, for example [3, 7] for two products.
     */
    @POST("Coupon/shop")
    fun getCouponDiscount(@Query("couponCode") couponCode: String,
                          @Body productIds: List<Int>): Deferred<CouponModel>

    @POST("v2/Purchase/Create")
    fun makePurchase(@Body model: PurchaseRequestModel): Deferred<PurchaseResponse>

    @DELETE("Purchase")
    fun deletePurchase(@Query("purchaseId") purchaseId: Int): Deferred<ResponseBody>
}
