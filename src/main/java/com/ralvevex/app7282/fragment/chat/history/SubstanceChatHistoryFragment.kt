/*
 * Substance-styled chat history screen built on the shared history base class. It supplies its
 * layout and sets titles on the plain toolbar. After base setup it styles the Substance toolbar
 * and gives the placeholder button the brand gradient.
 */
package com.ralvevex.app7282.fragment.chat.history

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.initSubstanceToolbar
import com.ralvevex.app7282.view.substance.SubstanceToolbarLayout

class SubstanceChatHistoryFragment : BaseChatHistoryFragment() {
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val toolbar: Toolbar by view(R.id.toolbar)

    override fun setTitle(title: String?) {
        // The title goes to the inner Toolbar, not the SubstanceToolbarLayout, unlike the
        // Substance chat room.
        toolbar.title = title
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_substance_chat_history
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        placeholder.setButtonColor(menuController.brandGradient)
    }

    companion object {
        fun newInstance() = SubstanceChatHistoryFragment()
    }
}
