package com.ralvevex.app7282.util.builder

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.ralvevex.app7282.activity.menu.MenuController

/**
 * A popup with a title, a text, an image and one action button, shown after a delay. Anything
 * left unset is left out of the dialog.
 */
class EventDialogBuilder(private val activity: Activity, private val menuController: MenuController) {

    private var title: String? = null
    private var description: String? = null
    private var imageName: String? = null
    private var delayMs: Long = 0
    private var actionTitle: String? = null
    private var actionUrl: String? = null
    private var action: ((Dialog) -> Unit)? = null

    private val handler = Handler(Looper.getMainLooper())
    private val showRunnable = Runnable { showNow() }
    private var dialog: Dialog? = null

    fun setTitle(title: String?): EventDialogBuilder {
        this.title = title
        return this
    }

    fun setDescription(description: String?): EventDialogBuilder {
        this.description = description
        return this
    }

    /**
     * The name of an uploaded image, loaded into the dialog when it is shown.
     */
    fun setImage(imageName: String?): EventDialogBuilder {
        this.imageName = imageName
        return this
    }

    /**
     * Milliseconds from show() until the dialog appears.
     */
    fun setDelay(delayMs: Long): EventDialogBuilder {
        this.delayMs = delayMs
        return this
    }

    /**
     * The button reads title and leads to url; a tap runs action with the dialog.
     */
    fun setActionButton(title: String, url: String, action: (Dialog) -> Unit): EventDialogBuilder {
        actionTitle = title
        actionUrl = url
        this.action = action
        return this
    }

    fun show() {
        handler.postDelayed(showRunnable, delayMs)
    }

    /**
     * Stops a dialog that is still waiting for its delay, and closes one already shown.
     */
    fun cancelShow() {
        handler.removeCallbacks(showRunnable)
        dialog?.cancel()
        dialog = null
    }

    private fun showNow() {
        // The screen may have closed while the delay ran.
        if (activity.isFinishing) return
        val builder = AlertDialog.Builder(activity)
        title?.let { builder.setTitle(it) }
        description?.let { builder.setMessage(it) }
        imageName?.takeIf { it.isNotEmpty() }?.let { name ->
            val imageView = ImageView(activity).apply { adjustViewBounds = true }
            menuController.imageDownloader.downloadArtyGeekImage(imageView, name)
            builder.setView(imageView)
        }
        val alertDialog = builder.create()
        val buttonTitle = actionTitle
        val buttonAction = action
        if (buttonTitle != null && actionUrl != null && buttonAction != null) {
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, buttonTitle) { _, _ -> buttonAction(alertDialog) }
        }
        alertDialog.show()
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(menuController.brandColor)
        dialog = alertDialog
    }
}
