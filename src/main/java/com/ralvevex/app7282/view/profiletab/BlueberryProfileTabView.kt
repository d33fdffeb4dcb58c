package com.ralvevex.app7282.view.profiletab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.settings.brandgradient.BrandGradient
import com.ralvevex.app7282.util.extension.android.colorizeDrawable
import com.ralvevex.app7282.util.extension.android.setBackgroundColorRes
import com.ralvevex.app7282.util.extension.android.setTextColorRes

/**
 * Blueberry profile tab: a solid card whose icon, divider and text colors switch between a
 * selected and a default set. The base init has already inflated the layout, so this init block
 * can look up the icon and divider directly.
 */
class BlueberryProfileTabView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
): BaseProfileTabView(context, attrs, defStyle) {

    private lateinit var iconView: ImageView
    private lateinit var dividerView: View

    init {
        iconView = findViewById(R.id.icon)
        dividerView = findViewById(R.id.divider)
    }

    override fun setSelected() {
        // Uses the brand color if one was set; otherwise it falls back to the blueberry blue
        // resource.
        val cardBgColor = if (brandColor != 0) {
            brandColor
        } else {
            ContextCompat.getColor(context, R.color.blueberry_blue_color)
        }
        initViews(
                cardBgColor,
                android.R.color.white,
                android.R.color.white,
                android.R.color.white
        )
    }

    override fun setDefault() {
        initViews(
                ContextCompat.getColor(context, android.R.color.white),
                R.color.text_blue_grey_2,
                R.color.background_light_gray,
                R.color.text_dark_blue_grey
        )
    }

    private fun initViews(
            cardBackgroundColor: Int,
            @ColorRes iconColorRes: Int,
            @ColorRes dividerColorRes: Int,
            @ColorRes textColorRes: Int
    ) {
        root.setCardBackgroundColor(cardBackgroundColor)
        // Tints the drawable the icon holds at the time of the call, so a later setIcon replaces
        // it with an untinted drawable until setSelected or setDefault runs again.
        iconView.drawable.colorizeDrawable(ContextCompat.getColor(context, iconColorRes))
        dividerView.setBackgroundColorRes(dividerColorRes)
        titleView.setTextColorRes(textColorRes)
        counterView.setTextColorRes(textColorRes)
    }

    override fun setIcon(iconId: Int) {
        iconView.setImageDrawable(ContextCompat.getDrawable(iconView.context, iconId))
    }

    override fun getLayoutId() = R.layout.profile_tab_blueberry

    /**
     * Gradients do not apply here; selection uses brandColor instead.
     */
    override fun setCardGradientBackground(brandGradient: BrandGradient) {
        // stub
    }
}
