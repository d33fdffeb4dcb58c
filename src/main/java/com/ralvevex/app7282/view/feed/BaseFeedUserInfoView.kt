/*
 * Shows the author header of a feed item, with avatar, name, creation date and pin marker, and
 * handles clicks on these views and on a popup menu's items. A subclass supplies the layout, which
 * must hold the looked-up views; the menu button may be absent. withMenuController must run before
 * bindModel, because binding reads the controller's image downloader, and bindModel must run
 * before any click, because the handlers read feedModel. Delete and edit choices are posted as
 * events on the default EventBus, while report navigates straight away.
 */
package com.ralvevex.app7282.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app7282.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.model.feed.isClient
import com.ralvevex.app7282.util.extension.model.feed.userImageName
import com.ralvevex.app7282.util.extension.model.feed.userName
import com.ralvevex.app7282.util.getFullSpaceDateTime
import org.greenrobot.eventbus.EventBus

/**
 * Serves as its own click listener and popup item listener, so onMenuItemClick only runs once a
 * PopupMenu has been given this view as its listener.
 */
abstract class BaseFeedUserInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    /**
     * Nullable because the menu button is optional in a layout, which is why its listener is set
     * with a safe call.
     */
    protected val menuBtn: View?
    protected val pinTv: ImageView
    protected val userLogoIv: ImageView
    protected val userNameTv: TextView
    protected val dateTv: TextView

    protected lateinit var feedModel: FeedModel
    protected lateinit var menuController: MenuController

    init {
        // getLayoutId is called while this superclass is still being constructed, so an override
        // must not depend on fields that the subclass initialises itself.
        RelativeLayout.inflate(context, getLayoutId(), this)

        menuBtn = findViewById(R.id.menu_button)
        pinTv = findViewById(R.id.pin)
        userLogoIv = findViewById(R.id.user_logo)
        userNameTv = findViewById(R.id.user_name)
        dateTv = findViewById(R.id.date)

        userNameTv.setOnClickListener(this)
        userLogoIv.setOnClickListener(this)

        menuBtn?.setOnClickListener(this)
    }

    @CallSuper
    open fun bindModel(feedModel: FeedModel) {
        this.feedModel = feedModel

        // A null or empty image name falls back to the bundled placeholder instead of starting a
        // download.
        if (!userImageName(feedModel).isNullOrEmpty()) {
            menuController.imageDownloader.downloadArtyGeekImage(userLogoIv, userImageName(feedModel))
        } else {
            userLogoIv.setImageResource(R.drawable.placeholder_user_image)
        }
        userNameTv.text = userName(feedModel)
        dateTv.text = getFullSpaceDateTime(feedModel.createdOn)
        pinTv.setVisible(feedModel.isFixed)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.user_logo, R.id.user_name -> {
                // Only client-owned feeds open a profile. The avatar view is passed as the
                // transition view even when the name was tapped.
                if (feedModel.isClient()) {
                    menuController.navigationController.goProfileWithTransition(userLogoIv, feedModel.feedOwner!!.id)
                }
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_delete -> EventBus.getDefault().post(FeedDeleteEvent(feedModel))
            R.id.menu_item_edit -> EventBus.getDefault().post(FeedEditEvent(feedModel))
            R.id.menu_item_report -> menuController.navigationController.goFeedReport(feedModel.id)
        }
        // Returns false for every item, including ids not listed above.
        return false
    }

    fun withMenuController(menuController: MenuController): BaseFeedUserInfoView {
        this.menuController = menuController
        return this
    }

    /**
     * Gives false when no user is logged in or the feed has no owner, since a null owner id never
     * equals a non-null user id.
     */
    protected fun isMyFeed(): Boolean {
        val userId = menuController.loggedUserId;
        return (userId != null && feedModel.feedOwner?.id == userId)
    }

}
