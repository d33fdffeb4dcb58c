package com.ralvevex.app7282.model.settings.appconfig

import com.ralvevex.app7282.model.about.DailySchedule
import com.ralvevex.app7282.model.about.SocialLink
import com.ralvevex.app7282.model.about.TermsOfUse
import com.ralvevex.app7282.model.settings.AppPopup
import com.ralvevex.app7282.model.settings.AppSettings
import com.ralvevex.app7282.model.settings.BookingConfig
import com.ralvevex.app7282.model.settings.Currency
import com.ralvevex.app7282.model.settings.appbrand.AppBrand
import com.ralvevex.app7282.model.settings.appstyle.AppStyle
import com.ralvevex.app7282.model.settings.appstyle.TimeFormat
import com.ralvevex.app7282.model.settings.deliveryprovider.DeliveryProvider

/**
 * The app's whole configuration as the server sends it at start. The splash checks it with
 * isBrandValid and isSettingsValid before AppConfigStorage keeps its parts.
 */
data class AppConfig(
        val isPrivate: Boolean,
        val isAuthPopupEnable: Boolean,
        val isKramerApp: Boolean,
        val brand: AppBrand?,
        val appStyle: AppStyle?,
        val settings: AppSettings?,
        val timeFormat: TimeFormat?,
        val timeOffsetInHours: Int,
        val dailySchedules: List<DailySchedule>,
        val currencies: List<Currency>,
        val deliveryProviders: List<DeliveryProvider>,
        val appPopups: List<AppPopup>,
        val socialLinks: List<SocialLink>,
        val bookingConfig: BookingConfig?,
        val termsOfUse: TermsOfUse?,
        val termsOfUseFileName: String?
)
