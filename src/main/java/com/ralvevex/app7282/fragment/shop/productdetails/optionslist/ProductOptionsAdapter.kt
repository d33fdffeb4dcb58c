/*
 * Shows product options in a RecyclerView, grouped under title rows, with each title followed by
 * the options of its group. The init block flattens the table's name-to-options map, sorted by
 * name, into one position list in which null marks a title. Clicking an option toggles it in the
 * shared OptionsTable and refreshes every row, and each row reads its state back from the table
 * when it is bound. Colors are built lazily from the attached RecyclerView's context, so the
 * adapter must be attached before any option view is created.
 */
package com.ralvevex.app7282.fragment.shop.productdetails.optionslist

import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.model.shop.productdetails.OptionsTable
import com.ralvevex.app7282.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app7282.model.shop.productdetails.option.Option
import com.ralvevex.app7282.model.shop.productdetails.option.OptionType
import com.ralvevex.app7282.util.dp2px
import com.ralvevex.app7282.util.extension.android.inflate

import java.util.ArrayList

class ProductOptionsAdapter(private val optionsTable: OptionsTable,
                            menuController: MenuController) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    companion object {

        const val TITLE = 0

        const val OPTION_TEXT = 1

        const val OPTION_COLOR = 2
    }

    private lateinit var recyclerView: RecyclerView

    private val titles = optionsTable.nameToCardinal.keys.toMutableList()

    // A null entry marks the title row that precedes each option group
    private val indexToOption: List<Option?>

    var maxSpanCount: Int = 0

    /**
     * Rebinding every row, not just the clicked one, makes each row show the state the table
     * reports for it after the toggle.
     */
    private val onItemClickListener: (Option) -> Unit = {
        optionsTable.toggleOption(it)
        notifyDataSetChanged()
    }

    /**
     * The lazy delegate waits until the first option holder is created, because recyclerView is
     * only assigned in onAttachedToRecyclerView.
     */
    private val backgroundColors by lazy { menuController.shopTemplate.createProductOptionBackgroundColors(recyclerView.context, menuController) }

    private val textColors by lazy { menuController.shopTemplate.createProductOptionTextColors(recyclerView.context, menuController) }

    private val optionFont: Int
    private val titleFont: Int
    private val titleMarginTopDp: Int

    val selectedDimension: Dimension?
        get() = optionsTable.selectedRow

    val hasUnselectedOption: Boolean
        get() = optionsTable.hasUnselectedOption

    init {
        optionFont = menuController.shopTemplate.getTextOptionFont()
        titleFont = menuController.shopTemplate.getOptionTitleFont()
        titleMarginTopDp = menuController.shopTemplate.getOptionTitleMarginTopDp()
        // For groups "Color" with two options and "Size" with three, the list becomes null, c1,
        // c2, null, s1, s2, s3, which gives seven rows with titles at positions 0 and 3.
        titles.sort()
        val options = ArrayList<Option?>()
        for (title in titles) {
            options.add(null)
            options.addAll(optionsTable.nameToCardinal.getValue(title))
        }
        indexToOption = options
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TITLE -> {
                val titleView = parent.inflate(R.layout.item_product_option_group_title) as TextView
                titleView.setTypeface(ResourcesCompat.getFont(parent.context, titleFont))
                val titleViewLP = titleView.getLayoutParams() as ViewGroup.MarginLayoutParams
                // The top margin is converted from dp to pixels using the parent's resources.
                titleViewLP.topMargin = dp2px(parent.resources, titleMarginTopDp)
                return TitleViewHolder(titleView)
            }
            OPTION_TEXT -> {
                val textButton = createTextOptionView(parent)
                return TextViewHolder(textButton, backgroundColors, textColors, onItemClickListener)
            }
            OPTION_COLOR -> {
                val colorButton = parent.inflate(R.layout.item_product_option_color)
                return ColorViewHolder(colorButton, backgroundColors, onItemClickListener)
            }
        }
        // Reached for any view type other than the three constants.
        throw IllegalArgumentException("Illegal viewType=" + viewType)
    }

    fun createTextOptionView(parent: ViewGroup): TextView {
        val textButton = parent.inflate(R.layout.item_product_option_text) as TextView
        textButton.setTypeface(ResourcesCompat.getFont(parent.context, optionFont))
        return textButton
    }

    override fun getItemCount(): Int {
        return indexToOption.size
    }

    /**
     * A null entry maps to TITLE, COLOR options map to color buttons, and every other option type
     * maps to text buttons.
     */
    override fun getItemViewType(position: Int): Int {
        val model = indexToOption[position]
        return if (model == null) TITLE
        else when (model.type) {
            OptionType.COLOR -> OPTION_COLOR
            OptionType.COLOR -> throw IllegalStateException()
            else -> OPTION_TEXT
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val optionModel = indexToOption[position]
        if (holder is TitleViewHolder)
            // A title row shows the name of the option right after it, so each group's option list
            // must be non-empty.
            holder.bind(indexToOption[position + 1]!!.name)
        else if (holder is ItemViewHolder)
            holder.bind(optionModel!!, optionsTable.getOptionState(optionModel))
    }

    fun getItem(position: Int): Option? {
        return indexToOption[position]
    }
}
