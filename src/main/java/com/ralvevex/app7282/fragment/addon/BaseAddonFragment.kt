/*
 * Shows one addon page screen whose layout, toolbar setup and title handling come from subclasses.
 * In onViewCreated it reads the page id from the arguments, builds an AddonPresenter and requests
 * the app pages. On success it fills a view pager with PageFragment instances; on error it shows
 * the empty state. While the fragment is started, EventBus events from the pages add or remove
 * section ids in a share list, and the share button sends that list with the typed email through
 * the presenter. onAttach must run before onViewCreated, because the presenter and the refresh
 * colours use menuController.
 */
package com.ralvevex.app7282.fragment.addon

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ViewFlipper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.adapter.PagesViewPagerAdapter
import com.ralvevex.app7282.base.fragment.BaseFragment
import com.ralvevex.app7282.fragment.addon.page.PageFragment
import com.ralvevex.app7282.model.addon.AppPageModel
import com.ralvevex.app7282.model.addon.PageEmailModel
import com.ralvevex.app7282.model.addon.PageType
import com.ralvevex.app7282.model.eventbus.AddSectionToShareListEvent
import com.ralvevex.app7282.util.extension.android.colorizeBackgroundGradientView
import com.ralvevex.app7282.util.extension.android.hideKeyboard
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.toast.ToastType
import com.ralvevex.app7282.util.toast.showErrorToast
import com.ralvevex.app7282.util.toast.showToast
import com.ralvevex.app7282.util.validation.EmailValidator
import com.ralvevex.app7282.view.NonSwipeableViewPager
import com.google.android.material.tabs.TabLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

abstract class BaseAddonFragment : BaseFragment(), AddonContract.View {

    /**
     * Assigned in onViewCreated, so any use before the view exists throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: AddonContract.Presenter
    protected lateinit var menuController: MenuController
    private lateinit var emailValidator: EmailValidator

    private val defaultToolbarTitle: String by lazy {
        return@lazy getString(R.string.LABEL_ADDONS)
    }

    protected val toolbar: Toolbar by view(R.id.toolbar)

    protected val viewFlipper: ViewFlipper by view(R.id.addon_view_flipper)

    private val tabLayout: TabLayout by view(R.id.tabs)

    private val refreshLayout: SwipeRefreshLayout by view(R.id.addon_refresh)

    private val pagesViewPager: NonSwipeableViewPager by view(R.id.pages_view_pager)

    private val sharePageContainer: FrameLayout by view(R.id.share_page_container)

    private val sharePageBtn: FrameLayout by view(R.id.share_page_view)

    private val shareEmailEt: EditText by view(R.id.share_email_et)

    /**
     * Holds the selected section ids. It changes only through events received between onStart and
     * onStop, and a successful share empties it.
     */
    private val shareList = ArrayList<Int>()

    /**
     * Stays -1 until onViewCreated reads the argument. Bundle.getInt yields 0 if the key is
     * absent.
     */
    private var pageId = -1

    @get:LayoutRes
    abstract val layoutRes: Int
    abstract val defaultImage: Int

    abstract fun initToolbar()
    abstract fun setToolbarTitle(title: String)

    companion object {

        @JvmStatic
        val TAG = BaseAddonFragment::class.java.simpleName

        // These are ViewFlipper child indexes. Child 0 stays displayed until the first request
        // ends; 1 is the error/empty state and 2 is the loaded content.
        private const val NO_ITEMS_CHILD = 1
        private const val CONTENT_AVAILABLE_CHILD = 2

        @JvmStatic
        val PAGE_ID_EXTRA: String = "PAGE_ID_EXTRA"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        // The host activity must implement MenuController, or this cast throws ClassCastException.
        menuController = context as MenuController
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so share selections posted while the fragment is
        // stopped are lost.
        EventBus.getDefault()
                .register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Throws if the fragment was created without arguments; newInstance in subclasses sets
        // them.
        pageId = arguments!!.getInt(PAGE_ID_EXTRA)
        presenter = AddonPresenter(this, menuController, pageId)
        emailValidator = EmailValidator(shareEmailEt)
        initToolbar()
        initSwipeRefresh()
        sharePageBtn.setOnClickListener {
            // The email is sent only when at least one section is selected and the address passes
            // the validator.
            if (isCanShare()) {
                val shareEmailModel = PageEmailModel(shareEmailEt.text.toString(), shareList)
                presenter.sendSharingEmail(shareEmailModel)
            }
        }
        presenter.requestAppPages()
    }

