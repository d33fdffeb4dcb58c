/*
 * Collects a title, a message and up to two labelled buttons through chained setters, and builds
 * the AlertDialog only in show(). Setters may come in any order, and a later call to the same
 * setter replaces the earlier value. Parts that were never set are left out of the dialog.
 */
package com.ralvevex.app7282.util.builder

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.ralvevex.app7282.activity.menu.MenuController

/**
 * A yes/no dialog whose buttons are drawn in the brand color. Each button runs its action with
 * the dialog, which stays open until the action dismisses it.
 */
class ConfirmationDialogBuilder(private val context: Context, private val menuController: MenuController) {

    @StringRes private var titleId: Int? = null
    @StringRes private var descriptionId: Int? = null
    /**
     * Each button is its label's string resource paired with the action run on a click.
     */
    private var positiveButton: Pair<Int, (Dialog) -> Unit>? = null
    private var negativeButton: Pair<Int, (Dialog) -> Unit>? = null

    fun setTitle(@StringRes titleId: Int): ConfirmationDialogBuilder {
        this.titleId = titleId
        return this
    }

    fun setDescription(@StringRes descriptionId: Int): ConfirmationDialogBuilder {
        this.descriptionId = descriptionId
        return this
    }

    fun setPositiveButton(@StringRes textId: Int, action: (Dialog) -> Unit): ConfirmationDialogBuilder {
        positiveButton = Pair(textId, action)
        return this
    }

    fun setNegativeButton(@StringRes textId: Int, action: (Dialog) -> Unit): ConfirmationDialogBuilder {
        negativeButton = Pair(textId, action)
        return this
    }

    fun show() {
        val dialog = AlertDialog.Builder(context).apply {
            titleId?.let { setTitle(it) }
            descriptionId?.let { setMessage(it) }
        }.create()
        // The listener passes the dialog itself to the action, not the DialogInterface, so the
        // action can dismiss it.
        positiveButton?.let { (textId, action) ->
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(textId)) { _, _ -> action(dialog) }
        }
        negativeButton?.let { (textId, action) ->
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(textId)) { _, _ -> action(dialog) }
        }
        dialog.show()
        // Colored after show(), because AlertDialog creates its buttons only when it is first
        // shown; before that, getButton gives null.
        val brandColor = menuController.brandColor
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(brandColor)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(brandColor)
    }
}
