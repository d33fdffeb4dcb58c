package com.ralvevex.app7282.view.coupon

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app7282.R
import com.ralvevex.app7282.util.stylefactory.blueberryBorderedButtonBg

class BlueberryCouponView @JvmOverloads constructor(
		context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
		BaseCouponView(context, attrs, defStyleAttr) {

	/**
	 * Outlines the apply button in the brand color. Does nothing when the layout has no apply
	 * button.
	 */
	fun setApplyCouponButtonColor(brandColor: Int) {
		mApplyCouponButton?.background = blueberryBorderedButtonBg(resources, brandColor)
	}

	override fun getCouponLayout() = R.layout.coupon_view_blueberry
}
