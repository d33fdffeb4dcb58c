/*
 * Base for comment rows that inflate a subclass-chosen layout into a vertical LinearLayout and
 * bind a CommentModel to its avatar, name, date and text views. The image downloader and menu
 * controller come in through setters rather than the constructor. The downloader is optional,
 * while the menu controller is needed only once a client's name or avatar is tapped.
 */
package com.ralvevex.app7282.view.comment

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.component.network.ImageDownloader
import com.ralvevex.app7282.model.comment.commentmodel.CommentModel
import com.ralvevex.app7282.model.comment.commentmodel.isClient
import com.ralvevex.app7282.util.getFullSpaceDateTime
import com.ralvevex.app7282.util.extension.android.makeTextViewWithHyperlink
import com.ralvevex.app7282.util.extension.android.view

import de.hdodenhof.circleimageview.CircleImageView

/**
 * The layout id comes first in the constructor, so there is no standard (Context, AttributeSet)
 * form for XML inflation, and the lint check is silenced.
 */
@SuppressLint("ViewConstructor")
open class BaseCommentView(
        @LayoutRes val layoutId: Int,
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private var imageDownloader: ImageDownloader? = null
    private var menuController: MenuController? = null

    protected val userLogoView: CircleImageView by view(R.id.user_logo)
    protected val userNameView: TextView by view(R.id.user_name)
    protected val dateView: TextView by view(R.id.date)
    protected val commentView: TextView by view(R.id.user_comment)

    init {
        orientation = VERTICAL
        inflate(context, layoutId, this)
    }

    fun setImageDownloader(imageDownloader: ImageDownloader) {
        this.imageDownloader = imageDownloader
    }

    fun setMenuView(menuController: MenuController) {
        this.menuController = menuController
    }

    /**
     * Subclasses that override setData must call super so the shared fields are still filled.
     */
    @CallSuper
    open fun setData(model: CommentModel) {
        val commentOwner = model.commentOwner
        // A null owner or an empty image name shows the user placeholder. With a name but no
        // downloader set, the avatar is left as it is.
        if (commentOwner?.imageName.isNullOrEmpty()) {
            userLogoView.setImageResource(R.drawable.placeholder_user_image)
        } else {
            imageDownloader?.downloadArtyGeekImage(userLogoView, commentOwner?.imageName, R.drawable.image_placeholder)
        }
        if (model.isClient()) {
            // This runs on click: setMenuView must have been called and the owner id must be
            // non-null, or the !! throws.
            val listener = OnClickListener { menuController!!.navigationController.goProfile(model.commentOwner?.id!!) }
            userNameView.setOnClickListener(listener)
            userLogoView.setOnClickListener(listener)
        }
        userNameView.text = commentOwner?.userName ?: context.getText(R.string.UNKNOWN)
        dateView.text = model.createdOn.getFullSpaceDateTime()
        commentView.text = model.text
        commentView.makeTextViewWithHyperlink()
    }
}
