/*
 * Shows a PDF full screen: callers launch it through start with a file name and a title, which
 * travel as intent extras, and onCreate reads them back and hands them to a PdfViewFragment placed
 * in the container view, which downloads and displays the document.
 */
package com.ralvevex.app7282.flow.about.policies

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.base.BaseActivity
import com.ralvevex.app7282.fragment.PdfViewFragment

class PoliciesActivity : BaseActivity() {

    companion object {

        private const val PDF_FILE_NAME_EXTRA = "PDF_FILE_NAME_EXTRA"
        private const val TITLE_EXTRA = "TITLE_EXTRA"

        /**
         * Both extras use the same keys that onCreate reads back, and the intent is started
         * directly from the given context.
         */
        fun start(context: Context, pdfFileName: String, title: String) = with(Intent(context, PoliciesActivity::class.java)) {
            putExtra(PDF_FILE_NAME_EXTRA, pdfFileName)
            putExtra(TITLE_EXTRA, title)
            context.startActivity(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_policies_screen)

        // A missing extra becomes an empty string rather than null, so the fragment always
        // receives non-null arguments.
        val pdfFileName = intent.getStringExtra(PDF_FILE_NAME_EXTRA) ?: ""

        val title = intent.getStringExtra(TITLE_EXTRA) ?: ""

        supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, PdfViewFragment.newInstance(pdfFileName, title), PdfViewFragment.TAG)
                .commitAllowingStateLoss()
    }
}
