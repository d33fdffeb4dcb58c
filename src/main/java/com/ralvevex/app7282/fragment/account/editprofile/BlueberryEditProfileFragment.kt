/*
 * Edit-profile screen that adds validators, cover-photo controls, a collapsing app bar with a
 * shrinking avatar, birthday spinners and an optional password change to the base edit-profile
 * fragment. onViewCreated builds two validator chains. saveChanges always checks the user-info
 * chain, and it checks the password chain only while the change-password box is ticked. Each
 * birthday spinner has a leading "nothing selected" row, so every spinner position is one more
 * than the matching index in the presenter's lists. After the account is saved, onAccountSaved
 * either sends a password change request and finishes later in onPasswordChanged, or finishes at
 * once through onSaveAccountSuccess.
 */
package com.ralvevex.app7282.fragment.account.editprofile

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatSpinner
import androidx.core.content.res.ResourcesCompat

import com.ralvevex.app7282.R
import com.ralvevex.app7282.adapter.NothingSelectedSpinnerAdapter
import com.ralvevex.app7282.model.account.acountmodel.Account
import com.ralvevex.app7282.model.account.acountmodel.Gender
import com.ralvevex.app7282.model.account.acountmodel.birthdayDate
import com.ralvevex.app7282.model.account.acountmodel.setBirthday
import com.ralvevex.app7282.util.initCollapsingToolbar
import com.ralvevex.app7282.util.extension.android.colorizeDrawable
import com.ralvevex.app7282.util.extension.android.hideKeyboard
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.extension.android.showSuccessToast
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.stylefactory.roundCheckbox
import com.ralvevex.app7282.util.validation.AddressContainerValidator
import com.ralvevex.app7282.util.validation.BaseValidator
import com.ralvevex.app7282.util.validation.CellPhoneValidator
import com.ralvevex.app7282.util.validation.ConfirmPasswordValidator
import com.ralvevex.app7282.util.validation.EmptyEditTextValidator
import com.ralvevex.app7282.util.validation.NothingSelectedSpinnerValidator
import com.ralvevex.app7282.util.validation.PasswordValidator
import com.ralvevex.app7282.util.validation.ValidationHelper
import com.ralvevex.app7282.view.cpb.CircularProgressButton
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.textfield.TextInputLayout

import org.joda.time.DateTime

import timber.log.Timber

class BlueberryEditProfileFragment : BaseEditProfileFragment() {

    private val appBar: AppBarLayout by view(R.id.appbar)
    private val toolbarLayout: CollapsingToolbarLayout by view(R.id.collapse_toolbar)

    private val photoFl: FrameLayout by view(R.id.photo_holder)
    private val photoBtn: ImageView by view(R.id.photo_button)

    private val coverPhotoIv: ImageView by view(R.id.cover_photo)
    private val coverCancelIv: ImageView by view(R.id.cover_cancel)
    private val captureCoverIv: ImageView by view(R.id.capture_cover)

    private val firstNameTi: TextInputLayout by view(R.id.first_name_layout)
    private val lastNameTi: TextInputLayout by view(R.id.last_name_layout)
    private val emailTi: TextInputLayout by view(R.id.email_layout)
    private val phoneTi: TextInputLayout by view(R.id.phone_layout)

    private val monthSpn: AppCompatSpinner by view(R.id.month_spinner)
    private val daySpn: AppCompatSpinner by view(R.id.day_spinner)
    private val yearSpn: AppCompatSpinner by view(R.id.year_spinner)

    private val changePasswordChk: AppCompatCheckBox by view(R.id.change_password_check)
    private val currentPasswordTi: TextInputLayout by view(R.id.current_password_layout)
    private val newPasswordTi: TextInputLayout by view(R.id.new_password_layout)
    private val confirmNewPasswordTi: TextInputLayout by view(R.id.confirm_new_password_layout)

    private val changePasswordContainer: View by view(R.id.change_password_container)

    private val currentPasswordEt: EditText by view(R.id.current_password)
    private val newPasswordEt: EditText by view(R.id.new_password)
    private val confirmNewPasswordEt: EditText by view(R.id.confirm_new_password)

    private lateinit var changePasswordValidationHelper: BaseValidator
    private lateinit var saveAccountCircularButton: CircularProgressButton

    /**
     * True once the avatar holder has been scaled down to zero. The offset listener checks it so
     * that an animation starts only when the threshold is crossed, not on every scroll callback,
     * and onStart resets it to false.
     */
    private var isPhotoHidden = false

