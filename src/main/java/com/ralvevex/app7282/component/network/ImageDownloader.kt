/*
 * Images are addressed three ways: by the server's upload name in the ArtyGeek methods, by a full
 * URL in downloadSimpleImage, or by a local File. Names and URLs are nullable in every method that
 * takes one.
 */
package com.ralvevex.app7282.component.network

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import java.io.File

/**
 * Loads the server's images (by their upload name) and local files into views; RestModule builds it
 * on Picasso.
 */
interface ImageDownloader {

    fun downloadArtyGeekDrawable(imageName: String?, callback: (Drawable) -> Unit)

    fun downloadArtyGeekImage(localImage: File, @DrawableRes placeholderId: Int, target: ImageView)

    /**
     * The only method that takes an error drawable or a completion listener, which receives a
     * Boolean; all three of these parameters default to null.
     */
    fun downloadArtyGeekImage(target: ImageView,
                              imageName: String?,
                              @DrawableRes placeholderId: Int? = null,
                              @DrawableRes errorResId: Int? = null,
                              onLoadFinishedListener: ((Boolean) -> Unit)? = null)

    fun downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(imageName: String?, @DrawableRes placeholderId: Int, target: ImageView)

    fun downloadSimpleImage(simpleImageUrl: String?, @DrawableRes placeholderId: Int, target: ImageView)

    fun downloadResizedArtyGeekImage(imageName: String?, @DrawableRes placeholderId: Int, targetWidth: Int, targetHeight: Int, target: ImageView)

    fun prefetchArtyGeekImage(imageName: String?)
}
