package com.ralvevex.app7282.util

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.util.extension.android.colorizeGradientView
import com.ralvevex.app7282.view.substance.SubstanceToolbarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

/**
 * Makes the toolbar the screen's action bar, with the drawer or back button of the menu.
 */
fun initActionBar(menuController: MenuController, toolbar: Toolbar) {
    menuController.initActionBar(toolbar)
}

/**
 * Blueberry and Violet screens: the toolbar and the view drawn behind the status bar take the
 * brand color.
 */
fun initEssentialStyleToolbarAndStatusBar(menuController: MenuController, toolbar: Toolbar, status: View) {
    val brandColor = menuController.brandColor
    toolbar.setBackgroundColor(brandColor)
    status.setBackgroundColor(brandColor)
    initActionBar(menuController, toolbar)
}

@JvmName("initEssentialStyleToolbarAndStatusBarOf")
fun MenuController.initEssentialStyleToolbarAndStatusBar(toolbar: Toolbar, status: View) =
    initEssentialStyleToolbarAndStatusBar(this, toolbar, status)

/**
 * Substance screens: the toolbar layout takes the brand gradient, from left to right.
 */
fun initSubstanceToolbar(menuController: MenuController, toolbarLayout: SubstanceToolbarLayout, toolbar: Toolbar) {
    toolbarLayout.colorizeGradientView(menuController.brandGradient, GradientDrawable.Orientation.LEFT_RIGHT)
    initActionBar(menuController, toolbar)
}

/**
 * A collapsing header: once collapsed, the toolbar and the status bar area take the brand color.
 */
fun initCollapsingToolbar(menuController: MenuController, collapsingToolbarLayout: CollapsingToolbarLayout, toolbar: Toolbar) {
    val brandColor = menuController.brandColor
    collapsingToolbarLayout.setContentScrimColor(brandColor)
    collapsingToolbarLayout.setStatusBarScrimColor(brandColor)
    initActionBar(menuController, toolbar)
}
