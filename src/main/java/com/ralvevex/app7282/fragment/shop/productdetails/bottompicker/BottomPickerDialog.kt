/*
 * Shows a product's option choices in a bottom sheet and, once every option is chosen, hands the
 * selected dimension to a callback before closing. newInstance stores the product model in the
 * arguments bundle and the callback in a field. onCreate takes the host activity as the
 * MenuController. onViewCreated then reads the model back, styles the confirm button through the
 * shop template and builds an OptionsController over the recycler. The confirm click asks that
 * controller whether any option is still unselected before reporting the dimension.
 */
package com.ralvevex.app7282.fragment.shop.productdetails.bottompicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView

import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.MenuActivity
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.fragment.shop.productdetails.base.OptionsController
import com.ralvevex.app7282.model.shop.productdetails.baseproductmodel.BaseProductModel
import com.ralvevex.app7282.util.toast.showErrorToast
import com.ralvevex.app7282.view.ItemPickerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlin.jvm.JvmStatic

class BottomPickerDialog : BottomSheetDialogFragment() {

    private lateinit var menuController: MenuController
    private var productModel: BaseProductModel? = null
    private lateinit var onDimensionItemSelected: ItemPickerView.OnDimensionItemSelected
    private lateinit var optionsController: OptionsController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The host activity must be a MenuActivity, or this cast throws a ClassCastException.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_picker_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        productModel = arguments?.getParcelable(DIMENSIONS_LIST_PREF)
        // This runs in onViewCreated because requireView only works once the layout has been
        // inflated.
        menuController.shopTemplate.initConfirmPickButton(requireView().findViewById(R.id.confirmPickBtn), menuController, resources)
        productModel?.run {
            // The OptionsController is only built when a model was passed. It owns the picker
            // recycler and tracks which options are selected.
            optionsController = OptionsController(this, view.findViewById(R.id.pickerValuesRecycler), menuController)
        }
        initClickListeners()
    }

    private fun initClickListeners() {
        requireView().findViewById<Button>(R.id.confirmPickBtn).setOnClickListener { onConfirmClicked() }
        requireView().findViewById<ImageView>(R.id.closeDialogIv).setOnClickListener { dismiss() }
    }

    private fun onConfirmClicked() {
        if (!optionsController.hasUnselectedOption) {
            // The callback lives only in a field and is not saved to the arguments bundle. A
            // dialog that the system re-creates therefore has no callback, and confirming simply
            // closes it.
            if (::onDimensionItemSelected.isInitialized) onDimensionItemSelected.updatePrice(optionsController.selectedDimension)
            dismiss()
        } else {
            // Context is null once the fragment is detached, so no toast is shown in that case.
            context?.let { showErrorToast(it, R.string.CHOSE_ALL_OPTIONS) }
        }
    }

    private fun setOnDimensionItemSelected(onDimensionItemSelected: ItemPickerView.OnDimensionItemSelected) {
        this.onDimensionItemSelected = onDimensionItemSelected
    }

    companion object {
        /**
         * The fully qualified class name is exposed as a fragment tag.
         */
        val TAG: String = BottomPickerDialog::class.java.name
        private const val DIMENSIONS_LIST_PREF = "DIMENSIONS_LIST_PREF"
        @JvmStatic
        fun newInstance(productModel: BaseProductModel, onDimensionItemSelected: ItemPickerView.OnDimensionItemSelected): BottomPickerDialog {
            return BottomPickerDialog().apply {
                setOnDimensionItemSelected(onDimensionItemSelected)
                arguments = Bundle().apply {
                    putParcelable(DIMENSIONS_LIST_PREF, productModel)
                }
            }
        }
    }
}
