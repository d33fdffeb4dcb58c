/*
 * Opens the feedback questions dialog unless a fragment with the dialog's tag is already in the
 * given fragment manager.
 */
package com.ralvevex.app7282.util

import androidx.fragment.app.FragmentManager
import com.ralvevex.app7282.fragment.questions.FeedbackDialogFragment
import com.ralvevex.app7282.model.feedback.feedbackmodel.FeedbackModel

fun showFeedbackPopup(fragmentManager: FragmentManager, feedbackQuestions: FeedbackModel?) {
    val existedDialog = fragmentManager.findFragmentByTag(FeedbackDialogFragment.TAG)
    // A null model shows nothing, and an existing tagged dialog is left as it is.
    if (existedDialog == null && feedbackQuestions != null) {
        FeedbackDialogFragment.newInstance(feedbackQuestions)
            .show(fragmentManager, FeedbackDialogFragment.TAG)
    }
}
