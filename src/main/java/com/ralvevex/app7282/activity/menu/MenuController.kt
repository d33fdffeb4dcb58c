/*
 * Describes what the menu activity exposes to presenters and helpers on top of BaseContract: the
 * activity itself, its navigation and popup services, device token registration, permission
 * requests, toolbar setup and the terms-of-use viewer.
 */
package com.ralvevex.app7282.activity.menu

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app7282.activity.base.BaseContract
import com.ralvevex.app7282.util.permission.PermissionHelper
import com.ralvevex.app7282.util.popup.PopupService

interface MenuController : BaseContract {

    val activity: AppCompatActivity

    val navigationController: NavigationController

    val popupService: PopupService

    fun onRegisterDeviceToken()

    fun onUnregisterDeviceToken()

    fun requestPermission(permissionHelper: PermissionHelper)

    fun initActionBar(toolbar: Toolbar)

    /**
     * Shows the business's terms of use PDF (appConfigStorage.termsOfUse) under the given title.
     */
    fun openTermsOfUse(title: String)
}
