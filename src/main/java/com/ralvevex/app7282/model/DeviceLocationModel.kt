package com.ralvevex.app7282.model

/**
 * The device's last known position, sent to the server for location-based pushes.
 */
data class DeviceLocationModel(
        val deviceId: String,
        val latitude: Double,
        val longitude: Double
)
