/*
 * Lets a paginated list screen be told to hide its loading indicator.
 */
package com.ralvevex.app7282.fragment

interface BasePaginationListView {

    fun hideLoading()
}
