/*
 * Drives an abstract edit-profile screen: it loads the account through a presenter, fills the
 * form, lets the user pick and crop a profile or cover photo, and saves everything back.
 * Subclasses supply the layout, the toolbar, the gender and cover-photo views, and the start,
 * success and error hooks. Saving first uploads any pending photo through the presenter. Only
 * after every pending upload has reported back through onProfileImageChanged or
 * onCoverImageChanged does requestSaveAccount copy the form into the account and send it. Picked
 * photos are kept as files at the paths held in Configuration, and the account and pending URIs
 * survive recreation through the saved bundle. Success and error reactions are stored in
 * pendingRunnable and handed to a PendingUIExecutor, which onPause cancels and onResume resubmits.
 */
package com.ralvevex.app7282.fragment.account.editprofile

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ViewFlipper
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7282.Configuration
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.ImageCropActivity
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.base.fragment.BaseFragment
import com.ralvevex.app7282.db.model.feed.REditOwnerModel
import com.ralvevex.app7282.model.account.AccountAddress
import com.ralvevex.app7282.model.account.acountmodel.Account
import com.ralvevex.app7282.model.account.acountmodel.Gender
import com.ralvevex.app7282.model.account.acountmodel.userName
import com.ralvevex.app7282.model.eventbus.profile.ProfileEditEvent
import com.ralvevex.app7282.util.PendingUIExecutor
import com.ralvevex.app7282.util.extension.toUri
import com.ralvevex.app7282.util.extension.android.colorizeDrawable
import com.ralvevex.app7282.util.extension.android.hideKeyboard
import com.ralvevex.app7282.util.extension.android.isNetworkAvailable
import com.ralvevex.app7282.util.extension.android.isVisible
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.showSuccessToast
import com.ralvevex.app7282.util.extension.android.trimmedText
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.extension.view.destroy
import com.ralvevex.app7282.util.getCountryName
import com.ralvevex.app7282.util.getPhotoCameraFileUri
import com.ralvevex.app7282.util.permission.OnPermissionGrantedListener
import com.ralvevex.app7282.util.permission.PermissionHelper
import com.ralvevex.app7282.util.picker.getCompressedImageFromResultEditProfile
import com.ralvevex.app7282.util.picker.getPickImageIntent
import com.ralvevex.app7282.util.toast.showErrorToast
import com.ralvevex.app7282.util.validation.BaseValidator
import com.ralvevex.app7282.view.deliveryaddress.BaseAddressContainer
import java.io.File
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Implements the contract's View, so the presenter reports back through onAccountReceived,
 * onProfileImageChanged, onCoverImageChanged and showErrorToast.
 */
abstract class BaseEditProfileFragment : BaseFragment(), BaseEditProfileContract.View {

    companion object {
        val TAG = BaseEditProfileFragment::class.java.simpleName

        /**
         * Index of the ViewFlipper child that holds the form; initViews and showErrorToast both
         * switch to it.
         */
        protected const val CONTENT_CHILD = 1

        /**
         * onActivityResult tells the two request codes apart: 1 for the picker and 10 for the crop
         * screen. A result that is not OK for either one restores the previous pending photo.
         */
        protected const val REQUEST_IMAGE_PICKER = 1
        private const val REQUEST_IMAGE_CROP = 10

        /**
         * Bundle keys written in onSaveInstanceState and read back in restoreState.
         */
        protected const val ACCOUNT_EXTRA = "ACCOUNT_EXTRA"
        protected const val PENDING_PHOTO_URI_EXTRA = "PENDING_PHOTO_URI_EXTRA"
        protected const val PENDING_COVER_PHOTO_URI_EXTRA = "PENDING_COVER_PHOTO_URI_EXTRA"

        /**
         * Size passed when compressing a cropped profile photo; the cover photo is compressed with
         * null instead.
         */
        protected val USER_LOGO_SIZE = Point(400, 400)
    }

