/*
 * Builds a feedback form: a text box capped at 500 characters, an optional notice panel with a
 * copy button, and four picture slots backed by a list of selected images. When a host calls
 * addSelectedPicture, the image is added to the list, compressed on an IO thread, then uploaded as
 * a multipart part. Each step updates the image's status and rebinds every slot on the main
 * thread. Submitting is refused while a commit or upload is pending. Otherwise it validates the
 * text, posts it with the comma-joined uploaded ids and settings values, and clears the form on
 * success.
 */
package com.zalnevan.feedback.widget

import profile.AccountProfileStore
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import com.zalnevan.feedback.R
import com.zalnevan.feedback.objects.FeedbackCommitResult
import com.zalnevan.feedback.objects.FeedbackSelectedImage
import com.zalnevan.feedback.objects.FeedbackUploadResult
import com.dordenia.common.http.exception.BaseHttpException
import com.dordenia.common.http.exception.HttpExceptionType
import com.dordenia.common.utils.ActivityUtils
import com.dordenia.common.utils.DeviceInfoUtils
import com.dordenia.common.utils.ToastUtils.showLongToast
import feedback.api.FeedbackApi
import feedbackbinding.FeedbackEditBinding
import feedback.facade.FeedbackSettings
import feedback.util.FormatUtils
import feedbackpicture.PictureSelectable
import feedback.util.PictureUtils
import feedback.util.FeedbackPageListener as SelectPictureAction
import app.glide.load
import java.io.File
import app.http2.HttpObserver
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import scheduler.SchedulerUtils

class FeedbackEditView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), PictureSelectable   {

    /**
     * Upper bound on content length, used both as the text box's input filter and in the length
     * check in submitFeedback.
     */
    private val mMaxInputLength: Int = 500
    private val binding: FeedbackEditBinding
    /**
     * The four slot views, filled once in initViews; slot index n shows the item at index n of
     * mSelectPictureItems.
     */
    private val mSelectPictureViews = ArrayList<View>()
    /**
     * Images in the order they were added. refreshPictureViews binds only as many items as there
     * are slot views.
     */
    private val mSelectPictureItems = ArrayList<FeedbackSelectedImage>()
    /**
     * Set by the host through setSelectPictureAction; while null, tapping the add placeholder does
     * nothing and no refresh is signalled after a commit.
     */
    private var selectPictureAction: SelectPictureAction? = null

    init {
        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // binding must be assigned before initViews runs, because initViews reads its views.
        binding = FeedbackEditBinding.inflate(LayoutInflater.from(context), this)
        initViews(context)
    }

    /**
     * Skips items whose uploaded id is null or empty, so items that failed or are still uploading
     * add nothing. For example, ids "a", none and "c" give "a,c", and an empty list gives "".
     */
    private fun getUploadImageIds(): String {
        val imageIds = StringBuilder()
        mSelectPictureItems.forEach {
            if (!it.uploadedId().isNullOrEmpty()) {
                if (imageIds.isNotEmpty()) {
                    imageIds.append(",")
                }
                imageIds.append(it.uploadedId())
            }
        }
        return imageIds.toString()
    }

