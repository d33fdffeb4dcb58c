/*
 * An abstract vertical address form whose subclasses supply only the layout; init inflates that
 * layout, then sets up a country spinner and the validators. Country names from getCountries sit
 * behind a leading placeholder row, so spinner positions are one greater than their index in the
 * map's values. City, address and zip code are text fields whose getters return trimmed text.
 * areInputsValid runs the four validators built in initContent.
 */
package com.ralvevex.app7282.view.deliveryaddress

import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatSpinner
import com.ralvevex.app7282.R
import com.ralvevex.app7282.adapter.NothingSelectedSpinnerAdapter
import com.ralvevex.app7282.util.getCountries
import com.ralvevex.app7282.util.getCountryCode
import com.ralvevex.app7282.util.extension.android.trimmedText
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.validation.CountrySpinnerValidator
import com.ralvevex.app7282.util.validation.EmptyEditTextValidator
import com.ralvevex.app7282.util.validation.ValidationHelper
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

abstract class BaseAddressContainer @JvmOverloads constructor(
		context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr) {

	/**
	 * Assigned in initContent; the iteration order of its values defines spinner positions 1..n,
	 * and both country lookups depend on that order.
	 */
	protected lateinit var availableCountries: Map<String, String>
	protected lateinit var validationHelper: ValidationHelper

	protected val cityTil: TextInputLayout by view(R.id.city_input_layout)
	protected val addressTil: TextInputLayout by view(R.id.address_input_layout)
	protected val zipCodeTil: TextInputLayout by view(R.id.zip_code_input_layout)
	protected val countriesSpn: AppCompatSpinner by view(R.id.countries_spinner)
	protected val cityEt: TextInputEditText by view(R.id.city_et)
	protected val addressEt: TextInputEditText by view(R.id.address_et)
	protected val zipCodeEt: TextInputEditText by view(R.id.zip_code_et)

	protected val zipCodeTv: TextView by view(R.id.zip_code_label)
	protected val addressTv: TextView by view(R.id.address_label)
	protected val countryTv: TextView by view(R.id.country_label)
	protected val cityTv: TextView by view(R.id.city_label)

	/**
	 * getLayoutRes is called here, before any subclass initializer has run, so an override must
	 * not read subclass fields. Inflation must come before initContent, which uses the spinner.
	 */
	init {
		LinearLayout.inflate(context, getLayoutRes(), this)
		orientation = VERTICAL
		initContent()
	}

	fun setCountry(value: String?) {
		countriesSpn.setSelection(getPositionByCountry(value))
	}

	/**
	 * Position 0 is the placeholder and yields "". For example, position 3 maps to the map value
	 * at index 2, and that name is then converted by getCountryCode.
	 */
	fun getCountry(): String? {
		val selectedCountryPosition = countriesSpn.selectedItemPosition
		if (selectedCountryPosition == 0) return ""
		val selectedCountryName = availableCountries.values.toTypedArray()[selectedCountryPosition - 1]
		return getCountryCode(selectedCountryName)
	}

	fun setCity(value: String?) {
		cityEt.setText(value)
	}

	fun getCity(): String? {
		return cityEt.trimmedText()
	}

	fun setAddress(value: String?) {
		addressEt.setText(value)
	}

	fun getAddress(): String? {
		return addressEt.trimmedText()
	}

	fun setZipCode(value: String?) {
		zipCodeEt.setText(value)
	}

	fun getZipCode(): String? {
		return zipCodeEt.trimmedText()
	}

	private fun initContent() {
		availableCountries = getCountries()

		val countriesArrayAdapter =
				ArrayAdapter(context, android.R.layout.simple_list_item_1, availableCountries.values.toTypedArray())
		countriesArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
		countriesSpn.prompt = resources.getString(R.string.SELECT_YOUR_COUNTRY)
		val selectYourCountryString = context.getString(R.string.SELECT_YOUR_COUNTRY)
		countriesSpn.adapter = NothingSelectedSpinnerAdapter(countriesArrayAdapter,
				R.layout.country_spinner_item, context, selectYourCountryString)

		// Validators are added in form order. The spinner validator gets NOTHING_SELECTED, which
		// is position 0, the placeholder row.
		validationHelper = ValidationHelper()
				.add(CountrySpinnerValidator(countriesSpn, NOTHING_SELECTED))
				.add(EmptyEditTextValidator(cityTil, cityEt, R.string.WRONG_CITY_VALIDATION))
				.add(EmptyEditTextValidator(addressTil, addressEt, R.string.WRONG_ADDRESS_VALIDATION))
				.add(EmptyEditTextValidator(zipCodeTil, zipCodeEt, R.string.WRONG_ZIPCODE_VALIDATION))
	}

	fun areInputsValid(): Boolean {
		return validationHelper.isValid()
	}

	/**
	 * Returns 0, the placeholder, for null, empty or unmatched input, and also when the map is
	 * empty. Matching ignores case, so a name found at index 4 gives position 5.
	 */
	private fun getPositionByCountry(countryToSearch: String?): Int {
		for ((index, country) in availableCountries.values.withIndex()) {
			if (countryToSearch.isNullOrEmpty()) return 0
			if (country.equals(countryToSearch, true)) {
				// index + 1 because the spinner adapter puts the 'select your country' item first
				return index + 1
			}
		}
		return 0
	}

	@LayoutRes
	protected abstract fun getLayoutRes(): Int

	companion object {
		/**
		 * Spinner position of the placeholder row added by NothingSelectedSpinnerAdapter.
		 */
		const val NOTHING_SELECTED = 0
	}
}
