/*
 * Shows one social link as an icon. The icon is loaded through the shared image downloader, with a
 * placeholder, and its background is tinted with the brand color. Tapping the icon opens the
 * link's URL.
 */
package com.ralvevex.app7282.recycler.holder.about

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.base.BaseContract
import com.ralvevex.app7282.model.about.SocialLink
import com.ralvevex.app7282.util.openUrl
import com.ralvevex.app7282.util.extension.android.colorizeBackgroundShape

class ItemSocialLinkViewHolder(itemView: View, private val baseContract: BaseContract) : RecyclerView.ViewHolder(itemView) {

    private val socialLinkIv = itemView.findViewById<ImageView>(R.id.social_link_iv)

    fun bind(socialAccount: SocialLink) = with(socialLinkIv) {
        baseContract.imageDownloader.downloadSimpleImage(socialAccount.iconPath,
                R.drawable.ic_social_placeholder, this)
        // Applied on every bind, so a recycled view always takes the current brand color.
        colorizeBackgroundShape(baseContract.brandColor)
        setOnClickListener {
            // Uses the icon view's own context to open the URL.
            openUrl(socialLinkIv.context, socialAccount.url)
        }
    }
}
