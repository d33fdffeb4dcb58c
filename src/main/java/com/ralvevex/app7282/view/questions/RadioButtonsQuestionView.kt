package com.ralvevex.app7282.view.questions

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioButton
import android.widget.RadioGroup
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.feedback.RadioButtonModel

/**
 * A question answered by picking one of its choices; the picked choice's text is the answer.
 */
class RadioButtonsQuestionView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseQuestionView(context, attrs, defStyleAttr) {

    private val answersRg: RadioGroup = findViewById(R.id.answers_rg)

    override fun getLayoutId() = R.layout.content_radio_buttons_question

    /**
     * Replaces the choices of the previous question; none is picked.
     */
    fun setAnswers(answers: List<RadioButtonModel>) {
        answersRg.clearCheck()
        answersRg.removeAllViews()
        answers.forEach { answer ->
            answersRg.addView(RadioButton(context).apply {
                id = generateViewId()
                text = answer.text
            })
        }
    }

    override fun getAnswer(): String? =
            answersRg.findViewById<RadioButton>(answersRg.checkedRadioButtonId)?.text?.toString()
}
