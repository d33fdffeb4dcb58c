/*
 * Binds one recommended-date chip whose text comes from getDefaultDayMonth. When selected, the
 * chip shows the selected_view image tinted with the controller's brand color and turns the text
 * white; when unselected, it hides the image and uses blue grey.
 */
package com.ralvevex.app7282.recycler.holder.booking.recommendeddate

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.booking.RecommendedDate
import com.ralvevex.app7282.util.getDefaultDayMonth
import com.ralvevex.app7282.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.view

class BlueberryRecommendedDateViewHolder(private val root: View,
                                         private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val date: TextView by view(R.id.date)
    private val selectedView: ImageView by view(R.id.selected_view)

    fun bind(recommendedDate: RecommendedDate, isSelected: Boolean) {
        selectedView.setVisible(isSelected)
        date.text = recommendedDate.date.getDefaultDayMonth()

        // Tinted on every bind, selected or not, so the shape matches the current brand color
        // whenever it becomes visible.
        selectedView.colorizeBackgroundShape(menuController.brandColor)
        // Both branches set a color, so a recycled holder drops white text from an earlier
        // selection.
        if (isSelected)
            date.setTextColor(Color.WHITE)
        else
            date.setTextColor(ContextCompat.getColor(root.context, R.color.text_blue_grey_700))
    }
}