    private val contentContainer by view<View>(R.id.content_container)
    protected val toolbar by view<Toolbar>(R.id.toolbar)
    protected val refreshLayout by view<SwipeRefreshLayout>(R.id.swipe_refresh)
    private val viewFlipper by view<ViewFlipper>(R.id.edit_profile_view_flipper)
    protected val photoIv by view<ImageView>(R.id.photo)
    private val removePhotoBtn by view<ImageView>(R.id.photo_button_remove)
    protected val addressContainer by view<BaseAddressContainer>(R.id.address_container)
    protected val firstNameEt by view<EditText>(R.id.first_name)
    protected val lastNameEt by view<EditText>(R.id.last_name)
    protected val emailEt by view<EditText>(R.id.email)
    protected val phoneNumberEt by view<EditText>(R.id.phone_number)
    protected val maleBtn by view<View>(R.id.male_button)
    protected val femaleBtn by view<View>(R.id.female_button)
    private val photoHolderView by view<View>(R.id.photo_holder)
    protected val saveAccountBtn by view<View>(R.id.save_account)

    protected lateinit var menuController: MenuController

    /**
     * Runs the deferred success or error reactions. It is built with 1100 and driven only through
     * runPending and cancel.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100)
    /**
     * The deferred reaction still waiting for the executor. Each reaction sets this back to null
     * as its last step, so onResume only resubmits one that has not finished running.
     */
    private var pendingRunnable: (() -> Unit)? = null

    override lateinit var presenter: BaseEditProfileContract.Presenter

    protected lateinit var account: Account

    protected lateinit var userInfoValidator: BaseValidator

    protected var selectedGender = Gender.MALE

    /**
     * A non-null value means a new photo was picked and still has to be uploaded. saveChanges
     * reads both values, and requestSaveAccount clears both.
     */
    private var pendingProfilePhoto: Uri? = null
    protected var pendingCoverPhoto: Uri? = null

    /**
     * Values from the last received account; checkFieldsForUpdate compares the saved account
     * against them to find what the save changed.
     */
    private lateinit var userName: String
    private var photoUrl: String? = null
    private var coverPhotoUrl: String? = null

    private lateinit var permissionHelper: PermissionHelper
    /**
     * Each flag is set when its upload callback arrives, so the other callback can tell whether
     * both uploads have finished. requestSaveAccount resets both.
     */
    private var isProfilePhotoSaved = false
    private var isCoverPhotoSaved = false
    /**
     * Records which photo the current picker or crop round belongs to, together with that photo's
     * pending URI from before the round; the URI is restored if the round is cancelled.
     */
    private var isLastChangedProfilePhoto = false
    private var previousPendingPhoto: Uri? = null

    @LayoutRes
    abstract fun getLayoutRes(): Int
    abstract fun initToolbar()
    abstract fun startRequestAction()
    abstract fun successRequestAction()
    abstract fun errorRequestAction()
    abstract fun setToolbarTitle(title: String)
    abstract fun setCoverPhoto(bitmap: Bitmap)
    abstract fun setGender(gender: Gender)
    abstract fun hideEmailLayout()

    override val isDrawerEnabled = false

    /**
     * Captures the name and image names before the form is filled. Later comparisons are therefore
     * made against the server's values, not the user's edits.
     */
    override fun onAccountReceived(serverAccount: Account) {
        Timber.d("onAccountReceived, $serverAccount")
        this.account = serverAccount
        userName = serverAccount.userName()
        photoUrl = serverAccount.imageName
        coverPhotoUrl = serverAccount.coverImageName
        initViews()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MenuController, otherwise this cast throws
        // ClassCastException.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        initToolbar()
        // The presenter is created here, so no presenter call can be made before the view exists.
        presenter = BaseEditProfilePresenter(this, menuController)
        refreshLayout.setColorSchemeColors(menuController.brandColor)
        refreshLayout.setOnRefreshListener {
            presenter.requestGetAccount()
        }
        maleBtn.setOnClickListener {
            setGender(Gender.MALE)
        }
        femaleBtn.setOnClickListener {
            setGender(Gender.FEMALE)
        }
        // The remove handler is attached only if the network is available when the view is
        // created. Clearing imageName and the pending photo means the next save sends imageName as
        // null and makes no upload.
        if (removePhotoBtn.context.isNetworkAvailable()) {
            removePhotoBtn.setOnClickListener {
                account.imageName = null
                pendingProfilePhoto = null
                showPhotoPlaceholder()
            }
        }
        removePhotoBtn.background.colorizeDrawable(menuController.brandColor)
        photoHolderView.setOnClickListener {
            attemptMakingPhoto(true)
        }
        saveAccountBtn.setOnClickListener { saveChanges() }
        // On recreation with a saved account the state comes from the bundle and the account is
        // not fetched again.
        if (savedInstanceState != null && savedInstanceState.containsKey(ACCOUNT_EXTRA)) {
            restoreState(savedInstanceState)
        } else {
            presenter.requestGetAccount()
        }
    }

