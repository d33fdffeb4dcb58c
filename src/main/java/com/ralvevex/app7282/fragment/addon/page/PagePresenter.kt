/*
 * Sends section requests to the addon repository held by the menu controller and runs them in the
 * presenter's coroutineContext. Success and failure each report to the view first and then call
 * hideLoading.
 */
package com.ralvevex.app7282.fragment.addon.page

import com.ralvevex.app7282.activity.menu.MenuController

class PagePresenter(private val view: PageContract.View,
                    private val menuController: MenuController
) : PageContract.Presenter() {

    override fun getSections(tabId: Int, lastSectionId: Int?, isPagination: Boolean) {
        menuController.addonRepository.getTabSections(tabId, lastSectionId, coroutineContext,
                { sections ->
                    view.getSectionsSuccess(sections, isPagination)
                    view.hideLoading()
                },
                { errorId, errorMsg ->
                    view.getSectionsFail(errorId, errorMsg)
                    view.hideLoading()
                })
    }

}
