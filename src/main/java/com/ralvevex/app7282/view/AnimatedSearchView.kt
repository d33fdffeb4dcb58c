/*
 * Collapsible search bar: open shows it, focuses the field and raises the keyboard. The close
 * button clears the text first and closes only when pressed with an empty field. Each text change
 * sends the trimmed query to onTextChange, and onOpenStateChanged reports opening and closing.
 * searchEditText is assigned after the close listener is set up, which works because the listener
 * reads it only when clicked.
 */
package com.ralvevex.app7282.view

import android.content.Context
import android.text.Editable
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.extension.android.activity
import com.ralvevex.app7282.util.extension.android.hideKeyboard
import com.ralvevex.app7282.util.extension.android.inflateAndAttach
import com.ralvevex.app7282.util.extension.android.showKeyboard
import com.ralvevex.app7282.util.listener.SimpleTextWatcher

class AnimatedSearchView @JvmOverloads constructor(context: Context,
                                                   attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    var onOpenStateChanged: ((Boolean) -> Unit)? = null
    var onTextChange: ((String) -> Unit)? = null

    private lateinit var searchEditText: EditText

    val text: String
        get() = searchEditText.text.toString().trim()

    init {
        inflateAndAttach(R.layout.search_layout)

        findViewById<View>(R.id.search_close_btn).setOnClickListener {
            // Emptiness is checked before clearing, so a press with text only clears it, and that
            // clear reaches onTextChange as an empty query.
            if (searchEditText.text.isEmpty()) close()
            searchEditText.setText("")
        }

        searchEditText = findViewById<EditText>(R.id.search_edit_text).apply {
            addTextChangedListener(object : SimpleTextWatcher() {

                override fun afterTextChanged(s: Editable) {
                    val query = s.toString().trim { it <= ' ' }
                    onTextChange?.invoke(query)
                }
            })
        }
    }

    fun open() {
        searchEditText.requestFocus()
        searchEditText.showKeyboard()
        visibility = View.VISIBLE
        onOpenStateChanged?.invoke(true)
    }

    private fun close() {
        hideKeyboard(activity)
        searchEditText.clearFocus()
        searchEditText.setText("")
        visibility = View.GONE
        onOpenStateChanged?.invoke(false)
    }
}
