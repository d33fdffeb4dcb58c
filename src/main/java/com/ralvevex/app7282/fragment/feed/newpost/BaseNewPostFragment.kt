/*
 * Builds the screen for writing a new feed post or editing an existing one. Subclasses supply the
 * layout, the attachment layout manager, the toolbar title and the send-icon colouring. The
 * fragment arguments choose a FeedOperationBehavior, which collects the text, attachments and Open
 * Graph data and hands them to the presenter. Picked or captured media become local entries in one
 * attachments list that the adapter shares. When makeRequest is called, input is locked, the local
 * entries are uploaded one after another through the presenter's callbacks, and then the whole
 * list is converted and sent.
 */
package com.ralvevex.app7282.fragment.feed.newpost

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7282.R
import com.ralvevex.app7282.activity.ImageCropActivity
import com.ralvevex.app7282.activity.menu.MenuController
import com.ralvevex.app7282.base.fragment.BaseFragment
import com.ralvevex.app7282.fragment.account.usernamephonesetter.UserDataPopupHelper
import com.ralvevex.app7282.model.OpenGraph
import com.ralvevex.app7282.model.feed.EditFeedModel
import com.ralvevex.app7282.model.feed.FeedModel
import com.ralvevex.app7282.model.feed.NewFeedModel
import com.ralvevex.app7282.model.file.FeedAttachment
import com.ralvevex.app7282.model.file.ServerAttachmentType
import com.ralvevex.app7282.model.file.UploadedFileModel
import com.ralvevex.app7282.model.file.attachmentmodel.AttachmentModel
import com.ralvevex.app7282.model.file.attachmentmodel.isUploadedFileExists
import com.ralvevex.app7282.model.serverattachment.ServerAttachment
import com.ralvevex.app7282.recycler.adapter.feed.PostAttachmentAdapter
import com.ralvevex.app7282.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app7282.util.AdjustKeyboardUtil
import com.ralvevex.app7282.util.extension.android.hideKeyboard
import com.ralvevex.app7282.util.extension.android.showKeyboard
import com.ralvevex.app7282.util.extension.android.view
import com.ralvevex.app7282.util.picker.PickerOpenerHelper
import com.ralvevex.app7282.util.picker.ResourceUriListener
import com.ralvevex.app7282.util.toast.ToastType
import com.ralvevex.app7282.util.toast.showErrorToast
import com.ralvevex.app7282.util.toast.showToast
import com.ralvevex.app7282.view.feed.BaseNewPostOgView
import de.hdodenhof.circleimageview.CircleImageView
import rx.Observable
import timber.log.Timber

abstract class BaseNewPostFragment : BaseFragment(), NewPostContract.View {

    /**
     * Strategy that hides whether the screen creates or edits a post. The fragment writes text,
     * attachments and Open Graph data into it, then asks it to send through the presenter. The two
     * modes differ only in model type, presenter method and title.
     */
    interface FeedOperationBehavior {

        fun screenTitleId(): Int

        fun setText(text: String)

        fun setAttachments(attachments: List<ServerAttachment>)

        fun makeRequest(presenter: NewPostContract.Presenter)

        fun setOpenGraphData(openGraph: OpenGraph?)

    }

    /**
     * Keeps one NewFeedModel for the fragment's life, fills it field by field, and sends it
     * through postFeed.
     */
    private class NewPostOperation : FeedOperationBehavior {

        private val newFeedModel = NewFeedModel()

        override fun setText(text: String) {
            newFeedModel.description = text
        }

        override fun setAttachments(attachments: List<ServerAttachment>) {
            newFeedModel.attachments = attachments
        }

        override fun makeRequest(presenter: NewPostContract.Presenter) {
            presenter.postFeed(newFeedModel)
        }

        override fun setOpenGraphData(openGraph: OpenGraph?) {
            newFeedModel.openGraph = openGraph
        }

        override fun screenTitleId(): Int {
            return R.string.NEW_POST
        }

    }

