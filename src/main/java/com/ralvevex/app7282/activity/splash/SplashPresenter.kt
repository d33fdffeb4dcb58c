/*
 * Drives the splash screen: it asks for storage and location permissions, and whatever the answer
 * it fetches the menu and app configuration together. It then validates and stores both, downloads
 * the brand image and the watermark when they are not on disk, and finally opens either the
 * private login or the menu screen. Each step hands control to the next through callbacks. Later
 * steps read the stored menu and app configuration back from storage, so both must be stored
 * before any image download begins. Both network jobs are kept in fields so onDestroy can cancel
 * them.
 */
package com.ralvevex.app7282.activity.splash

import android.Manifest
import android.app.Activity
import com.ralvevex.app7282.AppIdStorage
import com.ralvevex.app7282.component.AccountManager
import com.ralvevex.app7282.component.AppConfigStorage
import com.ralvevex.app7282.component.MenuConfigStorage
import com.ralvevex.app7282.component.network.repository.AppConfigRepository
import com.ralvevex.app7282.component.network.repository.FileRepository
import com.ralvevex.app7282.model.settings.appbrand.localImagePath
import com.ralvevex.app7282.model.settings.appbrand.localWatermark
import com.ralvevex.app7282.model.settings.appconfig.AppConfig
import com.ralvevex.app7282.model.settings.appconfig.isBrandValid
import com.ralvevex.app7282.model.settings.appconfig.isSettingsValid
import com.ralvevex.app7282.model.settings.menu.MenuConfig
import com.ralvevex.app7282.util.writeResponseBodyToDisk
import com.ralvevex.app7282.util.extension.zip
import com.ralvevex.app7282.util.permission.OnPermissionDeniedListener
import com.ralvevex.app7282.util.permission.OnPermissionGrantedListener
import com.ralvevex.app7282.util.permission.PermissionHelper
import java.io.File
import kotlinx.coroutines.Job
import timber.log.Timber
import kotlin.Pair

class SplashPresenter(val activity: SplashActivity) : SplashContract.Presenter() {

    companion object {
        /**
         * Write permission gates image downloading in downloadImage; when the helper reports the
         * permissions granted, the user location service is also started.
         */
        private val REQUIRED_PERMISSIONS = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private val view: SplashContract.View = activity as SplashContract.View

    /**
     * These are read from the activity once, while the presenter is being built, so the activity
     * must have them set before it constructs the presenter.
     */
    private val fileRepository: FileRepository = activity.fileRepository
    private val appConfigRepository: AppConfigRepository = activity.appConfigRepository
    private val appConfigStorage: AppConfigStorage = activity.appConfigStorage
    private val menuConfigStorage: MenuConfigStorage = activity.menuConfigStorage
    private val appIdStorage: AppIdStorage = activity.appIdStorage
    private val accountManager: AccountManager = activity.accountManager

    private var permissionHelper: PermissionHelper? = null

    /**
     * Kept so onDestroy can cancel whichever request is still running.
     */
    private var imageDownloaderJob: Job? = null
    private var appConfigJob: Job? = null

    override fun storeAppId(appId: Int) {
        appIdStorage.store(appId)
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")

        if (null != imageDownloaderJob && !imageDownloaderJob!!.isCancelled) {
            imageDownloaderJob!!.cancel()
        }

        if (null != appConfigJob && !appConfigJob!!.isCancelled) {
            appConfigJob!!.cancel()
        }
    }

    override fun attemptRequestAppConfig(activity: Activity, appId: Int) {
        Timber.d("attemptRequestAppConfig")
        // Both outcomes lead to requestAppConfig, so a refusal only skips the location service
        // and, later, the image download. The helper lives in a field so
        // onRequestPermissionsResult can forward the system's answer to it.
        permissionHelper = PermissionHelper(REQUIRED_PERMISSIONS, object: OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                this@SplashPresenter.view.startUserLocationService()
                requestAppConfig(appId)
            }
        }, object: OnPermissionDeniedListener {
            override fun onPermissionDenied() {
                requestAppConfig(appId)
            }
        })

