package com.ralvevex.app7282.model.settings

import com.ralvevex.app7282.model.shop.purchase.PaymentProvider

/**
 * The app's feature switches from the app config. bookingCancellationTimeMs is how long before an
 * appointment it can still be declined.
 */
data class AppSettings(
        val isShopAvailable: Boolean,
        val isShopAsCatalog: Boolean,
        val isShopAvailableAllTime: Boolean,
        val isPricesHidden: Boolean,
        val isBookingAvailable: Boolean,
        val bookingCancellationTimeMs: Long,
        val isCashPaymentAvailable: Boolean,
        val isCreditCardPaymentAvailable: Boolean,
        val isDeliveryPaymentAvailable: Boolean,
        val isPickFromStoreAvailable: Boolean,
        val paymentProviders: List<PaymentProvider>,
        val hasPurchaseFeedback: Boolean,
        val isAlbumsOnlyShown: Boolean,
        val hideCommentsAndLikes: Boolean,
        val canUserPostFeed: Boolean,
        val sharedUrl: String,
        val shareConfig: ShareConfig
)
