/*
 * Shows one tab's sections in a vertical list and loads more pages as the user scrolls to the end.
 * onViewCreated builds the presenter and recycler, then asks for the first page with no cursor.
 * Each success stores the newest response, and its isLast flag and last item id drive the next
 * request. isLoading is set in loadMoreItems and cleared in both callbacks, so only one follow-up
 * request is in flight at a time.
 */
package com.ralvevex.app7282.fragment.addon.page

import android.os.Bundle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.BasePaginationListFragment
import com.ralvevex.app7282.model.PaginationResponse
import com.ralvevex.app7282.model.addon.TabSectionsItem
import com.ralvevex.app7282.recycler.adapter.page.SectionRecyclerAdapter
import com.ralvevex.app7282.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.toast.showErrorToast

class PageFragment : BasePaginationListFragment(), PageContract.View {

    private lateinit var menuController: MenuController

    private val sectionsRv by view<RecyclerView>(R.id.sections_recycler_view)
    private lateinit var sectionsRecyclerLayoutManager: LinearLayoutManager
    private lateinit var sectionRecyclerAdapter: SectionRecyclerAdapter

    private lateinit var sectionsPaginationResponse: PaginationResponse<TabSectionsItem>

    private lateinit var _presenter: PagePresenter

    private var isLoading: Boolean = false
    private var tabId: Int = 0

    override val presenter: PagePresenter
            get() = _presenter

    override fun getLayoutResId(): Int = R.layout.fragment_page

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The hosting activity must implement MenuController, otherwise this cast throws
        // ClassCastException.
        menuController = activity as MenuController
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter is built here, after onCreate has set menuController, because it needs
        // both the view and the controller.
        _presenter = PagePresenter(this, menuController)

        initRecycler()
        requestSectionList()
    }

    private fun requestSectionList() {
        // tabId is kept so loadMoreItems can reuse it. Without arguments from newInstance, the !!
        // throws.
        tabId = arguments!!.getInt(TAB_ITEM_ID_ARG)
        presenter.getSections(tabId, null, false)
    }

    private fun initRecycler() {
        // If the sharing flag is missing, it defaults to false.
        val isShowSharing = arguments?.getBoolean(IS_SHOW_SHARING_ARG) ?: false
        sectionsRecyclerLayoutManager = LinearLayoutManager(context)
        sectionRecyclerAdapter = SectionRecyclerAdapter(menuController, isShowSharing)
        sectionsRv.adapter = sectionRecyclerAdapter
        sectionsRv.layoutManager = sectionsRecyclerLayoutManager
        sectionsRv.addOnScrollListener(getRecyclerListener(sectionsRecyclerLayoutManager, this))
        val itemSpace = sectionsRv.resources.getDimension(R.dimen.bottom_page_recycler_item_section_padding).toInt()
        sectionsRv.addItemDecoration(SpaceAfterItemsDecoration(itemSpace))
        sectionsRv.addItemDecoration(DividerItemDecoration(sectionsRv.context, DividerItemDecoration.VERTICAL))
    }

    override fun getSectionsFail(errorId: Int?, errorMsg: String?) {
        isLoading = false
        context!!.showErrorToast(errorId, errorMsg)
    }

    override fun getSectionsSuccess(sections: PaginationResponse<TabSectionsItem>, pagination: Boolean) {
        isLoading = false
        // isNeedToLoadMore and loadMoreItems read this stored response.
        sectionsPaginationResponse = sections
        sectionRecyclerAdapter.updateItems(sections.data, pagination)
    }

    override fun isNeedToLoadMore(): Boolean {
        // Adding 1 turns a zero-based position into a count. With 20 items, when item 19 is fully
        // visible, lastPosition is 20 and equals itemCount, which means the end has been reached.
        val lastPosition = sectionsRecyclerLayoutManager.findLastCompletelyVisibleItemPosition() + 1
        val itemsCount = sectionRecyclerAdapter.itemCount
        return if (!isLoading && !sectionsPaginationResponse.isLast && lastPosition == itemsCount) {
            true
        } else {
            false
        }
    }

    override fun loadMoreItems() {
        isLoading = true
        // The cursor is the id of the last item in the most recent page only.
        presenter.getSections(tabId,  sectionsPaginationResponse.data.last().id, true)
    }

    companion object {
        private const val TAB_ITEM_ID_ARG = "TAB_ITEM_ID_ARG"
        private const val IS_SHOW_SHARING_ARG = "IS_SHOW_SHARING_ARG"

        fun newInstance(tabId: Int, isShowSharing: Boolean): PageFragment {
            val fragment = PageFragment()
            val args = Bundle()
            args.putInt(TAB_ITEM_ID_ARG, tabId)
            args.putBoolean(IS_SHOW_SHARING_ARG, isShowSharing)
            fragment.arguments = args
            return fragment
        }

    }
}
