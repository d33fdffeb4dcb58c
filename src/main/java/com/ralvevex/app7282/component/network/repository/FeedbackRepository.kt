/*
 * Wraps the feedback questionnaire endpoints of feedbackApi. One method loads the questions for a
 * target and the other submits answers. Both hand their call, with the caller's coroutine context,
 * callbacks and the shared tokenErrorHandler, to the extension run helpers.
 */
package com.ralvevex.app7282.component.network.repository

import com.ralvevex.app7282.component.network.TokenErrorHandler
import com.ralvevex.app7282.component.network.api.FeedbackApi
import com.ralvevex.app7282.model.feedback.AnswerModel
import com.ralvevex.app7282.model.feedback.feedbackmodel.FeedbackModel
import com.ralvevex.app7282.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app7282.util.extension.runAsync
import com.ralvevex.app7282.util.extension.runWithoutResultAsync

import kotlin.coroutines.CoroutineContext

class FeedbackRepository(private val feedbackApi: FeedbackApi, private val tokenErrorHandler: TokenErrorHandler) {

    fun getQuestions(questionsType: FeedbackTarget, coroutineContext: CoroutineContext, onSuccess: (List<FeedbackModel>) -> Unit, onFailed: (Int, String) -> Unit) {
        // The API receives questionsType.value rather than the FeedbackTarget itself, so that
        // value is what selects the question set.
        val call = feedbackApi.getQuestions(questionsType.value)
        call.runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * The whole AnswerModel goes out in one sendAnswer request, and success carries no payload.
     */
    fun sendAnswers(body: AnswerModel, coroutineContext: CoroutineContext, onSuccess: () -> Unit, onFailed: (Int, String) -> Unit) {
        val call = feedbackApi.sendAnswer(body)
        call.runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
