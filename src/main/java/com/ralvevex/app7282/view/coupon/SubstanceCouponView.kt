/*
 * A coupon view variant that inflates the substance coupon layout and, after the base class
 * handles a verify result, recolors the promo code field's background stroke green on success and
 * red on error.
 */
package com.ralvevex.app7282.view.coupon

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.settings.brandgradient.BrandGradient
import com.ralvevex.app7282.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app7282.util.stylefactory.substanceButtonStrokeBg

class SubstanceCouponView @JvmOverloads constructor(
		context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
		BaseCouponView(context, attrs, defStyleAttr) {

	/**
	 * The call does nothing when mApplyCouponButton is null.
	 */
	fun setApplyCouponButtonColor(brandGradient: BrandGradient) {
		mApplyCouponButton?.background = substanceButtonStrokeBg(resources, brandGradient)
	}

	/**
	 * The super call runs first, so the base handling finishes before the stroke color is applied.
	 */
	override fun onCouponVerifySuccess() {
		super.onCouponVerifySuccess()
		mPromoCodeView?.colorizeBackgroundStroke(ContextCompat.getColor(context, R.color.blueberry_green))
	}

	override fun onCouponVerifyError() {
		super.onCouponVerifyError()
		mPromoCodeView?.colorizeBackgroundStroke(ContextCompat.getColor(context, R.color.blueberry_red))
	}

	override fun getCouponLayout() = R.layout.coupon_view_substance
}
