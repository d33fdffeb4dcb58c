/*
 * Shows the launch screen for one app id, asks the presenter to load that app's configuration, and
 * then moves on to the menu or the private login screen when the presenter calls back. The app id
 * and the splash or logo image name come from optional intent extras. The presenter is created in
 * onCreate before any other call to it. Pull-to-refresh repeats the config request. A block-screen
 * event received through the event bus replaces this screen while it is started.
 */
package com.ralvevex.app7282.activity.splash

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.annotation.StringRes
import com.ralvevex.app7282.R
import com.ralvevex.app7282.UserLocationService
import com.ralvevex.app7282.activity.BlockScreenActivity
import com.ralvevex.app7282.activity.base.BaseActivity
import com.ralvevex.app7282.activity.menu.MenuActivity
import com.ralvevex.app7282.model.eventbus.ShowBlockScreenEvent
import com.ralvevex.app7282.model.settings.menu.MenuConfig
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.toast.ToastType
import com.ralvevex.app7282.util.toast.showErrorToast
import com.ralvevex.app7282.util.toast.showToast
import kotlinx.android.synthetic.main.activity_splash.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class SplashActivity : BaseActivity(), SplashContract.View {

    companion object {
        private const val APP_ID_EXTRA = "APP_ID_EXTRA"
        private const val SPLASH_NAME_EXTRA = "SPLASH_NAME_EXTRA"
        private const val LOGO_NAME_EXTRA = "LOGO_NAME_EXTRA"
        /**
         * Minimum time in milliseconds the splash stays on screen, counted from the latest
         * onResume.
         */
        private const val SPLASH_DURATION_MIN_MS = 1000

        fun start(context: Context) {
            context.startActivity(Intent(context, SplashActivity::class.java))
        }

        /**
         * Sets the extras that initAppId and initSplash read; an empty image name is treated the
         * same as a missing one.
         */
        fun start(context: Context, appId: Int, splashImageName: String, logoImageName: String) {
            val intent = Intent(context, SplashActivity::class.java)
            intent.putExtra(APP_ID_EXTRA, appId)
            intent.putExtra(SPLASH_NAME_EXTRA, splashImageName)
            intent.putExtra(LOGO_NAME_EXTRA, logoImageName)
            context.startActivity(intent)
        }
    }

    private lateinit var presenter: SplashContract.Presenter

    /**
     * Id sent with every config request; set in initAppId and reused by onRefresh.
     */
    private var localAppId: Int = 0
    /**
     * Wall-clock time of the latest onResume, used to work out how much of the minimum splash time
     * is left.
     */
    private var viewShownTime: Long = 0
    /**
     * Holds the delayed navigation posts; it is created on the main thread with the activity, so
     * those posts run there.
     */
    private val handler = Handler()

    @SuppressLint("ObsoleteSdkInt")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // Below API 19 the activity finishes and the whole process is killed before any layout or
        // presenter is set up.
        if (Build.VERSION.SDK_INT < 19) {
            finish()
            android.os.Process.killProcess(android.os.Process.myPid())
        }
        setContentView(R.layout.activity_splash)
        // Must exist before initAppId runs, because initAppId calls presenter.storeAppId.
        presenter = SplashPresenter(this)

        val intent = intent
        initAppId(intent)
        initSplash(intent)
        presenter.attemptRequestAppConfig(this, localAppId)
        // The activity is its own refresh listener, so a pull sends the same config request as
        // onCreate.
        swipeRefreshLayout?.setOnRefreshListener(this)
    }

    private fun initAppId(intent: Intent) {
        // Only an id passed in the intent is stored through the presenter; without the extra, the
        // built-in default is used for this screen and nothing is stored.
        if (intent.hasExtra(APP_ID_EXTRA)) {
            localAppId = intent.getIntExtra(APP_ID_EXTRA, 7282)
            presenter.storeAppId(localAppId)
        } else {
            localAppId = 7282
        }
    }

    private fun initSplash(intent: Intent) {
        val logoName = intent.getStringExtra(LOGO_NAME_EXTRA)
        val splashName = intent.getStringExtra(SPLASH_NAME_EXTRA)
        // A non-empty splash name wins, and the logo is shown only when the splash name is empty
        // or absent. The bundled splash drawable is used when both are empty. Example: splash "a"
        // with logo "b" loads only "a" and leaves the logo view hidden as laid out.
        when {
            !splashName.isNullOrEmpty() -> {
                imageDownloader.downloadArtyGeekImage(splashImageView, splashName, R.drawable.image_placeholder_transparent)
            }
            !logoName.isNullOrEmpty() -> {
                logoImageView.visibility = View.VISIBLE
                imageDownloader.downloadArtyGeekImage(logoImageView, logoName, R.drawable.image_placeholder_transparent)
            }
            else -> {
                splashImageView.setImageResource(R.drawable.splash)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onStart")
        // Paired with unregister in onStop, so block events are delivered only between onStart and
        // onStop.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Reset on every resume, so after coming back from the background the minimum wait starts
        // again from that moment.
        viewShownTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops any refresh spinner still running when the screen leaves the foreground.
        swipeRefreshLayout.isRefreshing = false
        swipeRefreshLayout.destroyDrawingCache()
        swipeRefreshLayout.clearAnimation()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.d("onRequestPermissionsResult")
        presenter.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onStop() {
        super.onStop()
        Timber.d("onStop")
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        // Drops pending delayed navigation, so neither the menu nor the login screen is started
        // after this activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        presenter.onDestroy()
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.attemptRequestAppConfig(this, localAppId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowBlockScreenReceived(event: ShowBlockScreenEvent) {
        Timber.d("onShowBlockScreenReceived")
        // Once finishing, later events are ignored, so this handler starts the block screen only
        // once.
        if (isFinishing) return
        finish()
        BlockScreenActivity.start(this)
    }

    override fun showProgress(progressColor: Int) {
        Timber.d("showProgress")
        val progressBar = progressBar
        progressBar.setVisible(true)
        progressBar.color = progressColor
    }

    override fun showToastMessage(message: String) {
        Timber.d("showToastMessage, $message")
        showToast(this, message, ToastType.SIMPLE)
    }

    override fun showErrorMessage(@StringRes serverErrorId: Int?, serverErrorMsg: String?) {
        Timber.d("showErrorMessage")
        showErrorToast(this, serverErrorId, serverErrorMsg)
    }

    override fun cancelRefreshing() {
        Timber.d("cancelRefreshing")
        swipeRefreshLayout.isRefreshing = false
    }

    override fun closeView() {
        Timber.d("closeView")
        finish()
    }

    override fun updateColors(menuConfig: MenuConfig) {
        swipeRefreshLayout.setColorSchemeColors(brandColor)
    }

    override fun startUserLocationService() {
        Timber.d("startUserLocationService")
        startService(Intent(this, UserLocationService::class.java))
    }

    // Keeps the splash visible for at least SPLASH_DURATION_MIN_MS before moving on
    override fun startMenuActivity() {
        Timber.d("startMenuActivity")
        // Example: if the presenter calls this 300 ms after onResume, the start is posted 700 ms
        // later; at 1200 ms it starts at once.
        val elapsedTime = System.currentTimeMillis() - viewShownTime
        if (elapsedTime < SPLASH_DURATION_MIN_MS) {
            handler.postDelayed({
                MenuActivity.start(this)
                finish()
            }, (SPLASH_DURATION_MIN_MS - elapsedTime))
        } else {
            MenuActivity.start(this)
            finish()
        }
    }

    override fun startPrivateLoginActivity() {
        Timber.d("startPrivateLoginActivity")
        // Same minimum-duration timing as startMenuActivity, but it hands off to the private login
        // template.
        val elapsedTime = System.currentTimeMillis() - viewShownTime
        if (elapsedTime < SPLASH_DURATION_MIN_MS) {
            handler.postDelayed({
                privateLoginTemplate.startPrivateLoginActivity(this)
                finish()
            }, (SPLASH_DURATION_MIN_MS - elapsedTime))
        } else {
            privateLoginTemplate.startPrivateLoginActivity(this)
            finish()
        }
    }
}