        permissionHelper?.attemptRequestPermissions(activity)
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        Timber.d("onRequestPermissionsResult")
        // Does nothing if attemptRequestAppConfig has not yet created the helper.
        permissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun requestAppConfig(appId: Int) {
        Timber.d("requestAppConfig")
        // The menu config and the app config for appId go through zip, whose success callback
        // receives both as one pair. On failure the refresh indicator is stopped, the error is
        // shown and the flow goes no further.
        appConfigJob = zip(coroutineContext,
            appConfigRepository.getMenuConfig(),
            appConfigRepository.getAppConfig(appId),
            { handleAppConfigResponse(it) },
            { errorRes, message ->
                view.cancelRefreshing()
                view.showErrorMessage(errorRes, message)
            })
    }

    private fun handleAppConfigResponse(response: Pair<MenuConfig, AppConfig?>) {
        Timber.d("handleAppConfigResponse " + response.first + "!!")
        // An empty menu is treated as a broken configuration: nothing is stored and the flow stops
        // here.
        if (response.first.navigationItems.isEmpty()) {
            view.showToastMessage("Menu config is wrong")
            return
        }
        // Stored before the app config is examined because requestImageDownloading later reads its
        // colour from menuConfigStorage.
        menuConfigStorage.store(response.first)
        view.updateColors(response.first)
        onAppConfigReceived(response.second)
    }

    private fun onAppConfigReceived(appConfig: AppConfig?) {
        // A null app config means no application matched the id, so the screen is closed. An
        // invalid brand or invalid settings instead stop the flow with a message but leave the
        // screen open.
        if (null == appConfig) {
            with(view) {
                showToastMessage("This application doesn't exist")
                closeView()
            }
            return
        } else {
            view.cancelRefreshing()

            if (!appConfig.isBrandValid) {
                view.showToastMessage("The application brand wasn't set up")
                return
            }
            if (!appConfig.isSettingsValid) {
                view.showToastMessage("The application settings is invalid")
                return
            }

            // Stored before downloading because attemptImageDownloading reads the brand back from
            // appConfigStorage.
            appConfigStorage.store(appConfig)
            attemptImageDownloading()
        }
    }

    private fun attemptImageDownloading() {
        Timber.d("attemptImageDownloading")
        val appBrand = appConfigStorage.appBrand
        val imageName: String? = appBrand.imageName
        // Checks the brand image first, then the watermark; each is downloaded only when it has a
        // name and no file exists at its local path. After every download this method runs again,
        // so with both missing the order is image, then watermark, then the next screen.
        if (false == imageName.isNullOrEmpty() && false == appBrand.localImagePath(activity).isLocalImageExist()) {
            downloadImage(imageName!!)
        } else {
            val watermark: String? = appBrand.watermark
            if (false == watermark.isNullOrEmpty() && false == appBrand.localWatermark(activity).isLocalImageExist()) {
                downloadImage(watermark!!)
            } else {
                startNextActivity()
            }
        }
    }

    private fun startNextActivity() {
        // A private app with no existing account goes to the private login; every other case goes
        // straight to the menu.
        if (appConfigStorage.isPrivateApp && false == accountManager.isAccountExist) {
            view.startPrivateLoginActivity()
        } else {
            view.startMenuActivity()
        }
    }

    private fun String?.isLocalImageExist(): Boolean {
        // A null or empty path counts as missing, which makes the caller download the image.
        return !this.isNullOrEmpty() && File(this).exists()
    }

    private fun downloadImage(imageName: String) {
        Timber.d("downloadImage <$imageName>")
        // Without write permission the image could not be saved, so the download is skipped and
        // the user moves on.
        if (PermissionHelper.isPermissionGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestImageDownloading(imageName)
        } else {
            startNextActivity()
        }
    }

    private fun requestImageDownloading(imageName: String) {
        Timber.d("requestImageDownloading")

        // Relies on the menu config stored in handleAppConfigResponse to tint the progress
        // indicator.
        val parsedColor = menuConfigStorage.menuConfig.parsedColor()
        view.showProgress(parsedColor)

        imageDownloaderJob = fileRepository.downloadImage(imageName, coroutineContext, { response ->
            view.cancelRefreshing()
            // The body is written to disk before the re-check, so the next attemptImageDownloading
            // call finds this file and moves on to the watermark or the next screen.
            activity.writeResponseBodyToDisk(imageName, response)
            attemptImageDownloading()
        }, { errorRes, message ->
            view.cancelRefreshing()
            view.showErrorMessage(errorRes, message)
            // A failed download does not stop the flow: after the error is shown, navigation
            // continues without the image.
            startNextActivity()
        })
    }
}
