/*
 * Lists booking categories and opens the services screen for the tapped one. The row layout comes
 * from menuController.bookingTemplate, so the look follows whichever template is active. The same
 * controller is handed to each view holder, and its navigationController handles taps. Data
 * arrives only through setBookingCategories, which replaces the whole list.
 */
package com.ralvevex.app7282.recycler.adapter.booking.category

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.booking.BookingCategory
import com.ralvevex.app7282.recycler.holder.booking.category.BookingCategoryViewHolder

class BookingCategoryAdapter(private val menuController: MenuController) : RecyclerView.Adapter<BookingCategoryViewHolder>() {

    private val bookingCategories = mutableListOf<BookingCategory>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingCategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(menuController.bookingTemplate.getBookingCategoryLayoutRes(), parent, false)
        return BookingCategoryViewHolder(view, menuController)
    }

    override fun onBindViewHolder(holder: BookingCategoryViewHolder, position: Int) {
        holder.bind(bookingCategories.get(position))
        holder.itemView.setOnClickListener {
            // Passes both the id and the title of the tapped category, read from the list at the
            // bound position.
            menuController.navigationController.goBookingServices(bookingCategories.get(position).id, bookingCategories.get(position).title)
        }
    }

    override fun getItemCount(): Int = bookingCategories.size

    /**
     * Clears before adding, so repeated calls replace the list rather than growing it.
     */
    fun setBookingCategories(bookingCategories: List<BookingCategory>) {
        this.bookingCategories.clear()
        this.bookingCategories.addAll(bookingCategories)
        notifyDataSetChanged()
    }
}
