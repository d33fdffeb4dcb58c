/*
 * Base for vertical feed cards. It inflates a layout supplied by a subclass, looks up optional
 * user-info and open-graph child views, and binds each child that is present to the same model.
 * Callers must call setMenuController, and setLikeAnimation if they need it, before bindModel,
 * because binding hands these to the children. socialOptionsView is never looked up here, so it is
 * only bound once a subclass or caller assigns it.
 */
package com.ralvevex.app7282.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.feed.FeedModel

abstract class BaseFeedView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    
    @LayoutRes
    protected abstract fun getLayoutId(): Int
    
    protected var userInfoView: BaseFeedUserInfoView? = null
    protected var ogiView: BaseOgiView? = null
    var socialOptionsView: BaseFeedSocialOptionsView? = null
    
    protected lateinit var feedModel: FeedModel

    protected lateinit var menuController: MenuController
    protected var likeAnimation: Animation? = null

    init {
        orientation = VERTICAL

        // The abstract getLayoutId runs during construction, before any subclass property
        // initialisers.
        LinearLayout.inflate(context, getLayoutId(), this)

        userInfoView = findViewById(R.id.user_info);
        ogiView = findViewById(R.id.ogi_view)

        // The init hook runs after the child views are found, so overrides can use them.
        init()
    }
    
    protected open fun init() {}
    
    @CallSuper
    open fun bindModel(model: FeedModel) {
        this.feedModel = model;

        userInfoView?.let {
            it.withMenuController(menuController)
            it.bindModel(model)
        }

        socialOptionsView?.let {
            it.setLikeAnimation(likeAnimation)
            it.setMenuController(menuController)
            // Comments and likes are shown unless the app settings say to hide them.
            it.setCommentsAndLikeVisibility(!menuController.appConfigStorage.appSettings.hideCommentsAndLikes)
            it.bindModel(model)
        }

        ogiView?.let {
            it.bindModel(model.openGraph)
            // Reads the feedModel field when the click happens, not the model that was passed to
            // this bind.
            it.setOnPhotoClickedListener { v ->
                menuController.navigationController.goImageFullScreen(v as ImageView, feedModel.openGraph?.image!!)
            }
        }
    }

    fun setMenuController(menuController: MenuController): BaseFeedView {
        this.menuController = menuController
        return this
    }

    fun setLikeAnimation(likeAnimation: Animation) : BaseFeedView {
        this.likeAnimation = likeAnimation
        return this
    }
}
