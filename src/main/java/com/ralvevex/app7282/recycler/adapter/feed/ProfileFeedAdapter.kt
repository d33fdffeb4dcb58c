/*
 * Feed adapter for the profile screen: it keeps all BaseFeedAdapter behaviour and only supplies
 * the profile feed template.
 */
package com.ralvevex.app7282.recycler.adapter.feed

import android.content.Context

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractFeedTemplate

class ProfileFeedAdapter(context: Context, menuController: MenuController)
    : BaseFeedAdapter(context, menuController) {

    override fun getFeedTemplate(): AbstractFeedTemplate = menuController.profileFeedTemplate
}
