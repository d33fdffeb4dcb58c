/*
 * Forwards an AnswerModel to the feedback repository taken from the MenuController and runs the
 * request on the coroutine context the presenter inherits from BasePresenter.
 */
package com.ralvevex.app7282.fragment.questions

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.component.network.repository.FeedbackRepository
import com.ralvevex.app7282.model.feedback.AnswerModel

class FeedbackPresenter(view: FeedbackDialogFragment, menuController: MenuController) : FeedbackContract.Presenter() {

    private val view: FeedbackContract.View = view
    private val feedbackRepository: FeedbackRepository = menuController.feedbackRepository

    override fun sendFeedback(answerModel: AnswerModel) {
        // The view's two callbacks are passed as method references, so the repository decides
        // whether success or error is reported.
        feedbackRepository.sendAnswers(answerModel, coroutineContext,
                view::onSendFeedbackSuccess,
                view::showErrorMessage)
    }
}
