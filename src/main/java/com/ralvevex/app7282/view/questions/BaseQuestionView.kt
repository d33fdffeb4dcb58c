package com.ralvevex.app7282.view.questions

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.ralvevex.app7282.R

/**
 * One question of the feedback questionnaire: the question's text above the way it is answered.
 * The same view is reused for each question of its kind, so setting a question starts with no
 * answer.
 */
abstract class BaseQuestionView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val questionTv: TextView

    init {
        orientation = VERTICAL
        inflate(context, getLayoutId(), this)
        questionTv = findViewById(R.id.question_tv)
    }

    /**
     * Called before subclass fields exist, so it must return a constant.
     */
    @LayoutRes
    protected abstract fun getLayoutId(): Int

    open fun setQuestion(question: String) {
        questionTv.text = question
    }

    /**
     * The answer as it is sent, or null or empty when the question was left unanswered.
     */
    abstract fun getAnswer(): String?
}
