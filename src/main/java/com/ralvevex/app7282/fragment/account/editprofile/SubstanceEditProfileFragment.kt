/*
 * Provides a profile-editing screen variant in which the birthday is chosen from a shared bottom
 * panel of options instead of being typed. Tapping the month, day or year field records which
 * field is active in panelEntity and fills the panel from the matching presenter list. Picking an
 * item writes display text into that field and remembers the item's list position. When the
 * account is updated, those remembered positions are turned back into year, month and day through
 * the presenter and applied to the stored birthday, or to the current time if there is none.
 * Gender is shown by recoloring two views, and the save button stays unclickable while a request
 * runs.
 */
package com.ralvevex.app7282.fragment.account.editprofile

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.account.acountmodel.Account
import com.ralvevex.app7282.model.account.acountmodel.Gender
import com.ralvevex.app7282.model.account.acountmodel.birthdayDate
import com.ralvevex.app7282.model.account.acountmodel.setBirthday
import com.ralvevex.app7282.util.initSubstanceToolbar
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.extension.android.colorizeBackgroundGradientView
import com.ralvevex.app7282.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app7282.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app7282.util.extension.android.setVisible
import com.ralvevex.app7282.util.stylefactory.substanceButtonBg
import com.ralvevex.app7282.util.validation.AddressContainerValidator
import com.ralvevex.app7282.util.validation.CellPhoneValidator
import com.ralvevex.app7282.util.validation.EmptyEditTextValidator
import com.ralvevex.app7282.util.validation.ValidationHelper
import com.ralvevex.app7282.view.substance.SubstanceToolbarLayout
import org.joda.time.DateTime
import timber.log.Timber

class SubstanceEditProfileFragment : BaseEditProfileFragment() {

    /**
     * Records which birth field opened the panel, so the single panel callback knows which field
     * and position variable to fill.
     */
    private enum class PanelEntity {
        MONTH, DAY, YEAR
    }

    companion object {

        fun newInstance(): SubstanceEditProfileFragment {
            return SubstanceEditProfileFragment()
        }
    }

    private val substanceTb: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val emailTv: TextView by view(R.id.email_label)
    private val monthEt: EditText by view(R.id.month)
    private val dayEt: EditText by view(R.id.day)
    private val yearEt: EditText by view(R.id.year)

    private val maleRadio: View by view(R.id.male_radio)
    private val femaleRadio: View by view(R.id.female_radio)

    private val changePasswordTv: View by view(R.id.change_password_label)

    /**
     * Created in onViewCreated before the field click listeners are attached, so those listeners
     * always find it initialized.
     */
    private lateinit var bottomPanel: SubstanceProfileEditBirthPanel
    private var panelEntity: PanelEntity? = null

    /**
     * Positions into the presenter's day, month and year lists, set only by panel picks; a null
     * position leaves that part of the saved date unchanged.
     */
    private var lastDayPosition: Int? = null
    private var lastMonthPosition: Int? = null
    private var lastYearPosition: Int? = null

    override fun getLayoutRes(): Int {
        return R.layout.fragment_edit_profile_substance
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)

        saveAccountBtn.background = substanceButtonBg(resources, menuController.brandGradient)

        // All three birth fields must be non-empty to pass, alongside the name, phone and address
        // checks.
        userInfoValidator = ValidationHelper()
                .add(EmptyEditTextValidator(null, firstNameEt, R.string.WRONG_FIRST_NAME_VALIDATION))
                .add(EmptyEditTextValidator(null, lastNameEt, R.string.WRONG_LAST_NAME_VALIDATION))
                .add(EmptyEditTextValidator(null, monthEt, R.string.WRONG_MONTH_VALIDATION))
                .add(EmptyEditTextValidator(null, dayEt, R.string.WRONG_DAY_VALIDATION))
                .add(EmptyEditTextValidator(null, yearEt, R.string.WRONG_YEAR_VALIDATION))
                .add(CellPhoneValidator(null, phoneNumberEt))
                .add(AddressContainerValidator(addressContainer))

        // One panel instance serves all three fields; onPanelItemClick uses panelEntity to route
        // each pick.
        bottomPanel = SubstanceProfileEditBirthPanel.newInstance().apply {
            setOnPanelItemClickListener { position ->
                onPanelItemClick(position)
            }
        }

        changePasswordTv.setOnClickListener {
            onChangePasswordClicked(it)
        }

        dayEt.setOnClickListener {
            onDayEditClicked(it)
        }

        monthEt.setOnClickListener {
            onMonthEditClicked(it)
        }

