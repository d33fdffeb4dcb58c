/*
 * Lists MyNotificationModel entries in a RecyclerView. Each row is inflated from
 * item_my_notification and handed to a ProfileNotificationViewHolder along with the
 * MenuController, while setNotification swaps in a new list and redraws all rows.
 */
package com.ralvevex.app7282.recycler.adapter.notification

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.account.mynotoficationmodel.MyNotificationModel
import com.ralvevex.app7282.recycler.holder.notification.ProfileNotificationViewHolder
import com.ralvevex.app7282.util.extension.android.inflate

class ProfileNotificationAdapter(private val menuController: MenuController) : RecyclerView.Adapter<ProfileNotificationViewHolder>() {

    /**
     * Adapter-owned copy of the data; getItemCount and onBindViewHolder both read it, so a bound
     * position indexes into its current contents.
     */
    private val notifications: MutableList<MyNotificationModel> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileNotificationViewHolder {

        val view = parent.inflate(R.layout.item_my_notification)
        return ProfileNotificationViewHolder(view, menuController)
    }

    override fun onBindViewHolder(holder: ProfileNotificationViewHolder, position: Int) {

        holder.bind(notifications[position])
    }

    override fun getItemCount(): Int {

        return notifications.size
    }

    /**
     * Clears before adding, so old items never mix with new ones; an empty list leaves no rows.
     */
    fun setNotification(modelList: List<MyNotificationModel>) {

        notifications.clear()
        notifications.addAll(modelList)
        notifyDataSetChanged()
    }

}
