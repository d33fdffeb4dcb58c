/*
 * Supplies login types to a RecyclerView. Each row is a LoginSocialViewHolder inflated from one
 * layout. Every holder receives the same base contract and click callback. The whole list is
 * replaced through addAll, which redraws every row.
 */
package com.ralvevex.app7282.recycler.adapter.login

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.base.BaseContract
import com.ralvevex.app7282.model.network.LoginTypeModel
import com.ralvevex.app7282.util.extension.android.inflate

class LoginTypesAdapter(
    private val baseContract: BaseContract,
    private val onSocialLoginClicked: (LoginTypeModel) -> Unit
) : RecyclerView.Adapter<LoginSocialViewHolder>() {

    private val loginTypes = mutableListOf<LoginTypeModel>()

    /**
     * Replaces the list rather than appending to it. Holding 3 types and calling this with 2
     * leaves 2.
     */
    fun addAll(loginTypes: List<LoginTypeModel>) {
        this.loginTypes.clear()
        this.loginTypes.addAll(loginTypes)
        notifyDataSetChanged()
    }

    /**
     * The Int argument is the view type that RecyclerView passes. It is not used, so every row
     * inflates item_social_login.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int) =
        LoginSocialViewHolder(
            viewGroup.inflate(R.layout.item_social_login),
            baseContract,
            onSocialLoginClicked
        )

    override fun onBindViewHolder(holder: LoginSocialViewHolder, position: Int) {
        holder.bind(loginTypes[position])
    }

    override fun getItemCount() = loginTypes.size
}