    /**
     * Same as the new-post operation, but builds an EditFeedModel whose id is set once at
     * construction and sends it through editFeed.
     */
    private class EditPostOperation(feedId: Int) : FeedOperationBehavior {

        private val editFeedModel = EditFeedModel()

        init {
            editFeedModel.id = feedId
        }

        override fun setText(text: String) {
            editFeedModel.description = text
        }

        override fun setAttachments(attachments: List<ServerAttachment>) {
            editFeedModel.attachments = attachments

        }

        override fun makeRequest(presenter: NewPostContract.Presenter) {
            presenter.editFeed(editFeedModel)
        }

        override fun setOpenGraphData(openGraph: OpenGraph?) {
            editFeedModel.openGraph = openGraph
        }

        override fun screenTitleId(): Int {
            return R.string.EDIT_POST
        }

    }

    companion object {

        val TAG: String = BaseNewPostFragment::class.java.simpleName

        /**
         * Checked only before a picker opens. A list already at or above this size blocks further
         * picking but is never trimmed, for example when an edited post arrives with more
         * attachments.
         */
        private const val ATTACHMENT_LIMIT = 4

        /**
         * Bundle key for the attachments list, written in onSaveInstanceState and read in
         * onCreateView.
         */
        private const val PARAM_ATTACHMENTS = "PARAM_ATTACHMENTS"

        @JvmStatic
        protected val EDITING_FEED_EXTRA = "EDITING_FEED_EXTRA"

        /**
         * Request code for ImageCropActivity. onActivityResult handles it directly only when the
         * result is RESULT_OK; every other result goes to the picker helper.
         */
        private const val REQUEST_IMAGE_CROP = 10

        /**
         * Each listener is bound to one attachment type, so every URI a picker delivers is
         * appended to the list as a local attachment of that type.
         */
        private fun createUriListener(fragment: BaseNewPostFragment, attachmentType: ServerAttachmentType): ResourceUriListener {
            return object : ResourceUriListener {
                override fun onUriReceived(uri: Uri) {
                    Timber.tag(TAG).v("attachmentType $attachmentType received $uri")
                    fragment.addLocalAttachment(AttachmentModel(uri, attachmentType))
                }
            }
        }

    }

    /**
     * Inflated in onCreateView. It must contain every id used by the view delegates below.
     */
    internal abstract val layoutRes: Int

    val contentRoot: ConstraintLayout by view(R.id.contentRoot)

    val userImage: CircleImageView by view(R.id.userImage)

    private val commentView: EditText by view(R.id.commentText)

    val sendImage: ImageView by view(R.id.sendImage)

    val attachmentsRecycler: RecyclerView by view(R.id.attachmentsRecycler)

    private val ogTagViewContainer: FrameLayout by view(R.id.ogContainer)

    private val takePhoto: View by view(R.id.takePhoto)

    private val pickPhotos: View by view(R.id.pickPhotos)

    private val takeVideo: View by view(R.id.takeVideo)

    private val pickVideos: View by view(R.id.pickVideos)

    val toolbar: Toolbar by view(R.id.toolbar)

    /**
     * Image and video pickers are registered at construction. Their state is written in
     * onSaveInstanceState and read back in onActivityCreated.
     */
    private var pickerOpenerHelper = PickerOpenerHelper()
            .addImagePicker(createUriListener(this, ServerAttachmentType.IMAGE))
            .addVideoPicker(createUriListener(this, ServerAttachmentType.VIDEO))

    /**
     * Created in onStart for the current view, when activity and view are already set. It starts
     * listening when created, and onStop stops it.
     */
    private var adjustKeyboardUtil: AdjustKeyboardUtil? = null

    /**
     * Assigned in initViewsFromArgs. onResume, makeRequest and setupOgView read it, so
     * onViewCreated must run before them.
     */
    private lateinit var operationBehavior: FeedOperationBehavior

    override lateinit var presenter: NewPostContract.Presenter

    /**
     * The same list object is handed to PostAttachmentAdapter. Every change made after the adapter
     * exists is followed by notifyDataSetChanged.
     */
    protected lateinit var attachments: ArrayList<FeedAttachment>

