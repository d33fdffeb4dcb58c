package com.ralvevex.app7282.model.feedback

import kotlinx.android.parcel.Parcelize

/**
 * A question answered by picking one of its choices.
 */
@Parcelize
data class RadioQuestion(
        val radioQuestionId: Int,
        override val text: String,
        val radioButtons: List<RadioButtonModel>
) : BaseQuestion
