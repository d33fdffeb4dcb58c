/*
 * Gives the gallery its violet version: album, file-grid, pager and comments fragments, a
 * brand-coloured video player style, and resource ids for the counters, the comment icon and the
 * item layouts. Every property is a getter that returns a fixed resource id, so nothing is cached.
 */
package com.ralvevex.app7282.model.template.violet

import android.content.Context

import androidx.core.content.ContextCompat

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.base.BaseContract
import com.ralvevex.app7282.fragment.comments.VioletCommentsFragment
import com.ralvevex.app7282.fragment.gallery.albums.VioletGalleryAlbumsFragment
import com.ralvevex.app7282.fragment.gallery.items.VioletGalleryFilesFragment
import com.ralvevex.app7282.fragment.gallery.pager.GalleryPagerFragmentViolet
import com.ralvevex.app7282.model.gallery.Album
import com.ralvevex.app7282.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app7282.view.videoplayer.PlayerViewStyle

class VioletGalleryTemplate : AbstractGalleryTemplate() {

    /**
     * commentsString and likeString are plurals ids and need a quantity when they are resolved,
     * while shareString below is a plain string id.
     */
    override val commentsString get() = R.plurals.COMMENT

    override val likeString get() = R.plurals.LIKE

    override val shareString get() = R.string.SHARE

    /**
     * Same styling as the feed player: the brand colour for both foreground and progress bar, and
     * !! throws if the scrubber drawable cannot be loaded.
     */
    override fun createVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        val foregroundColor = baseContract.brandColor
        val progressBarColor = baseContract.brandColor
        val timeBarScrubberDrawable = ContextCompat.getDrawable(context, R.drawable.outline_time_bar_scrubber)!!
        return PlayerViewStyle(foregroundColor, progressBarColor, timeBarScrubberDrawable)
    }

    override fun createGalleryAlbumsFragment() = VioletGalleryAlbumsFragment.newInstance()

    override fun createCommentsFragment(galleryItem: AlbumFile) =
            VioletCommentsFragment.newInstance(galleryItem)

    /**
     * album is nullable and passed straight through, so a null album reaches the files fragment
     * unchanged.
     */
    override fun createGalleryFilesFragment(album: Album?) =
            VioletGalleryFilesFragment.newInstance(album)

    override fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int) =
            GalleryPagerFragmentViolet.newInstance(items, position)

    /**
     * The comment icon uses a drawable named for the blueberry variant rather than a violet one.
     */
    override val commentDrawable get() = R.drawable.ic_gallery_blueberry_comments

    override val fileLayoutId get() = R.layout.item_gallery_photo_violet

    override val galleryItemRes get() = R.layout.item_gallery_album_violet
}
