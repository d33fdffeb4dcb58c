package com.ralvevex.app7282.component

import com.ralvevex.app7282.model.about.SocialLink
import com.ralvevex.app7282.model.about.TermsOfUse
import com.ralvevex.app7282.model.about.shopschedule.ShopSchedule
import com.ralvevex.app7282.model.settings.AppPopup
import com.ralvevex.app7282.model.settings.AppSettings
import com.ralvevex.app7282.model.settings.BookingConfig
import com.ralvevex.app7282.model.settings.Currency
import com.ralvevex.app7282.model.settings.appbrand.AppBrand
import com.ralvevex.app7282.model.settings.appconfig.AppConfig
import com.ralvevex.app7282.model.settings.appstyle.AppStyle
import com.ralvevex.app7282.model.settings.appstyle.TimeFormat
import com.ralvevex.app7282.model.settings.deliveryprovider.DeliveryProvider

/**
 * Contract for saving an AppConfig and reading its parts back. isValid, store and disposeCache
 * manage the state that the getters read from.
 */
interface AppConfigStorage {
    val isValid: Boolean
    fun store(appConfig: AppConfig)
    fun disposeCache()

    fun getAppBrand(): AppBrand
    fun getAppSettings(): AppSettings
    fun getAppStyle(): AppStyle
    fun getAvailableCurrencies(): List<Currency>

    fun getDeliveryProviders(): List<DeliveryProvider>
    fun getTermsOfUse(): TermsOfUse
    /**
     * This is the only getter here that may return null, so callers must handle a missing shop
     * schedule.
     */
    fun getShopSchedule(): ShopSchedule?
    fun getAppPopups(): List<AppPopup>
    fun getSocialLinks(): List<SocialLink>
    fun getBookingConfig(): BookingConfig

    fun isPrivateApp(): Boolean
    fun isAuthPopupEnable(): Boolean
    fun isKramerApp() : Boolean
    fun getTimeOffset(): Int
    fun getTermsOfUserFileName(): String

    fun getTimeFormat(): TimeFormat
}