        yearEt.setOnClickListener {
            onYearEditClicked(it)
        }
    }

    private fun onChangePasswordClicked(view: View) {
        Timber.d("onChangePasswordClicked $view")
        menuController.navigationController.goChangePassword()
    }

    private fun onDayEditClicked(view: View) {
        Timber.d("bottomPanel<$this> fragmentManager<$fragmentManager> $view")
        panelEntity = PanelEntity.DAY
        showDialog(presenter.getDayList())
    }

    private fun onMonthEditClicked(view: View) {
        Timber.d("bottomPanel<$this> fragmentManager<$fragmentManager> $view")
        panelEntity = PanelEntity.MONTH
        showDialog(presenter.getMonthList())
    }

    private fun onYearEditClicked(view: View) {
        Timber.d("bottomPanel<$this> fragmentManager<$fragmentManager> $view")
        panelEntity = PanelEntity.YEAR
        showDialog(presenter.getYearList())
    }

    /**
     * Does nothing when the fragment has no manager, so the panel is not shown and panelEntity
     * keeps its new value.
     */
    private fun showDialog(dateList: List<CharSequence>) {
        fragmentManager?.let { manager: FragmentManager ->
            bottomPanel.show(manager, SubstanceProfileEditBirthPanel.TAG)
            bottomPanel.setData(dateList)
        }
    }

    override fun setToolbarTitle(title: String) {
        substanceTb.setTitle(title)
    }

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceTb, toolbar)
    }

    override fun setCoverPhoto(bitmap: Bitmap) {

    }

    /**
     * Fill and stroke on both views are cleared to 0 first so the previous choice's colors do not
     * linger; a gender other than MALE or FEMALE leaves both cleared.
     */
    override fun setGender(gender: Gender) {
        selectedGender = gender
        maleRadio.colorizeBackgroundShape(0)
        maleRadio.colorizeBackgroundStroke(0)
        femaleRadio.colorizeBackgroundStroke(0)
        femaleRadio.colorizeBackgroundShape(0)

        when (gender) {
            Gender.MALE -> {
                maleRadio.colorizeBackgroundGradientView(menuController.brandGradient)
                femaleRadio.colorizeBackgroundStroke(Color.parseColor("#919db5"))
            }
            Gender.FEMALE -> {
                femaleRadio.colorizeBackgroundGradientView(menuController.brandGradient)
                maleRadio.colorizeBackgroundStroke(Color.parseColor("#919db5"))
            }
            else -> {
            }
        }
    }

    override fun showPhotoPlaceholder() {
        super.showPhotoPlaceholder()
        // Runs after the base placeholder handling and sets the photo view to the placeholder
        // color resource.
        photoIv.setImageResource(R.color.image_placeholder)
    }

    override fun hideEmailLayout() {
        emailEt.setVisible(false)
        emailTv.setVisible(false)
    }

    /**
     * Fills the fields only from the stored birthday, without setting any position, so saving
     * without a new pick keeps the stored values.
     */
    override fun onListsFilledSuccess() {
        val dateTime = account.birthdayDate()
        if (dateTime != null) {
            monthEt.setText(dateTime.monthOfYear().asShortText)
            dayEt.setText(dateTime.dayOfMonth().asText)
            yearEt.setText(dateTime.year().asText)
        }
    }

    override fun updateAccountObject() {
        super.updateAccountObject()

        // Skips the birthday entirely unless all three fields have text, so a partly filled date
        // never overwrites the stored one.
        if (monthEt.text.isNotEmpty() && dayEt.text.isNotEmpty() && yearEt.text.isNotEmpty()) {
            var dateTime = account.birthdayDate() ?: DateTime.now()
            // Year and month are applied before the day so the clamp below measures the final
            // month; e.g. a day pick of 31 with February 2020 gives maximumValue 29, so 29 is
            // stored.
            lastYearPosition?.also {
                dateTime = dateTime.withYear(presenter.getYearByPosition(it))
            }
            lastMonthPosition?.also {
                dateTime = dateTime.withMonthOfYear(presenter.getMonthByPosition(it))
            }
            lastDayPosition?.also {
                var day = presenter.getDayByPosition(it)
                // Clamp the day to the length of the chosen month
                if (day > dateTime.dayOfMonth().maximumValue) day = dateTime.dayOfMonth().maximumValue
                dateTime = dateTime.withDayOfMonth(day)
            }
            account.setBirthday(dateTime)
        }
    }

    /**
     * Ignored when no field has opened the panel, because panelEntity is still null.
     */
    private fun onPanelItemClick(position: Int) {
        panelEntity?.also {
            when (it) {
                PanelEntity.MONTH -> {
                    lastMonthPosition = position
                    val month = presenter.getMonthByPosition(position)
                    // The current date serves only to format the chosen month's short name, the
                    // same format onListsFilledSuccess uses.
                    val text = DateTime.now().withMonthOfYear(month).monthOfYear().asShortText
                    monthEt.setText(text)
                }
                PanelEntity.DAY -> {
                    lastDayPosition = position
                    dayEt.setText(presenter.getDayByPosition(position).toString())
                }
                PanelEntity.YEAR -> {
                    lastYearPosition = position
                    yearEt.setText(presenter.getYearByPosition(position).toString())
                }
            }
        }
    }

    override fun onAccountSaved(account: Account) {
        Timber.d("onAccountSaved")
        onSaveAccountSuccess(account)
    }

    override fun startRequestAction() {
        saveAccountBtn.isClickable = false
    }

    /**
     * After success the button stays unclickable for another 2000 ms, whereas an error re-enables
     * it at once.
     */
    override fun successRequestAction() {
        saveAccountBtn.postDelayed({ saveAccountBtn.isClickable = true }, 2000L)
    }

    override fun errorRequestAction() {
        saveAccountBtn.isClickable = true
    }
}
