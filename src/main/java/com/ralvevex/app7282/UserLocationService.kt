package com.ralvevex.app7282

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.ralvevex.app7282.component.network.repository.AppConfigRepository
import com.ralvevex.app7282.model.DeviceLocationModel
import com.ralvevex.app7282.util.MyLocationHelper
import com.ralvevex.app7282.util.getDeviceId

import javax.inject.Inject

import kotlinx.coroutines.Job

import timber.log.Timber

/**
 * Started by the splash screen once the location permissions are granted: takes one location fix,
 * sends it to the server with this device's id, then stops itself.
 */
class UserLocationService : Service() {

    @Inject
    lateinit var appConfigRepository: AppConfigRepository

    private var job: Job? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        (application as MainApplication).injector?.inject(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("onStartCommand")
        MyLocationHelper.requestMyLocation(this, object : MyLocationHelper.MyLocationListener {
            override fun onLocationReceived(latitude: Double, longitude: Double) {
                sendLocation(latitude, longitude)
            }

            override fun onLocationReceivedError(eMsg: String) {
                Timber.d("onLocationReceivedError, $eMsg")
                stopSelf()
            }
        })
        return START_NOT_STICKY
    }

    private fun sendLocation(latitude: Double, longitude: Double) {
        val deviceLocationModel = DeviceLocationModel(getDeviceId(this), latitude, longitude)
        Timber.d("sendLocation, $deviceLocationModel")
        // The service stops after the request whether it succeeded or not.
        job = appConfigRepository.sendLocation(deviceLocationModel, Job(),
            { stopSelf() },
            { _, _ -> stopSelf() })
    }

    override fun onDestroy() {
        super.onDestroy()
        job?.cancel()
    }
}
