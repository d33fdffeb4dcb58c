/*
 * Shows the signed-in user's own profile under a custom collapsing title header and toolbar, with
 * a logout menu action. When the base class delivers the profile, the content child is shown, the
 * header gets the name, location and avatar and is made collapsible, and then the recycler, view
 * pager adapter, adapters and pager are set up in that order. Menu clicks other than logout go to
 * the base class.
 */
package com.ralvevex.app7282.fragment.profile.myprofile.substance

import android.view.MenuItem

import com.ralvevex.app7282.R
import com.ralvevex.app7282.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app7282.model.account.AppProfile
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.initSubstanceToolbar
import com.ralvevex.app7282.view.substance.SubstanceTitleLayout
import com.ralvevex.app7282.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceMyProfileFragment : BaseMyProfileFragment() {

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)
    private val substanceTitleLayout by view<SubstanceTitleLayout>(R.id.substance_title_layout)

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, this.toolbar)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    /**
     * Fills the header before turning on collapsing, then builds the list and pager parts in a
     * fixed order, with the pager adapter created before initAdapters and initViewPager.
     */
    override fun onMyProfileReceived(appProfile: AppProfile) {
        Timber.d("onMyProfileReceived")
        displayViewFlipperContentChild()
        substanceTitleLayout.setTitle(appProfile.fullName)
        substanceTitleLayout.setLocation(getLocation(appProfile))
        val userAvatar = substanceTitleLayout.imageView
        initUserAvatar(userAvatar, appProfile.imageName)
        substanceTitleLayout.isCollapsible = true
        initRecycler(appProfile)
        createViewPagerAdapter()
        initAdapters()
        initViewPager()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // On logout the navigation controller logs out first and then moves to the home page,
            // and returning true marks the menu event as handled.
            R.id.menu_item_logout -> {
                menuController.navigationController.apply {
                    goLogOut()
                    goHomePage()
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun getLayoutId() = R.layout.fragment_my_profile_substance

    override fun getMenuId() = R.menu.menu_fragment_profile_substance

    companion object {
        /**
         * The focusTab value travels through the base class's arguments bundle, so instances
         * should come from here and not from the bare constructor.
         */
        fun newInstance(focusTab: Int): SubstanceMyProfileFragment {
            val fragment = SubstanceMyProfileFragment()
            fragment.arguments = BaseMyProfileFragment.getArgumentsBundle(focusTab)
            return fragment
        }
    }
}
