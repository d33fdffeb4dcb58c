/*
 * A counter widget that lets the user step a non-negative integer up and down between zero and an
 * adjustable ceiling, with the current value shown in a text view. The constructor inflates a
 * layout chosen through a styleable attribute, so the lazily bound button and text views resolve
 * only after that inflation. Clicks change `counter`, and its setter refreshes the display. Each
 * click then reports a change of +1 or -1 to `onCounterChange`, which must be assigned before the
 * first click.
 */
package com.ralvevex.app7282.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.toast.ToastType
import com.ralvevex.app7282.util.toast.showToast

class PositiveNumberPicker : FrameLayout {

    private val incrementBtn by view<ImageView>(R.id.increase_button)
    private val decrementBtn by view<ImageView>(R.id.decrease_button)

    private val counterTv by view<TextView>(R.id.counter)

    /**
     * Direct assignments outside 0..maxNumber throw instead of being clamped.
     */
    var counter: Int = 0
        set(value) {
            if (value < 0) {
                throw IllegalArgumentException("Counter can't be negative")
            }

            if (value > maxNumber) {
                throw IllegalArgumentException("Value of counter can't be more than " +
                        "maxNumber=$maxNumber, but was $value")
            }

            field = value
            syncUiState()
        }

    /**
     * Receives the change, not the new value: -1 for decrement, 1 for increment.
     */
    lateinit var onCounterChange: (Int) -> Unit

    var overflowMessage: String? = null

    var maxNumber: Int = Int.MAX_VALUE
        set(value) {
            if (value < 0) {
                throw IllegalArgumentException("Max count should be positive, but was $value")
            }

            field = value
            // The new ceiling is stored first so the counter setter's check passes; e.g. counter 7
            // with maxNumber set to 5 becomes 5.
            counter = counter.coerceAtMost(maxNumber)
            syncUiState()
        }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr) {
        val attr = context.theme
                .obtainStyledAttributes(attrs, R.styleable.PositiveNumberPicker, 0, 0)
        // A missing attribute falls back to the horizontal circular-buttons layout.
        val resourceId = attr.getResourceId(0, R.layout.content_int_counter_horizontal_circular_buttons)
        attr.recycle()
        inflate(context,resourceId, this)
        setupOnClickListeners()
        // Runs after the listeners are set because setting a click listener makes the view
        // clickable again, which would leave decrement enabled at zero.
        syncUiState()
    }

    private fun setupOnClickListeners() {
        decrementBtn.setOnClickListener {
            counter -= 1
            syncUiState()
            onCounterChange(-1)
        }

        incrementBtn.setOnClickListener {
            // At the ceiling the counter stays as it is, and the optional message is shown
            // instead.
            if (maxNumber > counter) {
                counter += 1
                syncUiState()
                onCounterChange(1)
            } else if (null != overflowMessage) {
                showToast(context, overflowMessage!!, ToastType.INFO)
            }
        }
    }

    private fun syncUiState() {
        decrementBtn.isClickable = counter > 0
        counterTv.text = counter.toString()
    }

}