    private lateinit var attachmentAdapter: RecyclerView.Adapter<*>

    /**
     * The edited post's server attachments, which deletions remove from; null in new-post mode.
     */
    private var serverAttachments: MutableList<ServerAttachment>? = null

    /**
     * True whenever saved state held the key, even with an empty list. This lets user deletions
     * survive recreation instead of being replaced by the edited post's originals.
     */
    private var attachmentsRestored = false

    protected lateinit var menuController: MenuController

    /**
     * The local attachment last passed to presenter.upload; the upload callbacks update it, and it
     * is not cleared afterwards.
     */
    private var uploadingAttachment: AttachmentModel? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.tag(TAG).v("onAttach")
        // The host activity must implement MenuController, otherwise this cast throws
        // ClassCastException.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.tag(TAG).v("onCreateView")
        // Attachments saved across recreation are restored before the adapter is built. In edit
        // mode, initViewsFromArgs fills the list from the server attachments only when nothing
        // was restored.
        attachments = savedInstanceState?.getParcelableArrayList(PARAM_ATTACHMENTS) ?: ArrayList()
        attachmentsRestored = savedInstanceState?.containsKey(PARAM_ATTACHMENTS) == true
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.tag(TAG).v("onViewCreated")
        // The presenter is created before initViewsFromArgs because the edit branch calls
        // presenter.setOgiExists.
        presenter = NewPostPresenter(this, menuController)
        initViewsFromArgs()
        initUserImage()
        initRecycler()
        setListeners()
    }

    private fun initViewsFromArgs() {
        val editingFeedModel: FeedModel? = arguments?.getParcelable(EDITING_FEED_EXTRA)
        if (editingFeedModel != null) {
            // Edit mode prefills the text and attachments. Example: the post had 3 attachments,
            // the user deleted 2 and the screen was recreated; attachmentsRestored is true, so the
            // list keeps its 1 restored item.
            operationBehavior = EditPostOperation(editingFeedModel.id)
            commentView.setText(editingFeedModel.description)
            serverAttachments = editingFeedModel.attachments?.toMutableList()
            serverAttachments?.let {
                if (it.isNotEmpty() && !attachmentsRestored) {
                    attachments.clear()
                    attachments.addAll(it.map { FeedAttachment.newServerAttachmentInstance(it) })
                }
            }
            editingFeedModel.description?.let {
                if (it.isNotEmpty()) {
                    initSendImageColor(it)
                }
            }
            editingFeedModel.openGraph?.let {
                // The stored Open Graph data goes to setupOgView, which also puts it into the
                // operation, and the presenter is given true through setOgiExists.
                val view = ogView
                setupOgView(view, it)
                presenter.setOgiExists(true)
            }
        } else {
            operationBehavior = NewPostOperation()
            // New-post mode starts with focus and the keyboard on the text field.
            commentView.requestFocus()
            commentView.showKeyboard()
        }
    }

    private fun initUserImage() {
        // A null account or an empty image name both fall back to the fixed placeholder.
        val account = menuController.accountManager.restoreAccount()
        val imageName = account?.imageName
        if (imageName != null && imageName.isNotEmpty()) {
            menuController.imageDownloader.downloadArtyGeekImage(userImage, imageName, R.drawable.image_placeholder)
        } else {
            userImage.setImageResource(R.drawable.placeholder_user_image)
        }
    }

    private fun setListeners() {
        // All four media buttons share one handler that branches on view id.
        arrayOf(takePhoto, pickPhotos, takeVideo, pickVideos).forEach { it.setOnClickListener(this@BaseNewPostFragment::onAttachOptionClicked) }
        commentView.addTextChangedListener(this)
        // Whitespace-only text only shows an info toast. Otherwise the trimmed text goes to
        // UserDataPopupHelper, while the field itself keeps the untrimmed text.
        sendImage.setOnClickListener {
            val inputText = commentView.text.toString()
            val trimmedInputText = inputText.trim()
            if (trimmedInputText.isNotEmpty()) {
                UserDataPopupHelper.showEnterUserDataPopupIfNecessary(trimmedInputText, menuController, fragmentManager!!, this)
            } else {
                showToast(context!!, R.string.PLEASE_TYPE_A_COMMENT, ToastType.INFO)
            }
        }
    }

    private fun onAttachOptionClicked(v: View) {
        // Example: with 4 attachments, the limit toast is shown and no picker opens.
        if (attachments.size >= ATTACHMENT_LIMIT) {
            showToast(context!!, getString(R.string.YOU_HAVE_REACHED_MAXIMUM_ATTACHMENTS, ATTACHMENT_LIMIT), ToastType.INFO)
            return
        }
        when (v.id) {
            R.id.pickPhotos -> pickerOpenerHelper.openGalleryPhotoPicker(this)
            R.id.pickVideos -> pickerOpenerHelper.openGalleryVideoPicker(this)
            R.id.takePhoto -> pickerOpenerHelper.openPhotoCamera(this)
            R.id.takeVideo -> pickerOpenerHelper.openVideoCamera(this)
        }
    }

    override fun onStart() {
        super.onStart()
        adjustKeyboardUtil = AdjustKeyboardUtil(activity!!, view!!)
    }

    override fun onStop() {
        super.onStop()
        adjustKeyboardUtil?.disable()
    }

    internal abstract fun setToolbarTitle(title: String)

    private fun initRecycler() {
        attachmentsRecycler.setHasFixedSize(true)
        attachmentsRecycler.layoutManager = createLayoutManager()
        attachmentsRecycler.addItemDecoration(HorizontalSpaceItemDecoration(attachmentsRecycler.context))
        attachmentAdapter = PostAttachmentAdapter(attachments, menuController, this, this)
        attachmentsRecycler.adapter = attachmentAdapter
    }

    abstract fun createLayoutManager(): RecyclerView.LayoutManager

    internal fun addLocalAttachment(attachmentModel: AttachmentModel) {
        attachments.add(FeedAttachment.newLocalAttachmentInstance(attachmentModel))
        attachmentAdapter.notifyDataSetChanged()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The whole list, local and server items alike, is saved so that onCreateView can restore
        // it.
        outState.putParcelableArrayList(PARAM_ATTACHMENTS, attachments)
        pickerOpenerHelper.saveState(outState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        savedInstanceState?.let {
            pickerOpenerHelper.restoreState(it)
        }
    }

    override fun onResume() {
        super.onResume()
        Timber.tag(TAG).v("onResume")
        // Re-applied on every resume from the title id of the current mode.
        setToolbarTitle(getString(operationBehavior.screenTitleId()))
    }

    override fun onPause() {
        super.onPause()
        Timber.tag(TAG).v("onPause")
        activity?.let {
            it.hideKeyboard()
        }
    }

    override val isDrawerEnabled = false

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.tag(TAG).v("onRequestPermissionsResult")
        pickerOpenerHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Timber.tag(TAG).v("onActivityResult")
        // A successful crop result must carry data, or the !! throws.
        if (requestCode == REQUEST_IMAGE_CROP && resultCode == Activity.RESULT_OK) {
            getImageCropResult(data!!)
        } else {
            pickerOpenerHelper.onActivityResult(this, requestCode, resultCode, data)
        }
    }

    /**
     * Removes the first attachment whose local URI equals the original image, using the same path
     * as a user delete, so an upload in progress is cancelled. The cropped image is then appended
     * as a new image attachment. Example: [A, B, C] with A cropped becomes [B, C, A']. If nothing
     * matches, nothing is removed, but the cropped image is still added.
     */
    private fun getImageCropResult(data: Intent) {
        val result = ImageCropActivity.getResult(data)
        val croppedUri = Uri.parse(result.croppedImage)
        val originalUri = Uri.parse(result.originalImage)
        Observable.just(attachments)
                .flatMap { Observable.from(it) }
                .takeFirst { it.localAttachment?.fileUri == originalUri }
                .subscribe { onAttachmentDeleteClicked(it) }
        addAttachment(croppedUri, ServerAttachmentType.IMAGE)
    }

    private fun addAttachment(resourceUri: Uri, serverAttachmentType: ServerAttachmentType) {
        addLocalAttachment(AttachmentModel(resourceUri, serverAttachmentType))
    }

    /**
     * Stores the text and locks input. With no attachments it sends at once; otherwise the upload
     * chain sends at its end. Input is unlocked again only by an error callback or by deleting the
     * attachment being uploaded.
     */
    override fun makeRequest(feedMessage: String) {
        operationBehavior.setText(feedMessage)
        disableCommentEdit()
        if (attachments.isNotEmpty()) {
            uploadAttachments()
        } else {
            operationBehavior.makeRequest(presenter)
        }
    }

    /**
     * Each call uploads one local attachment that has no uploaded file yet, and onUploadSuccess
     * calls back here, so uploads run one at a time in list order. Server attachments are never
     * uploaded. Example: [S, L1, L2] uploads L1, then L2, then sends [S, L1', L2'].
     */
    private fun uploadAttachments() {
        val uploadingAttachment = nextAttachmentToUpload()
        if (uploadingAttachment != null) {
            this.uploadingAttachment = uploadingAttachment
            // The flag is set and the list refreshed only if the attachment is not already marked
            // as uploading.
            if (!uploadingAttachment.isUploading) {
                uploadingAttachment.isUploading = true
                attachmentAdapter.notifyDataSetChanged()
            }
            presenter.upload(uploadingAttachment)
        } else {
            operationBehavior.setAttachments(prepareAttachmentsForServer())
            operationBehavior.makeRequest(presenter)
        }
    }

    /**
     * Creates attachments list to put onto server.

     * @return Attachments.
     */
    private fun prepareAttachmentsForServer(): ArrayList<ServerAttachment> {
        // Keeps list order. mapNotNull drops entries that have neither a local nor a server
        // attachment.
        return ArrayList(attachments.mapNotNull { createAttachmentForServer(it) })
    }

    /**
     * Creates [ServerAttachment] for putting it onto server.

     * @param attachment Attachment to convert.
     * *
     * @return Converted object.
     */
    private fun createAttachmentForServer(attachment: FeedAttachment): ServerAttachment? {
        return if (attachment.localAttachment != null) {
            // A local attachment takes precedence when an entry has both.
            fromLocalAttachment(attachment.localAttachment!!)
        } else {
            attachment.serverAttachment
        }
    }

    /**
     * Copies the uploaded file's fields and the local type. Without an uploaded file, the returned
     * ServerAttachment keeps its default values.
     */
    private fun fromLocalAttachment(localAttachment: AttachmentModel): ServerAttachment {
        val attachment = ServerAttachment()
        localAttachment.uploadedFile?.let {
            attachment.fileName = it.fileName
            attachment.thumbnail = it.thumbnail
            attachment.displayName = it.displayName
            attachment.type = localAttachment.type
        }
        return attachment
    }

    /**
     * Determines what is attachment to upload next.

     * @return Next attachment to upload. Will be `null` if there is no more local attachments to upload.
     */
    private fun nextAttachmentToUpload(): AttachmentModel? {
        // Skips server entries and local entries already uploaded. Example: L1 succeeded and L2
        // failed; the next makeRequest uploads only L2.
        val feedAttachment = attachments.firstOrNull { it.localAttachment != null && !it.localAttachment?.isUploadedFileExists!! }
        return feedAttachment?.localAttachment
    }

    private fun enableCommentEdit() {
        sendImage.isEnabled = true
        commentView.isClickable = true
        commentView.isFocusable = true
        commentView.isFocusableInTouchMode = true
        // Restores the normal black text colour, mirroring disableCommentEdit.
        commentView.setTextColor(ContextCompat.getColor(activity!!, android.R.color.black))
    }

    private fun disableCommentEdit() {
        sendImage.isEnabled = false
        commentView.isClickable = false
        commentView.isFocusable = false
        commentView.isFocusableInTouchMode = false
        // Greys out the text and blocks both typing and sending while a request or upload is
        // running.
        commentView.setTextColor(ContextCompat.getColor(activity!!, R.color.edit_text_color_disabled))
    }

    override fun onFeedPostSuccess() {
        Timber.tag(TAG).v("onFeedPostSuccess")
        showToast(context!!, R.string.FEED_WAS_POSTED, ToastType.SUCCESS)
        // Popping the back stack closes this screen; only the new-post path then attempts the rate
        // dialog.
        fragmentManager?.popBackStack()
        menuController.navigationController.attemptShowRateDialog()
    }

    override fun onFeedEditSuccess() {
        Timber.tag(TAG).v("onFeedEditSuccess")
        showToast(context!!, R.string.FEED_WAS_EDITED, ToastType.SUCCESS)
        fragmentManager?.popBackStack()
    }

    override fun onFeedRequestError(errorId: Int?, errorMsg: String?) {
        Timber.tag(TAG).v("onFeedRequestError")
        showErrorToast(context!!, errorId, errorMsg)
        // Unlocks input so the user can retry; attachments already uploaded keep their uploaded
        // file.
        enableCommentEdit()
    }

    override fun onUploadSuccess(uploadedFile: UploadedFileModel) {
        Timber.tag(TAG).v("onUploadSuccess")
        uploadingAttachment?.let {
            // Records the result on the attachment that was being uploaded, then continues the
            // chain.
            it.uploadedFile = uploadedFile
            it.isUploading = false
        }
        attachmentAdapter.notifyDataSetChanged()
        uploadAttachments()
    }

    override fun onUploadError(errorId: Int?, errorMsg: String?) {
        Timber.tag(TAG).v("onUploadError")
        showErrorToast(context!!, errorId, errorMsg)
        // The chain stops here and resumes only when makeRequest is called again.
        enableCommentEdit()
        uploadingAttachment?.let { it.isUploading = false }
        attachmentAdapter.notifyDataSetChanged()
    }

    override fun onAttachmentDeleteClicked(attachment: FeedAttachment) {
        val localAttachment = attachment.localAttachment
        // Deleting the attachment being uploaded cancels the upload and unlocks input; the chain
        // does not resume by itself.
        if (localAttachment != null && localAttachment.isUploading) {
            enableCommentEdit()
            presenter.cancelUpload()
        }
        // The remove call is a no-op when serverAttachments is null or does not contain the item.
        serverAttachments?.remove(attachment.serverAttachment)
        attachments.remove(attachment)
        attachmentAdapter.notifyDataSetChanged()
    }

    override fun setupOgView(ogView: BaseNewPostOgView, ogModel: OpenGraph) {
        // The data is stored in the operation so it is sent with the post. Dismissing clears it,
        // removes the view and sets the presenter flag to false.
        operationBehavior.setOpenGraphData(ogModel)
        ogTagViewContainer.addView(ogView)
        ogView.bindModel(ogModel)
        ogView.setOnDismissListener {
            operationBehavior.setOpenGraphData(null)
            ogTagViewContainer.removeView(ogView)
            presenter.setOgiExists(false)
        }
    }

    override fun onAttachmentCropClicked(attachment: AttachmentModel) {
        // The crop result returns through onActivityResult with REQUEST_IMAGE_CROP and is handled
        // in getImageCropResult.
        ImageCropActivity.startForResult(this, attachment.fileUri, REQUEST_IMAGE_CROP)
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
        // Every edit recolours the send icon and passes the full current text to the presenter's
        // Open Graph request.
        initSendImageColor(editable.toString())
        presenter.executeOgiRequest(editable.toString())
    }

    /**
     * Does nothing by default. It is called on every text change and once in edit mode when the
     * description is not empty.
     */
    protected open fun initSendImageColor(desc: String) {}

}