    /**
     * With no item, the slot shows the add placeholder only when showSelect is true and is
     * otherwise invisible. With an item, it shows the image, a progress indicator while uploading,
     * and a remove button tied to position. Both click listeners are cleared first because the
     * same slot views are rebound on every refresh. Views that are not ViewGroups are ignored.
     */
    private fun bindPictureItem(view: View?, item: FeedbackSelectedImage?, showSelect: Boolean, position: Int) {
        if (view !is ViewGroup) return
        val imageView = view.findViewById<ImageView>(R.id.feedback_upload_image_image)!!
        val removeView = view.findViewById<View>(R.id.feedback_upload_image_close)!!
        val progressView = view.findViewById<View>(R.id.feedback_upload_image_progress)!!

        imageView.setOnClickListener(null)
        removeView.setOnClickListener(null)
        if (item == null) {
            if (!showSelect) {
                view.visibility = View.INVISIBLE
            } else {
                view.visibility = View.VISIBLE
                imageView.setImageResource(R.mipmap.feedback_default_image)
                removeView.visibility = View.INVISIBLE
                progressView.visibility = View.INVISIBLE
                imageView.setOnClickListener(mAddPictureListener)
            }
        } else {
            view.visibility = View.VISIBLE

            // A failed item may have no uri, so in that case the error image is set directly
            // instead of loaded.
            if (item.isFailed()) {
                progressView.visibility = View.INVISIBLE
                if (item.hasUri()) {
                    imageView.load(item.uri(), error = R.mipmap.feedback_picture_error)
                } else {
                    imageView.setImageResource(R.mipmap.feedback_picture_error)
                }
            } else {
                imageView.load(item.uri(), error = R.mipmap.feedback_picture_error)
                if (item.isUploading()) {
                    progressView.visibility = View.VISIBLE
                } else {
                    progressView.visibility = View.INVISIBLE
                }
            }

            removeView.visibility = View.VISIBLE
            // The position is captured at bind time. Every removal calls refreshPictureViews,
            // which rebinds all slots, so the positions stay current.
            removeView.setOnClickListener(RemovePictureListener(position))
        }
    }

    private fun hasUploadingImage(): Boolean {
        for (item in mSelectPictureItems) {
            if (item.isUploading()) return true
        }
        return false
    }

    /**
     * Set just before a commit request subscribes and cleared in both callbacks of that request;
     * this blocks a second submit while one is pending.
     */
    private var mCommitFeedbackInProgress = false
    /**
     * Checks run in this order: pending commit, pending upload, at least 5 characters after
     * trimming, then the maximum length. Each failure shows a toast whose wording depends on
     * feedbackType and returns early. For example, "  abcd  " trims to 4 characters and is
     * rejected.
     */
    private fun submitFeedback() {
        if (mCommitFeedbackInProgress) {
            showLongToast("正在提交，请稍候！")
            return
        }

        if (hasUploadingImage()) {
            showLongToast("正在上传图片，请稍候！")
            return
        }

        val feedContent = binding.contentEditText.text?.toString()?.trim()
        if (feedContent == null || feedContent.length < 5) {
            if (FeedbackSettings.feedbackType() == 1) {
                showLongToast("请输入至少5个字的投诉！")
            } else {
                showLongToast("请输入至少5个字的留言！")
            }
            return
        }

        if (feedContent.length > mMaxInputLength) {
            if (FeedbackSettings.feedbackType() == 1) {
                showLongToast("请最多输入${mMaxInputLength}个字的投诉！")
            } else {
                showLongToast("请最多输入${mMaxInputLength}个字的留言！")
            }
            return
        }

        // Images that failed to upload are still listed but contribute no id.
        commitFeedback(feedContent, getUploadImageIds())
        ActivityUtils.hideSoftKeyboard(context, binding.contentEditText)
    }

    /**
     * showSelect is true only for the slot whose index equals the item count. With 2 images, slots
     * 0–1 get items, slot 2 gets the placeholder and slot 3 gets neither. With 4 images, no slot
     * gets the placeholder.
     */
    private fun refreshPictureViews() {
        val imageCount = mSelectPictureItems.size
        val viewCount = mSelectPictureViews.size
        for (pos in 0 until viewCount) {
            val itemView = mSelectPictureViews[pos]
            val itemImage = FormatUtils.getItemAt(pos, mSelectPictureItems)
            bindPictureItem(itemView, itemImage, imageCount == pos, pos)
        }
    }

