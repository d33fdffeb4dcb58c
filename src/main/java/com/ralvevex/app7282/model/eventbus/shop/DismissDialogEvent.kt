/*
 * Carries the FeedbackShowPlace that the dismissal applies to as its only property.
 */
package com.ralvevex.app7282.model.eventbus.shop

import com.ralvevex.app7282.model.feedback.feedbackmodel.FeedbackShowPlace

data class DismissDialogEvent(val showPosition: FeedbackShowPlace)
