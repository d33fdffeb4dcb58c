package com.ralvevex.app7282.model.feedback

/**
 * The client's answer to one question; entityId is the question's id.
 */
data class QuestionAnswerBody(
        val answer: String,
        val entityId: Int,
        val clientId: Int
)
