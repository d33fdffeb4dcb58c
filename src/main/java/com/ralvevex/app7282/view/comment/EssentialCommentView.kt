/*
 * Comment view that only fixes the blueberry layout resource and otherwise inherits all
 * BaseCommentView behaviour unchanged.
 */
package com.ralvevex.app7282.view.comment

import android.content.Context
import android.util.AttributeSet

import com.ralvevex.app7282.R

class EssentialCommentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseCommentView(R.layout.comment_layout_blueberry, context, attrs, defStyleAttr)
