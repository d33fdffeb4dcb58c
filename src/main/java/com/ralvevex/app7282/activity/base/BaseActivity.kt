/*
 * Gives every screen a shared base: dependencies come from the application's injector, and
 * templates and brand values are built lazily from the config storages. Lifecycle callbacks
 * register the activity as the application's current one and clear it again. The time between
 * onResume and onPause is added to the marketing popup counter. disposeCache drops the cached
 * templates, brand values and storage caches, so the next read rebuilds them from fresh config.
 * onCreate must run before any member here is used, because it assigns mainApplication and fills
 * the injected fields.
 */
package com.ralvevex.app7282.activity.base

import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.ralvevex.app7282.AppIdStorage
import com.ralvevex.app7282.MainApplication
import com.ralvevex.app7282.R
import com.ralvevex.app7282.component.AccountManager
import com.ralvevex.app7282.component.AppConfigStorage
import com.ralvevex.app7282.component.MenuConfigStorage
import com.ralvevex.app7282.component.module.LikesConterSharePrefStorage
import com.ralvevex.app7282.component.network.ImageDownloader
import com.ralvevex.app7282.component.network.repository.AddonRepository
import com.ralvevex.app7282.component.network.repository.AppConfigRepository
import com.ralvevex.app7282.component.network.repository.BookingRepository
import com.ralvevex.app7282.component.network.repository.ChatRepository
import com.ralvevex.app7282.component.network.repository.EventRepository
import com.ralvevex.app7282.component.network.repository.FeedRepository
import com.ralvevex.app7282.component.network.repository.FeedbackRepository
import com.ralvevex.app7282.component.network.repository.FileRepository
import com.ralvevex.app7282.component.network.repository.GalleryRepository
import com.ralvevex.app7282.component.network.repository.MyAccountRepository
import com.ralvevex.app7282.component.network.repository.ShopRepository
import com.ralvevex.app7282.component.notification.NotificationHandler
import com.ralvevex.app7282.component.stat.LoginPopupConfig
import com.ralvevex.app7282.component.stat.MarketingPopupConfig
import com.ralvevex.app7282.component.stat.UnreadMessagesConfig
import com.ralvevex.app7282.db.repository.acccountsettings.AccountSettingsRepository
import com.ralvevex.app7282.model.account.AccountSettings
import com.ralvevex.app7282.model.settings.Currency
import com.ralvevex.app7282.model.settings.brandgradient.BrandGradient
import com.ralvevex.app7282.model.template.TemplateFactory
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractFeedTemplate
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractLoginTemplate
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractPrivateLoginTemplate
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app7282.model.tool.CurrenciesManager
import com.ralvevex.app7282.model.tool.ProductCartManager
import com.ralvevex.app7282.util.ResettableLazyManager
import com.ralvevex.app7282.util.resettableLazy
import javax.inject.Inject
import timber.log.Timber

abstract class BaseActivity : AppCompatActivity(), BaseContract {

    /**
     * Assigned in onCreate, which the other lifecycle callbacks and clearReferences depend on.
     */
    private lateinit var mainApplication: MainApplication

    /**
     * Set on each resume and read in onPause to measure how long the activity stayed in the
     * foreground.
     */
    private var sessionStartTime: Long = 0
    private var primaryColor: Int = 0
    /**
     * Created on first use by requestGetAccountSettingsFromRealm and closed in onDestroy; null
     * means it was never opened.
     */
    private var accountSettingsRepository: AccountSettingsRepository? = null

