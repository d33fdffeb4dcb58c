/*
 * Defines the view and presenter contract for a paged list of tab sections. The presenter fetches
 * the sections that follow lastSectionId and answers through getSectionsSuccess or
 * getSectionsFail.
 */
package com.ralvevex.app7282.fragment.addon.page

import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.fragment.BasePaginationListView
import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.addon.TabSectionsItem

interface PageContract {

    interface View : BasePaginationListView {
        fun getSectionsSuccess(sections: PaginationResponse<TabSectionsItem>, pagination: Boolean)
        fun getSectionsFail(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        /**
         * A null lastSectionId asks for the first page, and isPagination is passed back to the
         * view unchanged.
         */
        abstract fun getSections(tabId: Int, lastSectionId: Int?, isPagination: Boolean)
    }
}
