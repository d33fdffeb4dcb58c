/*
 * startMe puts the whole ServerAttachment, which is Parcelable, into the intent. onCreate reads it
 * back and passes only its url and type to VideoHostingView.setupWebView.
 */
package com.ralvevex.app7282.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.serverattachment.ServerAttachment
import com.ralvevex.app7282.view.VideoHostingView

/**
 * Plays a post's hosted video (YouTube, Youku) in the hosting service's embedded player over the
 * whole screen.
 */
class FullscreenWebViewActivity : AppCompatActivity() {

    companion object {
        private const val ATTACHMENT_EXTRA = "ATTACHMENT_EXTRA"

        fun startMe(context: Context, attachment: ServerAttachment) {
            val intent = Intent(context, FullscreenWebViewActivity::class.java)
            intent.putExtra(ATTACHMENT_EXTRA, attachment)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_fullscreen_web_view)

        // The !! makes a launch without the extra fail here with a NullPointerException instead of
        // later inside the view.
        val attachment = intent.getParcelableExtra<ServerAttachment>(ATTACHMENT_EXTRA)!!
        findViewById<VideoHostingView>(R.id.videoHostingView).setupWebView(attachment.url, attachment.type)
    }
}
