/*
 * Builds one tappable image per emoji variant, records which index was tapped, and reports that
 * variant's value as the answer, so setAnswers must run for each question before getAnswer means
 * anything.
 */
package com.ralvevex.app7282.view.questions

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.ralvevex.app7282.R
import com.ralvevex.app7282.component.network.ImageDownloader
import com.ralvevex.app7282.model.feedback.EmojiVariant

/**
 * A question answered by picking one of its emojis; the picked emoji's value is the answer. The
 * emojis not picked are dimmed once one is picked.
 */
class EmojiQuestionView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseQuestionView(context, attrs, defStyleAttr) {

    /**
     * Read in a property initializer, which runs after the base init has inflated the layout, so
     * the view already exists.
     */
    private val emojisLayout: LinearLayout = findViewById(R.id.emojis_layout)

    private val emojiViews = mutableListOf<ImageView>()
    private var variants: List<EmojiVariant> = emptyList()
    /**
     * An index into variants, or -1 while none is picked; getOrNull turns -1 into a null answer.
     */
    private var selectedPosition = NO_SELECTION

    override fun getLayoutId() = R.layout.content_emoji_question

    /**
     * Replaces the emojis of the previous question; none is picked.
     */
    fun setAnswers(variants: List<EmojiVariant>, imageDownloader: ImageDownloader) {
        this.variants = variants
        selectedPosition = NO_SELECTION
        emojisLayout.removeAllViews()
        emojiViews.clear()
        variants.forEachIndexed { position, variant ->
            val emojiView = ImageView(context).apply {
                // Zero width with weight 1 splits the row equally, so four emojis each take a
                // quarter of it.
                layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                adjustViewBounds = true
                // Each listener keeps the position it was given by forEachIndexed.
                setOnClickListener { selectEmoji(position) }
            }
            imageDownloader.downloadArtyGeekImage(emojiView, variant.imageName)
            emojisLayout.addView(emojiView)
            emojiViews.add(emojiView)
        }
    }

    private fun selectEmoji(position: Int) {
        selectedPosition = position
        // With three emojis and position 1 picked, index 1 gets alpha 1 and indexes 0 and 2 get
        // 0.4.
        emojiViews.forEachIndexed { index, emojiView ->
            emojiView.alpha = if (index == position) SELECTED_ALPHA else NOT_SELECTED_ALPHA
        }
    }

    override fun getAnswer(): String? = variants.getOrNull(selectedPosition)?.value

    companion object {
        private const val NO_SELECTION = -1
        private const val SELECTED_ALPHA = 1f
        private const val NOT_SELECTED_ALPHA = 0.4f
    }
}
