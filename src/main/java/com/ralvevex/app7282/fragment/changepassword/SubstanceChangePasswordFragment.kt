/*
 * Shows a change-password form whose three fields are checked by a validator chain before the
 * current and new passwords are sent through ChangePasswordPresenter. The host context supplies
 * the MenuController in onAttach, and onViewCreated then uses it for the toolbar, presenter and
 * button background; after success it is also used for navigation. The presenter calls back into
 * onPasswordChanged or onRequestError, and each shows a toast; success also navigates back.
 */
package com.ralvevex.app7282.fragment.changepassword

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.base.fragment.BaseFragment
import com.ralvevex.app7282.util.initSubstanceToolbar
import com.ralvevex.app7282.util.extension.android.showSuccessToast
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.listener.OnBackPressListener
import com.ralvevex.app7282.util.stylefactory.substanceButtonBg
import com.ralvevex.app7282.util.toast.showErrorToast
import com.ralvevex.app7282.util.validation.BaseValidator
import com.ralvevex.app7282.util.validation.ConfirmPasswordValidator
import com.ralvevex.app7282.util.validation.PasswordValidator
import com.ralvevex.app7282.util.validation.ValidationHelper
import com.ralvevex.app7282.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceChangePasswordFragment : BaseFragment(),
        ChangePasswordContract.View, OnBackPressListener {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val toolbar: Toolbar by view(R.id.app_toolbar)
    private val currentPasswordEt: EditText by view(R.id.current_password)
    private val newPasswordEt: EditText by view(R.id.new_password)
    private val newPasswordConfirmEt: EditText by view(R.id.confirm_new_password)
    private val updateBtn: Button by view(R.id.update_account)

    private lateinit var changePasswordValidator: BaseValidator
    override lateinit var presenter: ChangePasswordContract.Presenter
    private lateinit var menuController: MenuController

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must implement MenuController, or this cast throws ClassCastException.
        // Every later use of menuController relies on this running before onViewCreated.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_change_password_substance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        // Created in onViewCreated, so presenter read before the view exists throws
        // UninitializedPropertyAccessException on the lateinit field.
        presenter = ChangePasswordPresenter(this, menuController)
        // The button background is built from the brand gradient held by the menu controller.
        updateBtn.background = substanceButtonBg(resources, menuController.brandGradient)
        // Each of the three fields gets its own PasswordValidator, and ConfirmPasswordValidator is
        // given the new and confirm fields. The chain is built once per view creation and read on
        // every button click.
        changePasswordValidator = ValidationHelper()
                .add(PasswordValidator(currentPasswordEt))
                .add(PasswordValidator(newPasswordEt))
                .add(PasswordValidator(newPasswordConfirmEt))
                .add(ConfirmPasswordValidator(null, newPasswordEt, newPasswordConfirmEt))
        initPasswordsFields()
        initListeners()
    }

    override fun onResume() {
        super.onResume()
        // The title is set on each resume rather than once, so it is reapplied whenever the
        // fragment returns to the foreground.
        substanceToolbar.setTitle(getString(R.string.CHANGE_PASSWORD))
    }

    private fun initPasswordsFields() {
        // Without an attached context the fields keep their default typeface.
        context?.let {
            val typeface = ResourcesCompat.getFont(it, R.font.avenir_roman)
            currentPasswordEt.typeface = typeface
            newPasswordEt.typeface = typeface
            newPasswordConfirmEt.typeface = typeface
        }
    }

    private fun initListeners() {
        updateBtn.setOnClickListener {
            Timber.d("onUpdateButtonClicked")
            // Nothing is sent unless the whole validator chain passes.
            if (changePasswordValidator.isValid()) {
                requestChangePassword()
            }
        }
    }

    private fun requestChangePassword() {
        Timber.d("requestChangePassword")
        // Only the current and new passwords reach the presenter; the confirm field serves only
        // the validator check.
        val currentPassword = currentPasswordEt.text.toString()
        val newPassword = newPasswordEt.text.toString()
        presenter.requestChangePassword(currentPassword, newPassword)
    }


    override fun onPasswordChanged() {
        Timber.d("onPasswordChanged")
        showSuccessToast(R.string.YOUR_PASSWORD_WAS_CHANGED)
        // Returns to the previous screen after the success toast.
        menuController.navigationController.goBack()
    }

    override fun onRequestError(errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestError")
        // Both the error id and the message may be null; they are passed on unchanged to
        // showErrorToast.
        showErrorToast(context!!, errorId, errorMsg)
    }

    /**
     * Tells the host that the navigation drawer is disabled on this screen.
     */
    override val isDrawerEnabled = false

    companion object {

        val TAG: String = SubstanceChangePasswordFragment::class.java.simpleName

        fun newInstance() = SubstanceChangePasswordFragment()
    }
}
