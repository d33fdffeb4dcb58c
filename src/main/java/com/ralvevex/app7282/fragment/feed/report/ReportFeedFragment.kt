/*
 * Shows three report options for a post whose id travels in the fragment arguments, and sends the
 * chosen option through a presenter created once the view exists. A click first requires a checked
 * option, then starts the request, or opens sign-in when no token is stored. The progress button
 * spins while the presenter works. The presenter's callbacks then drive the success or error
 * state, with the toast, and the back-stack pop on success, handed to one shared
 * PendingUIExecutor.
 */
package com.ralvevex.app7282.fragment.feed.report

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.Toolbar

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.base.fragment.BaseFragment
import com.ralvevex.app7282.model.feed.ReportModel
import com.ralvevex.app7282.util.PendingUIExecutor
import com.ralvevex.app7282.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7282.util.extension.android.castActivity
import com.ralvevex.app7282.util.toast.showErrorToast
import com.ralvevex.app7282.util.toast.showToast
import com.ralvevex.app7282.util.toast.ToastType
import com.ralvevex.app7282.view.cpb.CircularProgressButton

import timber.log.Timber

class ReportFeedFragment : BaseFragment(), ReportFeedContract.View {

    companion object {

        val TAG: String = ReportFeedFragment::class.java.simpleName
        private const val FEED_ID_EXTRA = "FEED_ID_EXTRA"

        /**
         * The id goes into the arguments Bundle, so it is kept when the system recreates the
         * fragment; requestReportFeed reads it back.
         */
        fun newInstance(feedId: Int): ReportFeedFragment {
            val instance = ReportFeedFragment()
            val args = Bundle()
            args.putInt(FEED_ID_EXTRA, feedId)
            instance.arguments = args
            return instance
        }
    }

    private lateinit var menuController: MenuController
    override lateinit var presenter: ReportFeedContract.Presenter
    /**
     * Lazy, so the lookups run on first access, which must come after onCreateView has inflated
     * the layout. Array order sets the index that chosenIndex sends.
     */
    private val radioButtons: Array<AppCompatRadioButton> by lazy {
        arrayOf(view!!.findViewById<AppCompatRadioButton>(R.id.reportOption1),
                view!!.findViewById<AppCompatRadioButton>(R.id.reportOption2),
                view!!.findViewById<AppCompatRadioButton>(R.id.reportOption3)) }
    /**
     * Shared by both result callbacks, which hand their follow-up UI work to runPending.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100)

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        Timber.tag(TAG).v("onAttach")
        // Must run before onViewCreated and every click handler, because all of them read
        // menuController.
        menuController = activity.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_report_feed, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag(TAG).v("onViewCreated")
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val statusBar = requireView().findViewById<View>(R.id.statusBar)

        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        // Created here, so reading presenter before onViewCreated would throw
        // UninitializedPropertyAccessException on the lateinit field.
        presenter = ReportFeedPresenter(this, menuController)

        requireView().findViewById<CircularProgressButton>(R.id.reportButton).apply {
            setIndeterminateProgressMode(true)
            setBackgroundColor(menuController.brandColor)
            // onReportClicked takes a View, so its reference fits the click listener type
            // directly.
            setOnClickListener(::onReportClicked)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.tag(TAG).v("onResume")
        activity!!.setTitle(R.string.REPORT_POST)
    }

    private fun onReportClicked(view: View) {
        Timber.tag(TAG).v("onReportClicked")
        // Validation comes before the token check, so a user with nothing selected gets the hint
        // rather than a sign-in screen.
        if (!isSomethingChosen()) {
            context!!.showToast(R.string.REPORT_PLEASE_CHOOSE, ToastType.INFO)
            return
        }
        if (menuController.accountManager.isTokenExist()) {
            requestReportFeed()
        } else {
            // No request is sent here; the user must click again after signing in.
            menuController.navigationController.goLoginSignIn()
        }
    }

    private fun isSomethingChosen(): Boolean {
        return radioButtons.any { it.isChecked }
    }

    private fun requestReportFeed() {
        Timber.tag(TAG).v("requestReportFeed")
        // Yields -1 when the argument is missing, for example if the fragment was not built
        // through newInstance.
        val feedId = arguments!!.getInt(FEED_ID_EXTRA, -1)
        // Only reached after isSomethingChosen passed, so the index is 0 to 2. For example, with
        // only reportOption2 checked it is 1.
        val reportModel = ReportModel(feedId, chosenIndex())
        // The spinner starts before the presenter call, so it is already showing when a callback
        // arrives.
        view!!.findViewById<CircularProgressButton>(R.id.reportButton).setProgressStart()
        presenter.reportFeed(reportModel)
    }

    private fun chosenIndex(): Int {
        return radioButtons.indexOfFirst { it.isChecked }
    }

    override fun onReportFeedSuccess() {
        Timber.tag(TAG).v("onReportFeedSuccess")
        val cpb = view!!.findViewById<CircularProgressButton>(R.id.reportButton)
        // The success state is set at once, while the toast and the pop back to the previous
        // screen go through the executor.
        cpb.setProgressSuccess()
        afterMorphingExecutor.runPending {
            context!!.showToast(R.string.FEED_WAS_REPORTED, ToastType.SUCCESS)
            fragmentManager!!.popBackStack()
        }
    }

    override fun onReportFeedError(@StringRes errorId: Int?, errorMsg: String?) {
        Timber.tag(TAG).v("onReportFeedError")
        // Unlike success, the error state is also set inside the executor, together with the
        // toast. The view is looked up there, so it must still exist when that block runs.
        afterMorphingExecutor.runPending {
            view!!.findViewById<CircularProgressButton>(R.id.reportButton).setProgressError()
            context!!.showErrorToast(errorId, errorMsg)
        }
    }

    override val isDrawerEnabled = false
}
