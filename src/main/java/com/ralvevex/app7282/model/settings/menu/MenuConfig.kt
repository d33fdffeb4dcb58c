package com.ralvevex.app7282.model.settings.menu

import android.graphics.Color
import androidx.annotation.ColorInt
import com.ralvevex.app7282.model.settings.NavigationItem
import com.ralvevex.app7282.model.settings.brandgradient.BrandGradient

/**
 * The menu of the app: its style, its sections in order and the brand colours as colour strings
 * such as "#1E88E5". The first colour is the brand colour.
 */
data class MenuConfig(
        val menuType: MenuType,
        val navigationItems: List<NavigationItem>,
        val appColors: List<String>,
        val isShopAvailable: Boolean,
        val isProfileAvailable: Boolean
) {

    @ColorInt
    fun parsedColor(): Int = Color.parseColor(appColors.first())

    /**
     * Runs from the first colour to the second; a single colour gives a flat gradient.
     */
    fun gradient(): BrandGradient {
        val start = parsedColor()
        val end = appColors.getOrNull(1)?.let { Color.parseColor(it) } ?: start
        return BrandGradient(start, end)
    }
}
