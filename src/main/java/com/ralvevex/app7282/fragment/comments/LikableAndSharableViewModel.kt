/*
 * Lets the comments screen treat its parent item, either a FeedModel or an AlbumFile, the same way
 * for id, liked state, like count, liking and sharing. When both are given, the FeedModel wins.
 * When both are null, construction throws at `albumFile!!`. Liking mutates the wrapped model in
 * place and asks the presenter to toggle the like on the server.
 */
package com.ralvevex.app7282.fragment.comments

import androidx.fragment.app.Fragment

import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.model.gallery.albumfile.AlbumFile

/**
 * Comment item is related either to [FeedModel] or [AlbumFile]
 */
class LikableAndSharableViewModel(private val feedModel: FeedModel? = null,
                                  private val albumFile: AlbumFile? = null,
                                  private val presenter: CommentsContract.Presenter,
                                  private val fragment: Fragment
        ) {
    /**
     * Fixed at construction, while liked and likesCount are read from the model on every access.
     */
    val id: Int
    val liked: Boolean
        get() = feedModel?.isLiked ?: albumFile!!.isLiked
    /**
     * Number of likes of the parent item
     */
    val likesCount: Int
        get() = feedModel?.likesCount ?: albumFile!!.amountOfLikes

    private var likesOffset: Int = 0

    init {
        id = if (feedModel != null) {
            feedModel.id
        } else {
            albumFile!!.id
        }
    }

    /**
     * Example: likesCount 5, setLiked(true) sets liked, makes the offset 1 and the count 6, then
     * resets the offset; a later setLiked(false) brings the count back to 5.
     */
    fun setLiked(value: Boolean) {
        feedModel?.isLiked = value
        albumFile?.isLiked = value
        // The server request is sent before the local count changes and does not wait for a reply.
        presenter.requestToggleLike(id)
        // Simulating like on view side
        if (value) {
            likesOffset++
        } else {
            likesOffset--
        }
        feedModel?.run {
            this.likesCount += likesOffset
        }
        albumFile?.run {
            this.amountOfLikes += likesOffset
        }
        // Reset offset to prevent accumulation of its values
        likesOffset = 0
    }

    fun share() {
        // The FeedModel is checked first, so it takes priority if both models are set.
        if (feedModel != null) {
            presenter.shareFeedItem(fragment, feedModel)
        } else if (albumFile != null) {
            presenter.shareGalleryItem(fragment, albumFile)
        } else {
            throw IllegalStateException("One of those options should be non null")
        }
    }

}
