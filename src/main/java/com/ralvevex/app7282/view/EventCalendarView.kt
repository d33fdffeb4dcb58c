package com.ralvevex.app7282.view

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import kotlin.jvm.JvmOverloads

class EventCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        MaterialCalendarView(context, attrs) {
    // Every click is reported as a selection, even on an already selected date
    override fun onDateClicked(date: CalendarDay, nowSelected: Boolean) {
        // The base click handling is not called, so listeners never get nowSelected = false from a
        // tap.
        super.dispatchOnDateSelected(date, true)
    }

    /**
     * Sets the month title's font, a font file under assets/ such as "fonts/avenir_black.ttf".
     */
    fun setHeaderTextTypeFace(fontPath: String) {
        val typeface = Typeface.createFromAsset(context.assets, fontPath)
        // The first child is the top bar holding the month title.
        setTypeface(getChildAt(0), typeface)
    }

    /**
     * Sets the days' font, a font file under assets/; a decorator, so months shown later get it too.
     */
    fun setTextTypeFace(fontPath: String) {
        val typeface = Typeface.createFromAsset(context.assets, fontPath)
        addDecorator(object : DayViewDecorator {
            override fun shouldDecorate(day: CalendarDay) = true

            override fun decorate(view: DayViewFacade) = view.addSpan(TypefaceSpan(typeface))
        })
    }

    private fun setTypeface(view: View?, typeface: Typeface) {
        when (view) {
            is TextView -> view.typeface = typeface
            is ViewGroup -> for (i in 0 until view.childCount) setTypeface(view.getChildAt(i), typeface)
        }
    }

    private class TypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {
        override fun updateDrawState(paint: TextPaint) {
            paint.typeface = typeface
        }

        override fun updateMeasureState(paint: TextPaint) {
            paint.typeface = typeface
        }
    }
}
