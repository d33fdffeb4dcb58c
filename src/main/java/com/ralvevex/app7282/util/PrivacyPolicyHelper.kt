/*
 * Turns an agreement sentence from string resources into clickable text on a TextView. Each link's
 * start and end offsets are the lengths of resource strings that stop where a link starts or ends.
 * These offsets are kept in file-level variables, along with the chosen text and a
 * LinkSpannableBuilder. A public call fills the offsets, creates the builder, adds the links, sets
 * the result on the view and then drops the builder, so each step relies on the state the previous
 * one left and calls must not interleave. Privacy and terms links open a
 * TermsAndConditionsFragment dialog; the business link opens a PDF through NavigationController.
 */
package com.ralvevex.app7282.util

import android.content.res.Resources
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.menu.NavigationController
import com.ralvevex.app7282.fragment.TermsAndConditionsFragment

/**
 * Zero offset, used as the starting value and to clear the business link end before it is
 * measured.
 */
private const val DEFAULT_TEXT_END_POSITION = 0

private var privacyTextStart: Int = DEFAULT_TEXT_END_POSITION
private var privacyTextEnd: Int = DEFAULT_TEXT_END_POSITION
private var termsTextStart: Int = DEFAULT_TEXT_END_POSITION
private var termsTextEnd: Int = DEFAULT_TEXT_END_POSITION
private var businessTermsTextStart: Int = DEFAULT_TEXT_END_POSITION
private var businessTermsTextEnd: Int = DEFAULT_TEXT_END_POSITION

private var termsText: String? = null
/**
 * Non-null only during a public call; the safe calls in the add functions do nothing while it is
 * null.
 */
private var linkSpannableBuilder: LinkSpannableBuilder? = null

/**
 * Offsets are set in two passes: initSpannableEndpoints fills the short-sentence values, then
 * initEndpointsWithOwnerTerms picks the sentence and overrides the privacy or business offsets,
 * which is why the builder is created only after both.
 */
fun setPrivacySpannable(textView: TextView,
                        fragmentManager: FragmentManager,
                        colorBusinessTerms: Int,
                        termsOfUseFileName: String?,
                        termsOfUseText: String,
                        navigationController: NavigationController?)
{
    initSpannableEndpoints(textView.resources)
    initEndpointsWithOwnerTerms(termsOfUseFileName, termsOfUseText, textView.resources)
    linkSpannableBuilder = LinkSpannableBuilder(termsText, colorBusinessTerms)
    addPrivacyLink(fragmentManager)
    addTermsOfUseLink(fragmentManager)
    addBusinessLink(colorBusinessTerms, termsOfUseFileName, navigationController)
    setupTextView(textView)
    // Clearing the builder drops the file-level reference to the spans and to the FragmentManager
    // and NavigationController they capture.
    linkSpannableBuilder = null
}

/**
 * JvmName is needed because the extension compiles to a static method with the same parameters as
 * the plain function above.
 */
@JvmName("setPrivacySpannableOn")
fun TextView.setPrivacySpannable(fragmentManager: FragmentManager,
                                 colorBusinessTerms: Int,
                                 termsOfUseFileName: String?,
                                 termsOfUseText: String,
                                 navigationController: NavigationController?) =
    setPrivacySpannable(this, fragmentManager, colorBusinessTerms, termsOfUseFileName, termsOfUseText, navigationController)

fun setTermsAndPrivacySpannable(textView: TextView, fragmentManager: FragmentManager, linkableColor: Int) {
    initTermsAndPrivacySpannableEndpoints(textView.resources)
    // Uses the checkout sentence and adds no business link, so the business offsets are neither
    // read nor changed.
    linkSpannableBuilder = LinkSpannableBuilder(textView.resources.getString(R.string.SUBMIT_AGREE_IN_CHECKOUT), linkableColor)
    addTermsOfUseLink(fragmentManager)
    addPrivacyLink(fragmentManager)
    setupTextView(textView)
    linkSpannableBuilder = null
}

@JvmName("setTermsAndPrivacySpannableOn")
fun TextView.setTermsAndPrivacySpannable(fragmentManager: FragmentManager, linkableColor: Int) =
    setTermsAndPrivacySpannable(this, fragmentManager, linkableColor)

/**
 * For example, if the text before the terms link is 15 characters and the text through its end is
 * 35, the link covers offsets 15 to 35.
 */
