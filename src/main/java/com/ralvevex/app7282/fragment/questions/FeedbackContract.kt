/*
 * Pairs a feedback view with a presenter: the presenter sends an AnswerModel, and the view
 * receives either a success callback or an error.
 */
package com.ralvevex.app7282.fragment.questions

import androidx.annotation.StringRes

import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.model.feedback.AnswerModel

interface FeedbackContract {

    interface View {
        fun onSendFeedbackSuccess()
        fun showErrorMessage(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun sendFeedback(answerModel: AnswerModel)
    }
}
