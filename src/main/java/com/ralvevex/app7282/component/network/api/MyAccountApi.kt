/*
 * Declares the Retrofit endpoints for the signed-in client's account. These cover profile and
 * app-profile reads and writes, per-device settings, password and contact changes, token login,
 * registration, external login, and paged history of feed, bookings, purchases and wishes. Each
 * method returns a kotlinx Deferred, so the Retrofit instance that builds this interface needs a
 * call adapter that produces Deferred, and callers await the result inside a coroutine. Methods
 * returning ResponseBody hand back the raw body without running it through a converter.
 */
package com.ralvevex.app7282.component.network.api

import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.account.AccountSettings
import com.ralvevex.app7282.model.account.AppProfile
import com.ralvevex.app7282.model.account.ClientContactInfo
import com.ralvevex.app7282.model.account.acountmodel.Account
import com.ralvevex.app7282.model.account.userprofilemodel.UserProfile
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.model.history.WishModel
import com.ralvevex.app7282.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app7282.model.network.AccessTokenResponseModel
import com.ralvevex.app7282.model.network.ChangePasswordRequest
import com.ralvevex.app7282.model.network.ForgetPasswordRequest
import com.ralvevex.app7282.model.network.LoginTypeModel
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7282.model.shop.purchase.purchasemodel.PurchaseModel

import kotlinx.coroutines.Deferred

import okhttp3.ResponseBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface MyAccountApi {

    @GET("Client/Profile/{id}")
    fun getUserProfile(@Path("id") userId: Int) : Deferred<UserProfile>

    @GET("Client/AppProfile")
    fun appProfile() : Deferred<AppProfile>

    /**
     * Uses the same GET path as appProfile; the only difference is the model the response body is
     * decoded into, and saveAccount PUTs that same model back to the path.
     */
    @GET("Client/AppProfile")
    fun account() : Deferred<Account>

    @PUT("Client/AppProfile")
    fun saveAccount(@Body account: Account) : Deferred<Account>

    @PUT("Client/ContactInfo")
    fun changeContactInfo(@Body request: ClientContactInfo) : Deferred<ResponseBody>

    @GET("Settings/Device/{uniqueDeviceIdentifier}")
    fun getSettings(@Path("uniqueDeviceIdentifier") uniqueDeviceIdentifier: String) : Deferred<AccountSettings>

    @PUT("Settings/Device/{uniqueDeviceIdentifier}")
    fun setSettings(
            @Body body: AccountSettings,
            @Path("uniqueDeviceIdentifier") uniqueDeviceIdentifier: String
    ) : Deferred<ResponseBody>

    @PUT("Client/ChangePassword")
    fun changePassword(@Body request: ChangePasswordRequest) : Deferred<ResponseBody>

    /**
     * Sent as an application/x-www-form-urlencoded body with the keys username, password,
     * grant_type, role and appId.
     */
    @FormUrlEncoded
    @POST("Token")
    fun login(
        @Field("username") userName: String,
        @Field("password") password: String,
        @Field("grant_type") grantType: String,
        @Field("role") clientRole: Int,
        @Field("appId") appId: Int
    ) : Deferred<AccessTokenResponseModel>

    /**
     * Field keys are sent exactly as written, so this form uses Password and AppId with capitals,
     * unlike the Token call; the device identifier goes in the path instead of the form.
     */
    @FormUrlEncoded
    @POST("account/register/{uniqueDeviceIdentifier}")
    fun register(
        @Field("email") email: String,
        @Field("Password") password: String,
        @Field("AppId") appId: Int,
        @Path("uniqueDeviceIdentifier") uniqueDeviceIdentifier: String
    ) : Deferred<AccessTokenResponseModel>

    @GET("Account/ExternalLoginV2")
    fun externalLogin(
        @Query("accessToken") accessToken: String,
        @Query("provider") provider: String
    ): Deferred<AccessTokenResponseModel>

    @POST("account/App/ForgotPassword")
    fun forgetPassword(@Body request: ForgetPasswordRequest) : Deferred<ResponseBody>

    @GET("Config/Login")
    fun getLoginTypes() : Deferred<List<LoginTypeModel>>

    /**
     * Retrofit leaves out a query parameter whose value is null, so feedId = null with
     * anotherProfileClientId = 5 requests v2/Feed/Profile?anotherProfileClientId=5; the same holds
     * for the nullable cursor ids of the other paginated calls below.
     */
    @GET("v2/Feed/Profile")
    fun getMyFeedPaginationInfo(
            @Query("feedId") feedId: Int?,
            @Query("anotherProfileClientId") anotherProfileClientId: Int?): Deferred<PaginationResponse<FeedModel>>

    @GET("v2/bookings/Profile")
    fun getMyAppointmentPaginationInfo(@Query("bookingInfoId") bookingInfoId: Int?): Deferred<PaginationResponse<AppointmentModel>>

    @GET("Wish")
    fun wishProducts() : Deferred<List<ProductModel>>

    @GET("Purchase/MyPurchases")
    fun getMyPurchaseProductsPaginationInfo(@Query("purchaseId") purchaseId: Int?): Deferred<PaginationResponse<PurchaseModel>>

    @GET("Wish/Paginated")
    fun getMyWishListPaginationInfo(@Query("wishId") wishId: Int?): Deferred<PaginationResponse<WishModel>>

    @GET("v2/bookings/{bookingInfoId}")
    fun getMyAppointmentInfo(@Path("bookingInfoId") bookingInfoId: Int): Deferred<AppointmentModel>

    @GET("Purchase/{purchaseId}")
    fun getMyPurchaseProduct(@Path("purchaseId") purchaseId: Int): Deferred<PurchaseModel>
}
