/*
 * Recycler row for one profile notification. bind fills in the avatar, the name built by
 * fullName(), the action text and a relative time derived from actionTime. The avatar is loaded
 * through the menu controller's image downloader, so the controller passed in at construction is
 * needed.
 */
package com.ralvevex.app7282.recycler.holder.notification

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.account.mynotoficationmodel.MyNotificationModel
import com.ralvevex.app7282.model.account.mynotoficationmodel.fullName
import com.ralvevex.app7282.util.getRelativeTime

import de.hdodenhof.circleimageview.CircleImageView

class ProfileNotificationViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val userAvatarView = (root.findViewById(R.id.profile_user_avatar) as CircleImageView)
    private val userFullNameView = (root.findViewById(R.id.profile_user_full_name) as TextView)
    private val actionDescriptionView = (root.findViewById(R.id.profile_action_description) as TextView)
    private val actionTimeView = (root.findViewById(R.id.profile_action_time) as TextView)

    fun bind(model: MyNotificationModel) {
        val userAvatarName = model.userAvatarName
        // A null or empty avatar name skips the download and sets the user placeholder instead.
        // This replaces any image an earlier bind left in the recycled view.
        if (!userAvatarName.isNullOrEmpty()) {
            menuController.imageDownloader
                    .downloadArtyGeekImage(userAvatarView, userAvatarName!!, R.drawable.image_placeholder)
        } else {
            userAvatarView.setImageResource(R.drawable.placeholder_user_image)
        }
        userFullNameView.text = model.fullName()
        actionDescriptionView.text = model.action
        actionTimeView.text = getRelativeTime(model.actionTime)
    }
}
