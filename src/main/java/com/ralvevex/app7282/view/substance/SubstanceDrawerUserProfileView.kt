package com.ralvevex.app7282.view.substance

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.account.acountmodel.Account
import com.ralvevex.app7282.model.account.acountmodel.userName

/**
 * The user row at the top of the Substance drawer: the logged-in client's picture and name, or the
 * invitation to log in when nobody is logged in.
 */
class SubstanceDrawerUserProfileView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val imageView: ImageView
    private val nameView: TextView

    /**
     * Set only when the menu offers the profile; without it the picture stays the placeholder.
     */
    private var menuController: MenuController? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        inflate(context, R.layout.content_substance_drawer_user_profile, this)
        imageView = findViewById(R.id.drawer_user_profile_image)
        nameView = findViewById(R.id.drawer_user_profile_name)
    }

    fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }

    fun setUserAccount(account: Account) {
        nameView.text = account.userName()
        imageView.setImageResource(R.drawable.placeholder_user_image)
        menuController?.imageDownloader?.downloadArtyGeekImage(imageView, account.imageName,
                R.drawable.placeholder_user_image)
    }

    fun setNoUserAccount() {
        nameView.setText(R.string.LOG_IN_TO_YOUR_ACCOUNT)
        imageView.setImageResource(R.drawable.placeholder_user_image)
    }
}
