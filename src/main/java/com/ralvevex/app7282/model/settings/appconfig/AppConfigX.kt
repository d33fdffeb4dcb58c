package com.ralvevex.app7282.model.settings.appconfig

/**
 * False while the business has not set up its brand.
 */
val AppConfig.isBrandValid: Boolean
    get() = brand != null

/**
 * True when every part that AppConfigStorage later reads as required is present: the settings,
 * the section templates, the time format, the booking config and the terms of use.
 */
val AppConfig.isSettingsValid: Boolean
    get() = settings != null
            && appStyle != null
            && timeFormat != null
            && bookingConfig != null
            && termsOfUse != null
            && termsOfUseFileName != null
