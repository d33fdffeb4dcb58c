package com.ralvevex.app7282.model.feedback.feedbackmodel

/**
 * Whether the questionnaire is shown before the purchase is sent or after it is done.
 */
enum class FeedbackShowPlace {
    BEFORE,
    AFTER
}
