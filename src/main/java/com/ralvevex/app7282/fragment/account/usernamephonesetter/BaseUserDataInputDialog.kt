/*
 * Base dialog that collects a first name, last name and phone number, validates them and hands
 * them to UserNamePhonePresenter. The account restored in onAttach prefills the fields, the Update
 * button validates and submits, and the presenter reports back through onChangeContactInfoSuccess
 * or showErrorToast. A ViewFlipper tracks the progress of a submission: submitting advances it one
 * child, success jumps to the last child and failure steps back one. Subclasses supply the layout
 * and decide how each validation error is shown.
 */
package com.ralvevex.app7282.fragment.account.usernamephonesetter

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.account.personalinfosetter.PersonalInfoSetterDialogFragment
import com.ralvevex.app7282.model.account.acountmodel.Account
import com.ralvevex.app7282.util.extension.android.castActivity
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.toast.showErrorToast
import com.ralvevex.app7282.util.validation.isValidCellPhone
import com.ralvevex.app7282.view.AnimatedDialogFragment

abstract class BaseUserDataInputDialog : AnimatedDialogFragment(), UserNamePhoneContract.View {

    override lateinit var presenter: UserNamePhonePresenter

    private lateinit var alertDialog: AlertDialog

    protected lateinit var menuController: MenuController
    protected lateinit var root: View

    /**
     * Restored once in onAttach. If the account manager returns null, the fields simply start
     * empty.
     */
    private var account: Account? = null

    protected val updateUserDataBtn: Button by view(R.id.update_user_data_button)
    protected val userNameEt: EditText by view(R.id.user_name_et)
    protected val userSecondNameEt: EditText by view(R.id.user_second_name_et)
    protected val userPhoneEt: EditText by view(R.id.user_phone_et)
    protected val doneBtn: Button by view(R.id.doneBtn)
    protected val skipBtn: TextView by view(R.id.skipButton)
    protected val viewFlipper: ViewFlipper by view(R.id.user_data_fields_view_flipper)

    /**
     * These hold the latest field values. They are seeded from the account and overwritten on
     * every Update click before validation runs.
     */
    private var userName: String? = null
    private var userSecondName: String? = null
    private var userPhone: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = castActivity(context, MenuController::class.java)
        account = menuController.accountManager.restoreAccount()
    }

    /**
     * Returns the view inflated in onCreateDialog. DialogFragment calls onCreateDialog before
     * onCreateView, so root is already initialized here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The view is inflated here rather than in onCreateView so that the same view can be set
        // on the AlertDialog and later returned from onCreateView.
        root = activity!!.layoutInflater.inflate(getLayoutId(), null)
        alertDialog = AlertDialog.Builder(activity!!).apply {
            setView(root)
        }.create()
        // requestFeature must run before the dialog installs its content, which only happens when
        // the dialog is shown, so it is called right after create().
        alertDialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return alertDialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter is built only after the view exists, so its callbacks can safely touch the
        // flipper. It is not available before onViewCreated.
        presenter = UserNamePhonePresenter(this, menuController)

        initViews()
    }

    private fun initViews() {
        // Prefilling runs inside super.onViewCreated, before either subclass adds its own
        // listeners to the fields.
        account?.apply {
            userName = firstName
            userPhone = phoneNumber
            userSecondName = lastName
            userNameEt.setText(userName)
            userSecondNameEt.setText(userSecondName)
            userPhoneEt.setText(userPhone)
        }
        // Skip and Done both just dismiss the dialog; neither one submits data.
        with(arrayOf(skipBtn, doneBtn)) {
            forEach { button ->
                button.setOnClickListener { this@BaseUserDataInputDialog.dismiss() }
            }
        }
        updateUserDataBtn.setOnClickListener { onUpdateUserDataClicked() }
        setupViewFlipper()
    }

    private fun setupViewFlipper() {
        viewFlipper.inAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
    }

    private fun onUpdateUserDataClicked() {
        userName = userNameEt.text.toString().trim()
        userSecondName = userSecondNameEt.text.toString().trim()
        userPhone = userPhoneEt.text.toString()

        // Because && short-circuits, the phone is not checked when a name is invalid, so at most
        // one error is shown per click.
        if (areNameFieldsValid() && isPhoneValid()) {
            updateData()
        }
    }

    private fun updateData() {
        // Moves one child forward before the request goes out, for example from child 0 to 1.
        // Success then jumps to the last child, while failure returns to 0.
        viewFlipper.displayedChild += 1
        presenter
                .attemptSetInfo(userName, userSecondName, userPhone)
    }

    private fun areNameFieldsValid(): Boolean {
        var isValid: Boolean

        // The names were trimmed, so a name made only of spaces fails here. The last name is
        // checked only if the first name passes.
        if (userName.isNullOrEmpty()) {
            showFirstNameInvalidError()
            isValid = false
        } else if (userSecondName.isNullOrEmpty()) {
            showSecondNameInvalidError()
            isValid = false
        } else {
            isValid = true
        }
        return isValid
    }

    protected abstract fun showFirstNameInvalidError()
    protected abstract fun showSecondNameInvalidError()

    private fun isPhoneValid(): Boolean {
        var isValid: Boolean
        if (isValidCellPhone(userPhone)) {
            isValid = true
        } else {
            isValid = false
            showPhoneInvalidError()
        }
        return isValid
    }

    protected abstract fun showPhoneInvalidError()

    override fun onChangeContactInfoSuccess() {
        // Jumps to the last child whatever the current index is; with three children, that is
        // index 2.
        viewFlipper.displayedChild = viewFlipper.childCount - 1
    }

    override fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?) {
        // Undoes the single step taken in updateData, so the earlier child is shown again for
        // correction.
        viewFlipper.displayedChild -= 1
        // With three arguments, this call resolves to the imported top-level function, not to this
        // override.
        showErrorToast(context!!, errorId, errorMsg)
    }


    @LayoutRes
    abstract fun getLayoutId(): Int

    companion object {
        @JvmStatic
        val TAG: String = PersonalInfoSetterDialogFragment::class.java.simpleName
    }
}
