/*
 * Defines the contract between the new-post screen and its presenter. The view hands uploads,
 * posting, editing and link-preview queries to the presenter, which answers through the view's
 * success and error callbacks. By extending listener interfaces, the view also receives text
 * changes, attachment delete and crop clicks, and drawer-option events.
 */
package com.ralvevex.app7282.fragment.feed.newpost

import android.text.TextWatcher

import com.ralvevex.app7282.base.fragment.BasePresenter
import com.ralvevex.app7282.fragment.account.usernamephonesetter.MakeRequestCallback
import com.ralvevex.app7282.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7282.model.OpenGraph
import com.ralvevex.app7282.model.feed.EditFeedModel
import com.ralvevex.app7282.model.feed.NewFeedModel
import com.ralvevex.app7282.model.file.UploadedFileModel
import com.ralvevex.app7282.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app7282.recycler.adapter.feed.PostAttachmentAdapter
import com.ralvevex.app7282.view.feed.BaseNewPostOgView

interface NewPostContract {

    /**
     * Presenter is an abstract class rather than an interface so that it can extend BasePresenter.
     */
    abstract class Presenter : BasePresenter() {
        abstract fun upload(model: AttachmentModel)
        abstract fun cancelUpload()

        abstract fun postFeed(feed: NewFeedModel)
        abstract fun editFeed(feed: EditFeedModel)
        abstract fun executeOgiRequest(query: String)

        abstract fun setOgiExists(ogiExists: Boolean)
    }

    interface View : OnDrawerOptionEnabled,
                    PostAttachmentAdapter.OnAttachmentDeleteClickedListener,
                     MakeRequestCallback,
                     TextWatcher,
                     PostAttachmentAdapter.OnAttachmentCropClickedListener {
        fun onUploadSuccess(file: UploadedFileModel)
        /**
         * Either argument may be null, so implementations must handle a missing error id, missing
         * error text, or both.
         */
        fun onUploadError(errorId: Int?, error: String?)
        fun onFeedPostSuccess()
        fun onFeedEditSuccess()
        fun onFeedRequestError(errorId: Int?, error: String?)
        fun setupOgView(ogView: BaseNewPostOgView, ogModel: OpenGraph)
        /**
         * Each implementation chooses the concrete preview view, and BlueberryNewPostFragment
         * builds a new one on every access.
         */
        val ogView: BaseNewPostOgView
    }
}