    private fun isCanShare(): Boolean {
        // An empty selection returns false before the email is checked, so only this toast
        // appears.
        if (shareList.isEmpty()) {
            showToast(context!!, getString(R.string.SELECT_ITEM_TO_SHARE), ToastType.INFO)
            return false
        }
        if (!emailValidator.isValid()) {
            return false
        }
        return true
    }

    private fun initSwipeRefresh() {
        val swipeRefreshLayout = refreshLayout
        swipeRefreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener(this)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // An empty title from the presenter falls back to the generic addons label.
        var pageTitle = presenter.getTitle(pageId)
        if (pageTitle.isEmpty()) {
            pageTitle = defaultToolbarTitle
        }
        setToolbarTitle(pageTitle)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Stops any running spinner so it is not still showing when the fragment resumes.
        refreshLayout.isRefreshing = false
        refreshLayout.destroyDrawingCache()
        refreshLayout.clearAnimation()
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.requestAppPages()
    }

    override val isDrawerEnabled = true

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onAddonRequestError(errorId: Int?, errorMsg: String?) {
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = NO_ITEMS_CHILD
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onAddonRequestSuccess(appPage: AppPageModel) {
        // Pull-to-refresh is turned off after content loads, so onRefresh can only re-request
        // while the error or empty state is shown.
        refreshLayout.isEnabled = false
        viewFlipper.displayedChild = CONTENT_AVAILABLE_CHILD
        initContent(appPage)
    }

    private fun initContent(appPage: AppPageModel) {
        initViewPager(appPage)
    }

    override fun onSharePageFail(errorId: Int?, errorMsg: String?) {
        showErrorToast(context!!, errorId, getString(R.string.SHARE_FAIL))
    }

    override fun onSharePageSuccess() {
        val successMsg = getString(R.string.SHARE_SUCCESS)
        showToast(context!!, successMsg, ToastType.SUCCESS)
        shareEmailEt.text.clear()
        shareList.clear()
        // Tells the pager adapter that data changed, so pages can be redrawn once the selection
        // list is empty.
        pagesViewPager.adapter?.notifyDataSetChanged()
        shareEmailEt.hideKeyboard()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViewPager(appPageModel: AppPageModel) {
        Timber.v(appPageModel.toString())
        // The child fragment manager nests the page fragments inside this fragment's lifecycle.
        val adapter = PagesViewPagerAdapter(childFragmentManager)
        if (appPageModel.shareByEmail) {
            sharePageContainer.setVisible(true)
            sharePageBtn.colorizeBackgroundGradientView(menuController.brandGradient)
        } else {
            sharePageContainer.setVisible(false)
        }
        // TABS adds one page per tab and passes the tab item to the adapter. ONE_PAGE hides the
        // tabs and uses only tabs[0], which throws if the list is empty. Any other type leaves the
        // adapter without pages.
        when (appPageModel.viewType) {
            PageType.TABS -> {
                for (item in appPageModel.tabs) {
                    adapter.addFragment(PageFragment.newInstance(item.id, appPageModel.shareByEmail), item)
                }
            }
            PageType.ONE_PAGE -> {
                tabLayout.setVisible(false)
                adapter.addFragment(PageFragment.newInstance(appPageModel.tabs[0].id, appPageModel.shareByEmail), null)
            }
            else -> {
            }
        }
        pagesViewPager.adapter = adapter
        // Builds the tab strip from the adapter's pages, so it must follow the adapter assignment.
        tabLayout.setupWithViewPager(pagesViewPager)
    }

    @Subscribe
    fun onAddSectionToShareListEvent(addSectionToShareListEvent: AddSectionToShareListEvent) {
        if (addSectionToShareListEvent.isChecked) {
            shareList.add(addSectionToShareListEvent.sectionId)
        } else {
            shareList.remove(addSectionToShareListEvent.sectionId)
        }
        Timber.v(shareList.toString())
    }
}
