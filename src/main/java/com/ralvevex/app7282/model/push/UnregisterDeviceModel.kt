package com.ralvevex.app7282.model.push

/**
 * Sent at logout so the device gets no more pushes for the client.
 */
data class UnregisterDeviceModel(
        val deviceId: String
)
