/*
 * Caches the currency list, which SharedPreferences stores as JSON, and maps between currency ids
 * and their zero-based positions in that list. The list is read on first access, and store writes
 * the preferences and then refreshes that same cached list in place.
 */
package com.ralvevex.app7282.model.tool

import android.content.SharedPreferences
import com.ralvevex.app7282.model.settings.Currency
import com.ralvevex.app7282.util.ListParameterizedType
import com.google.gson.Gson

class CurrenciesManager(private val sharedPreferences: SharedPreferences) {

    private val gson = Gson()
    private val currencies: MutableList<Currency> by lazy {
        val currenciesPref = sharedPreferences.getString(CURRENCIES_PREF, null)
        gson.fromJson<List<Currency>>(currenciesPref, ListParameterizedType(Currency::class.java)).toMutableList()
    }

    val isCurrenciesEmpty: Boolean
        get() = currencies.isEmpty()

    /**
     * Uses the first currency in the list, so it needs at least one currency to be loaded.
     */
    val default: Currency
        get() = currencies.first()

    fun store(newCurrencies: List<Currency>) {
        sharedPreferences.edit().putString(CURRENCIES_PREF, gson.toJson(newCurrencies)).apply()
        currencies.clear()
        currencies.addAll(newCurrencies)
    }

    fun currencyCodes(): List<String> {
        return currencies.map { it.code!! }
    }

    /**
     * Returns the position of the first currency with this id, or 0 when none matches; for
     * example, with ids [5, 9], 9 gives 1 and 7 gives 0.
     */
    fun toZeroId(currencyId: Int): Int {
        val index = currencies.indexOfFirst { it.id == currencyId }
        return if (index != -1) {
            index
        } else {
            0
        }
    }

    fun toCurrencyId(zeroId: Int): Int {
        // This is the inverse of toZeroId; an index outside the list throws.
        return currencies[zeroId].id
    }

    fun findById(id: Int): Currency {
        return currencies.firstOrNull { it.id == id } ?: default
    }

    companion object {
        private const val CURRENCIES_PREF = "CURRENCIES_PREF"
    }
}
