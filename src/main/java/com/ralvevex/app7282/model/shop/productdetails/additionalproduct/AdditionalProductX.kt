/*
 * The product's picture is the first file's imageName, or null when files is empty.
 */
package com.ralvevex.app7282.model.shop.productdetails.additionalproduct

fun AdditionalProduct.productPicture(): String? = files.firstOrNull()?.imageName
