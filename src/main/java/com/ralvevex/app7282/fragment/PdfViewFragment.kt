/*
 * Downloads a PDF through the host activity's file repository, saves the response to local storage
 * and renders it in a PDF view, with a progress indicator shown until the download succeeds or
 * fails. The host supplies the repository and brand color, so it must implement BaseContract;
 * onAttach fetches them before onViewCreated starts the download, and onDestroyView cancels the
 * returned job.
 */
package com.ralvevex.app7282.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.base.BaseContract
import com.ralvevex.app7282.component.network.repository.FileRepository
import com.ralvevex.app7282.util.saveResponseToFile
import com.github.barteksc.pdfviewer.PDFView
import com.github.rahatarmanahmed.cpv.CircularProgressView
import java.io.File
import kotlinx.android.synthetic.main.fragment_pdf_view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

class PdfViewFragment : Fragment() {

    companion object {
        val TAG: String = PdfViewFragment::class.java.simpleName

        private const val PDF_FILE_NAME_EXTRA = "PDF_FILE_NAME_EXTRA"
        private const val TITLE_EXTRA = "TITLE_EXTRA"

        const val BUSINESS_TERMS_OF_USE_PDF = "businessTermsOfUse.pdf"

        fun newInstance(pdfFileName: String, title: String) =
            PdfViewFragment().apply {
                arguments = bundleOf(PDF_FILE_NAME_EXTRA to pdfFileName, TITLE_EXTRA to title)
            }
    }

    private var downloadFileJob: Job? = null
    private lateinit var menuController: BaseContract
    private lateinit var fileRepository: FileRepository

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException when the host activity does not implement
        // BaseContract.
        menuController = activity as BaseContract
        fileRepository = menuController.fileRepository
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pdf_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        progressBar.setColor(menuController.brandColor)

        // Both the arguments and the file name are required; newInstance always sets them, so a
        // fragment created another way fails here with a null-pointer exception.
        val pdfFileName = this.arguments!!.getString(PDF_FILE_NAME_EXTRA)!!
        // On success the body is saved and the saved file is loaded into pdfView; on failure only
        // the progress bar is hidden, which leaves the view empty.
        this.downloadFileJob = fileRepository.downloadFile(pdfFileName, Dispatchers.Main + Job(), { responseBody ->
            val destinationFilePath = context!!.saveResponseToFile(BUSINESS_TERMS_OF_USE_PDF, responseBody)!!
            val destinationFile = File(destinationFilePath)
            pdfView.fromFile(destinationFile).load()
            progressBar.visibility = View.GONE
        }, { code, body ->
            progressBar.visibility = View.GONE
        })
    }

    override fun onResume() {
        super.onResume()
        // The title is applied again on every resume, so it is restored when the fragment returns
        // to the foreground.
        activity?.title = this.arguments?.getString(TITLE_EXTRA)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here keeps the download callbacks from touching views that no longer exist.
        downloadFileJob?.cancel()
    }
}
