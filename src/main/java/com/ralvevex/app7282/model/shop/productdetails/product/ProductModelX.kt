package com.ralvevex.app7282.model.shop.productdetails.product

import com.ralvevex.app7282.model.file.geekFile.GeekFile
import com.ralvevex.app7282.model.history.WishModel
import com.ralvevex.app7282.model.shop.productdetails.component.Component
import com.ralvevex.app7282.model.shop.productdetails.component.totalQuantity
import com.ralvevex.app7282.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app7282.model.shop.productdetails.dimension.isOutOfStock
import com.ralvevex.app7282.model.shop.productdetails.price.arrayCopy

/**
 * With dimensions the product is out of stock when every dimension is; otherwise when its own
 * quantity is used up.
 */
fun ProductModel.isOutOfStock(): Boolean {
    val dimensions = dimensions
    return if (hasAnyDimension && dimensions != null) dimensions.all { it.isOutOfStock() } else quantity <= 0
}

fun ProductModel.firstAvailableDimension(): Dimension? = dimensions?.firstOrNull { !it.isOutOfStock() }

/**
 * How many can be put in the cart: the stock of the picked dimension, else the product's own.
 */
val ProductModel.availableQuantity: Int
    get() = pickedDimension?.quantityValue ?: quantity

fun ProductModel.productPicture(): String? = files.firstOrNull()?.imageName

fun WishModel.productPicture(): String? = files.firstOrNull()?.imageName

fun firstFile(product: ProductModel): GeekFile? = product.files.firstOrNull()

/**
 * The description texts without their titles, one per line; null when there are none.
 */
fun ProductModel.simpleDescription(): String? {
    return descriptions?.map { it.text }?.filter { it.isNotBlank() }?.takeIf { it.isNotEmpty() }?.joinToString("\n")
}

/**
 * simpleDescription in call form, as the chat message builder uses it.
 */
@JvmName("simpleDescriptionOf")
fun simpleDescription(product: ProductModel): String? = product.simpleDescription()

/**
 * Every description as a "title: text" line; null when there are none.
 */
val ProductModel.listFormattedDescription: String?
    get() = descriptions?.takeIf { it.isNotEmpty() }?.joinToString("\n") { "${it.title}: ${it.text}" }

/**
 * Free units the product still offers, e.g. 3 free components with 2 picked for free leaves 1.
 */
fun ProductModel.availableFreeComponents(): Int {
    return maxOf(0, numberOfFreeComponents - components.sumOf { it.selectedFreeCount })
}

/**
 * Before the ingredients are shown, a component that may be free is offered for free as long as
 * the product grants free components at all.
 */
fun ProductModel.setupComponentFreeStatus() {
    for (component in components) {
        for (price in component.prices) {
            price.freeStatus = price.isFree && numberOfFreeComponents > 0
        }
    }
}

/**
 * The components picked on the ingredients screen (any quantity above zero) become the cart's
 * picked components; they are the same objects, so their counts stay in step.
 */
fun ProductModel.fillPickedSubProducts() {
    pickedComponents.clear()
    pickedComponents.addAll(components.filter { it.totalQuantity() > 0 })
}

fun ProductModel.removePickedSubProduct(component: Component) {
    pickedComponents.remove(component)
}

/**
 * Takes over the current prices and discounts of the same product (e.g. freshly loaded) for the
 * product, its picked dimension and its picked components.
 */
fun ProductModel.updatePrices(source: ProductModel) {
    if (source === this) return
    prices = arrayCopy(source.prices)
    discount = source.discount
    isDiscounted = source.isDiscounted
    val dimension = pickedDimension
    val sourceDimension = source.dimensions?.firstOrNull { it.id == dimension?.id }
    if (dimension != null && sourceDimension != null && sourceDimension !== dimension) {
        dimension.prices = arrayCopy(sourceDimension.prices)
        dimension.discount = sourceDimension.discount
        dimension.isDiscounted = sourceDimension.isDiscounted
    }
    for (component in pickedComponents) {
        source.components.firstOrNull { it.id == component.id && it !== component }?.let {
            component.prices = arrayCopy(it.prices)
        }
    }
}
