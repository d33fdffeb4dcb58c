/*
 * A titled picker that lists product dimension options in a RecyclerView and reports the matching
 * Dimension so callers can update a price. Callers first call initPicker with the product, its
 * dimension models and a callback. They then call setupPickerMode, which builds the adapter and
 * layout manager from a shop template. updateAvailableValue, isAllOptionsSelected and
 * getSelectedDimension all use mDimensionsAdapter, so they need that setup first. showPicker opens
 * a BottomPickerDialog, and options chosen there flow back through updateAvailableValue.
 */
package com.ralvevex.app7282.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvevex.app7282.R;
import com.ralvevex.app7282.fragment.shop.productdetails.bottompicker.BottomPickerDialog;
import com.ralvevex.app7282.model.shop.DimensionsModel;
import com.ralvevex.app7282.model.shop.productdetails.dimension.Dimension;
import com.ralvevex.app7282.model.shop.productdetails.option.Option;
import com.ralvevex.app7282.model.shop.productdetails.product.ProductModel;
import com.ralvevex.app7282.model.template.abstracttemplate.AbstractShopTemplate;
import com.ralvevex.app7282.recycler.adapter.shop.dimensionpicker.DimensionsAdapter;
import com.ralvevex.app7282.util.Utils;
import com.ralvevex.app7282.util.optionpicker.ProductDimensionsHelperKt;

import java.util.ArrayList;
import java.util.List;

public class ItemPickerView extends FrameLayout {

    /**
     * The titles of these models are the options that must all be selected for
     * isAllOptionsSelected to return true.
     */
    private List<DimensionsModel> mDimensionsModels;

    private RecyclerView mProductDimensionsRecycler;

    private DimensionsAdapter mDimensionsAdapter;
    /**
     * A reused buffer that is cleared and refilled with the models derived from the latest option
     * list on each updateAvailableValue call.
     */
    private ArrayList<DimensionsModel> mAvailableDimensionValues;

    private OnDimensionItemSelected mOnDimensionItemSelected;
    private TextView mTitleTv;
    private ProductModel mProductModel;

    public interface OnDimensionItemSelected {

        void updatePrice(Dimension dimension);
    }

    public ItemPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ItemPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ItemPickerView(Context context) {
        super(context);
        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.picker_layout, this);
        mProductDimensionsRecycler = view.findViewById(R.id.product_dimensions_recycler);
        mTitleTv = view.findViewById(R.id.choose_characteristic_tv);
        mAvailableDimensionValues = new ArrayList<>();
    }

    public void setTitle(String title) {
        // A null or empty title leaves the text already in the view unchanged.
        if (!Utils.isEmptyOrNullString(title)) {
            mTitleTv.setText(title);
        }
    }

    public void setTitle(@StringRes int titleResId) {
        setTitle(getContext().getString(titleResId));
    }

    public void initPicker(ProductModel productModel,
                           List<DimensionsModel> dimensionModelList,
                           OnDimensionItemSelected onDimensionItemSelected) {
        mProductModel = productModel;
        mDimensionsModels = dimensionModelList;
        mOnDimensionItemSelected = onDimensionItemSelected;

    }

    public void setupPickerMode(AbstractShopTemplate shopTemplate) {
        RecyclerView.LayoutManager dimensionslayoutManager =
                shopTemplate.getDimensionsLayoutManager(getContext());
        mDimensionsAdapter = new DimensionsAdapter(shopTemplate);
        mProductDimensionsRecycler.setHasFixedSize(true);
        mProductDimensionsRecycler.setLayoutManager(dimensionslayoutManager);
        mProductDimensionsRecycler.setAdapter(mDimensionsAdapter);
    }

    public void setTitleVisibility(boolean visibility) {
        mTitleTv.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    public void showPicker(FragmentManager fragmentManager) {
        // The dialog gets an inner callback, not mOnDimensionItemSelected. That callback passes
        // the chosen dimension's options to updateAvailableValue, which then reports to the
        // caller's callback.
        BottomPickerDialog bottomDialog = BottomPickerDialog.newInstance(mProductModel, new OnDimensionItemSelected() {
            @Override
            public void updatePrice(Dimension dimension) {
                ItemPickerView.this.updateAvailableValue(dimension.getOptions());
            }
        });
        bottomDialog.show(fragmentManager, BottomPickerDialog.Companion.getTAG());
    }

    public void updateAvailableValue(List<Option> neighborsList) {
        mAvailableDimensionValues.clear();

        // The adapter receives the raw options first; then the models built from the product and
        // those options are marked as previously selected.
        mDimensionsAdapter.addAll(neighborsList);

        List<DimensionsModel> newDimensionsModels =
                ProductDimensionsHelperKt.getDimensionsModels(mProductModel, neighborsList);
        mAvailableDimensionValues.addAll(newDimensionsModels);

        mDimensionsAdapter.setPreviousSelectedOptions(mAvailableDimensionValues, true);

        if (mOnDimensionItemSelected != null) {
            // Reports the dimension that the product lookup matches to the adapter's current
            // selection.
            Dimension selectedDimension = getSelectedDimension();
            mOnDimensionItemSelected.updatePrice(selectedDimension);
        }
    }

    /**
     * Needs initPicker to have run. Each model title must match the name of a selected option: for
     * example, models titled Size and Color need selected options named Size and Color. An empty
     * model list returns true.
     */
    public boolean isAllOptionsSelected() {
        List<String> allValues = getAllExistedOptions();
        for (String value : allValues) {
            if (!isOptionSelected(value)) {
                return false;
            }
        }
        return true;
    }

    private boolean isOptionSelected(String title) {
        List<Option> allValues = mDimensionsAdapter.getSelectedOptions();
        for (Option option : allValues) {
            // Uses exact, case-sensitive String.equals matching.
            if (option.getName().equals(title)) {
                return true;
            }
        }
        return false;
    }

    private List<String> getAllExistedOptions() {
        List<String> options = new ArrayList<>();
        for (DimensionsModel dimension : mDimensionsModels) {
            options.add(dimension.getTitle());
        }
        return options;
    }

    public Dimension getSelectedDimension() {
        return ProductDimensionsHelperKt.getDimensionByOption(mProductModel, mDimensionsAdapter.getSelectedOptions());
    }
}
