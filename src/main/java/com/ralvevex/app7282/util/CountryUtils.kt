package com.ralvevex.app7282.util

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * Every ISO country code mapped to its English name, ordered by name, e.g. "DE" to "Germany".
 */
fun getCountries(): Map<String, String> =
    Locale.getISOCountries()
        .associate { code -> code to Locale("", code).getDisplayCountry(Locale.ENGLISH) }
        .toList()
        .sortedBy { it.second }
        .toMap()

/**
 * The ISO code of a country name as given by getCountries, ignoring case; null for an unknown name.
 */
fun getCountryCode(countryName: String?): String? =
    getCountries().entries.find { it.value.equals(countryName, ignoreCase = true) }?.key

/**
 * The name of an ISO country code as given by getCountries; null for a null or unknown code.
 */
fun getCountryName(countryCode: String?): String? =
    countryCode?.let { getCountries()[it.uppercase(Locale.ENGLISH)] }

/**
 * The ISO code of the SIM card's country, or of the device locale when there is no SIM.
 */
fun getUserCountry(context: Context): String {
    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
    val simCountry = telephonyManager?.simCountryIso
    return if (!simCountry.isNullOrEmpty()) simCountry.uppercase(Locale.ENGLISH) else Locale.getDefault().country
}
