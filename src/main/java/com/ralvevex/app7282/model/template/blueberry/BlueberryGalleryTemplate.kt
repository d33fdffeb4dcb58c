/*
 * Supplies the blueberry look for the gallery. It provides fixed layout, plural, string and
 * drawable resource ids, a video player style, and factory calls that build the comments, albums,
 * files and pager fragments. The class keeps no state, so each getter always returns the same id
 * and each create call returns a new object. The pager is the one shared essential fragment rather
 * than a blueberry one.
 */
package com.ralvevex.app7282.model.template.blueberry

import android.content.Context

import androidx.core.content.ContextCompat

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.base.BaseContract
import com.ralvevex.app7282.fragment.comments.BlueberryCommentsFragment
import com.ralvevex.app7282.fragment.gallery.albums.BlueberryGalleryAlbumsFragment
import com.ralvevex.app7282.fragment.gallery.items.BlueberryGalleryFilesFragment
import com.ralvevex.app7282.fragment.gallery.pager.GalleryPagerFragmentEssential
import com.ralvevex.app7282.model.gallery.Album
import com.ralvevex.app7282.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app7282.view.videoplayer.PlayerViewStyle

class BlueberryGalleryTemplate : AbstractGalleryTemplate() {

    override val fileLayoutId: Int
        get() = R.layout.item_gallery_photo_blueberry

    override val galleryItemRes: Int
        get() = R.layout.item_gallery_album_blueberry

    /**
     * Like and comment labels are plural resources, so the wording follows a count; share is a
     * plain string.
     */
    override val likeString: Int
        get() = R.plurals.LIKE

    override val shareString: Int
        get() = R.string.SHARE

    override val commentsString: Int
        get() = R.plurals.COMMENT

    override val commentDrawable: Int
        get() = R.drawable.ic_gallery_blueberry_comments

    /**
     * Combines the brand colour from baseContract with a grey progress colour and a scrubber
     * drawable; the !! makes a null drawable lookup throw a NullPointerException instead of
     * passing null into the style.
     */
    override fun createVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        val brandColor = baseContract.brandColor
        val progressBarColor = ContextCompat.getColor(context, R.color.text_grey_500)
        val drawableProgressScrubber = ContextCompat.getDrawable(context, R.drawable.semi_transparent_time_bar_scrubber)!!
        return PlayerViewStyle(brandColor, progressBarColor, drawableProgressScrubber)
    }

    override fun createCommentsFragment(galleryItem: AlbumFile): BlueberryCommentsFragment {
        return BlueberryCommentsFragment.newInstance(galleryItem)
    }

    override fun createGalleryAlbumsFragment(): BlueberryGalleryAlbumsFragment {
        return BlueberryGalleryAlbumsFragment.newInstance()
    }

    /**
     * album may be null and is handed to the files fragment unchanged.
     */
    override fun createGalleryFilesFragment(album: Album?): BlueberryGalleryFilesFragment {
        return BlueberryGalleryFilesFragment.newInstance(album)
    }

    override fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int): GalleryPagerFragmentEssential {
        return GalleryPagerFragmentEssential.newInstance(items, position)
    }
}
