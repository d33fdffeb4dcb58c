/*
 * Holder for one product line of a past purchase. bindModel loads the product image through the
 * menu controller's image downloader and fills the title, formatted price and quantity text from a
 * PurchaseAppProduct.
 */
package com.ralvevex.app7282.recycler.holder.profile

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.history.PurchaseAppProduct
import com.ralvevex.app7282.util.formatPrice

class MyPurchaseInfoIngredientViewHolder(root: View,
                                         private val menuController: MenuController): RecyclerView.ViewHolder(root) {

    private val ingredientImage = root.findViewById<ImageView>(R.id.ingredient_image)
    private val ingredientTitle = root.findViewById<TextView>(R.id.ingredient_title)
    private val ingredientPrice = root.findViewById<TextView>(R.id.ingredient_price)
    private val ingredientsAmount = root.findViewById<TextView>(R.id.ingredients_amount)

    fun bindModel(model: PurchaseAppProduct) {
        val imageDownloader = menuController.imageDownloader
        imageDownloader.downloadArtyGeekImage(ingredientImage, model.imageName,
                menuController.mainTemplate.placeholderImage)
        ingredientTitle.text = model.name
        ingredientPrice.text = formatPrice(model.currency, model.price)
        // The amount is the format argument of the quantity string resource, so that resource must
        // contain a matching placeholder.
        ingredientsAmount.text = ingredientsAmount.resources.getString(R.string.Q_TY_WITH_NUMBER, model.amount)
    }
}
