/*
 * Displays a feed card for hosted video. After the base binding it shows the first attachment's
 * thumbnail and the description, and makes the whole card open FullscreenWebViewActivity with that
 * attachment when the attachment has a URL.
 */
package com.ralvevex.app7282.view.feed

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.FullscreenWebViewActivity
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.view.ExpandableTextView

abstract class BaseFeedVideoHostingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseFeedView(context, attrs, defStyleAttr)  {
    
    private val imageView: ImageView by view(R.id.imageView)
    
    private val text: ExpandableTextView by view(R.id.text)
    
    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        initWebView(model)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(model: FeedModel) {
        // A null attachments list gives a null attachment, so a null thumbnail and the placeholder
        // go to the downloader.
        val attachment = model.attachments?.first()
        menuController.imageDownloader.downloadArtyGeekImage(imageView, attachment?.thumbnail, R.drawable.image_placeholder)
        text.text = model.description
        
        // Set again on every bind so that the click acts on the attachment of the latest model.
        setOnClickListener {
            if (attachment!!.url != null) {
                FullscreenWebViewActivity.startMe(context, attachment)
            }
        }
    }
}
