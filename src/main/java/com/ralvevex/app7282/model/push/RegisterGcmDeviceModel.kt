package com.ralvevex.app7282.model.push

/**
 * Links this device's push token to the logged-in client.
 */
data class RegisterGcmDeviceModel(
        val token: String,
        val deviceId: String
)
