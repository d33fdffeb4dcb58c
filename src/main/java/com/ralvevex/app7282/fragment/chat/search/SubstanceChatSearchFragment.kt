/*
 * Chat search screen variant with its own layout and a substance-style toolbar layout, where
 * setToolbarTitle writes the title into that layout.
 */
package com.ralvevex.app7282.fragment.chat.search

import android.os.Bundle

import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.initSubstanceToolbar
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.view.substance.SubstanceToolbarLayout

class SubstanceChatSearchFragment : BaseChatSearchFragment() {

    companion object {
        fun newInstance() = SubstanceChatSearchFragment()
    }

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun getLayoutResId() = R.layout.fragment_chat_search_substance

    override fun setToolbarTitle(title: String) {
        substanceToolbar.title = title
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        // Sets up the substance toolbar from the menu controller and the base toolbar before
        // super.onViewCreated, so this setup comes before the base class's own view handling.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        super.onViewCreated(view, savedInstanceState)
    }
}
