/*
 * Base class for a scrollable chat placeholder. It inflates its subclass's layout into itself, and
 * that layout must contain a progress indicator, a content container, an icon and a start-chat
 * button. setColor tints the progress indicator and leaves button styling to the subclass, using
 * either one color or a brand gradient. showSupportContainer replaces the progress indicator with
 * the content.
 */
package com.ralvevex.app7282.view.chatplaceholder

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.settings.brandgradient.BrandGradient
import com.ralvevex.app7282.model.settings.brandgradient.colors
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.view
import com.github.rahatarmanahmed.cpv.CircularProgressView
import timber.log.Timber

abstract class BaseChatPlaceholderView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    protected val progressBar by view<CircularProgressView>(R.id.progress)
    protected val contentContainer by view<View>(R.id.container_content)
    protected val icon by view<ImageView>(R.id.placeholder_icon)
    protected val button by view<Button>(R.id.start_chat)
    
    @get:LayoutRes
    abstract val layoutRes: Int

    abstract fun setButtonColor(@ColorInt color: Int)
    abstract fun setButtonColor(gradient: BrandGradient)

    /**
     * layoutRes is read here, while the superclass is still constructing, before subclass fields
     * exist. Subclasses must therefore return it from a getter.
     */
    init {
        Timber.d("init")
        inflate(context, layoutRes, this)
        // Stretches the inflated content to at least the scroll view's height.
        isFillViewport = true
    }

    fun setColor(@ColorInt color: Int) {
        progressBar.setColor(color)
        setButtonColor(color)
    }

    fun setColor(gradient: BrandGradient) {
        // The progress indicator takes only the gradient's first color.
        progressBar.setColor(gradient.colors()[0])
        setButtonColor(gradient)
    }

    fun showSupportContainer() {
        contentContainer.setVisible(true)
        progressBar.setVisible(false)
    }
}
