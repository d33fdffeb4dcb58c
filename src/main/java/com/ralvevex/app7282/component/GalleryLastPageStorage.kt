package com.ralvevex.app7282.component

interface GalleryLastPageStorage {
    fun savePage(page: Int)
    /**
     * The provided implementation returns -1 when no page is saved.
     */
    fun getPage(): Int
    fun clearPage()
}
