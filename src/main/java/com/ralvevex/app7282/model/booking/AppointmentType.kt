package com.ralvevex.app7282.model.booking

import com.google.gson.annotations.SerializedName

/**
 * Gson writes the JSON codes "0" and "1".
 */
enum class AppointmentType {
    @SerializedName("0") Individual,
    @SerializedName("1") Group
}
