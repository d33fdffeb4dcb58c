/*
 * Shows one login option as a single icon. Its background reflects whether the option is active.
 * The logo is downloaded into the same ImageView, with a placeholder drawable. A tap hands the
 * bound model to the listener supplied by the adapter.
 */
package com.ralvevex.app7282.recycler.adapter.login

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.base.BaseContract
import com.ralvevex.app7282.model.network.LoginTypeModel
import com.ralvevex.app7282.util.extension.android.colorizeBackgroundShape

class LoginSocialViewHolder(
    itemView: View,
    private val baseContract: BaseContract,
    private val listener: (LoginTypeModel) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Looked up once when the holder is created and reused on every bind.
     */
    private val socialLoginIv = itemView.findViewById<ImageView>(R.id.socialLoginIv)

    /**
     * All three steps run again on each bind because the holder is recycled. Replacing the click
     * listener makes a tap report the option bound now.
     */
    fun bind(loginTypesModel: LoginTypeModel) {
        loadBackground(loginTypesModel.isActive)
        loadSocialLogo(loginTypesModel.iconPath)
        socialLoginIv.setOnClickListener { listener.invoke(loginTypesModel) }
    }

    /**
     * Active options use the template's background. Inactive ones tint the background shape with
     * the fixed inactive colour. Each branch writes the background, so a recycled view is restyled
     * for the current item.
     */
    private fun loadBackground(active: Boolean) {
        if (active) {
            baseContract.mainTemplate.loadViewBackground(socialLoginIv, baseContract)
        } else {
            socialLoginIv.colorizeBackgroundShape(
                ContextCompat.getColor(socialLoginIv.context, R.color.social_icon_inactive_bg)
            )
        }
    }

    /**
     * The placeholder drawable is passed to the downloader along with the icon path and the target
     * view.
     */
    private fun loadSocialLogo(iconPath: String) {
        baseContract.imageDownloader.downloadSimpleImage(
            iconPath,
            R.drawable.ic_social_placeholder,
            socialLoginIv
        )
    }
}
