/*
 * Sets a feed item's media container to full screen width, with a height that keeps the aspect
 * ratio of the item's first media. When that media reports a zero width or height, it falls back
 * to 400dp.
 */
package com.ralvevex.app7282.view.feed

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.util.dp2px
import com.ralvevex.app7282.util.extension.model.feed.firstMediaSize

private const val DEFAULT_MEDIA_CONTAINER_HEIGHT_DP = 400

fun adjustMediaContainerHeight(mediaContainer: View, feedModel: FeedModel) {
    val resources = mediaContainer.resources
    val screenWidthPx = resources.displayMetrics.widthPixels
    var containerHeightPx = dp2px(resources, DEFAULT_MEDIA_CONTAINER_HEIGHT_DP)

    // The feed model must have a first media size; a null here throws.
    val mediaSize = feedModel.firstMediaSize()!!
    if (mediaSize.width != 0 && mediaSize.height != 0) {
        // Height is screen width divided by the media's width/height ratio. For example, a 1080px
        // screen and 1600x900 media give a ratio of 1.777…, so 1080 / 1.777… = 607.5, truncated to
        // 607px.
        containerHeightPx = (screenWidthPx / (mediaSize.width.toFloat() / mediaSize.height)).toInt()
    }
    // The container's parent must be a LinearLayout, or this cast fails.
    val imageContainerLayoutParams = mediaContainer.layoutParams as LinearLayout.LayoutParams
    imageContainerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
    imageContainerLayoutParams.height = containerHeightPx

    // Setting the params again, rather than only changing the fields, makes the view request a new
    // layout.
    mediaContainer.layoutParams = imageContainerLayoutParams
}
