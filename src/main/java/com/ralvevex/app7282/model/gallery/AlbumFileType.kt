package com.ralvevex.app7282.model.gallery

import com.google.gson.annotations.SerializedName

/**
 * Gson reads the JSON codes "0" to "2". URL is a hosted video link (YouTube).
 */
enum class AlbumFileType {
    @SerializedName("0") IMAGE,
    @SerializedName("1") VIDEO,
    @SerializedName("2") URL
}
