/*
 * Shows one gallery image full screen in a zoomable TouchImageView. newInstance stores the image
 * link in the arguments bundle and onCreate reads it back. onAttach takes the host activity as a
 * BaseContract. onViewCreated then asks that contract's imageDownloader to load the link into the
 * view, showing a black placeholder meanwhile. When the fragment stops being the visible page,
 * setUserVisibleHint resets the zoom.
 */
package com.ralvevex.app7282.fragment.gallery

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.base.BaseContract
import com.ralvevex.app7282.util.extension.android.castActivity
import com.ralvevex.app7282.view.TouchImageView
import timber.log.Timber

class FullscreenGalleryImageFragment : Fragment() {

    private lateinit var imageLink: String
    /**
     * Set in onAttach, which runs before onViewCreated, so the downloader is already reachable
     * when the image is requested.
     */
    private lateinit var baseContract: BaseContract

    override fun onAttach(context: Context) {
        super.onAttach(context)

        Timber.d("onAttach")
        baseContract = context.castActivity(BaseContract::class.java)
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)

        // A missing bundle or key yields an empty link instead of leaving the lateinit field
        // unset, so onViewCreated can always read it.
        imageLink = arguments?.getString(IMAGE_LINK_EXTRA).orEmpty()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fullscreen_image_item, container, false)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Before onCreateView or after the view is gone, view is null and the lookup just logs
        // null.
        Timber.d("setUserVisibleHint, isVisibleToUser $isVisibleToUser, touchImage ${view?.findViewById<TouchImageView>(R.id.touchImage)}")
        // Only the hide transition resets zoom, so a page swiped away comes back at normal scale.
        // With no view yet, the ?. calls skip the reset.
        if (!isVisibleToUser) {
            view?.findViewById<TouchImageView>(R.id.touchImage)?.resetZoom()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val imageDownloader = baseContract.imageDownloader
        imageDownloader.downloadArtyGeekImage(view.findViewById<TouchImageView>(R.id.touchImage), imageLink, R.drawable.image_placeholder_black)
    }

    companion object {
        /**
         * The same key is used for writing in newInstance and for reading in onCreate.
         */
        private const val IMAGE_LINK_EXTRA = "IMAGE_LINK_EXTRA"

        @JvmStatic
        fun newInstance(imageLink: String): FullscreenGalleryImageFragment {
            val fragment = FullscreenGalleryImageFragment()
            val args = Bundle()
            args.putString(IMAGE_LINK_EXTRA, imageLink)
            fragment.arguments = args
            return fragment
        }
    }
}
