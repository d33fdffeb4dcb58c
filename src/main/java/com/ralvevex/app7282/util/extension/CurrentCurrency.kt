package com.ralvevex.app7282.util.extension

import com.ralvevex.app7282.activity.base.BaseContract
import com.ralvevex.app7282.model.settings.Currency

/**
 * The user's currency when the app offers it, otherwise the first currency the app offers; with
 * no offered currencies, the user's currency.
 */
fun currentCurrency(baseContract: BaseContract): Currency {
    val currency = baseContract.currency
    val availableCurrencies = baseContract.appConfigStorage.availableCurrencies
    return if (availableCurrencies.isEmpty() || availableCurrencies.any { it.id == currency.id }) currency
    else availableCurrencies.first()
}

@JvmName("currentCurrencyOf")
fun BaseContract.currentCurrency(): Currency = currentCurrency(this)
