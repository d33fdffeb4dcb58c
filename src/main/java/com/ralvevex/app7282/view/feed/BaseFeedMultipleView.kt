/*
 * Binds feed entries with several attachments, shown through a collage view. init resolves the
 * caption, collage and ogiView. bindModel sets the caption, gives the collage the menuController
 * and then the attachments, and restores the caption's expand state.
 */
package com.ralvevex.app7282.view.feed

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.view.ExpandableTextView
import com.ralvevex.app7282.view.collage.BaseCollageView

abstract class BaseFeedMultipleView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseFeedView(context, attrs, defStyleAttr) {

    private lateinit var baseCollageView: BaseCollageView
    private lateinit var commentView: ExpandableTextView

    override fun init() {
        super.init()

        commentView = findViewById(R.id.comment)
        baseCollageView = findViewById(R.id.collage_view)

        ogiView = findViewById(R.id.ogi_view)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        commentView.text = model.description

        // Called on every bind, before setAttachments, so the collage already holds the controller
        // when it receives the attachments.
        baseCollageView.setMenuController(menuController)

        baseCollageView.setAttachments(model.attachments)

        commentView.restoreExpand()
    }
}
