/*
 * Feeds a full-screen gallery pager, building one fragment per file on demand according to its
 * attachment type. VIDEO gets a plain video fragment, YOUTUBE and YOUKU get a hosting fragment,
 * and any other type gets an image fragment.
 */
package com.ralvevex.app7282.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ralvevex.app7282.activity.base.BaseContract
import com.ralvevex.app7282.fragment.gallery.FullscreenGalleryImageFragment
import com.ralvevex.app7282.fragment.gallery.FullscreenGalleryVideoHostingFragment
import com.ralvevex.app7282.fragment.gallery.fullscreengalleryvideo.FullscreenGalleryVideoFragment
import com.ralvevex.app7282.model.file.ServerAttachmentType
import com.ralvevex.app7282.model.file.geekFile.GeekFile

class FullScreenImageGalleryAdapter(fragmentManager: FragmentManager, private val mFiles: List<GeekFile>,
                                    private val mBaseContract: BaseContract) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        val geekFile = mFiles[position]
        // Hosted videos must carry a url, and every file that is not a video must carry an image
        // name, because both are unwrapped with !! and a null would throw.
        return when (geekFile.type) {
            ServerAttachmentType.VIDEO -> FullscreenGalleryVideoFragment.newInstance(geekFile)
            ServerAttachmentType.YOUTUBE, ServerAttachmentType.YOUKU ->
                FullscreenGalleryVideoHostingFragment.newInstance(geekFile.url!!, geekFile.type)
            else -> FullscreenGalleryImageFragment.newInstance(geekFile.imageName!!)
        }
    }

    override fun getCount(): Int = mFiles.size
}
