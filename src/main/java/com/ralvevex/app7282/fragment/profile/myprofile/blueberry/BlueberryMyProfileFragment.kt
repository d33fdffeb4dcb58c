/*
 * Shows the signed-in user's profile in a collapsing-toolbar layout and shrinks the round photo
 * away while the app bar is fully collapsed. It fills in the layout, menu, toolbar and profile
 * hooks of BaseMyProfileFragment. The offset listener and animatePhotoContainer share
 * isPhotoHidden, so each scale animation starts only when the app bar crosses the collapsed state,
 * and the menu item's visibility follows the same flag.
 */
package com.ralvevex.app7282.fragment.profile.myprofile.blueberry

import android.annotation.SuppressLint
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app7282.model.account.AppProfile
import com.ralvevex.app7282.util.initCollapsingToolbar
import com.ralvevex.app7282.util.extension.android.view

import com.google.android.material.appbar.AppBarLayout

import de.hdodenhof.circleimageview.CircleImageView

import timber.log.Timber

import kotlin.math.abs

class BlueberryMyProfileFragment : BaseMyProfileFragment() {

    /**
     * The offset listener fires on every scroll step, so this flag limits the scale animation to
     * starting once per collapse and once per expand.
     */
    private var isPhotoHidden: Boolean = false

    private val appBarLayout: AppBarLayout by view(R.id.app_bar_layout)
    private val photoContainerFl: FrameLayout by view(R.id.photo_container)
    private val photoIv: CircleImageView by view(R.id.photo)
    private val userNameTv: TextView by view(R.id.user_name)
    private val backgroundIv: ImageView by view(R.id.background_image)
    private val userLocationTv: TextView by view(R.id.user_location)
    private val userDataLl: LinearLayout by view(R.id.user_data_layout)
    private val logOutProfileBtn: View by view(R.id.logout_profile_button)
    private val editProfileBtn: View by view(R.id.edit_profile_button_label)

    override fun getLayoutId(): Int = R.layout.fragment_my_profile_blueberry

    override fun getMenuId(): Int = R.menu.menu_fragment_profile_blueberry

    override fun initToolbar() {
        initCollapsingToolbar(menuController, collapsingToolbarLayout, toolbar)
        initAppBarListener()
    }

    // Shrinks the photo away once the app bar is fully collapsed and restores it on expanding
    private fun initAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(
                object : AppBarLayout.OnOffsetChangedListener {
                    override fun onOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
                        // verticalOffset runs from 0 down to -totalScrollRange, so with a range of
                        // 400 an offset of -400 gives 1.0, meaning fully collapsed, and -200 gives
                        // 0.5.
                        val percentage = abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange
                        when {
                            percentage == 1f && !isPhotoHidden ->
                                animatePhotoContainer(0f, true)
                            percentage < 1f && isPhotoHidden ->
                                animatePhotoContainer(1f, false)
                            // Later callbacks while still collapsed set the menu item visible
                            // again without restarting the animation.
                            percentage == 1f && isPhotoHidden ->
                                menuItem?.isVisible = true
                        }
                    }
                })
    }

    /**
     * A scaleValue of 0 hides the photo and 1 restores it; the menu item's visibility and
     * isPhotoHidden are both set to visibility, so the toolbar item shows just while the photo is
     * hidden.
     */
    private fun animatePhotoContainer(scaleValue: Float, visibility: Boolean) {
        photoContainerFl.animate().scaleX(scaleValue).scaleY(scaleValue).start()
        menuItem?.isVisible = visibility
        isPhotoHidden = visibility
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        val editItem = menu.findItem(R.id.menu_item_edit)
        // The edit item uses an action view, which takes taps itself, so the click is passed on to
        // onOptionsItemSelected with the same item.
        editItem.actionView.setOnClickListener { onOptionsItemSelected(editItem) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onMyProfileReceived(appProfile: AppProfile) {
        Timber.d("onMyProfileReceived")
        displayViewFlipperContentChild()
        userDataLl.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_up))
        initBackgroundView(appProfile)
        initUserAvatar(photoIv, appProfile.imageName)
        userNameTv.text = appProfile.fullName
        userLocationTv.text = getLocation(appProfile)
        initRecycler(appProfile)
        createViewPagerAdapter()
        initAdapters()
        initViewPager()

        logOutProfileBtn.setOnClickListener {
                // Logs out first, then opens the home page.
                with(menuController.navigationController) {
                    goLogOut()
                    goHomePage()
                }
            }

        editProfileBtn.setOnClickListener {
            menuController.navigationController.goEditProfile() }
    }

    private fun initBackgroundView(appProfile: AppProfile) {
        menuController.imageDownloader.downloadArtyGeekImage(
                backgroundIv, appProfile.backgroundImage, R.drawable.background_profile_toolbar)
    }

    companion object {
        private const val PROFILE_ANIMATION_OFFSET = -370

        /**
         * The focus tab goes into the arguments bundle instead of a constructor parameter, so
         * Android can restore it when it recreates the fragment.
         */
        fun newInstance(focusTab: Int): BlueberryMyProfileFragment {
            val fragment = BlueberryMyProfileFragment()
            fragment.arguments = getArgumentsBundle(focusTab)
            return fragment
        }
    }
}
