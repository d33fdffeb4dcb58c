/*
 * Loads one addon page and shares pages by email through the repository taken from the menu
 * controller. Each call passes coroutineContext with it and sends results straight back to the
 * view's callbacks. Titles come from the controller's menu config storage.
 */
package com.ralvevex.app7282.fragment.addon

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.component.network.repository.AddonRepository
import com.ralvevex.app7282.model.addon.AppPageModel
import com.ralvevex.app7282.model.addon.PageEmailModel

import timber.log.Timber

class AddonPresenter(private val view: AddonContract.View,
                     private val menuController: MenuController,
                     private val pageId: Int) :
    AddonContract.Presenter() {

    private val addonRepository: AddonRepository = menuController.addonRepository

    private lateinit var appPage : AppPageModel

    override fun requestAppPages() {
        Timber.d("requestAppPages")

        // Uses the constructor's pageId. On success the page is stored before the view is told,
        // and errors go directly to onAddonRequestError.
        addonRepository.getAppPages(pageId, coroutineContext, {
            appPage = it
            view.onAddonRequestSuccess(it)
        }, view::onAddonRequestError)

    }

    override fun sendSharingEmail(pageEmailModel: PageEmailModel) {
        addonRepository.sendSharePage(pageEmailModel, coroutineContext, view::onSharePageSuccess,
            view::onSharePageFail)
    }

    /**
     * This parameter shadows the constructor's pageId, so the title lookup uses the caller's id
     * and not the one this presenter loads.
     */
    override fun getTitle(pageId: Int): String {
        return menuController.menuConfigStorage.findNavigationItemTitleById(pageId)
    }

}
