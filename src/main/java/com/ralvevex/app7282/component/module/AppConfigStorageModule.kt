/*
 * Builds the app's single configuration store on top of SharedPreferences, keeping each piece of
 * the server config as a Gson JSON string under its own key. Every exposed property is parsed
 * lazily on first read and then cached in a resettable delegate, and all delegates share one reset
 * manager. store() writes every key, hands the currencies to CurrenciesManager, and then clears
 * the cache so that the next reads parse the new values. isValid skips the cache and checks
 * storage directly.
 */
package com.ralvevex.app7282.component.module

import android.content.SharedPreferences
import com.ralvevex.app7282.component.AppConfigStorage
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
import com.ralvevex.app7282.model.tool.CurrenciesManager
import com.ralvevex.app7282.util.ListParameterizedType
import com.ralvevex.app7282.util.ResettableLazyManager
import com.ralvevex.app7282.util.resettableLazy
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppConfigStorageModule {

    /**
     * Each key holds one JSON string. If a key is renamed, values saved under the old name are no
     * longer read, so lookups fall back to null or empty, or throw at the !! reads.
     */
    companion object {
        private const val SHOP_SCHEDULE_PREF = "SHOP_SCHEDULE_PREF"
        private const val DELIVERY_PROVIDERS_PREF = "DELIVERY_PROVIDERS_PREF"
        private const val APP_POPUPS_PREF = "APP_POPUPS_PREF"
        private const val APP_CURRENCIES_PREF = "APP_CURRENCIES_PREF"
        private const val AUTH_POPUP_PREF = "AUTH_POPUP_PREF"
        private const val KRAMER_APP_PREF = "KRAMER_APP_PREF"
        private const val PRIVATE_APP_PREF = "PRIVATE_APP_PREF"
        private const val APP_BRAND_PREF = "APP_BRAND_PREF"
        private const val APP_STYLE_PREF = "APP_STYLE_PREF"
        private const val APP_SETTINGS_PREF = "APP_SETTINGS_PREF"
        private const val TERMS_OF_USE_FILE_NAME_PREF = "TERMS_OF_USE_FILE_NAME_PREF"
        private const val TERMS_OF_USE_PREF = "TERMS_OF_USE_PREF"
        private const val BOOKING_CONFIG_PREF = "BOOKING_CONFIG_PREF"
        private const val SOCIAL_LINKS_PREF = "SOCIAL_LINKS_PREF"
        private const val TIME_OFFSET_PREF = "TIME_OFFSET_PREF"
        private const val TIME_FORMAT_PREF = "TIME_FORMAT_PREF"
    }

    /**
     * Singleton scope means every injection site shares this one instance, and so one cache and
     * one reset manager.
     */
    @Provides
    @Singleton
    internal fun provideAppConfigStorage(sharedPreferences: SharedPreferences, gson: Gson,
                                         currenciesManager: CurrenciesManager): AppConfigStorage = object : AppConfigStorage {

        // Resetting it makes every cached property below read its value from preferences again
        private val resettableLazyManager: ResettableLazyManager = ResettableLazyManager()

        // Non-null properties like this one use !!, so reading them before store() has ever saved
        // the key throws a NullPointerException, because Gson returns null for null input.
        override val termsOfUserFileName: String by resettableLazy(resettableLazyManager) {
            restoreJsonObject(TERMS_OF_USE_FILE_NAME_PREF, String::class.java)!!
        }

        // The default of "" makes Gson return null for a missing key, so the ?.let is skipped and
        // the result is an empty list instead of an exception. A stored JSON null gives an empty
        // list the same way.
        override val deliveryProviders: List<DeliveryProvider> by resettableLazy(resettableLazyManager) {
            ArrayList<DeliveryProvider>().apply {
                restoreJsonList(DELIVERY_PROVIDERS_PREF, DeliveryProvider::class.java)?.let(this::addAll)
            }
        }

        override val appPopups: List<AppPopup> by resettableLazy(resettableLazyManager) {
            ArrayList<AppPopup>().apply {
                restoreJsonList(APP_POPUPS_PREF, AppPopup::class.java)?.let(this::addAll)
            }
        }

        override val socialLinks: List<SocialLink> by resettableLazy(resettableLazyManager) {
            ArrayList<SocialLink>().apply {
                restoreJsonList(SOCIAL_LINKS_PREF, SocialLink::class.java)?.let(this::addAll)
            }
        }

        override val availableCurrencies: List<Currency> by resettableLazy(resettableLazyManager) {
            ArrayList<Currency>().apply {
                restoreJsonList(APP_CURRENCIES_PREF, Currency::class.java)?.let(this::addAll)
            }
        }

        // Unlike the other object properties this one is nullable, so a missing schedule yields
        // null rather than throwing.
        override val shopSchedule: ShopSchedule? by resettableLazy(resettableLazyManager) {
            restoreJsonObject(SHOP_SCHEDULE_PREF, ShopSchedule::class.java)
        }

        override val appBrand: AppBrand by resettableLazy(resettableLazyManager) {
            restoreJsonObject(APP_BRAND_PREF, AppBrand::class.java)!!
        }

        override val appStyle: AppStyle by resettableLazy(resettableLazyManager) {
            restoreJsonObject(APP_STYLE_PREF, AppStyle::class.java)!!
        }

        override val appSettings: AppSettings by resettableLazy(resettableLazyManager) {
            restoreJsonObject(APP_SETTINGS_PREF, AppSettings::class.java)!!
        }

        override val termsOfUse: TermsOfUse by resettableLazy(resettableLazyManager) {
            restoreJsonObject(TERMS_OF_USE_PREF, TermsOfUse::class.java)!!
        }

        override val bookingConfig: BookingConfig by resettableLazy(resettableLazyManager) {
            restoreJsonObject(BOOKING_CONFIG_PREF, BookingConfig::class.java)!!
        }

        // Feature flags fall back to false when the key was never stored or holds JSON null.
        override val isAuthPopupEnable: Boolean by resettableLazy(resettableLazyManager) {
            restoreJsonObject(AUTH_POPUP_PREF, java.lang.Boolean.TYPE) ?: false
        }

        override val isKramerApp: Boolean by resettableLazy(resettableLazyManager) {
            restoreJsonObject(KRAMER_APP_PREF, java.lang.Boolean.TYPE) ?: false
        }

        override val isPrivateApp: Boolean by resettableLazy(resettableLazyManager) {
            restoreJsonObject(PRIVATE_APP_PREF, java.lang.Boolean.TYPE) ?: false
        }

        // An absent offset throws here, even though the same hour value is also saved inside the
        // shop schedule.
        override val timeOffset: Int by resettableLazy(resettableLazyManager) {
            restoreJsonObject(TIME_OFFSET_PREF, Integer.TYPE)!!
        }

        override val timeFormat: TimeFormat by resettableLazy(resettableLazyManager) {
            restoreJsonObject(TIME_FORMAT_PREF, TimeFormat::class.java)!!
        }

        // This reads preferences on every call instead of the cached delegates, so it shows what
        // is stored even while stale cached values remain. It is true only when both brand and
        // settings parse to non-null.
        override val isValid: Boolean get() {
            val appBrand = restoreJsonObject(APP_BRAND_PREF, AppBrand::class.java)
            val appSettings = restoreJsonObject(APP_SETTINGS_PREF, AppSettings::class.java)
            return (appBrand != null && appSettings != null)
        }

        // Sixteen keys are written, each with its own apply(). apply() updates the in-memory
        // preferences at once, so the reset at the end makes the next property reads see all the
        // new values even before they reach disk. Moving the reset earlier would let a read in
        // between cache a mix of old and new data.
        override fun store(appConfig: AppConfig) {
            storeJsonObject(ShopSchedule(appConfig.timeOffsetInHours, appConfig.dailySchedules), SHOP_SCHEDULE_PREF)
            storeJsonObject(appConfig.deliveryProviders, DELIVERY_PROVIDERS_PREF)
            storeJsonObject(appConfig.currencies, APP_CURRENCIES_PREF)
            storeJsonObject(appConfig.isAuthPopupEnable, AUTH_POPUP_PREF)
            storeJsonObject(appConfig.isKramerApp, KRAMER_APP_PREF)
            storeJsonObject(appConfig.isPrivate, PRIVATE_APP_PREF)
            storeJsonObject(appConfig.appPopups, APP_POPUPS_PREF)
            storeJsonObject(appConfig.brand, APP_BRAND_PREF)
            storeJsonObject(appConfig.appStyle, APP_STYLE_PREF)
            storeJsonObject(appConfig.settings, APP_SETTINGS_PREF)
            storeJsonObject(appConfig.termsOfUseFileName, TERMS_OF_USE_FILE_NAME_PREF)
            storeJsonObject(appConfig.termsOfUse, TERMS_OF_USE_PREF)
            storeJsonObject(appConfig.bookingConfig, BOOKING_CONFIG_PREF)
            storeJsonObject(appConfig.socialLinks, SOCIAL_LINKS_PREF)
            storeJsonObject(appConfig.timeOffsetInHours, TIME_OFFSET_PREF)
            storeJsonObject(appConfig.timeFormat, TIME_FORMAT_PREF)
            // The currencies go to the manager as well as to APP_CURRENCIES_PREF, so both keep the
            // same list.
            currenciesManager.store(appConfig.currencies)
            resettableLazyManager.reset()
        }

        // Only the cache is dropped. Stored preferences stay as they are and are parsed again on
        // the next property access.
        override fun disposeCache() {
            resettableLazyManager.reset()
        }

        // A null src is serialized as the JSON text "null", which restores as null. For non-null
        // properties that means an exception on the next read.
        private fun storeJsonObject(src: Any?, key: String) {
            val json = gson.toJson(src)
            sharedPreferences.edit().putString(key, json).apply()
        }

        // A missing key yields a null json string, for which Gson returns null.
        private fun <T> restoreJsonObject(key: String, classOfT: Class<T>): T? {
            val json: String? = sharedPreferences.getString(key, null)
            return gson.fromJson(json, classOfT)
        }

        // The list type built from classOfT is passed to Gson so the parsed result matches
        // List<T>.
        private fun <T> restoreJsonList(key: String, classOfT: Class<T>): List<T>? {
            val json: String? = sharedPreferences.getString(key, "")
            return gson.fromJson(json, ListParameterizedType(classOfT))
        }
    }
}
