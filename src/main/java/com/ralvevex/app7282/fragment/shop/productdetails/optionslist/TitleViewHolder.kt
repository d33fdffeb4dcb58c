/*
 * Holds the group title TextView that appears above each option group and sets its text on bind.
 */
package com.ralvevex.app7282.fragment.shop.productdetails.optionslist

import android.view.View
import android.widget.TextView

import androidx.media.R
import androidx.recyclerview.widget.RecyclerView

class TitleViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    val title = root.findViewById(R.id.title) as TextView

    fun bind(name: String) {
        title.text = name
    }
}
