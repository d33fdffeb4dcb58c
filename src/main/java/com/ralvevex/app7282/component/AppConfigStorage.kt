/*
 * Declares the contract for holding app configuration: a store call that takes a whole AppConfig,
 * a validity flag, a disposeCache call, and read-only properties for the individual sections and
 * flags. The interface fixes only the names, types and nullability of these members.
 */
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

interface AppConfigStorage {
    val isValid: Boolean
    fun store(appConfig: AppConfig)
    fun disposeCache()

    val appBrand: AppBrand
    val appSettings: AppSettings
    val appStyle: AppStyle
    val availableCurrencies: List<Currency>

    val deliveryProviders: List<DeliveryProvider>
    val termsOfUse: TermsOfUse
    /**
     * The only nullable property here, so callers must handle a missing schedule; every list and
     * every other section is declared non-null.
     */
    val shopSchedule: ShopSchedule?
    val appPopups: List<AppPopup>
    val socialLinks: List<SocialLink>
    val bookingConfig: BookingConfig

    val isPrivateApp: Boolean
    val isAuthPopupEnable: Boolean
    val isKramerApp: Boolean
    val timeOffset: Int
    val termsOfUserFileName: String

    val timeFormat: TimeFormat
}
