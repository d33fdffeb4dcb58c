/*
 * Lets an implementer expose its ImageView as animatedLikeView.
 */
package com.ralvevex.app7282.util

import android.widget.ImageView

interface AnimatedLikeViewProvider {
    val animatedLikeView: ImageView
}
