package com.ralvevex.app7282.model.feedback

/**
 * All answers of one questionnaire, sent together.
 */
data class AnswerModel(
        val answers: List<QuestionAnswerBody>
)
