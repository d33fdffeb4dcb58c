/*
 * Builds plain-text share messages for a product, a gallery and an event from string resources,
 * joining lines with the system line separator. Product and event links come from a ShareConfig
 * pattern whose replaceable key is swapped for the id, and they fall back to the config's app
 * value.
 */
package com.ralvevex.app7282.model.tool

import android.content.Context
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.event.Event
import com.ralvevex.app7282.model.settings.ShareConfig
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7282.model.shop.productdetails.product.simpleDescription

object ShareMessageBuilder {

    fun createShareProductMessage(context: Context,
                                  shareConfig: ShareConfig,
                                  product: ProductModel,
                                  formattedPrice: String): String {
        // The layout is an invitation naming the app, then the name and price, then the
        // description or a placeholder, a blank line, the link and a closing line break.
        return StringBuilder()
                .append(context.getString(R.string.PRODUCT_SHARE_INVITATION, context.getString(R.string.app_name)))
                .append(System.getProperty("line.separator"))
                .append(product.name)
                .append(" ")
                .append(formattedPrice)
                .append(System.getProperty("line.separator"))
                .append(product.simpleDescription() ?: context.getString(R.string.NO_DESCRIPTION))
                .append(System.getProperty("line.separator"))
                .append(System.getProperty("line.separator"))
                .append(getProductShareLink(shareConfig, product.id.toString()))
                .append(System.getProperty("line.separator"))
                .toString()
    }

    private fun getProductShareLink(shareConfig: ShareConfig, productId: String): String? {
        // Every occurrence of the key is replaced, case-sensitively; for example, pattern p/KEY
        // with key KEY and id 42 gives p/42. If either the key or the pattern is null, the app
        // value is used.
        return shareConfig.replaceableKey?.let { placeableKey ->
            shareConfig.productPattern?.replace(placeableKey, productId, false)
        } ?: shareConfig.app
    }

    fun createShareGalleryMessage(context: Context, shareUrl: String): String {
        return context.getString(R.string.GALLERY_SHARE_INVITATION
                , context.getString(R.string.app_name)) + System.getProperty("line.separator") +
                System.getProperty("line.separator") +
                shareUrl
    }

    fun createShareEventMessage(context: Context, shareConfig: ShareConfig, event: Event): String {
        // The event link is passed as the format argument of the invitation string instead of
        // being appended.
        return "" +
                context.getString(R.string.EVENT_SHARE_INVITATION, getEventShareLink(shareConfig, event.id.toString()))
    }

    private fun getEventShareLink(shareConfig: ShareConfig, eventId: String): String? {
        return shareConfig.replaceableKey?.let { placeableKey ->
            shareConfig.eventPattern?.replace(placeableKey, eventId, false)
        } ?: shareConfig.app
    }
}