    override fun getLayoutRes(): Int = R.layout.fragment_edit_profile_blueberry

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // The user-info chain checks both names, the three birthday spinners, the phone and the
        // address container; the email field is not part of it.
        userInfoValidator = ValidationHelper()
                .add(EmptyEditTextValidator(firstNameTi, firstNameEt, R.string.WRONG_FIRST_NAME_VALIDATION))
                .add(EmptyEditTextValidator(lastNameTi, lastNameEt, R.string.WRONG_LAST_NAME_VALIDATION))
                .add(NothingSelectedSpinnerValidator(monthSpn, R.string.WRONG_MONTH_VALIDATION))
                .add(NothingSelectedSpinnerValidator(daySpn, R.string.WRONG_DAY_VALIDATION))
                .add(NothingSelectedSpinnerValidator(yearSpn, R.string.WRONG_YEAR_VALIDATION))
                .add(CellPhoneValidator(phoneTi, phoneNumberEt))
                .add(AddressContainerValidator(addressContainer))

        // The password chain runs PasswordValidator on all three fields and then requires the
        // confirmation to match the new password. It is only consulted while changePasswordChk is
        // ticked, in saveChanges and again in onAccountSaved.
        changePasswordValidationHelper = ValidationHelper()
                .add(PasswordValidator(currentPasswordEt, currentPasswordTi))
                .add(PasswordValidator(newPasswordEt, newPasswordTi))
                .add(PasswordValidator(confirmNewPasswordEt, confirmNewPasswordTi))
                .add(ConfirmPasswordValidator(newPasswordTi, newPasswordEt, confirmNewPasswordEt))

        coverCancelIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Clears both the account's cover name and pendingCoverPhoto, then restores the
                // placeholder, which shows the capture icon again and hides the cancel icon.
                account.coverImageName = null
                pendingCoverPhoto = null
                showCoverPlaceholder()
            }
        })

        captureCoverIv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                attemptMakingPhoto(false)
            }
        })

        val context = changePasswordChk.context
        // The round checkbox drawable is built with the menu controller's brand colour, like the
        // photo, gender and save buttons below.
        changePasswordChk.buttonDrawable = roundCheckbox(context, menuController.brandColor)
        changePasswordChk.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                toggleChangePasswordInputs(isChecked)
            }
        })

        colorizeDrawable(photoBtn.background, menuController.brandColor)

        // The cast throws ClassCastException unless the layout supplies a CircularProgressButton
        // as saveAccountBtn. Indeterminate mode lets setProgressStart show a spinner without a
        // percentage.
        saveAccountCircularButton = saveAccountBtn as CircularProgressButton
        saveAccountCircularButton.setIndeterminateProgressMode(true)
        saveAccountCircularButton.setFilledStyle(menuController.brandColor)

        colorizeDrawable(maleBtn.background, menuController.brandColor)
        colorizeDrawable(femaleBtn.background, menuController.brandColor)

        initPasswordsFields()
    }

    override fun onStart() {
        super.onStart()
        isPhotoHidden = false
    }

    private fun toggleChangePasswordInputs(isVisible: Boolean) {
        Timber.d("toggleChangePasswordInputs $isVisible")
        // The keyboard is hidden before the container is shown or hidden, so that it is not left
        // open over password fields that disappear.
        activity?.hideKeyboard()
        changePasswordContainer.setVisible(isVisible)
    }

    private fun initPasswordsFields() {
        // If the fragment has no context, font is null and all six views are given a null
        // typeface.
        val font = context?.let {
            ResourcesCompat.getFont(it, R.font.montserrat_regular)
        }

        currentPasswordEt.typeface = font
        newPasswordEt.typeface = font
        confirmNewPasswordEt.typeface = font

        currentPasswordTi.typeface = font
        newPasswordTi.typeface = font
        confirmNewPasswordTi.typeface = font
    }

    private fun requestChangePassword() {
        Timber.d("requestChangePassword")
        // The confirmation field is not sent; ConfirmPasswordValidator has already required it to
        // equal the new password before this is reached.
        val currentPassword = currentPasswordEt.text.toString()
        val newPassword = newPasswordEt.text.toString()
        presenter.requestChangePassword(currentPassword, newPassword)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun initToolbar() {
        initCollapsingToolbar(menuController, toolbarLayout, toolbar)
        initAppBarListener()
    }

    private fun initAppBarListener() {
        appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(layout: AppBarLayout, verticalOffset: Int) {
                // Pull-to-refresh is enabled only while the app bar is fully expanded, that is,
                // when the offset is exactly 0.
                refreshLayout.isEnabled = verticalOffset == 0

                // Example: as the bar collapses from 0 to -120, the offset drops below -100 and
                // the avatar shrinks once; at -150 nothing happens because isPhotoHidden is
                // already true. Scrolling back to -100 meets the >= branch and the avatar grows
                // again.
                if (verticalOffset < PROFILE_ANIMATION_OFFSET && !isPhotoHidden) {
                    photoFl.animate().scaleX(0f).scaleY(0f).start()
                    isPhotoHidden = true
                } else if (verticalOffset >= PROFILE_ANIMATION_OFFSET && isPhotoHidden) {
                    photoFl.animate().scaleX(1f).scaleY(1f).start()
                    isPhotoHidden = false
                }
            }
        })
    }

    override fun initBirthAdapters(days: MutableList<out CharSequence>,
                                months: MutableList<out CharSequence>,
                                years: MutableList<out CharSequence>) {
        Timber.d("initBirthAdapters $days $months $years")
        // Each adapter wraps the list with a placeholder row at position 0, labelled with the DAY,
        // MONTH or YEAR string. This is why later code adds or subtracts 1 when it reads or sets a
        // selection.
        daySpn.adapter = createSpinnerAdapter(days, R.string.DAY)
        monthSpn.adapter = createSpinnerAdapter(months, R.string.MONTH)
        yearSpn.adapter = createSpinnerAdapter(years, R.string.YEAR)
    }

    private fun createSpinnerAdapter(data: List<out CharSequence>, @StringRes nothingItemStringId: Int):
            NothingSelectedSpinnerAdapter? {
        // Returns null when the fragment has no context, and the spinner is then given a null
        // adapter.
        context?.let {
            val adapter = ArrayAdapter(it, android.R.layout.simple_list_item_1, data)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            val nothingItemString = getString(nothingItemStringId)
            return NothingSelectedSpinnerAdapter(adapter, R.layout.country_spinner_item, it, nothingItemString)
        }

        return null
    }

    override fun onAccountReceived(serverAccount: Account) {
        super.onAccountReceived(serverAccount)
        val coverPhotoName = serverAccount.coverImageName
        // A non-empty cover name is downloaded into the cover view, with image_placeholder used
        // while it loads, and the cancel icon is shown. A null or empty name shows the toolbar
        // background and the capture icon instead.
        if (!coverPhotoName.isNullOrEmpty()) {
            menuController.imageDownloader
                    .downloadArtyGeekImage(coverPhotoIv, coverPhotoName, R.drawable.image_placeholder)
            showCoverPhoto()
        } else {
            showCoverPlaceholder()
        }

        // Spinner selection needs the presenter's day, month and year lists. If they are not
        // filled yet, onListsFilledSuccess makes the same selection once they are, so the two
        // callbacks can arrive in either order.
        if (presenter.isListsFilled() && serverAccount.birthday != null) {
            selectSpinnerItems(serverAccount)
        }
    }

    private fun selectSpinnerItems(account: Account) {
        val birthdayDate = account.birthdayDate()
        if (birthdayDate != null) {
            // The +1 skips the placeholder row. For example, presenter index 0 for January becomes
            // spinner position 1.
            monthSpn.setSelection(presenter.getPositionByMonth(birthdayDate) + 1)
            daySpn.setSelection(presenter.getPositionByDay(birthdayDate) + 1)
            yearSpn.setSelection(presenter.getPositionByYear(birthdayDate) + 1)
        }
    }

    override fun onListsFilledSuccess() {
        if (account.birthday != null) {
            selectSpinnerItems(account)
        }
    }

    override fun hideEmailLayout() {
        emailTi.setVisible(false)
    }

    private fun showCoverPlaceholder() {
        coverPhotoIv.setImageResource(R.drawable.background_profile_toolbar)
        captureCoverIv.setVisible(true)
        coverCancelIv.setVisible(false)
    }

    private fun showCoverPhoto() {
        captureCoverIv.setVisible(false)
        coverCancelIv.setVisible(true)
    }

    override fun updateAccountObject() {
        super.updateAccountObject()

        // Position 0 is the placeholder row. The account's birthday is left untouched unless all
        // three spinners have a real selection.
        if (monthSpn.selectedItemPosition != 0
            && daySpn.selectedItemPosition != 0
            && yearSpn.selectedItemPosition != 0) {
            val now = DateTime.now()
            // The -1 undoes the placeholder offset before the presenter maps the position back to
            // a year, month or day value.
            val year = presenter.getYearByPosition(yearSpn.selectedItemPosition - 1)
            val month = presenter.getMonthByPosition(monthSpn.selectedItemPosition - 1)
            var day = presenter.getDayByPosition(daySpn.selectedItemPosition - 1)

            // Clamp the day to the last day of the selected month
            val isDayValid = now.withYear(year).withMonthOfYear(month).dayOfMonth()
                .let { day <= it.maximumValue }
            // Example: for year 2021, month 2 and day 31, February's maximumValue is 28, so day
            // becomes 28. In 2020 the maximum is 29, so the day becomes 29.
            if (!isDayValid) {
                day = now.withYear(year).withMonthOfYear(month).dayOfMonth().maximumValue
            }

            // The date is built from DateTime.now(), so the stored birthday keeps the current time
            // of day and time zone.
            val birthdayDate = now.withYear(year).withMonthOfYear(month).withDayOfMonth(day)
            account.setBirthday(birthdayDate)
        }
    }

    override fun setGender(gender: Gender) {
        selectedGender = gender
        // The selected gender is shown at full opacity and the other at half. Any other Gender
        // value is stored in selectedGender but leaves both buttons' alpha unchanged.
        when(gender) {
            Gender.MALE ->  {
                maleBtn.alpha = 1f
                femaleBtn.alpha = 0.5f
            }
            Gender.FEMALE -> {
                maleBtn.alpha = 0.5f
                femaleBtn.alpha = 1f
            }
            else -> {}
        }
    }

    private fun shouldChangePassword(): Boolean = changePasswordChk.isChecked

    override fun showProfilePhoto() {
        super.showProfilePhoto()
        photoBtn.setVisible(false)
    }

    override fun showPhotoPlaceholder() {
        super.showPhotoPlaceholder()
        photoBtn.setVisible(true)
        // With no profile photo, the photo button is shown so the user can add one, and the
        // default user image fills the avatar.
        photoIv.setImageResource(R.drawable.placeholder_user_image)
    }

    override fun setCoverPhoto(bitmap: Bitmap) {
        coverPhotoIv.setImageBitmap(bitmap)
        // A newly captured cover bitmap is shown at once and the cancel icon replaces the capture
        // icon.
        showCoverPhoto()
    }

    override fun startRequestAction() {
        // These three hooks drive the save button through its start, success and error progress
        // states.
        saveAccountCircularButton.setProgressStart()
    }

    override fun successRequestAction() {
        saveAccountCircularButton.setProgressSuccess()
    }

    override fun errorRequestAction() {
        saveAccountCircularButton.setProgressError()
    }

    override fun saveChanges() {
        // The password validator is only consulted when the box is ticked. super.saveChanges()
        // runs only when every consulted check passes.
        if (!userInfoValidator.isValid()) return
        if (shouldChangePassword()){
            if (!changePasswordValidationHelper.isValid()) return
        }
        super.saveChanges()
    }

    override fun onPasswordChanged() {
        Timber.d("onPasswordChanged")
        showSuccessToast(R.string.YOUR_PASSWORD_WAS_CHANGED)
        // After the server confirms the change, all three password fields are emptied so that the
        // old values are not resent.
        currentPasswordEt.text.clear()
        newPasswordEt.text.clear()
        confirmNewPasswordEt.text.clear()
        // Unticking the box fires the checked-change listener, which hides the keyboard and the
        // password container.
        changePasswordChk.isChecked = false
        // The flow ends through the same success path as a plain save, but with a null account.
        onSaveAccountSuccess(null)
    }

    override fun onAccountSaved(account: Account) {
        Timber.d("onAccountSaved")
        // The password chain is checked again here. If the box is ticked but the fields no longer
        // pass, no password request is sent and the save finishes as a normal account save.
        if (shouldChangePassword()) {
            if (changePasswordValidationHelper.isValid()) {
                requestChangePassword()
                return
            }
        }
        onSaveAccountSuccess(account)
    }

    companion object {
        /**
         * AppBarLayout offset in pixels, negative while collapsing; an offset below this value
         * hides the avatar.
         */
        private const val PROFILE_ANIMATION_OFFSET = -100

        fun newInstance(): BlueberryEditProfileFragment = BlueberryEditProfileFragment()
    }
}