    private fun restoreState(savedInstanceState: Bundle) {
        // onAccountReceived fills the form first, and the pending photos are then applied on top
        // of it. A pending photo is shown only if its compressed file still exists at the
        // Configuration path. The URI is restored either way, so the next save still uploads from
        // that path.
        if (savedInstanceState.containsKey(ACCOUNT_EXTRA)) {
            savedInstanceState.getParcelable<Account>(ACCOUNT_EXTRA)?.let {
                account = it
                onAccountReceived(it)
            }
            // restore pending photos
            savedInstanceState.getParcelable<Uri>(PENDING_PHOTO_URI_EXTRA)?.let {
                pendingProfilePhoto = it
                // check if pending
                Configuration.PICKED_USER_PIC_PATH?.let {
                    if (it.isNotEmpty() && File(it).exists()) {
                        val bitmap = BitmapFactory.decodeFile(it)
                        photoIv.setImageBitmap(bitmap)
                        showProfilePhoto()
                    }
                }
            }
            savedInstanceState.getParcelable<Uri>(PENDING_COVER_PHOTO_URI_EXTRA)?.let {
                pendingCoverPhoto = it
                // check if pending
                val pendingCoverPath = Configuration.PICKED_USER_COVER_PATH
                if (pendingCoverPath != null && pendingCoverPath.isNotEmpty() && File(pendingCoverPath).exists()) {
                    BitmapFactory.decodeFile(pendingCoverPath).let {
                        setCoverPhoto(it)
                    }
                }
            }
        }
    }

