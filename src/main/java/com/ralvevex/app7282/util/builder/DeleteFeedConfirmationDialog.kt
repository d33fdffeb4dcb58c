/*
 * Builds the delete-post confirmation from ConfirmationDialogBuilder, and also offers it as a
 * Context extension that Java can call.
 */
package com.ralvevex.app7282.util.builder

import android.content.Context
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController

/**
 * Asks whether to delete a post; onConfirmed runs only when the user picks delete.
 */
fun showDeleteFeedConfirmationDialog(context: Context, menuController: MenuController, onConfirmed: () -> Unit) {
    ConfirmationDialogBuilder(context, menuController)
        .setTitle(R.string.CONFIRMATION)
        .setDescription(R.string.WOULD_YOU_LIKE_TO_DELETE_POST)
        .setNegativeButton(R.string.CANCEL) { it.dismiss() }
        .setPositiveButton(R.string.DELETE) {
            // The dialog is dismissed before onConfirmed runs, so the callback starts its work
            // with the dialog already closing.
            it.dismiss()
            onConfirmed()
        }
        .show()
}

/**
 * Without this name, both functions would compile to the same static signature (Context,
 * MenuController, callback) and clash.
 */
@JvmName("showDeleteFeedConfirmationDialogIn")
fun Context.showDeleteFeedConfirmationDialog(menuController: MenuController, onConfirmed: () -> Unit) =
    showDeleteFeedConfirmationDialog(this, menuController, onConfirmed)
