package com.ralvevex.app7282.util

import com.ralvevex.app7282.model.settings.AccountLanguage
import java.util.Locale

/**
 * The languages the app can be switched to, by ISO 639 code as Java's Locale writes it ("iw" for
 * Hebrew); English first, as the fallback.
 */
private val LANGUAGE_CODES = listOf("en", "ar", "iw")

/**
 * Each supported language with its name written in that language, e.g. "en" with "English".
 */
fun getLanguageCodes(): List<AccountLanguage> =
    LANGUAGE_CODES.map { code ->
        val locale = Locale(code)
        AccountLanguage(code, locale.getDisplayLanguage(locale).replaceFirstChar { it.titlecase(locale) })
    }

/**
 * The language of languages with that short name, ignoring case, or the first language (English)
 * when none matches.
 */
fun getLanguageByShortName(shortName: String, languages: List<AccountLanguage>): AccountLanguage =
    languages.find { it.languageShortName.equals(shortName, ignoreCase = true) } ?: languages.first()
