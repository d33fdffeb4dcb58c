/*
 * Declares the Retrofit calls for app-wide settings and device registration. App config, app
 * details and the menu come back as typed models. The token, location and logout calls send a
 * serialized body and return the raw ResponseBody.
 */
package com.ralvevex.app7282.component.network.api

import com.ralvevex.app7282.model.DeviceLocationModel
import com.ralvevex.app7282.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app7282.model.push.RegisterGcmDeviceModel
import com.ralvevex.app7282.model.push.UnregisterDeviceModel
import com.ralvevex.app7282.model.settings.appconfig.AppConfig
import com.ralvevex.app7282.model.settings.menu.MenuConfig
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface AppConfigApi {

    @GET("Application/AppConfigV2/{appId}")
    fun getAppConfig(@Path("appId") appId: Int): Deferred<AppConfig>

    @GET("AppDetails/AppV2/{appId}")
    fun getAppDetails(@Path("appId") appId: Int): Deferred<AppDetailsModel>

    @GET("Config/Menu")
    fun menuConfig(): Deferred<MenuConfig>

    /**
     * Each of the three body-sending calls returns an unparsed ResponseBody, which the caller
     * should close after reading or ignoring it.
     */
    @PUT("Client/DeviceToken")
    fun registerGcmDevice(@Body model: RegisterGcmDeviceModel): Deferred<ResponseBody>

    @PUT("PushTracker/Location")
    fun sendLocation(@Body model: DeviceLocationModel): Deferred<ResponseBody>

    @POST("Client/Logout")
    fun unRegisterDevice(@Body model: UnregisterDeviceModel): Deferred<ResponseBody>
}
