/*
 * Shows a video from a hosting service inside a VideoHostingView web view. newInstance stores the
 * link and its ServerAttachmentType in the arguments bundle. onViewCreated reads both back and
 * hands them to setupWebView. If the fragment has no arguments, the web view is left unconfigured.
 */
package com.ralvevex.app7282.fragment.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.file.ServerAttachmentType
import com.ralvevex.app7282.view.VideoHostingView

class FullscreenGalleryVideoHostingFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_fullscreen_web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let { args ->
            val videoHostingLink = args.getString(VIDEO_HOSTING_URL_EXTRA)
            // The non-null cast needs the type key to be present. Fragments built by newInstance
            // always store it.
            val videoHostingType = args.getSerializable(VIDEO_HOSTING_TYPE_EXTRA) as ServerAttachmentType
            view.findViewById<VideoHostingView>(R.id.videoHostingView).setupWebView(videoHostingLink, videoHostingType)
        }
    }

    companion object {
        /**
         * Both keys are only written and read through these constants, so their string values only
         * need to differ from each other.
         */
        private const val VIDEO_HOSTING_URL_EXTRA = "VIDEO_HOSTING_LINK_EXTRA"
        private const val VIDEO_HOSTING_TYPE_EXTRA = "VIDEO_HOSTING_TYPE_EXTRA"

        @JvmStatic
        fun newInstance(youtubeLink: String, hostingType: ServerAttachmentType): FullscreenGalleryVideoHostingFragment {
            val fragment = FullscreenGalleryVideoHostingFragment()
            val args = Bundle()
            args.putString(VIDEO_HOSTING_URL_EXTRA, youtubeLink)
            args.putSerializable(VIDEO_HOSTING_TYPE_EXTRA, hostingType)
            fragment.arguments = args
            return fragment
        }
    }
}