    /**
     * These lateinit fields are filled by the inject call in onCreate; if the injector is null
     * that call is skipped, and reading any of them then throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    override lateinit var appIdStorage: AppIdStorage
    @Inject
    override lateinit var appConfigStorage: AppConfigStorage
    @Inject
    override lateinit var menuConfigStorage: MenuConfigStorage
    @Inject
    override lateinit var appConfigRepository: AppConfigRepository
    @Inject
    override lateinit var myAccountRepository: MyAccountRepository
    @Inject
    override lateinit var accountManager: AccountManager
    @Inject
    override lateinit var productCartManager: ProductCartManager
    @Inject
    override lateinit var shopRepository: ShopRepository
    @Inject
    override lateinit var likeStorage: LikesConterSharePrefStorage
    @Inject
    override lateinit var sharedPreferences: SharedPreferences
    @Inject
    override lateinit var bookingRepository: BookingRepository
    @Inject
    override lateinit var feedRepository: FeedRepository
    @Inject
    override lateinit var feedbackRepository: FeedbackRepository
    @Inject
    override lateinit var galleryRepository: GalleryRepository
    @Inject
    override lateinit var eventRepository: EventRepository
    @Inject
    override lateinit var fileRepository: FileRepository
    @Inject
    override lateinit var imageDownloader: ImageDownloader
    @Inject
    override lateinit var chatRepository: ChatRepository
    @Inject
    override lateinit var addonRepository: AddonRepository
    @Inject
    override lateinit var currenciesManager: CurrenciesManager
    @Inject
    override lateinit var notificationHandler: NotificationHandler
    @Inject
    override lateinit var loginPopupConfig: LoginPopupConfig
    @Inject
    override lateinit var marketingPopupConfig: MarketingPopupConfig
    @Inject
    override lateinit var unreadMessagesConfig: UnreadMessagesConfig

    // All lazies below are recomputed after disposeCache() resets this manager
    private val resettableLazyManager = ResettableLazyManager()

    /**
     * The factory runs on first read with the current appStyle, and its result is reused until
     * disposeCache resets the manager.
     */
    override val feedTemplate: AbstractFeedTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createFeedTemplate(appConfigStorage.appStyle.feedTemplateType)
    }
    /**
     * Built from mainTemplateType rather than feedTemplateType, so it follows the main template
     * setting.
     */
    override val profileFeedTemplate: AbstractFeedTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createFeedTemplate(appConfigStorage.appStyle.mainTemplateType)
    }
    override val shopTemplate: AbstractShopTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createShopTemplate(appConfigStorage.appStyle.shopTemplateType)
    }
    override val galleryTemplate: AbstractGalleryTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createGalleryTemplate(appConfigStorage.appStyle.galleryTemplateType)
    }
    override val menuTemplate: AbstractMenuTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createMenuTemplate(menuConfigStorage.menuConfig.menuType)
    }
    override val bookingTemplate: AbstractBookingTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createBookingTemplate(appConfigStorage.appStyle.bookingTemplateType)
    }
    override val mainTemplate: AbstractMainTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createMainTemplate(appConfigStorage.appStyle.mainTemplateType)
    }
    /**
     * Uses mainTemplateType, while privateLoginTemplate below uses loginTemplateType.
     */
    override val loginTemplate: AbstractLoginTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createLoginTemplate(appConfigStorage.appStyle.mainTemplateType)
    }
    override val privateLoginTemplate: AbstractPrivateLoginTemplate by resettableLazy(resettableLazyManager) {
        TemplateFactory.createPrivateLoginTemplate(appConfigStorage.appStyle.loginTemplateType)
    }
    /**
     * Parsed from menu config once and cached; a config change is seen only after disposeCache.
     */
    override val brandColor: Int by resettableLazy(resettableLazyManager) {
        menuConfigStorage.menuConfig.parsedColor()
    }
    override val brandColors: List<String> by resettableLazy(resettableLazyManager) {
        menuConfigStorage.menuConfig.appColors
    }
    override val brandGradient: BrandGradient by resettableLazy(resettableLazyManager) {
        menuConfigStorage.menuConfig.gradient()
    }
    /**
     * Cached copy of the stored id, reread from appIdStorage after a reset.
     */
    override val appId: Int by resettableLazy(resettableLazyManager) {
        appIdStorage.appId
    }

    /**
     * Injection runs before super.onCreate so the fields are set before fragments restored there
     * can read them; the cast throws ClassCastException if the application class is not
     * MainApplication.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("onCreate")
        mainApplication = applicationContext as MainApplication
        mainApplication.injector?.inject(this)
        super.onCreate(savedInstanceState)
        primaryColor = ContextCompat.getColor(applicationContext, R.color.colorPrimary)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Registers this activity so the application can reach the one in the foreground;
        // clearReferences undoes it.
        mainApplication.setCurrentActivity(this)
        sessionStartTime = System.currentTimeMillis()
    }

    /**
     * For example, a resume at 10000 ms and a pause at 25500 ms give a duration of 15500, logged
     * as 15.5 sec and added to the marketing popup's running total.
     */
    override fun onPause() {
        super.onPause()
        clearReferences()
        Timber.d("onPause")

        val duration = System.currentTimeMillis() - sessionStartTime
        Timber.d("onPause, sessionDuration ${duration/1000f} sec")
        marketingPopupConfig.increaseTillShareDuration(duration)
        Timber.d("onPause, tillShareSessionDuration ${marketingPopupConfig.tillShareSessionDuration()/1000f} sec")
    }

    override fun onDestroy() {
        super.onDestroy()
        clearReferences()
        // Resets the shown flag when the activity is destroyed, so the flag reads false
        // afterwards.
        loginPopupConfig.setDialogShown(false)
        // Closes the settings repository only if a currency read opened it.
        accountSettingsRepository?.close()
    }

    /**
     * Clears the slot only while it still points at this activity, so an activity that registered
     * itself later keeps its slot.
     */
    private fun clearReferences() {
        if (this == mainApplication.currentActivity) {
            mainApplication.currentActivity = null
        }
    }

    /**
     * Priority order: the logged-in account's currencyId, then locally stored settings, then the
     * default. Settings are read even when an account exists, which also opens the repository.
     */
    override val currency: Currency get() {
        val currency: Currency
        val accountSettings = requestGetAccountSettingsFromRealm()

        if (accountManager.isAccountExist()) {
            val account = accountManager.restoreAccount()
            // The double bangs throw if restoreAccount returns null, or the account has no
            // settings, even though isAccountExist reported true.
            currency = currenciesManager.findById(account!!.accountSettings!!.currencyId)
        } else {
            if (accountSettings != null) {
                currency = currenciesManager.findById(accountSettings.currencyId)
            } else {
                currency = currenciesManager.default
            }
        }
        return currency
    }

    /**
     * Null whenever no account is stored; otherwise the restored account's id, with the same throw
     * if restore returns null.
     */
    override val loggedUserId: Int? get() {
        val userId: Int?
        if (accountManager.isAccountExist()) {
            val account = accountManager.restoreAccount()
            userId = account!!.id
        } else {
            userId = null
        }
        return userId
    }

    /**
     * Opens the repository once and reuses it; first() supplies the settings record or null when
     * there is none.
     */
    private fun requestGetAccountSettingsFromRealm(): AccountSettings? {
        if (accountSettingsRepository == null) {
            accountSettingsRepository = AccountSettingsRepository()
        }

        return accountSettingsRepository!!.first()
    }

    /**
     * After the reset, the next read of any template or brand value runs its initializer again
     * against storages whose caches are also cleared, so it sees fresh config.
     */
    override fun disposeCache() {
        resettableLazyManager.reset()
        appConfigStorage.disposeCache()
        menuConfigStorage.disposeCache()
    }
}
