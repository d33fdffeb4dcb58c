/*
 * Blueberry-styled chat history screen. It reuses the shared history behaviour from its base class
 * and supplies only its layout and title handling. Once the view exists, it applies the brand
 * colour to the toolbar, the status bar and the placeholder.
 */
package com.ralvevex.app7282.fragment.chat.history

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar

class BlueberryChatHistoryFragment : BaseChatHistoryFragment() {
    private val statusBar: View by view(R.id.statusBar)
    private val toolbar: Toolbar by view(R.id.toolbar)

    override fun setTitle(title: String?) {
        toolbar.setTitle(title)
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_blueberry_chat_history
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        // The placeholder takes the single brand colour, where the Substance variant gives its
        // placeholder button the brand gradient.
        placeholder.setColor(menuController.brandColor)
    }

    companion object {
        fun newInstance() = BlueberryChatHistoryFragment()
    }
}
