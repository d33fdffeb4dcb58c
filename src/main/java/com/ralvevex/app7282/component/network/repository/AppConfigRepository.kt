/*
 * Wraps AppConfigApi calls for app and menu configuration, device location, push device
 * registration and app details. The two config getters return the API's Deferred unchanged, which
 * leaves awaiting and error handling to the caller with no TokenErrorHandler involved. The other
 * methods hand the Deferred, the callbacks and the shared TokenErrorHandler to runAsync or
 * runWithoutResultAsync.
 */
package com.ralvevex.app7282.component.network.repository

import com.ralvevex.app7282.component.network.TokenErrorHandler
import com.ralvevex.app7282.component.network.api.AppConfigApi
import com.ralvevex.app7282.model.DeviceLocationModel
import com.ralvevex.app7282.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app7282.model.push.RegisterGcmDeviceModel
import com.ralvevex.app7282.model.push.UnregisterDeviceModel
import com.ralvevex.app7282.model.settings.appconfig.AppConfig
import com.ralvevex.app7282.model.settings.menu.MenuConfig
import com.ralvevex.app7282.util.extension.runAsync
import com.ralvevex.app7282.util.extension.runWithoutResultAsync

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job

class AppConfigRepository(private val appConfigApi: AppConfigApi,
    private val tokenErrorHandler: TokenErrorHandler
) {

    fun getAppConfig(appId: Int): Deferred<AppConfig> = appConfigApi.getAppConfig(appId)

    fun getMenuConfig(): Deferred<MenuConfig> = appConfigApi.menuConfig()

    /**
     * Returns the Job from runWithoutResultAsync so the caller can cancel or join the location
     * upload; unRegisterDevice makes the same kind of call but drops that value and returns Unit.
     */
    fun sendLocation(deviceLocationModel: DeviceLocationModel,
                     coroutineContext: CoroutineContext,
                     onSuccess: () -> Unit,
                     onFailed: (errorCode: Int, message: String) -> Unit): Job
            = appConfigApi.sendLocation(deviceLocationModel).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)


    /**
     * This FCM-named method forwards to registerGcmDevice with a RegisterGcmDeviceModel and, like
     * sendLocation, returns the Job.
     */
    fun registerFcmDevice(model: RegisterGcmDeviceModel,
                          coroutineContext: CoroutineContext,
                          onSuccess: () -> Unit,
                          onFailed: (errorCode: Int, message: String) -> Unit): Job
            = appConfigApi.registerGcmDevice(model).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    fun unRegisterDevice(model: UnregisterDeviceModel,
                         coroutineContext: CoroutineContext,
                         onSuccess: () -> Unit,
                         onFailed: (errorCode: Int, message: String) -> Unit) {
        appConfigApi.unRegisterDevice(model).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Uses runAsync rather than the no-result variant, so onSuccess receives the AppDetailsModel
     * produced by the call.
     */
    fun getAppDetails(appId: Int,
                           coroutineContext: CoroutineContext,
                           onSuccess: (AppDetailsModel) -> Unit,
                           onFailed: (errorCode: Int, message: String) -> Unit) {
        appConfigApi.getAppDetails(appId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

}
