/*
 * Shows a plain list dialog of strings and reports the tapped string to a callback.
 */
package com.ralvevex.app7282.util

import android.content.Context
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog

fun showAlertDialog(context: Context, stringList: List<String>, listener: Function1<String, Unit>) {
    val adapter: ArrayAdapter<String> =
            ArrayAdapter(context, android.R.layout.simple_list_item_1, stringList)
    AlertDialog.Builder(context)
            .setAdapter(adapter) { _, which ->
                listener(adapter.getItem(which))
            }
            .show()
}