    inner class RemovePictureListener(
        private val position: Int
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // The bounds check ignores a stale position if the list has shrunk since the slot was
            // bound.
            if (position >= 0 && position < mSelectPictureItems.size) {
                mSelectPictureItems.removeAt(position)
                refreshPictureViews()
            }
        }
    }

    /**
     * Sends the compressed file as a part named "image". The request runs on the IO scheduler and
     * UploadCallback runs on the main thread. An item without a compressed path returns early and
     * keeps its current status.
     */
    @SuppressLint("CheckResult")
    private fun uploadImage(item: FeedbackSelectedImage?) {
        item ?: return
        val filePath = item.compressedPath()
        if (filePath.isNullOrEmpty()) return

        val observer = UploadCallback(item, this)
        val file = File(filePath)
        val requestFile: RequestBody = file.asRequestBody("multipart/form-data".toMediaType())
        val part: MultipartBody.Part = MultipartBody.Part.createFormData("image", file.name, requestFile)
        FeedbackApi.get().uploadImages(part)
            .subscribeOn(SchedulerUtils.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * Both outcomes set status 2 and refresh; they differ only in whether an uploaded id is
     * stored. getUploadImageIds therefore relies on the id, not the status, to pick which images
     * to submit.
     */
    private class UploadCallback(
        val image: FeedbackSelectedImage,
        val editView: FeedbackEditView
    ) : HttpObserver<FeedbackUploadResult>() {
        override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
            image.setUploadedId(null)
            image.setStatus(2)
            editView.refreshPictureViews()
        }

        override fun onNext(result: FeedbackUploadResult) {
            image.setUploadedId(result.uploadId())
            image.setStatus(2)
            editView.refreshPictureViews()
        }
    }

    /**
     * A null result stands for an HTTP error. On success the images, the slots and the text are
     * cleared before the host's onRefresh is called.
     */
    private fun onCommitResult(result: FeedbackCommitResult?) {
        if (result == null) {
            showLongToast("提交失败，请稍候重试！")
            return
        }

        mSelectPictureItems.clear()
        refreshPictureViews()
        binding.contentEditText.setText("")
        showLongToast("提交成功")
        selectPictureAction?.onRefresh()
    }

    /**
     * The progress flag is set before subscribing, and each callback clears it before handling the
     * result.
     */
    private fun commitFeedback(content: String, imageIds: String?) {
        val observer = object : HttpObserver<FeedbackCommitResult>() {
            override fun onHttpError(e: BaseHttpException, type: HttpExceptionType) {
                mCommitFeedbackInProgress = false
                onCommitResult(null)
            }

            override fun onNext(t: FeedbackCommitResult) {
                mCommitFeedbackInProgress = false
                onCommitResult(result = t)
            }
        }

        mCommitFeedbackInProgress = true
        FeedbackApi.get()
            .createComment(buildCommitParams(content, imageIds))
            .subscribeOn(SchedulerUtils.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
    }

    /**
     * content, images and phone are always present, with "" when missing. location, geo, reg_id
     * and follow_locations are added only when non-null. LinkedHashMap keeps this insertion order.
     */
    private fun buildCommitParams(content: String, imageIds: String?): Map<String, String> {
        val params = LinkedHashMap<String, String>()
        params["content"] = content
        params["images"] = imageIds ?: ""

        val settings = FeedbackSettings
        settings.location()?.let { params["location"] = it }
        settings.geo()?.let { params["geo"] = it }
        settings.regId()?.let { params["reg_id"] = it }
        settings.followLocations()?.let { params["follow_locations"] = it }

        params["phone"] = AccountProfileStore.getProfile(settings.accountKey())?.phone() ?: ""

        return params
    }

    /**
     * Declared after the init block, so it is still unset while the constructor runs. It is read
     * only in bindPictureItem, whose first call initViews defers with post.
     */
    private val mAddPictureListener = View.OnClickListener {
        selectPictureAction?.let {
            it.selectPicture()
        }
    }

    /**
     * Hides the action title and content views that initViews makes visible.
     */
    fun hideActionViews() {
        binding.actionTitleView.visibility = View.GONE
        binding.actionContentView.visibility = View.GONE
    }

    /**
     * Sets status 1 and refreshes so the slot shows progress before compression starts on IO. The
     * emitted file goes to onPictureCompressed; any error, including the exception thrown in
     * compressPicture, goes to onPictureCompressFailed.
     */
    @SuppressLint("CheckResult")
    private fun compressAndUpload(item: FeedbackSelectedImage?) {
        item ?: return

        item.setStatus(1)
        refreshPictureViews()
        Observable.create<File> {
            compressPicture(item, it)
        }.subscribeOn(SchedulerUtils.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                onPictureCompressed(item, it)
            }, {
                onPictureCompressFailed(item, it)
            })
    }

    private fun compressPicture(selectedImage: FeedbackSelectedImage, emitter: ObservableEmitter<File>){
        val compressedFile = PictureUtils.compressUriToFile(context, selectedImage.uri())
        if (compressedFile == null) {
            // An exception thrown inside Observable.create reaches the subscriber as onError,
            // which leads to onPictureCompressFailed.
            throw Exception("compress picture failed, get file is null")
        } else {
            emitter.onNext(compressedFile)
            emitter.onComplete()
        }
    }

    /**
     * A null file is handled the same way as a compression failure: no id, status 2, and a
     * refresh.
     */
    private fun onPictureCompressed(selectedImage: FeedbackSelectedImage, compressedFile: File?) {
        if (null != compressedFile) {
            selectedImage.setCompressedPath(compressedFile.absolutePath)
            uploadImage(selectedImage)
        } else {
            selectedImage.setUploadedId(null)
            selectedImage.setStatus(2)
            refreshPictureViews()
        }
    }

    private fun onPictureCompressFailed(selectedImage: FeedbackSelectedImage, throwable: Throwable) {
        selectedImage.setUploadedId(null)
        selectedImage.setStatus(2)
        refreshPictureViews()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initViews(context: Context) {
        // Keep scroll gestures inside the input box instead of letting the parent intercept them
        binding.contentEditText.setOnTouchListener { view, event ->
            if (event?.action == MotionEvent.ACTION_DOWN || event?.action == MotionEvent.ACTION_MOVE) {
                view?.parent?.requestDisallowInterceptTouchEvent(true)
            } else if (event?.action == MotionEvent.ACTION_CANCEL || event?.action == MotionEvent.ACTION_UP) {
                view?.parent?.requestDisallowInterceptTouchEvent(false)
            }
            return@setOnTouchListener false
        }

        // The LengthFilter stops typing or pasting past the limit, so the length check in
        // submitFeedback acts as a second guard.
        binding.contentEditText.filters = arrayOf(InputFilter.LengthFilter(mMaxInputLength))
        binding.submitButton.setOnClickListener {
            submitFeedback()
        }

        if (FeedbackSettings.feedbackType() == 1) {
            binding.submitButton.text = "提交投诉"
        } else {
            binding.submitButton.text = "提交留言"
        }

        binding.actionTitleView.visibility = View.VISIBLE
        binding.actionContentView.visibility = View.VISIBLE

        // The notice panel is shown only when the notice text is non-empty.
        if (FeedbackSettings.notice().isNullOrEmpty()) {
            binding.noticeLayout.visibility = View.GONE
        } else {
            binding.noticeLayout.visibility = View.VISIBLE
            binding.noticeTextView.text = FeedbackSettings.notice()
        }
        // The copy listener is attached even when the panel is hidden.
        binding.noticeCopyView.setOnClickListener {
            DeviceInfoUtils.copyToClipboard(context, FeedbackSettings.notice())
            showLongToast("已复制到剪切板")
        }

        mSelectPictureViews.clear()
        mSelectPictureViews.add(binding.pictureItem1.root)
        mSelectPictureViews.add(binding.pictureItem2.root)
        mSelectPictureViews.add(binding.pictureItem3.root)
        mSelectPictureViews.add(binding.pictureItem4.root)
        // Deferred so the first bind happens after construction, once mAddPictureListener has been
        // initialized.
        post {
            refreshPictureViews()
        }
    }

    fun setSelectPictureAction(action: SelectPictureAction?) {
        this.selectPictureAction = action
    }

    /**
     * The new item is appended before compression so it takes the next free slot, and compression
     * starts in a posted runnable.
     */
    override fun addSelectedPicture(pictureUri: Uri?) {
        val selectedImage = FeedbackSelectedImage()
        selectedImage.setUri(pictureUri)
        mSelectPictureItems.add(selectedImage)
        post { compressAndUpload(selectedImage) }
    }
}
