/*
 * Shows one gallery item of a comment as a rounded image, with a play icon over videos, and opens
 * it full screen on tap. setMenuController must be called before bindModel, which loads the image,
 * and bindModel must run before any tap, since both lateinit fields are read there.
 */
package com.ralvevex.app7282.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.gallery.AlbumFileType
import com.ralvevex.app7282.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7282.util.AnimatedLikeViewProvider
import com.ralvevex.app7282.util.extension.android.setVisible
import com.joooonho.SelectableRoundedImageView
import kotlin.jvm.JvmOverloads

class CommentGalleryView @JvmOverloads constructor(context: Context? = null, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), AnimatedLikeViewProvider {
    /**
     * Exposed through AnimatedLikeViewProvider so another view can play a like animation over this
     * photo.
     */
    override val animatedLikeView: ImageView

    private val photoView: SelectableRoundedImageView
    private val playView: ImageView

    private lateinit var menuController: MenuController
    private lateinit var galleryItem: AlbumFile

    init {
        FrameLayout.inflate(context, R.layout.content_comment_gallery_container, this)
        photoView = findViewById(R.id.photo)
        playView = findViewById(R.id.play)
        animatedLikeView = findViewById(R.id.animated_like)
        photoView.setOnClickListener {
            // Videos open the video player, seeded with the thumbnail; every other type opens
            // fileName as a full-screen image.
            if (galleryItem.type == AlbumFileType.VIDEO) {
                menuController.navigationController.goVideoFullScreen(photoView, galleryItem.thumbnail, galleryItem.fileName!!)
            } else {
                menuController.navigationController.goImageFullScreen(photoView, galleryItem.fileName!!)
            }
        }
        // The play icon is visible only for videos, so tapping it always opens the video player.
        playView.setOnClickListener {
            menuController.navigationController.goVideoFullScreen(photoView, galleryItem.thumbnail, galleryItem.fileName!!)
        }
    }

    fun bindModel(model: AlbumFile) {
        this.galleryItem = model
        setVisible(playView, this.galleryItem.type == AlbumFileType.VIDEO)
        // Videos load their thumbnail and other types load the file itself, with the placeholder
        // drawable shown until the download finishes.
        val galleryUrl = if (this.galleryItem.type == AlbumFileType.VIDEO)
            this.galleryItem.thumbnail
        else
            this.galleryItem.fileName
        menuController.imageDownloader.downloadArtyGeekImage(photoView, galleryUrl, R.drawable.image_placeholder)
    }

    fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }
}
