/*
 * Wraps the account-related calls of MyAccountApi in one asynchronous pattern. Each method builds
 * the API call, then hands it to runAsync, or to runWithoutResultAsync when the caller only needs
 * completion. The caller's coroutine context, success callback, failure handler and the shared
 * tokenErrorHandler go along with it. Results reach callers only through those callbacks. The
 * repository holds no state beyond its two injected collaborators, so its methods can be called in
 * any order. Only login adds fixed values, taken from the companion object.
 */
package com.ralvevex.app7282.component.network.repository

import com.ralvevex.app7282.component.network.TokenErrorHandler
import com.ralvevex.app7282.component.network.api.MyAccountApi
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
import com.ralvevex.app7282.util.extension.runAsync
import com.ralvevex.app7282.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job

/**
 * Every method passes the same tokenErrorHandler instance to the async helpers, so token-error
 * handling is shared across all of them and is not chosen per call.
 */
class MyAccountRepository(private val myAccountApi: MyAccountApi,
                          private val tokenErrorHandler: TokenErrorHandler) {

    fun register(appId: Int, email: String, password: String, uniqueDeviceIdentifier: String,
                 coroutineContext: CoroutineContext,
                 onSuccess: (AccessTokenResponseModel) -> Unit,
                 onFailed: ErrorHandler) {

        // The API takes email, password, appId and uniqueDeviceIdentifier in a different order
        // from this method's own parameters, so keep the mapping in mind when changing either
        // signature. As with every method here, Kotlin evaluates the myAccountApi call eagerly on
        // the caller's thread before runAsync is entered.
        runAsync(myAccountApi.register(email, password, appId, uniqueDeviceIdentifier), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun externalLogin(accessToken: String, loginProvider: String,
                      coroutineContext: CoroutineContext,
                      onSuccess: (AccessTokenResponseModel) -> Unit,
                      onFailed: ErrorHandler) {

        // The external provider's access token and provider name are forwarded unchanged. The
        // AccessTokenResponseModel passed to onSuccess is the same type that register and login
        // yield.
        runAsync(myAccountApi.externalLogin(
                accessToken,
                loginProvider
        ), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun login(appId: Int, userName: String, password: String,
              coroutineContext: CoroutineContext,
              onSuccess: (AccessTokenResponseModel) -> Unit,
              onFailed: ErrorHandler) {

        // Named arguments keep the fixed grantType and clientRole from being swapped with the
        // caller-supplied values. Callers cannot override either constant.
        runAsync(myAccountApi.login(userName = userName,
                password = password,
                grantType = GRANT_TYPE,
                clientRole = CLIENT_ROLE,
                appId = appId),
                coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun forgotPassword(appId: Int, email: String,
                       coroutineContext: CoroutineContext,
                       onSuccess: () -> Unit,
                       onFailed: ErrorHandler) {

        // Email and appId are wrapped in a ForgetPasswordRequest body. Because
        // runWithoutResultAsync is used, onSuccess receives no value and only signals completion.
        runWithoutResultAsync(myAccountApi.forgetPassword(ForgetPasswordRequest(email, appId)), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getLoginTypes(coroutineContext: CoroutineContext,
                      onSuccess: (List<LoginTypeModel>) -> Unit,
                      onFailed: ErrorHandler): Job {
        // This is the only method that returns the helper's Job, so callers can hold or cancel
        // this request. For every other method the returned value is discarded.
        return runAsync(myAccountApi.getLoginTypes(), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getSettings(deviceId: String,
                    coroutineContext: CoroutineContext,
                    onSuccess: (AccountSettings) -> Unit,
                    onFailed: ErrorHandler) {

        // The same deviceId must be given to setSettings for a read and a later write to refer to
        // one device's settings.
        runAsync(myAccountApi.getSettings(deviceId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun setSettings(body: AccountSettings, deviceId: String,
                    coroutineContext: CoroutineContext,
                    onSuccess: () -> Unit,
                    onFailed: ErrorHandler){

        // The whole AccountSettings body is sent, so a caller changing one setting should start
        // from the object returned by getSettings.
        runWithoutResultAsync(myAccountApi.setSettings(body, deviceId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getAccount(coroutineContext: CoroutineContext,
                   onSuccess: (Account) -> Unit,
                   onFailed: ErrorHandler) {

        runAsync(myAccountApi.account(), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun saveAccount(account: Account,
                    coroutineContext: CoroutineContext,
                    onSuccess: (Account) -> Unit,
                    onFailed: ErrorHandler) {

        // Unlike changeContactInfo, saving an account yields an Account through onSuccess, which
        // callers can use in place of their local copy.
        runAsync(myAccountApi.saveAccount(account), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun changePassword(currentPassword: String, newPassword: String,
                       coroutineContext: CoroutineContext,
                       onSuccess: () -> Unit,
                       onFailed: ErrorHandler) {

        // The request is built positionally as current password then new password. Swapping these
        // arguments would still compile but would send them in the wrong fields.
        val request = ChangePasswordRequest(
                currentPassword,
                newPassword
        )

        runWithoutResultAsync(myAccountApi.changePassword(request), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun changeContactInfo(request: ClientContactInfo, coroutineContext: CoroutineContext, onSuccess: () -> Unit, onFailed: ErrorHandler) {
        runWithoutResultAsync(myAccountApi.changeContactInfo(request), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getWishProducts(coroutineContext: CoroutineContext,
                        onSuccess: (List<ProductModel>) -> Unit,
                        onFailed: ErrorHandler) {

        runAsync(myAccountApi.wishProducts(), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getAppProfile(coroutineContext: CoroutineContext,
                      onSuccess: (AppProfile) -> Unit,
                      onFailed: ErrorHandler) {

        runAsync(myAccountApi.appProfile(), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getUserProfile(userId: Int,
                       coroutineContext: CoroutineContext,
                       onSuccess: (UserProfile) -> Unit,
                       onFailed: ErrorHandler) {

        runAsync(myAccountApi.getUserProfile(userId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Both nullable ids pass straight to the API without any check here. Any meaning of null is
     * decided by MyAccountApi, not by this repository.
     */
    fun getMyFeedPaginationInfo(feedId: Int?, anotherProfileClientId: Int?,
                                coroutineContext: CoroutineContext,
                                onSuccess: (PaginationResponse<FeedModel>) -> Unit,
                                onFailed: ErrorHandler) {

        runAsync(myAccountApi.getMyFeedPaginationInfo(feedId, anotherProfileClientId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * The nullable purchaseId is forwarded unchanged. The page arrives as a PaginationResponse of
     * PurchaseModel.
     */
    fun getMyPurchaseProductsPaginationInfo(purchaseId: Int?,
                                            coroutineContext: CoroutineContext,
                                            onSuccess: (PaginationResponse<PurchaseModel>) -> Unit,
                                            onFailed: ErrorHandler) {

        runAsync(myAccountApi.getMyPurchaseProductsPaginationInfo(purchaseId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Unlike the paginated variant, this takes a non-null purchaseId and yields a single
     * PurchaseModel.
     */
    fun getMyPurchaseProduct(purchaseId: Int,
                             coroutineContext: CoroutineContext,
                             onSuccess: (PurchaseModel) -> Unit,
                             onFailed: ErrorHandler) {

        runAsync(myAccountApi.getMyPurchaseProduct(purchaseId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getMyAppointmentPaginationInfo(bookingInfoId: Int?,
                                       coroutineContext: CoroutineContext,
                                       onSuccess: (PaginationResponse<AppointmentModel>) -> Unit,
                                       onFailed: ErrorHandler) {

        runAsync(myAccountApi.getMyAppointmentPaginationInfo(bookingInfoId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Takes a non-null bookingInfoId and yields one AppointmentModel. The paginated method above
     * accepts null for the same kind of id.
     */
    fun getMyAppointmentInfo(bookingInfoId: Int,
                             coroutineContext: CoroutineContext,
                             onSuccess: (AppointmentModel) -> Unit,
                             onFailed: ErrorHandler) {

        runAsync(myAccountApi.getMyAppointmentInfo(bookingInfoId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * The nullable wishId is passed through unchanged, as with the other paginated calls.
     */
    fun getMyWishListPaginationInfo(wishId: Int?,
                                    coroutineContext: CoroutineContext,
                                    onSuccess: (PaginationResponse<WishModel>) -> Unit,
                                    onFailed: ErrorHandler) {

        runAsync(myAccountApi.getMyWishListPaginationInfo(wishId), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }


    /**
     * These fixed values are used only by login and are private, so no other class can depend on
     * them.
     */
    companion object{
        private const val CLIENT_ROLE = 1
        /**
         * Sent as grantType on every login. The value matches the OAuth 2.0 password grant name.
         */
        private const val GRANT_TYPE = "password"
    }

}
