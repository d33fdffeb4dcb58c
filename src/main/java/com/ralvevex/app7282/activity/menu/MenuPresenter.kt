/*
 * Presenter for the menu screen that works out and applies the app locale, asks the server to
 * unregister the device, and moves the shopping cart between the cart manager and Realm storage.
 * Its dependencies are read once from the view at construction. The two Realm repositories are
 * created on first use and handed to addCloseable.
 */
package com.ralvevex.app7282.activity.menu

import android.annotation.SuppressLint
import android.content.Context
import com.ralvevex.app7282.db.repository.acccountsettings.AccountSettingsRepository
import com.ralvevex.app7282.db.repository.mycart.ProductCartRealmRepository
import com.ralvevex.app7282.model.account.AccountSettings
import com.ralvevex.app7282.model.push.UnregisterDeviceModel
import com.ralvevex.app7282.model.shop.productdetails.ProductCartStorageModel
import com.ralvevex.app7282.util.getDeviceId
import java.util.Locale

class MenuPresenter(view: MenuContract.View) : MenuContract.Presenter() {
    private val appConfigRepository = view.appConfigRepository
    private val accountManager = view.accountManager
    private val myCartManager = view.productCartManager
    private val appIdStorage = view.appIdStorage
    private val appConfigStorage = view.appConfigStorage

    private var accountSettingsRepository: AccountSettingsRepository? = null
    private var myCartRealmRepository: ProductCartRealmRepository? = null

    /**
     * Picks the language in this order: the logged-in account's setting, then the stored settings,
     * then English when isKramerApp is true or otherwise the device default. A missing
     * languageShortName falls back to "en". Example: with no account, no stored settings,
     * isKramerApp false and the device set to French, the result is "fr".
     */
    private fun getLanguageCode(): String {
        val accountSettings = requestGetAccountSettingsFromRealm()

        if (accountManager.isAccountExist) {
            return accountManager.restoreAccount()?.accountSettings?.language?.languageShortName ?: "en"
        }

        if (accountSettings == null) {
            return if (appConfigStorage.isKramerApp) Locale.ENGLISH.language else Locale.getDefault().language
        }

        return accountSettings.language?.languageShortName ?: "en"
    }

    /**
     * The locale may be changed only while appIdStorage holds nothing.
     */
    override val canChangeAppLocale get() = !appIdStorage.isStored()

    @SuppressLint("ObsoleteSdkInt")
    override fun setAppLocale(baseContext: Context) {
        val languageCode = getLanguageCode()
        val locale = Locale(languageCode)
        val resources = baseContext.resources
        val configuration = resources.configuration
        Locale.setDefault(locale)
        configuration.setLocale(locale)
        baseContext.applicationContext.createConfigurationContext(configuration)
        baseContext.createConfigurationContext(configuration)

        // Pushes the new locale into the resources, so later string lookups through them use it.
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    private fun requestGetAccountSettingsFromRealm(): AccountSettings? {
        if (accountSettingsRepository == null) {
            accountSettingsRepository = AccountSettingsRepository()
            addCloseable(accountSettingsRepository!!)
        }

        return accountSettingsRepository?.first()
    }

    override fun requestUnregisterDeviceToken(context: Context) {
        val deviceId = getDeviceId(context)
        val unregisterDeviceModel = UnregisterDeviceModel(deviceId)
        // Both the success callback and the error callback log the user out, so the local session
        // ends whatever the server replies.
        appConfigRepository.unRegisterDevice(unregisterDeviceModel, coroutineContext, { LoggedUserSessionHelper.logOutUser(accountManager) }, { _, _ -> LoggedUserSessionHelper.logOutUser(accountManager) })
    }

    override fun restoreCart() {
        if (myCartRealmRepository == null) {
            myCartRealmRepository = ProductCartRealmRepository()
            addCloseable(myCartRealmRepository!!)
        }

        // When nothing is stored, the cart manager keeps its current contents.
        myCartRealmRepository?.first()?.let {
            myCartManager.setCart(it.productModels)
        }
    }

    override fun storeCart() {
        if (myCartRealmRepository == null) {
            myCartRealmRepository = ProductCartRealmRepository()
            addCloseable(myCartRealmRepository!!)
        }

        // Saves a new storage model that holds the manager's current cart list.
        val model = ProductCartStorageModel().apply {
            productModels = myCartManager.cart()
        }
        myCartRealmRepository?.add(model)
    }
}
