package com.ralvevex.app7282.fragment.account.editprofile

import android.net.Uri
import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.db.model.feed.REditOwnerModel
import com.ralvevex.app7282.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7282.model.account.acountmodel.Account
import org.joda.time.DateTime

interface BaseEditProfileContract {

    interface View : OnDrawerOptionEnabled {
        fun onAccountReceived(serverAccount: Account)
        fun onAccountSaved(account: Account)
        fun onProfileImageChanged(imageName: String)
        fun onCoverImageChanged(imageName: String)

        /**
         * Only screens that change the password in place get this call.
         */
        fun onPasswordChanged() {}

        /**
         * The birthday choices, once per screen, before onListsFilledSuccess. Screens that pick
         * the birthday from the presenter's lists directly need not show them here.
         */
        fun initBirthAdapters(days: MutableList<out CharSequence>,
                              months: MutableList<out CharSequence>,
                              years: MutableList<out CharSequence>) {}

        /**
         * Comes after the account has been received, so the birthday can be shown in the lists.
         */
        fun onListsFilledSuccess()

        fun showErrorToast(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract fun requestGetAccount()
        abstract fun requestSaveAccount(account: Account)

        /**
         * Uploads a picked image; the profile photo or the cover, by the flag.
         */
        abstract fun requestChangeImage(isProfileImage: Boolean, imageUri: Uri)
        abstract fun requestChangePassword(currentPassword: String, newPassword: String)

        /**
         * Keeps the changed name and photos so the news feed can update the posts of this owner.
         */
        abstract fun addEditedOwnerModel(editOwnerModel: REditOwnerModel)

        abstract fun isListsFilled(): Boolean

        /**
         * The lists of the birthday choices; they are ArrayLists.
         */
        abstract fun getDayList(): List<CharSequence>
        abstract fun getMonthList(): List<CharSequence>
        abstract fun getYearList(): List<CharSequence>

        abstract fun getDayByPosition(position: Int): Int
        abstract fun getMonthByPosition(position: Int): Int
        abstract fun getYearByPosition(position: Int): Int

        abstract fun getPositionByDay(date: DateTime): Int
        abstract fun getPositionByMonth(date: DateTime): Int
        abstract fun getPositionByYear(date: DateTime): Int
    }
}
