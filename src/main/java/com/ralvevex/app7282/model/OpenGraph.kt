package com.ralvevex.app7282.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The Open Graph preview of a link in a post: the og:title, og:description, og:image and og:url of
 * the page. Any of them may be missing.
 */
@Parcelize
data class OpenGraph(
        val title: String?,
        val description: String?,
        val image: String?,
        val url: String?
) : Parcelable