    private fun initViews() {
        // Stops the refresh spinner and shows the form. A null or empty image name shows the
        // placeholder, and a null or empty email hides the email field through the subclass.
        refreshLayout.isRefreshing = false
        viewFlipper.displayedChild = CONTENT_CHILD

        contentContainer.setVisible(true)
        val imageName = account.imageName
        if (!imageName.isNullOrEmpty()) {
            menuController.imageDownloader.downloadArtyGeekImage(photoIv, imageName, R.drawable.image_placeholder)
            showProfilePhoto()
        } else {
            showPhotoPlaceholder()
        }
        firstNameEt.setText(account.firstName)
        lastNameEt.setText(account.lastName)
        account.email.let {
            if (!it.isNullOrEmpty()) {
                emailEt.setText(it)
            } else {
                hideEmailLayout()
            }
        }
        phoneNumberEt.setText(account.phoneNumber)
        setGender(account.gender)
        // The address fields are filled only when the account has an address; otherwise they keep
        // what the layout had.
        account.accountAddress?.let {
            addressContainer.setCountry(getCountryName(it.country))
            addressContainer.setCity(it.city)
            addressContainer.setAddress(it.address)
            addressContainer.setZipCode(it.zipCode)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        setToolbarTitle(getString(R.string.EDIT_PROFILE))
        // Resubmits a reaction that was deferred but cancelled by an earlier onPause.
        pendingRunnable?.let {
            afterMorphingExecutor.runPending(it)
        }
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // The executor is cancelled only while a reaction is waiting. The runnable itself is kept,
        // so onResume can hand it over again.
        pendingRunnable?.let {
            afterMorphingExecutor.cancel()
        }
        refreshLayout.destroy()
        activity?.hideKeyboard()
    }

    @CallSuper
    protected open fun showProfilePhoto() {
        removePhotoBtn.setVisible(true)
    }

    @CallSuper
    protected open fun showPhotoPlaceholder() {
        removePhotoBtn.setVisible(false)
    }

    private fun openImagePicker(isProfilePhoto: Boolean) {
        this.isLastChangedProfilePhoto = isProfilePhoto
        // The old pending URI is saved before being replaced below, so a cancelled round can put
        // it back.
        previousPendingPhoto = if (isProfilePhoto) pendingProfilePhoto else pendingCoverPhoto
        val pickImageIntent = if (isProfilePhoto) {
            // A fresh camera file URI marks this photo as pending before the picker opens. A
            // cancelled pick restores the previous one in onRequestImagePickerFailed.
            pendingProfilePhoto = getPhotoCameraFileUri()
            getPickImageIntent(context!!, pendingProfilePhoto!!)
        } else {
            pendingCoverPhoto = getPhotoCameraFileUri()
            getPickImageIntent(context!!, pendingCoverPhoto!!)
        }
        // A null intent starts nothing, and the pending URI set above stays in place.
        pickImageIntent?.let {
            startActivityForResult(it, REQUEST_IMAGE_PICKER)
        }
    }

    protected fun attemptMakingPhoto(isProfilePhoto: Boolean) {
        Timber.d("attemptMakingPhoto")
        // Both storage and camera permissions are requested. The picker opens only from the
        // granted callback, and a denial goes to the listener built by createToastOnDeniedListener
        // with this string.
        val permissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        val grantedCallback = object : OnPermissionGrantedListener {
            override fun onPermissionGranted() {
                openImagePicker(isProfilePhoto)
            }
        }
        // A new helper is stored on each attempt, so onRequestPermissionsResult forwards the
        // result to the helper that made the latest request.
        permissionHelper = PermissionHelper.createToastOnDeniedListener(context!!, R.string.PERMISSION_STORAGE_TO_IMAGE_PICK)
            .let {
                PermissionHelper(permissions, grantedCallback, it)
            }
        permissionHelper.attemptRequestPermissions(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        Timber.d("onRequestPermissionsResult")
        permissionHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Before the first account arrives, only the URIs get saved. On recreation ACCOUNT_EXTRA
        // is then absent, so onViewCreated fetches the account again.
        try {
            outState.putParcelable(ACCOUNT_EXTRA, account)
        } catch (e: UninitializedPropertyAccessException) {
            // if the variable is still not initialized (when loading the account)
        }
        outState.putParcelable(PENDING_PHOTO_URI_EXTRA, pendingProfilePhoto)
        outState.putParcelable(PENDING_COVER_PHOTO_URI_EXTRA, pendingCoverPhoto)
    }

    @CallSuper
    protected open fun updateAccountObject() {
        Timber.d("updateAccountObject")
        account.firstName = firstNameEt.trimmedText()
        account.lastName = lastNameEt.trimmedText()
        // The email is read untrimmed when the field is visible; otherwise it is saved as an empty
        // string.
        account.email = if (emailEt.isVisible()) emailEt.text.toString() else ""
        account.phoneNumber = phoneNumberEt.trimmedText()
        account.gender = selectedGender
        AccountAddress().let {
            it.country = addressContainer.getCountry()
            it.city = addressContainer.getCity()
            it.address = addressContainer.getAddress()
            it.zipCode = addressContainer.getZipCode()
            account.accountAddress = it
        }
        updateAccountSettings()
    }

    /**
     * If the account's currency id is not among the configured currencies, it is replaced with the
     * first one, which requires at least one configured currency. With null settings, no id is
     * written.
     */
    private fun updateAccountSettings() {
        val settings = account.accountSettings
        val availableCurrencies = menuController.appConfigStorage.availableCurrencies
        if (!availableCurrencies.any { it.id == settings?.currencyId }) {
            settings?.currencyId = availableCurrencies[0].id
            account.accountSettings = settings
        }
    }

    /**
     * Called only when no upload is outstanding. Clearing the pending URIs and saved flags here
     * means a later save skips uploads unless a new photo is picked.
     */
    private fun requestSaveAccount() {
        Timber.d("requestSaveAccount")
        updateAccountObject()
        pendingProfilePhoto = null
        pendingCoverPhoto = null
        isProfilePhotoSaved = false
        isCoverPhotoSaved = false
        presenter.requestSaveAccount(account)
    }

    private fun shouldChangeProfileImage(): Boolean {
        return pendingProfilePhoto != null
    }

    private fun shouldChangeCoverImage(): Boolean {
        return pendingCoverPhoto != null
    }

    @CallSuper
    protected open fun saveChanges() {
        Timber.d("saveChanges")
        if (userInfoValidator.isValid()) {
            startRequestAction()
            // first, upload pic if has changed
            if (shouldChangeProfileImage()) {
                Timber.d("requestChangeImage profile image")
                presenter.requestChangeImage(true, Configuration.PICKED_USER_PIC_PATH.toUri())
            }
            if (shouldChangeCoverImage()) {
                Timber.d("requestChangeImage cover image")
                presenter.requestChangeImage(false, Configuration.PICKED_USER_COVER_PATH.toUri())
            }
            // then update account
            if (!shouldChangeProfileImage() && !shouldChangeCoverImage()) {
                requestSaveAccount()
            }
        }
    }

    /**
     * Example with both photos pending: if the profile upload answers first, isCoverPhotoSaved is
     * still false and nothing is sent. The later onCoverImageChanged sees isProfilePhotoSaved as
     * true and sends the account. With only the profile photo pending, the account is sent right
     * away.
     */
    override fun onProfileImageChanged(imageName: String) {
        Timber.d("onImageChanged, imageName $imageName")
        // delete temp image
        val pic = File(Configuration.PICKED_USER_PIC_PATH)
        if (pic.exists()) {
            pic.delete()
        }
        isProfilePhotoSaved = true
        account.imageName = imageName
        // The two branches cover every case, so either the account is sent now or the cover
        // callback sends it later.
        when {
            shouldChangeCoverImage() -> {
                if (isCoverPhotoSaved) {
                    requestSaveAccount()
                }
            }
            !shouldChangeCoverImage() -> requestSaveAccount()
        }
    }

    /**
     * Mirrors onProfileImageChanged for the cover photo, storing the new name in coverImageName
     * and checking the profile upload's state.
     */
    override fun onCoverImageChanged(imageName: String) {
        Timber.d("onCoverImageChanged, imageName $imageName")
        // delete temp image
        File(Configuration.PICKED_USER_COVER_PATH).let {
            if (it.exists()) {
                it.delete()
            }
        }
        isCoverPhotoSaved = true
        account.coverImageName = imageName
        when {
            shouldChangeProfileImage() -> {
                if (isProfilePhotoSaved) {
                    requestSaveAccount()
                }
            }
            !shouldChangeProfileImage() -> requestSaveAccount()
        }
    }

    @CallSuper
    protected open fun onSaveAccountSuccess(account: Account?) {
        Timber.d("onSaveAccountSuccess")
        account?.let {
            checkFieldsForUpdate(it)
        }
        pendingRunnable = {
            showSuccessToast(R.string.YOUR_SETTINGS_ARE_SAVED)
            EventBus.getDefault().post(ProfileEditEvent())
            menuController.navigationController.goBack()
            pendingRunnable = null
        }
        pendingRunnable?.let {
            afterMorphingExecutor.runPending(it)
        }
        successRequestAction()
    }

    /**
     * Each field passed to the model is null when it is unchanged. Example: if only the image name
     * changed from a to b, the model gets the account id, a null name, b and a null cover. If
     * nothing changed, no model is added.
     */
    private fun checkFieldsForUpdate(updatedAccount: Account) {
        // The new name is first name, a space, then last name, compared with the userName captured
        // in onAccountReceived.
        val newUserName = "${updatedAccount.firstName} ${updatedAccount.lastName}".let {
            if (userName != it) {
                it
            } else {
                null
            }
        }
        val newUserImage = if (photoUrl != updatedAccount.imageName) {
            updatedAccount.imageName
        } else null
        val newCoverImage = if (coverPhotoUrl != updatedAccount.coverImageName) {
            updatedAccount.coverImageName
        } else null
        if (newUserName != null || newUserImage != null || newCoverImage != null) {
            presenter.addEditedOwnerModel(REditOwnerModel(updatedAccount.id, newUserName, newUserImage, newCoverImage))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with any other request code are ignored.
        val isResultOk = resultCode == Activity.RESULT_OK
        Timber.d("onActivityResult, isResultOk $isResultOk, requestCode $requestCode")
        if (isResultOk) {
            // A cancelled picker or crop restores the pending URI the photo being changed had
            // before.
            when (requestCode) {
                REQUEST_IMAGE_PICKER -> onRequestImagePickerSuccess(data)
                REQUEST_IMAGE_CROP -> onRequestImageCropSuccess(data)
            }
        } else {
            when (requestCode) {
                REQUEST_IMAGE_PICKER, REQUEST_IMAGE_CROP -> onRequestImagePickerFailed()
            }
        }
    }

    private fun onRequestImagePickerSuccess(data: Intent?) {
        // The receiver of with is whether any photo is pending, which openImagePicker always sets
        // before launching. If the result carries a data URI, that URI is cropped. Otherwise the
        // file at the path of the changed photo's pending URI is cropped; for example, a cover
        // result without data crops the file at pendingCoverPhoto's path.
        with(pendingProfilePhoto != null || pendingCoverPhoto != null) {
            val isChooserCase = this && data != null && data.data != null
            val photoToCrop = if (!this || isChooserCase) data!!.data
            else if (isLastChangedProfilePhoto) {
                pendingProfilePhoto!!.path!!.toUri()
            } else pendingCoverPhoto!!.path!!.toUri()
            ImageCropActivity.startForResult(this@BaseEditProfileFragment, photoToCrop!!, REQUEST_IMAGE_CROP)
        }
    }

    /**
     * Restores only the photo that the cancelled round was for; the other pending photo is left
     * untouched.
     */
    private fun onRequestImagePickerFailed() {
        if (isLastChangedProfilePhoto) {
            pendingProfilePhoto = previousPendingPhoto
        } else {
            pendingCoverPhoto = previousPendingPhoto
        }
    }

    /**
     * The cropped image is compressed into that photo's Configuration path, which saveChanges
     * later uploads. The preview is updated only if the resulting file exists, and only the
     * profile photo is given USER_LOGO_SIZE.
     */
    private fun onRequestImageCropSuccess(data: Intent?) {
        val croppedImage = ImageCropActivity.getResult(data!!).croppedImage
        if (isLastChangedProfilePhoto) {
            val path = getCompressedImageFromResultEditProfile(context!!, croppedImage,
                Configuration.PICKED_USER_PIC_PATH, USER_LOGO_SIZE)
            if (!path.isNullOrEmpty() && File(path).exists()) {
                val bitmap = BitmapFactory.decodeFile(path)
                photoIv.setImageBitmap(bitmap)
                showProfilePhoto()
            }
        } else {
            val coverPath = getCompressedImageFromResultEditProfile(context!!, croppedImage,
                Configuration.PICKED_USER_COVER_PATH, null)
            if (!coverPath.isNullOrEmpty() && File(coverPath).exists()) {
                val bitmap = BitmapFactory.decodeFile(coverPath)
                setCoverPhoto(bitmap)
            }
        }
    }

    /**
     * Switches back to the form at once and defers the error hook, the spinner stop and the toast.
     * The three-argument call inside the runnable resolves to the imported showErrorToast that
     * takes a Context, not to this method.
     */
    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        viewFlipper.displayedChild = CONTENT_CHILD
        pendingRunnable = {
            errorRequestAction()
            refreshLayout.isRefreshing = false
            showErrorToast(context!!, errorId, errorMsg)
            pendingRunnable = null
        }
        pendingRunnable?.let { afterMorphingExecutor.runPending(it) }
    }
}