private fun initTermsAndPrivacySpannableEndpoints(res: Resources) {
    termsTextStart = res.getString(R.string.SUBMIT_AGREE_WITHOUT_TERMS_IN_CHECKOUT).length
    termsTextEnd = res.getString(R.string.SUBMIT_AGREE_WITH_TERMS_IN_CHECKOUT).length
    privacyTextStart = res.getString(R.string.SUBMIT_AGREE_WITHOUT_PRIVACY_IN_CHECKOUT).length
    privacyTextEnd = res.getString(R.string.SUBMIT_AGREE_IN_CHECKOUT).length
}

private fun setupTextView(textView: TextView) {
    // The double-bang requires the calling function to have created the builder first.
    textView.text = linkSpannableBuilder!!.build()
    // Without LinkMovementMethod the ClickableSpans receive no taps; the transparent highlight
    // hides the background drawn behind a pressed link.
    textView.movementMethod = LinkMovementMethod.getInstance()
    textView.highlightColor = Color.TRANSPARENT
}

private fun initSpannableEndpoints(res: Resources) {
    privacyTextStart = res.getString(R.string.SUBMIT_AGREE_WITHOUT_PRIVACY_SHORT).length
    privacyTextEnd = res.getString(R.string.SUBMIT_AGREE_SHORT).length
    termsTextStart = res.getString(R.string.SUBMIT_AGREE_WITHOUT_TERMS).length
    termsTextEnd = res.getString(R.string.SUBMIT_AGREE_WITH_TERMS).length
    businessTermsTextStart = res.getString(R.string.SUBMIT_AGREE_SHORT).length
    // Only the owner-terms branch sets a real end for the business link.
    businessTermsTextEnd = DEFAULT_TEXT_END_POSITION
}
private fun initEndpointsWithOwnerTerms(termsOfUseFileName: String?, termsOfUseText: String, res: Resources) {
    val fullTermsText = res.getString(R.string.SUBMIT_AGREE_LONG)
    val shortTermsText = res.getString(R.string.SUBMIT_AGREE_SHORT)
    // With no owner terms file, the long sentence is shown and the privacy link is measured
    // against its long variants. Otherwise the short sentence plus the caller's terms text is
    // shown, and the business link runs from the end of the short sentence to the end of the text;
    // for example, 40 plus 25 characters gives offsets 40 to 65.
    if (termsOfUseFileName.isNullOrEmpty()) {
        termsText = fullTermsText
        privacyTextStart = res.getString(R.string.SUBMIT_AGREE_WITHOUT_PRIVACY_LONG).length
        privacyTextEnd = fullTermsText.length
    } else {
        termsText = shortTermsText + termsOfUseText
        businessTermsTextEnd = termsText!!.length
    }
}
private fun addPrivacyLink(fragmentManager: FragmentManager) {
    linkSpannableBuilder?.addLink(privacyTextStart, privacyTextEnd, object : ClickableSpan() {
        override fun onClick(widget: View) {
            // true selects the privacy policy; addTermsOfUseLink passes false for the terms of
            // use.
            showTermsAndConditions(fragmentManager, true)
        }
    })
}

private fun addTermsOfUseLink(fragmentManager: FragmentManager) {
    linkSpannableBuilder?.addLink(termsTextStart, termsTextEnd, object : ClickableSpan() {
        override fun onClick(widget: View) {
            showTermsAndConditions(fragmentManager, false)
        }
    })
}

private fun showTermsAndConditions(fragmentManager: FragmentManager, isPrivacyPolicy: Boolean) {
    TermsAndConditionsFragment.newInstance(isPrivacyPolicy).show(fragmentManager, TermsAndConditionsFragment.TAG)
}

private fun addBusinessLink(colorBusinessTerms: Int, termsOfUseFileName: String?, navController: NavigationController?) {
    // Mirrors the check in initEndpointsWithOwnerTerms, so the business link is added only when
    // its end offset was set.
    termsOfUseFileName?.takeIf { it.isNotEmpty() }?.let { fileName ->
        linkSpannableBuilder?.addLink(businessTermsTextStart, businessTermsTextEnd, object : ClickableSpan() {

            override fun onClick(widget: View) {
                // The title is read at click time from the widget's resources.
                val title = widget.resources.getString(R.string.BUSINESS_TERMS_OF_USE)
                showBusinessTermsOfUse(fileName, title, navController)
            }
        }, colorBusinessTerms)
    }
}
private fun showBusinessTermsOfUse(fileName: String, title: String, navigationController: NavigationController?) {
    // With a null controller the click does nothing.
    navigationController?.goPdfView(fileName, title)
}
