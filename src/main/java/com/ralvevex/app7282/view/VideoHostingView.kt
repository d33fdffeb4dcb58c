package com.ralvevex.app7282.view

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ralvevex.app7282.model.file.ServerAttachmentType

/**
 * Plays a video of a hosting service (YouTube, Youku) in the service's own embedded player.
 */
class VideoHostingView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = android.R.attr.webViewStyle
) : WebView(context, attrs, defStyleAttr) {

    /**
     * A null or empty link loads nothing. A link whose video id can't be found is loaded as it is.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView(link: String?, type: ServerAttachmentType) {
        if (link.isNullOrEmpty()) {
            return
        }
        // The embedded players run on JavaScript; the chrome client lets them play HTML5 video.
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        webChromeClient = WebChromeClient()
        // Keeps the player's own navigation inside this view instead of opening a browser.
        webViewClient = WebViewClient()

        loadUrl(embedUrl(link, type))
    }

    private fun embedUrl(link: String, type: ServerAttachmentType): String {
        val videoId = when (type) {
            ServerAttachmentType.YOUTUBE -> youTubeVideoId(Uri.parse(link))
            ServerAttachmentType.YOUKU -> youkuVideoId(Uri.parse(link))
            else -> null
        } ?: return link

        return when (type) {
            ServerAttachmentType.YOUKU -> YOUKU_EMBED_URL + videoId
            else -> YOUTUBE_EMBED_URL + videoId
        }
    }

    /**
     * Reads the id from youtu.be/ID, youtube.com/watch?v=ID, youtube.com/embed/ID and
     * youtube.com/v/ID links.
     */
    private fun youTubeVideoId(uri: Uri): String? {
        val host = uri.host ?: return null
        val segments = uri.pathSegments
        return when {
            host.endsWith("youtu.be") -> segments.firstOrNull()
            uri.getQueryParameter("v") != null -> uri.getQueryParameter("v")
            segments.size >= 2 && segments[0] in YOUTUBE_ID_PATHS -> segments[1]
            else -> null
        }
    }

    /**
     * Reads the id from v.youku.com/v_show/id_ID.html and player.youku.com/embed/ID links.
     */
    private fun youkuVideoId(uri: Uri): String? {
        val segments = uri.pathSegments
        val last = segments.lastOrNull() ?: return null
        return when {
            last.startsWith(YOUKU_ID_PREFIX) -> last.removePrefix(YOUKU_ID_PREFIX).substringBefore('.')
            segments.size >= 2 && segments[0] == "embed" -> segments[1]
            else -> null
        }
    }

    companion object {
        private const val YOUTUBE_EMBED_URL = "https://www.youtube.com/embed/"
        private const val YOUKU_EMBED_URL = "https://player.youku.com/embed/"
        private const val YOUKU_ID_PREFIX = "id_"
        private val YOUTUBE_ID_PATHS = setOf("embed", "v")
    }
}
