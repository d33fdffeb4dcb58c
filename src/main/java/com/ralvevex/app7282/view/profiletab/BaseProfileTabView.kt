/*
 * Base for profile tab cards. The init block inflates the subclass layout and binds the card,
 * title and counter views that subclasses restyle in setSelected and setDefault. Touch handling is
 * replaced: a release turns into performClick only if the press was short enough, and the release
 * is then passed to the framework as a cancel.
 */
package com.ralvevex.app7282.view.profiletab

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.cardview.widget.CardView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.settings.brandgradient.BrandGradient

abstract class BaseProfileTabView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
): FrameLayout(context, attrs, defStyle) {

    protected lateinit var root: CardView
    protected lateinit var titleView: TextView
    protected lateinit var counterView: TextView

    /**
     * Zero acts as "no brand color"; the blueberry tab then uses its default blue.
     */
    var brandColor = 0

    private var startClickTime: Long = 0

    init {
        // getLayoutId runs in the base constructor, before subclass properties are set up, so
        // implementations must return a constant.
        inflate(context, getLayoutId(), this)
        root = findViewById(R.id.tab)
        titleView = findViewById(R.id.title)
        counterView = findViewById(R.id.count)
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun setCardGradientBackground(brandGradient: BrandGradient)

    abstract fun setSelected()

    abstract fun setDefault()

    abstract fun setIcon(@DrawableRes iconId: Int)

    fun getCounter(): Int {
        // Throws NumberFormatException if the counter text is not a plain integer, for example
        // when it is empty.
        return counterView.text.toString().toInt()
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setCounter(count: String) {
        counterView.text = count
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Down is recorded and then falls through to super, so pressed-state handling
                // still happens.
                startClickTime = event.eventTime
            }
            MotionEvent.ACTION_UP -> {
                handleClickEvent(event.eventTime)
                // Sending a cancelled copy lets super clear its pressed state without firing a
                // second click of its own. The copy is recycled once it has been used.
                val cancelEvent = MotionEvent.obtain(event)
                cancelEvent.action = MotionEvent.ACTION_CANCEL
                val handled = super.onTouchEvent(cancelEvent)
                cancelEvent.recycle()
                return handled
            }
        }
        return super.onTouchEvent(event)
    }

    private fun handleClickEvent(endClickTime: Long) {
        // eventTime is in milliseconds. A down at 1000 and an up at 3500 give 2500, which is under
        // 5000, so it clicks. An up at 7000 gives 6000, so it does not.
        val clickDuration = endClickTime - startClickTime
        if (clickDuration < MAX_CLICK_DURATION) {
            performClick()
        }
    }

    companion object {
        private const val MAX_CLICK_DURATION = 5000
    }
}
