package com.ralvevex.app7282.view.profiletab

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.annotation.ColorRes
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.settings.brandgradient.BrandGradient
import com.ralvevex.app7282.util.extension.android.setTextColorRes
import com.ralvevex.app7282.util.stylefactory.substanceTabViewBg

/**
 * Substance profile tab: selection is shown by toggling the card's selected state and switching
 * the text color between black and white. The card background comes from the brand gradient, drawn
 * from top-left to bottom-right. setIcon and brandColor have no effect here.
 */
class SubstanceProfileTabView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
): BaseProfileTabView(context, attrs, defStyle) {

    override fun setSelected() {
        initViews(
                true,
                R.color.substance_profile_black_text
        )
    }

    override fun setDefault() {
        initViews(
                false,
                android.R.color.white
        )
    }

    private fun initViews(
            isSelected: Boolean,
            @ColorRes textColorRes: Int
    ) {
        // The card's own selected state carries the visual change. Only the title and counter
        // colors are set explicitly.
        root.isSelected = isSelected
        titleView.setTextColorRes(textColorRes)
        counterView.setTextColorRes(textColorRes)
    }

    override fun setIcon(iconId: Int) {
        // stub
    }

    override fun getLayoutId() = R.layout.profile_tab_substance

    override fun setCardGradientBackground(brandGradient: BrandGradient) {
        // Replaces the whole card background, so calling it again rebuilds the background from the
        // new gradient.
        root.background = resources.substanceTabViewBg(brandGradient, GradientDrawable.Orientation.TL_BR)
    }
}
