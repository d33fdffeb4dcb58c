package com.ralvevex.app7282.model.feedback

import android.os.Parcelable

/**
 * A question of a feedback questionnaire; the questionnaire tells its kind by its class.
 */
interface BaseQuestion : Parcelable {
    val text: String
}
