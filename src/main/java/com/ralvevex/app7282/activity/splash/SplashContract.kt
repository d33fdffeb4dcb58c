/*
 * Sets the two-way contract between the splash screen and its presenter. The presenter loads the
 * app configuration and calls back into the View to show progress, messages and colors, to stop
 * refreshing, or to move on to another screen.
 */
package com.ralvevex.app7282.activity.splash

import android.app.Activity
import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7282.activity.base.BaseContract
import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.model.settings.menu.MenuConfig

interface SplashContract {

    /**
     * Also a refresh listener, so the screen that implements it can register itself for
     * pull-to-refresh.
     */
    interface View : BaseContract, SwipeRefreshLayout.OnRefreshListener {

        fun showProgress(progressColor: Int)

        fun showToastMessage(message: String)

        fun showErrorMessage(@StringRes serverErrorId: Int?, serverErrorMsg: String?)

        fun updateColors(menuConfig: MenuConfig)

        fun cancelRefreshing()

        fun closeView()

        fun startMenuActivity()

        fun startPrivateLoginActivity()

        fun startUserLocationService()
    }

    abstract class Presenter : BasePresenter() {

        abstract fun attemptRequestAppConfig(activity: Activity, appId: Int)

        abstract fun storeAppId(appId: Int)

        abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)
    }
}
