package com.ralvevex.app7282.view.questions

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.extension.android.setVisible

/**
 * One step of the questionnaire's progress: the question's number and a line to the next step. A
 * finished step takes the brand color.
 */
class StepView(context: Context, @ColorInt private val brandColor: Int) : LinearLayout(context) {

    private val stepNumberTv: TextView
    private val dividerView: View

    init {
        orientation = HORIZONTAL
        inflate(context, R.layout.content_question_step, this)
        stepNumberTv = findViewById(R.id.step_number_tv)
        dividerView = findViewById(R.id.step_divider)
    }

    fun setStepNumber(stepNumber: Int) {
        stepNumberTv.text = stepNumber.toString()
    }

    fun setDividerVisibility(isVisible: Boolean) {
        dividerView.setVisible(isVisible)
    }

    fun setStepSelected() {
        stepNumberTv.setBackgroundColor(brandColor)
        dividerView.setBackgroundColor(brandColor)
    }
}
