package com.ralvevex.app7282.model.shop.purchase.purchasedelivery

import android.os.Parcelable
import com.ralvevex.app7282.model.account.AccountAddress
import kotlinx.android.parcel.Parcelize

/**
 * Delivery part of a purchase. address and shipmentProviderId are set only for DELIVERY.
 */
@Parcelize
data class PurchaseDelivery(
        var deliveryType: DeliveryType = DeliveryType.NOT_SELECTED,
        var address: AccountAddress? = null,
        var shipmentProviderId: Int? = null,
        var deliveryInfo: DeliveryInfo? = null
) : Parcelable
