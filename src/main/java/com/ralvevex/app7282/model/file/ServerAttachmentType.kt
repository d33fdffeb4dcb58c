package com.ralvevex.app7282.model.file

import com.google.gson.annotations.SerializedName

/**
 * Gson reads the JSON codes "0" to "5", which match value; toEnumValue maps the same ints back and
 * throws on any other.
 */
enum class ServerAttachmentType(val value: Int) {
    @SerializedName("0") IMAGE(0),
    @SerializedName("1") VIDEO(1),
    @SerializedName("2") AUDIO(2),
    @SerializedName("3") FILE(3),
    @SerializedName("4") YOUTUBE(4),
    @SerializedName("5") YOUKU(5);

    companion object {
        @JvmStatic
        fun toEnumValue(value: Int): ServerAttachmentType {
            return when (value) {
                0 -> IMAGE
                1 -> VIDEO
                2 -> AUDIO
                3 -> FILE
                4 -> YOUTUBE
                5 -> YOUKU
                else -> throw IllegalArgumentException("No enum value for $value")
            }
        }
    }
}
