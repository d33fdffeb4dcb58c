package com.ralvevex.app7282.view

import com.ralvevex.app7282.R
import com.ralvevex.app7282.base.dialogfragment.BaseDialogFragment

/**
 * [com.ralvevex.app7282.base.dialogfragment.BaseDialogFragment] with default show/hide animation.
 * If you want to customise animation, use [com.ralvevex.app7282.base.dialogfragment.BaseDialogFragment]
 * instead.
 */
abstract class AnimatedDialogFragment : BaseDialogFragment() {

    /**
     * The animation comes from the window theme, so subclasses keep it unless they override
     * getTheme.
     */
    override fun getTheme() = R.style.DialogAnimation
}
