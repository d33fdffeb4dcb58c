/*
 * Feed adapter that takes its template from the menu controller, which is already set when the
 * base init calls this.
 */
package com.ralvevex.app7282.recycler.adapter.feed

import android.content.Context

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractFeedTemplate

class FeedAdapter(context: Context, menuController: MenuController) :
        BaseFeedAdapter(context, menuController) {

    override fun getFeedTemplate(): AbstractFeedTemplate = menuController.feedTemplate
}
