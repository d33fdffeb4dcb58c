/*
 * Binds one purchase row: the order date, a coloured status label, and a delete button that posts
 * the bound purchase on the default EventBus. Subclasses supply the four status colours and extend
 * bind to fill the id and price views. Their overrides call super first so the purchase field is
 * set before anything else uses it.
 */
package com.ralvevex.app7282.recycler.holder.history.purchase.purchaselist

import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.model.eventbus.shop.PurchaseDeleteEvent
import com.ralvevex.app7282.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app7282.util.getDotDate
import org.greenrobot.eventbus.EventBus

abstract class BaseMyPurchaseListViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    private val purchaseDateView: TextView = root.findViewById(R.id.purchase_date)
    protected var purchaseIdTv: TextView = root.findViewById(R.id.purchase_id)
    protected var priceView: TextView = root.findViewById(R.id.purchase_total_price)
    private val statusView: TextView = root.findViewById(R.id.purchase_status)
    /**
     * Set only in bind and read by the delete click listener, so a tap before the first bind would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var purchase: PurchaseModel

    init {
        // The purchase bound at click time is posted; the list asks for confirmation and deletes it.
        root.findViewById<View>(R.id.delete_purchase).setOnClickListener {
            EventBus.getDefault().post(PurchaseDeleteEvent(purchase))
        }
    }

    /**
     * Read only inside bind, which runs after construction, so subclass initializers have set
     * these by then.
     */
    protected abstract val statusNewColor: Int
    protected abstract val statusInProgressColor: Int
    protected abstract val statusDeliveredColor: Int
    protected abstract val statusReturnedColor: Int

    /**
     * Overrides must call this, since it stores the purchase that the delete listener posts.
     */
    @CallSuper
    open fun bind(model: PurchaseModel) {
        purchase = model
        purchaseDateView.text = getDotDate(model.orderedDate)
        // Status codes: 0 new, 1 in progress, 2 delivered, 3 returned
        when (model.status) {
            0 -> {
                statusView.setTextColor(statusNewColor)
                statusView.setText(R.string.NEW)
            }
            1 -> {
                statusView.setTextColor(statusInProgressColor)
                statusView.setText(R.string.IN_PROGRESS)
            }
            2 -> {
                statusView.setTextColor(statusDeliveredColor)
                statusView.setText(R.string.DELIVERED)
            }
            3 -> {
                statusView.setTextColor(statusReturnedColor)
                statusView.setText(R.string.RETURNED)
            }
        }
    }
}
