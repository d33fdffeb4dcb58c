package com.ralvevex.app7282.model.feedback.feedbackmodel

/**
 * What the questionnaires are asked for; value is the code in the request path.
 */
enum class FeedbackTarget(val value: Int) {
    PURCHASE(1)
}
