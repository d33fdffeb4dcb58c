/*
 * Turns the shared addon screen into the substance variant by supplying its own layout,
 * placeholder image and toolbar. The toolbar view is looked up by R.id.substance_toolbar, so
 * setToolbarTitle and initToolbar rely on that id being present in fragment_addon_substance.
 */
package com.ralvevex.app7282.fragment.addon

import android.os.Bundle
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.initSubstanceToolbar
import com.ralvevex.app7282.view.substance.SubstanceToolbarLayout

class SubstanceAddonFragment : BaseAddonFragment() {

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override val defaultImage: Int
        get() = R.drawable.ic_substance_placeholder

    override val layoutRes: Int
        get() = R.layout.fragment_addon_substance

    companion object {

        @JvmStatic
        fun newInstance(pageId: Int): SubstanceAddonFragment {
            val fragment = SubstanceAddonFragment()
            // The page id goes into the arguments bundle under PAGE_ID_EXTRA, so Android keeps it
            // when it recreates the fragment.
            fragment.arguments = Bundle().apply {
                putInt(PAGE_ID_EXTRA, pageId)
            }
            return fragment
        }

    }

}
