/*
 * Keeps the model given to setData so that a tap on the three-dots button can act on it later. The
 * tap builds a popup from the feed menu resource, and the edit or delete choice posts an event
 * carrying that same model. setData has to run before the button is tapped.
 */
package com.ralvevex.app7282.view.comment

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.PopupMenu

import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.comment.commentmodel.CommentModel
import com.ralvevex.app7282.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app7282.model.eventbus.feed.CommentEditEvent
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.showPopup

import org.greenrobot.eventbus.EventBus

/**
 * A comment with a three-dots menu to edit or delete it; the events go to the default EventBus.
 */
class SubstanceCommentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseCommentView(R.layout.comment_layout_substance, context, attrs, defStyleAttr) {

    private val menuButton: View by view(R.id.menu_button)

    /**
     * The model from the last setData call. Reading it before any setData throws
     * UninitializedPropertyAccessException, so a menu tap on an unbound view fails.
     */
    private lateinit var comment: CommentModel

    init {
        // The listener is set once, at construction, and reads the comment field only when tapped,
        // so rebinding the view needs no new listener.
        menuButton.setOnClickListener { showMenu() }
    }

    override fun setData(model: CommentModel) {
        super.setData(model)
        // The model is stored after the base class has bound it, and it replaces any earlier
        // comment, so a recycled view's menu acts on the current one.
        comment = model
    }

    fun setThreeDotsVisible(visible: Boolean) {
        menuButton.setVisible(visible)
    }

    /**
     * The three triples set the report flag to false and the edit and delete flags to true.
     */
    private fun showMenu() {
        // The feed item menu serves here with its report item hidden.
        showPopup(R.menu.menu_item_feed_substance, menuButton, PopupMenu.OnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.menu_item_edit -> EventBus.getDefault().post(CommentEditEvent(comment))
                R.id.menu_item_delete -> EventBus.getDefault().post(CommentDeleteEvent(comment))
            }
            // Returning true marks the click as handled for every item, including ids that the
            // when block does not match.
            true
        }, listOf(
                Triple(R.id.menu_item_report, false, null),
                Triple(R.id.menu_item_edit, true, null),
                Triple(R.id.menu_item_delete, true, null)
        ))
    }
}
