/*
 * Supplies the Substance gallery: layouts for album and file rows, video player styling, the icon
 * and label ids for the social actions, and factories for the albums, files, pager and comments
 * fragments. Properties are getters that return constant resource ids and keep no state.
 */
package com.ralvevex.app7282.model.template.substance

import android.content.Context

import androidx.core.content.ContextCompat

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.base.BaseContract
import com.ralvevex.app7282.fragment.comments.SubstanceCommentsFragment
import com.ralvevex.app7282.fragment.gallery.albums.SubstanceGalleryAlbumsFragment
import com.ralvevex.app7282.fragment.gallery.items.SubstanceGalleryFilesFragment
import com.ralvevex.app7282.fragment.gallery.pager.GalleryPagerFragmentSubstance
import com.ralvevex.app7282.model.gallery.Album
import com.ralvevex.app7282.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app7282.view.videoplayer.PlayerViewStyle

class SubstanceGalleryTemplate : AbstractGalleryTemplate() {
    override val galleryItemRes: Int get() = R.layout.item_gallery_album_substance
    override val fileLayoutId: Int get() = R.layout.item_gallery_photo_substance

    /**
     * Builds the same colour and scrubber style as the feed template does. The !! throws if the
     * drawable is missing.
     */
    override fun createVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        val mainColor = baseContract.brandColor
        val grey500Color = ContextCompat.getColor(context, R.color.text_grey_500)
        val scrubberDrawable = ContextCompat.getDrawable(context, R.drawable.semi_transparent_time_bar_scrubber)!!
        return PlayerViewStyle(mainColor, grey500Color, scrubberDrawable)
    }

    /**
     * These label ids are null, meaning no string resource is given for share, like or comments.
     * Of the three actions, only comments get a drawable.
     */
    override val shareString: Int? get() = null
    override val likeString: Int? get() = null
    override val commentDrawable: Int get() = R.drawable.ic_gallery_substance_comments
    override val commentsString: Int? get() = null
    override fun createGalleryAlbumsFragment() = SubstanceGalleryAlbumsFragment.newInstance()
    override fun createCommentsFragment(galleryItem: AlbumFile) = SubstanceCommentsFragment.newInstance(galleryItem)
    /**
     * A null album is passed through to the files fragment as is.
     */
    override fun createGalleryFilesFragment(album: Album?) = SubstanceGalleryFilesFragment.newInstance(album)
    /**
     * The position is the index in items where the pager opens, for example 2 shows the third
     * file.
     */
    override fun createGalleryPagerFragment(
            items: List<AlbumFile>,
            position: Int
    ) = GalleryPagerFragmentSubstance.newInstance(items, position)
}
