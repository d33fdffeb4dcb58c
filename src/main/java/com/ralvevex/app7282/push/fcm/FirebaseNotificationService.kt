/*
 * Firebase messaging service that passes each incoming message's data to NotificationHandler. On a
 * new token, it saves the token in shared preferences and registers it with the server together
 * with the device id. Its dependencies are field-injected in onCreate, and both callbacks rely on
 * that having run first. The Job returned by the registration call is kept so that onDestroy can
 * cancel it while it is still running.
 */
package com.ralvevex.app7282.push.fcm

import android.content.SharedPreferences

import com.ralvevex.app7282.MainApplication
import com.ralvevex.app7282.component.network.repository.AppConfigRepository
import com.ralvevex.app7282.component.notification.NotificationHandler
import com.ralvevex.app7282.model.push.RegisterGcmDeviceModel
import com.ralvevex.app7282.util.getDeviceId
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.util.concurrent.CountDownLatch

import javax.inject.Inject

import kotlinx.coroutines.Job

import timber.log.Timber

class FirebaseNotificationService : FirebaseMessagingService() {

    companion object {
        private val TAG = FirebaseNotificationService::class.java.simpleName
        const val PREFERENCE_FIRE_BASE_TOKEN_KEY = "fire_base_token"
    }

    @Inject
    lateinit var sharedPreferences: SharedPreferences

    @Inject
    lateinit var appConfigRepository: AppConfigRepository

    @Inject
    lateinit var notificationHandler: NotificationHandler

    private val latch = CountDownLatch(1)

    private var job: Job? = null

    override fun onCreate() {
        super.onCreate()
        (application as MainApplication).injector?.inject(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("onMessageReceived: From " + remoteMessage.from + " Bundle = " + remoteMessage.data)
        // Only the data map goes to the handler; the sender and any notification payload are not
        // passed on.
        notificationHandler.post(remoteMessage.data)
    }

    override fun onNewToken(token: String) {
        Timber.d("onTokenRefresh: " + token)
        // apply writes the preference in the background, so the registration request below does
        // not wait for the write to finish.
        sharedPreferences.edit().putString(PREFERENCE_FIRE_BASE_TOKEN_KEY, token).apply()
        sendRegistrationToServer(token)
    }

    private fun sendRegistrationToServer(token: String) {
        val registerGcmDeviceModel = RegisterGcmDeviceModel(token, getDeviceId(this))
        Timber.d("sendRegistrationToServer, token $registerGcmDeviceModel")
        // Only the latest registration job is held, so a later token replaces the reference and
        // onDestroy cancels just that job.
        job = appConfigRepository.registerFcmDevice(
            registerGcmDeviceModel,
            Job(),
            onSuccess = {
                latch.countDown()
            },
            onFailed = { _, _ ->
                latch.countDown()
            })
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        // A null job means no token arrived during this service instance, so there is nothing to
        // cancel.
        job?.let {
            if (!it.isCancelled) {
                it.cancel()
            }
        }
    }
}
