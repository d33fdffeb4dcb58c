/*
 * Holds a nullable product and a nullable component, so either or both may be absent, and can be
 * created directly or through the fluent Builder.
 */
package com.ralvevex.app7282.model.eventbus.shop

import com.ralvevex.app7282.model.shop.productdetails.component.Component
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel

/**
 * May be sent with component or without
 */
data class CartComponentRemovedEvent(val product: ProductModel?, val component: Component?) {

    class Builder {

        private var product: ProductModel? = null
        /**
         * Both fields start null, so calling build() with no setters gives an event whose
         * properties are both null.
         */
        private var component: Component? = null

        fun setProduct(product: ProductModel): Builder {
            this.product = product
            return this
        }

        /**
         * Fills the component property, and repeated calls keep only the last value.
         */
        fun setSubProduct(component: Component): Builder {
            this.component = component
            return this
        }

        fun build(): CartComponentRemovedEvent {
            return CartComponentRemovedEvent(product, component)
        }

    }

}
