/*
 * Adapts a BaseAddressContainer to BaseValidator by passing on its areInputsValid result.
 */
package com.ralvevex.app7282.util.validation

import com.ralvevex.app7282.view.deliveryaddress.BaseAddressContainer

class AddressContainerValidator(private val addressContainer: BaseAddressContainer) : BaseValidator {

    override fun isValid() = addressContainer.areInputsValid()
}
