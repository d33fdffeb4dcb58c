/*
 * Declares the abstract contract for the gallery. A concrete subclass supplies the item and file
 * layout ids, the share, like and comment resources, and factories for the albums, files, pager
 * and comments fragments, plus the video player style. The files factory takes an optional Album,
 * while the pager factory takes a list of AlbumFile and a position within it.
 */
package com.ralvevex.app7282.model.template.abstracttemplate

import android.content.Context

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.ralvevex.app7282.activity.base.BaseContract
import com.ralvevex.app7282.fragment.comments.BaseCommentsFragment
import com.ralvevex.app7282.fragment.gallery.items.BaseGalleryFilesFragment
import com.ralvevex.app7282.fragment.gallery.pager.BaseGalleryPagerFragment
import com.ralvevex.app7282.model.gallery.Album
import com.ralvevex.app7282.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7282.view.videoplayer.PlayerViewStyle

abstract class AbstractGalleryTemplate {

    @get:LayoutRes abstract val galleryItemRes: Int
    @get:LayoutRes abstract val fileLayoutId: Int
    /**
     * Share, like and comment texts are nullable, so callers must handle null; commentDrawable
     * is not nullable.
     */
    @get:StringRes abstract val shareString: Int?
    @get:PluralsRes abstract val likeString: Int?
    @get:PluralsRes abstract val commentsString: Int?
    @get:DrawableRes abstract val commentDrawable: Int

    abstract fun createCommentsFragment(galleryItem: AlbumFile): BaseCommentsFragment
    /**
     * This is the only factory here that returns a plain Fragment rather than a Base type, so
     * callers get no gallery-specific API from it.
     */
    abstract fun createGalleryAlbumsFragment(): Fragment
    /**
     * album is nullable, so an implementation must build a files fragment even when no album is
     * given.
     */
    abstract fun createGalleryFilesFragment(album: Album?): BaseGalleryFilesFragment
    abstract fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int): BaseGalleryPagerFragment

    abstract fun createVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle
}
