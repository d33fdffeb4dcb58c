package com.ralvevex.app7282.model.feedback

import kotlinx.android.parcel.Parcelize

/**
 * A question answered by picking one of its emojis.
 */
@Parcelize
data class EmojiQuestion(
        val emojiQuestionId: Int,
        override val text: String,
        val variants: List<EmojiVariant>
) : BaseQuestion
