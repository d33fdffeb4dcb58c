/*
 * Binds one purchased product: it loads the image, writes the title, price and quantity, and lists
 * the product's components in a nested list whose adapter is built once in the constructor and
 * refilled on each bind.
 */
package com.ralvevex.app7282.recycler.holder.history.purchase.purchaseinfoproduct

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.history.PurchaseAppProduct
import com.ralvevex.app7282.recycler.adapter.profile.MyPurchaseInfoIngredientAdapter
import com.ralvevex.app7282.util.formatPrice
import com.ralvevex.app7282.util.extension.android.setVisible

abstract class  BaseMyPurchaseInfoProductViewHolder(root: View, private val mMenuController: MenuController) :
    RecyclerView.ViewHolder(root) {

    private lateinit var mRecyclerAdapter: MyPurchaseInfoIngredientAdapter

    private val productIv = root.findViewById<ImageView>(R.id.product_image)
    private val productTitleTv = root.findViewById<TextView>(R.id.product_title)
    private val productPriceTv = root.findViewById<TextView>(R.id.product_price)
    private val ingredientsTitleTv = root.findViewById<TextView>(R.id.ingredients_title)
    private val ingredientTv = root.findViewById<RecyclerView>(R.id.ingredient_recycler)
    private val productsAmountTv = root.findViewById<TextView>(R.id.products_amount)

    /**
     * Kotlin runs initializers in textual order, so this block sees ingredientTv already looked
     * up; moving it above the view fields would leave ingredientTv null.
     */
    init {
        initRecycler()
    }

    fun bindModel(model: PurchaseAppProduct) {
        initContent(model)
    }

    @CallSuper
    protected open fun initContent(model: PurchaseAppProduct): Any {
        mMenuController.imageDownloader.downloadArtyGeekImage(productIv, model.imageName,
                mMenuController.mainTemplate.placeholderImage)
        productTitleTv.text = model.name
        productPriceTv.text = formatPrice(model.currency, model.price)
        // Formats the Q_TY_WITH_NUMBER string with the amount, so an amount of 3 fills its
        // placeholder with 3.
        productsAmountTv.text = productsAmountTv!!.context.resources.getString(R.string.Q_TY_WITH_NUMBER, model.amount)
        // Ingredients are hidden when the product has no components
        return model.productComponents?.takeIf { it.isNotEmpty() }?.let {
            ingredientsTitleTv.setVisible(true)
            ingredientTv.setVisible(true)
            mRecyclerAdapter.setModelList(model.productComponents)
        } ?: run {
            ingredientsTitleTv.setVisible(false)
            ingredientTv.setVisible(false)
        }
    }

    /**
     * Sets a vertical LinearLayoutManager and a fixed size, and keeps the adapter in
     * mRecyclerAdapter so initContent can replace its list.
     */
    private fun initRecycler() = ingredientTv.apply {
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context)
        mRecyclerAdapter = MyPurchaseInfoIngredientAdapter(mMenuController)
        adapter = mRecyclerAdapter
    }
}
