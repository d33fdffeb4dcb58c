/*
 * Clears the typed text whenever a new question is set, and reports that text trimmed.
 */
package com.ralvevex.app7282.view.questions

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import com.ralvevex.app7282.R

/**
 * A question answered with free text.
 */
class SimpleQuestionView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseQuestionView(context, attrs, defStyleAttr) {

    val editText: EditText = findViewById(R.id.answer_et)

    override fun getLayoutId() = R.layout.content_simple_question

    override fun setQuestion(question: String) {
        super.setQuestion(question)
        // The view is reused across questions, so the previous answer must not carry over.
        editText.text.clear()
    }

    /**
     * Whitespace-only input becomes empty and so counts as unanswered, and "  yes " becomes "yes".
     */
    override fun getAnswer(): String = editText.text.toString().trim()
}
