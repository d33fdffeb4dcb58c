/*
 * Shows a login dialog twenty seconds after a call, but only while no account exists, the popup is
 * not yet marked shown, a MenuActivity is current without a forbidden fragment, and the config
 * enables auth popups. The check runs when scheduling and again after the delay, against the
 * activity that is current at that time, since the user may have logged in or moved on in the
 * meantime.
 */
package com.ralvevex.app7282.activity.menu

import android.content.Context
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.ralvevex.app7282.MainApplication
import com.ralvevex.app7282.component.AccountManager
import com.ralvevex.app7282.component.stat.LoginPopupConfig
import com.ralvevex.app7282.fragment.account.MyAccountFragment
import com.ralvevex.app7282.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app7282.fragment.chat.history.BaseChatHistoryFragment

object LoginPopupHelper {
    /**
     * 1000 × 20 = 20,000 ms, a 20-second wait.
     */
    private const val DELAY_MILLIS = 1000 * 20

    fun showLoginDialogIfNecessary(accountManager: AccountManager, loginPopupConfig: LoginPopupConfig, context: Context, menuController: MenuController) {
        val currentActivity = (context.applicationContext as MainApplication).getCurrentActivity()
        if (isShowPopup(accountManager, loginPopupConfig, currentActivity, menuController)) {
            // Handler() binds to the calling thread's Looper, so the caller must be on a thread
            // that has one, such as the main thread.
            Handler().postDelayed({
                val visibleActivity = (context.applicationContext as MainApplication).getCurrentActivity()
                if (isShowPopup(accountManager, loginPopupConfig, visibleActivity, menuController)) {
                    val loginPopupFragment = menuController.mainTemplate.createLoginPopupFragment()
                    // The !! holds because isShowPopup just returned true, which needs a non-null
                    // MenuActivity.
                    loginPopupFragment.show(visibleActivity!!.supportFragmentManager, BaseLoginDialogFragment.TAG)
                    loginPopupConfig.dialogShown = true
                }
            }, DELAY_MILLIS.toLong())
        }
    }

    private fun isMenuActivity(currentActivity: AppCompatActivity?): Boolean {
        return currentActivity is MenuActivity
    }

    private fun isForbiddenFragment(activity: AppCompatActivity): Boolean {
        val fragment = activity.supportFragmentManager.findFragmentByTag(MyAccountFragment.TAG)
        // Only the fragment under MyAccountFragment.TAG is checked, and either listed type blocks
        // the popup.
        return fragment != null &&
                (fragment is MyAccountFragment ||
                        fragment is BaseChatHistoryFragment)
    }

    fun isShowPopup(accountManager: AccountManager, loginPopupConfig: LoginPopupConfig, currentActivity: AppCompatActivity?, menuController: MenuController) =
            !accountManager.isAccountExist && !loginPopupConfig.isPopupAlreadyShown &&
                    isMenuActivity(currentActivity) && currentActivity?.let {
                !isForbiddenFragment(it) && menuController.appConfigStorage.isAuthPopupEnable
            } ?: false
}
