/*
 * Keeps the model given to setData so that a tap on the three-dots button can act on it. On each
 * tap a new popup layout is inflated and passed to showPopupWindow. Each triple there holds an
 * item id, a visibility flag and the action to run, and the edit and delete actions post events
 * that carry the stored model.
 */
package com.ralvevex.app7282.view.comment

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.comment.commentmodel.CommentModel
import com.ralvevex.app7282.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app7282.model.eventbus.feed.CommentEditEvent
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.showPopupWindow

import org.greenrobot.eventbus.EventBus

/**
 * A comment with a three-dots menu to edit or delete it; the events go to the default EventBus.
 */
class VioletCommentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseCommentView(R.layout.comment_layout_violet, context, attrs, defStyleAttr) {

    private val menuButton: View by view(R.id.menu_button)

    /**
     * Set only by setData; tapping an edit or delete item before any setData throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var comment: CommentModel

    init {
        menuButton.setOnClickListener { showMenu() }
    }

    override fun setData(model: CommentModel) {
        super.setData(model)
        // Replacing the field on each bind makes the lambdas built in showMenu use the current
        // comment, because they read the field only when they run.
        comment = model
    }

    fun setThreeDotsVisible(visible: Boolean) {
        menuButton.setVisible(visible)
    }

    private fun showMenu() {
        // The feed item popup serves here with its report item hidden.
        @SuppressLint("InflateParams")
        val popupView = inflate(context, R.layout.popup_menu_feed_violet, null)
        // The report item has no action, so its third element is null; edit and delete carry
        // lambdas that post on the default bus.
        menuButton.showPopupWindow(popupView, listOf(
                Triple(R.id.menu_item_report, false, null),
                Triple(R.id.menu_item_edit, true, { EventBus.getDefault().post(CommentEditEvent(comment)) }),
                Triple(R.id.menu_item_delete, true, { EventBus.getDefault().post(CommentDeleteEvent(comment)) })
        ))
    }
}
