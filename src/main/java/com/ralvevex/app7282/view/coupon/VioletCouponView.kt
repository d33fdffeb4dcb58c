/*
 * A coupon view that differs from BaseCouponView only by supplying the violet coupon layout.
 */
package com.ralvevex.app7282.view.coupon

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app7282.R

class VioletCouponView @JvmOverloads constructor(
		context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
		BaseCouponView(context, attrs, defStyleAttr) {

	override fun getCouponLayout() = R.layout.coupon_view_violet
}
