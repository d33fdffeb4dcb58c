package com.ralvevex.app7282.fragment.account.editprofile

import android.net.Uri
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.db.model.feed.REditOwnerModel
import com.ralvevex.app7282.db.repository.feed.EditOwnerRepository
import com.ralvevex.app7282.model.account.acountmodel.Account
import org.joda.time.DateTime

/**
 * Loads, uploads and saves for the edit-profile screens. The birthday lists are the days 1 to 31,
 * the months January to December and the years from this one back MAX_AGE years; a position is an
 * index into them.
 */
class BaseEditProfilePresenter(private val view: BaseEditProfileContract.View,
                               menuController: MenuController) : BaseEditProfileContract.Presenter() {

    private val myAccountRepository = menuController.myAccountRepository
    private val fileRepository = menuController.fileRepository
    private val accountManager = menuController.accountManager

    private var editOwnerRepository: EditOwnerRepository? = null

    private val years: List<Int> = DateTime.now().year.let { currentYear -> (currentYear downTo currentYear - MAX_AGE).toList() }

    private var listsFilled = false

    /**
     * The lists are handed to the view after the first account, so the view can select its
     * birthday in them.
     */
    override fun requestGetAccount() {
        myAccountRepository.getAccount(coroutineContext, { account ->
            view.onAccountReceived(account)
            if (!listsFilled) {
                view.initBirthAdapters(ArrayList(getDayList()), ArrayList(getMonthList()), ArrayList(getYearList()))
                listsFilled = true
                view.onListsFilledSuccess()
            }
        }, view::showErrorToast)
    }

    /**
     * The saved account replaces the stored one, so the rest of the app shows the new details.
     */
    override fun requestSaveAccount(account: Account) {
        myAccountRepository.saveAccount(account, coroutineContext, { savedAccount ->
            accountManager.storeAccount(savedAccount)
            view.onAccountSaved(savedAccount)
        }, view::showErrorToast)
    }

    override fun requestChangeImage(isProfileImage: Boolean, imageUri: Uri) {
        fileRepository.uploadImage(imageUri, coroutineContext, { uploadedFiles ->
            val imageName = uploadedFiles.first().fileName
            if (isProfileImage) {
                view.onProfileImageChanged(imageName)
            } else {
                view.onCoverImageChanged(imageName)
            }
        }, view::showErrorToast)
    }

    override fun requestChangePassword(currentPassword: String, newPassword: String) {
        myAccountRepository.changePassword(currentPassword, newPassword, coroutineContext,
                view::onPasswordChanged, view::showErrorToast)
    }

    override fun addEditedOwnerModel(editOwnerModel: REditOwnerModel) {
        if (editOwnerRepository == null) {
            editOwnerRepository = EditOwnerRepository()
            addCloseable(editOwnerRepository!!)
        }
        editOwnerRepository!!.add(editOwnerModel)
    }

    override fun isListsFilled() = listsFilled

    override fun getDayList(): List<CharSequence> = (1..DAYS_IN_LONGEST_MONTH).mapTo(ArrayList()) { it.toString() }

    override fun getMonthList(): List<CharSequence> =
            (1..MONTHS_IN_YEAR).mapTo(ArrayList()) { DateTime.now().withDayOfMonth(1).withMonthOfYear(it).monthOfYear().asText }

    override fun getYearList(): List<CharSequence> = years.mapTo(ArrayList()) { it.toString() }

    override fun getDayByPosition(position: Int) = position + 1

    override fun getMonthByPosition(position: Int) = position + 1

    override fun getYearByPosition(position: Int) = years[position]

    override fun getPositionByDay(date: DateTime) = date.dayOfMonth - 1

    override fun getPositionByMonth(date: DateTime) = date.monthOfYear - 1

    /**
     * -1 for a year outside the list.
     */
    override fun getPositionByYear(date: DateTime) = years.indexOf(date.year)

    companion object {
        private const val DAYS_IN_LONGEST_MONTH = 31
        private const val MONTHS_IN_YEAR = 12
        private const val MAX_AGE = 100
    }
}
