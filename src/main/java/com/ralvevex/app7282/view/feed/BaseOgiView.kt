/*
 * Shows an OpenGraph preview whose whole surface opens the link in another app. The preview hides
 * itself when there is no model. The URL opened on click is read back from linkView's text, so it
 * is whatever bindModel last stored there. Taps on the photo can be routed elsewhere through
 * setOnPhotoClickedListener.
 */
package com.ralvevex.app7282.view.feed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.OpenGraph
import com.ralvevex.app7282.util.extension.android.setVisible
import com.squareup.picasso.Picasso

abstract class BaseOgiView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Called during base construction from the init block below, before any subclass fields are
     * set.
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    private lateinit var photoView: ImageView
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var linkView: TextView

    init {
        View.inflate(context, getLayoutId(), this)
        photoView = findViewById(R.id.photo)
        titleView = findViewById(R.id.title)
        descriptionView = findViewById(R.id.description)
        linkView = findViewById(R.id.link)
        // Clicking the root view opens the displayed link.
        setOnClickListener { startActivity(it) }
    }

    private fun startActivity(root: View) {
        val uri = Uri.parse(linkView.text.toString())
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // startActivity throws ActivityNotFoundException when no app handles the intent, so the
        // intent is launched only if at least one matching activity exists; otherwise the click
        // does nothing.
        val resolveInfos = context.packageManager.queryIntentActivities(intent, 0)
        if (resolveInfos.size > 0) {
            root.context.startActivity(intent)
        }
    }

    fun bindModel(model: OpenGraph?) {
        // Visibility is set before the null check, so a null model hides the view while leaving
        // the earlier text and image in place.
        setVisible(model != null)

        model ?: return

        titleView.text = model.title
        descriptionView.text = model.description
        linkView.text = model.url

        Picasso.with(context)
                .load(model.image.takeIf { !it.isNullOrBlank() })
                .placeholder(R.drawable.image_placeholder)
                .into(photoView)
    }

    /**
     * Giving the photo its own click listener makes it clickable, so a tap on the photo goes to
     * this listener and does not open the link.
     */
    fun setOnPhotoClickedListener(listener: (View) -> Unit) {
        photoView.setOnClickListener { v -> listener(v) }
    }
}
