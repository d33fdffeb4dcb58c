/*
 * Adds a preview image to the category row: bind first sets the title through the superclass, then
 * hands the category's image name, the subclass's placeholder and the image view to the menu
 * controller's image downloader.
 */
package com.ralvevex.app7282.recycler.holder.shop.category

import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.shop.ShopCategoryModel

abstract class BaseShopImageCategoryViewHolder(
    itemView: View,
    menuController: MenuController
) : BaseShopCategoryViewHolder(itemView, menuController) {

    private val categoryPreviewImage: ImageView = itemView.findViewById(R.id.category_image_iv)

    override fun bind(category: ShopCategoryModel) {
        super.bind(category)
        menuController.imageDownloader.downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(
            category.imageName,
            placeholderDrawable,
            categoryPreviewImage
        )
    }

    /**
     * Each concrete subclass supplies this drawable resource id as the placeholder.
     */
    @get:DrawableRes
    abstract val placeholderDrawable: Int
}
