/*
 * Defines how the report screen's view and presenter talk: the presenter takes a ReportModel, and
 * the view hears back through a success callback or an error carrying a string resource id or a
 * message.
 */
package com.ralvevex.app7282.fragment.feed.report

import androidx.annotation.StringRes

import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7282.model.feed.ReportModel

interface ReportFeedContract {

    interface View: OnDrawerOptionEnabled {
        fun onReportFeedSuccess()
        fun onReportFeedError(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter: BasePresenter() {
        abstract fun reportFeed(report: ReportModel)
    }
}
