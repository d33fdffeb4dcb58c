/*
 * Shows a preview of an OpenGraph link (image, title, description and URL) in a layout chosen by
 * each subclass, with a button that dismisses the preview. The constructor inflates the layout and
 * looks up the child views. After that, bindModel fills the views and setOnDismissListener wires
 * the remove button.
 */
package com.ralvevex.app7282.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.OpenGraph
import com.squareup.picasso.Picasso

/**
 * getLayoutId is called from the init block while this base class is still being built, so a
 * subclass must return a value that does not depend on its own fields.
 */
abstract class BaseNewPostOgView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var photoView: ImageView
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var linkView: TextView
    private lateinit var cancelButton: View

    init {
        init()
    }

    private fun init() {
        // The layout returned by the subclass must contain views with the ids photo, title,
        // description, link and button_remove.
        View.inflate(context, getLayoutId(), this)
        photoView = findViewById(R.id.photo)
        titleView = findViewById(R.id.title)
        descriptionView = findViewById(R.id.description)
        linkView = findViewById(R.id.link)
        cancelButton = findViewById(R.id.button_remove)
    }

    fun bindModel(model: OpenGraph) {
        titleView.text = model.title
        descriptionView.text = model.description
        linkView.text = model.url

        // Only a null image becomes null here; a whitespace-only string passes through, unlike
        // BaseOgiView, which also drops blank strings. With a null path, Picasso shows the
        // placeholder.
        Picasso.with(context)
                .load(model.image.takeIf { it?.isNotEmpty() ?: false })
                .placeholder(R.drawable.image_placeholder)
                .into(photoView)
    }

    /**
     * Each call replaces the earlier click listener, so only the last listener given is invoked.
     */
    fun setOnDismissListener(listener: () -> Unit) {
        cancelButton.setOnClickListener { listener() }
    }

    @LayoutRes
    protected abstract fun getLayoutId(): Int
}
