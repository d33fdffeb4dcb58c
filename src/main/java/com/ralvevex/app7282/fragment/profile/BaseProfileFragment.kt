/*
 * Base fragment for profile screens that inflates the subclass layout and holds back the enter
 * transition until the avatar loads or the request fails. On view creation it runs the subclass
 * hooks in a fixed order, ending with the data request. On each resume it fetches the title again
 * and pushes it to the toolbar. A failed request shows the no-data flipper page and a snackbar
 * whose action repeats the request. The host activity has to implement MenuController, which also
 * supplies the image downloader.
 */
package com.ralvevex.app7282.fragment.profile

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ViewFlipper

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.base.fragment.BaseFragment
import com.ralvevex.app7282.util.showSnackbar
import com.ralvevex.app7282.util.extension.android.view
import com.google.android.material.appbar.CollapsingToolbarLayout

import timber.log.Timber

abstract class BaseProfileFragment : BaseFragment(), BaseProfileView {

    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val collapsingToolbarLayout: CollapsingToolbarLayout by view(R.id.collapse_toolbar)
    private val contentContainer: CoordinatorLayout by view(R.id.content_container)
    private val viewFlipper: ViewFlipper by view(R.id.profile_view_flipper)
    /**
     * Assigned in onAttach by casting the host context, so a host that is not a MenuController
     * throws ClassCastException there.
     */
    protected lateinit var menuController: MenuController
    /**
     * Must be assigned by the subclass getTitle() before onResume reads it, or access throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var title: String

    companion object {
        /**
         * ViewFlipper child indices. The flipper keeps child 0 on screen until one of these is
         * selected.
         */
        private const val NO_DATA_CHILD = 1
        private const val CONTENT_CHILD = 2
    }

    protected abstract fun getBundleData()
    protected abstract fun initToolbar()
    protected abstract fun setToolbarTitle(title: String)
    protected abstract fun initPresenter()
    protected abstract fun requestProfileData()
    protected abstract fun getTitle()
    @LayoutRes
    abstract fun getLayoutId(): Int

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        //Postpone fragment enter transition for fallback on avatar downloading
        postponeEnterTransition()
        return inflater.inflate(getLayoutId(), container, false)!!
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // The request is issued only after the toolbar and presenter hooks have run.
        getBundleData()
        initToolbar()
        initPresenter()
        requestProfileData()
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // getTitle returns nothing, so it has to assign the title field as a side effect.
        getTitle()
        setToolbarTitle(title)
    }

    override fun onProfileRequestError(@StringRes errorId: Int?, errorMsg: String?) {
        // Also releases the postponed transition here, so a failed request does not leave the
        // screen waiting on the avatar.
        startPostponedEnterTransition()
        displayViewFlipperNoDataChild()
        // The snackbar action retries by calling requestProfileData again.
        showSnackbar(contentContainer, errorId, errorMsg) { requestProfileData() }
    }

    protected fun displayViewFlipperContentChild() {
        viewFlipper.displayedChild = CONTENT_CHILD
    }

    private fun displayViewFlipperNoDataChild() {
        viewFlipper.displayedChild = NO_DATA_CHILD
    }

    /**
     * This resumes the enter transition postponed in onCreateView once the avatar download completes.
     */
    protected fun initUserAvatar(imageView: ImageView, imageName: String?) {
        menuController.imageDownloader.downloadArtyGeekImage(imageView, imageName, R.drawable.placeholder_user_image, R.drawable.round_image_placeholder) {
            startPostponedEnterTransition()
        }
    }
}
