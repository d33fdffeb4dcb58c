/*
 * Blueberry-styled chat search screen: it supplies its own layout, styles the toolbar and status
 * bar before the base class sets up the list and search view, and sets the title directly on the
 * toolbar.
 */
package com.ralvevex.app7282.fragment.chat.search

import android.os.Bundle
import android.view.View

import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar

class BlueberryChatSearchFragment : BaseChatSearchFragment() {

    companion object {

        fun newInstance() = BlueberryChatSearchFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val statusBar: View = requireView().findViewById(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_chat_search_blueberry
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }
}
