package com.ralvevex.app7282.model.shop.productdetails.additionalproduct

import com.ralvevex.app7282.model.file.geekFile.GeekFile
import com.ralvevex.app7282.model.shop.productdetails.baseproductmodel.BaseProductModel

/**
 * Another product proposed on a product's page (additional product or product for a set);
 * productId opens its own details.
 */
class AdditionalProduct(
        val productId: Int = 0,
        val productName: String = "",
        val files: ArrayList<GeekFile> = arrayListOf()
) : BaseProductModel()
