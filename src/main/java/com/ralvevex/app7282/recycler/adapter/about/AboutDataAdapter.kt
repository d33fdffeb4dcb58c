/*
 * Shows AppDataModel entries through AboutDataViewHolder and passes each holder the
 * onSectionClicked callback for section clicks. The row layout is read from
 * menuController.mainTemplate when a holder is created, so the template must be ready before the
 * list is first laid out. addAll replaces the whole list and rebinds everything.
 */
package com.ralvevex.app7282.recycler.adapter.about

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.about.appdata.AppDataModel
import com.ralvevex.app7282.model.about.appdata.SectionType
import com.ralvevex.app7282.recycler.holder.about.AboutDataViewHolder
import com.ralvevex.app7282.util.extension.android.inflate

class AboutDataAdapter constructor(private val menuController: MenuController,
                                                 private val onSectionClicked: (SectionType) -> Unit) : RecyclerView.Adapter<AboutDataViewHolder>() {

    private val appDataModels = mutableListOf<AppDataModel>()

    /**
     * Clearing first means repeated calls replace the data instead of appending to it. The
     * elements are copied into the internal list, and an empty argument leaves no rows.
     */
    fun addAll(appDataModels: List<AppDataModel>) {
        this.appDataModels.clear()
        this.appDataModels.addAll(appDataModels)
        notifyDataSetChanged()
    }

    /**
     * viewType is ignored, so every row uses the same template layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AboutDataViewHolder {
        val view = parent.inflate(menuController.mainTemplate.appDataLayoutId)
        return AboutDataViewHolder(view, onSectionClicked)
    }

    override fun onBindViewHolder(holder: AboutDataViewHolder, position: Int) {
        holder.bind(appDataModels[position])
    }

    override fun getItemCount(): Int {
        return appDataModels.size
    }
}
