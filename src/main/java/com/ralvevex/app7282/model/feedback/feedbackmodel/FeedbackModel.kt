package com.ralvevex.app7282.model.feedback.feedbackmodel

import android.os.Parcelable
import com.ralvevex.app7282.model.feedback.EmojiQuestion
import com.ralvevex.app7282.model.feedback.RadioQuestion
import com.ralvevex.app7282.model.feedback.SimpleQuestion
import kotlinx.android.parcel.Parcelize

/**
 * One questionnaire. Only an active one is shown; its questions come in the order simple, radio,
 * emoji.
 */
@Parcelize
data class FeedbackModel(
        val isActive: Boolean,
        val typeOfShow: FeedbackShowPlace,
        val simpleQuestions: List<SimpleQuestion>,
        val radioQuestions: List<RadioQuestion>,
        val emojiQuestions: List<EmojiQuestion>
) : Parcelable
