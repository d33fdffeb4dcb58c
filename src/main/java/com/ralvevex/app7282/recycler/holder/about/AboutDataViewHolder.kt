/*
 * Fills one about-screen section row with its logo, title and data lines. A click on the row
 * passes the section's type to the listener given to the constructor.
 */
package com.ralvevex.app7282.recycler.holder.about

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.about.appdata.AppDataModel
import com.ralvevex.app7282.model.about.appdata.SectionType

class AboutDataViewHolder(private val root: View,
                          val listener: (sectionType: SectionType) -> Unit)
    : RecyclerView.ViewHolder(root) {

    /**
     * Nullable because the layout may lack this view, in which case the logo step is skipped.
     */
    private val sectionIv: ImageView? = root.findViewById(R.id.section_logo_iv)
    private val sectionNameTv = root.findViewById<TextView>(R.id.section_name_tv)
    private val dataListTv = root.findViewById<TextView>(R.id.data_list_tv)

    fun bind(appDataModel: AppDataModel) {
        sectionIv?.setImageResource(appDataModel.sectionLogoId)
        sectionNameTv.setText(appDataModel.sectionTitleId)
        // Puts each entry on its own line, so ["a", "b"] becomes "a\nb".
        val dataStringList: CharSequence = TextUtils.join("\n", appDataModel.dataList)
        dataListTv.setText(dataStringList)

        // Set again on each bind, so a recycled holder reports the section it currently shows.
        root.setOnClickListener {
            listener.invoke(appDataModel.sectionType)
        }
    }

}
