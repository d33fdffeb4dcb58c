/*
 * Links the about-us view to its data sources. Details are fetched through the repository and
 * delivered straight to the view's callbacks, and sharing is recorded in the marketing popup
 * config.
 */
package com.ralvevex.app7282.fragment.about.aboutus

import com.ralvevex.app7282.component.network.repository.AppConfigRepository
import com.ralvevex.app7282.component.stat.MarketingPopupConfig

class BaseAboutUsPresenter(private val view: BaseAboutUsContract.View,
                           private val appConfigRepository: AppConfigRepository,
                           private val marketingPopupConfig: MarketingPopupConfig)
    : BaseAboutUsContract.Presenter() {

    override fun requestAppDetails(appId: Int) {
        // The coroutineContext inherited from BasePresenter is passed to the request, and success
        // and error go to the view as method references, so this presenter stores no result.
        appConfigRepository.getAppDetails(appId,
                coroutineContext,
                view::onRequestAppDetailsSuccess,
                view::onRequestAppDetailsError)
    }

    override fun setAppSharedTrue() {
        marketingPopupConfig.setIsSharedTrue()
    }
}
