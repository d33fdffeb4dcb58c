/*
 * Passes a report request to the feed repository taken from the menu controller, along with this
 * presenter's coroutine context, and relays the repository's success and error callbacks to the
 * view unchanged.
 */
package com.ralvevex.app7282.fragment.feed.report

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.feed.ReportModel

class ReportFeedPresenter(private val view: ReportFeedContract.View,
                          menuController: MenuController) : ReportFeedContract.Presenter() {

    private val feedRepository = menuController.feedRepository

    override fun reportFeed(report: ReportModel) {
        feedRepository.reportFeed(report,
                coroutineContext,
                { view.onReportFeedSuccess() },
                { errorId: Int?, errorMsg: String? -> view.onReportFeedError(errorId, errorMsg) })
    }
}
