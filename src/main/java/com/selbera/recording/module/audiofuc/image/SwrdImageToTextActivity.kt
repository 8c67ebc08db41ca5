/*
 * Takes or picks a photo, lets the user rotate it and adjust the crop, then recognises its text
 * and hands the text to the text-to-speech editor. The companion gates entry: VIP users go
 * straight to the callback with true, and others go through TrailManager's trial query, after
 * which the callback classes decide what opens. Inside the page, the function type from the intent
 * sets the view model's mode and the title. CropConfirmCallback reaches the binding, the view
 * model and the loading switch through the internal accessors. The result comes back through
 * getProcessResult, which hides the loading view and either shows a toast or opens the editor and
 * finishes.
 */
package com.selbera.recording.module.audiofuc.image

import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelLazy
import app.ui.adapter.PhotoPicker
import app.ui.binding.ImageToTextBinding
import app.usage.TrailManager
import app.usage.UsageManager
import com.dordenia.common.app.KiiBaseActivity
import com.dordenia.common.utils.FileUtils
import com.dordenia.common.utils.ToastUtils
import com.selbera.recording.module.audiofuc.image.vmodel.SwrdImageToTextViewModel
import com.selbera.recording.module.audiofuc.texttoa.SwrdTelroLixActivity
import com.selbera.recording.module.constant.SwrdFuncType
import listener.DebouncedClickListener
import vip.VipInfoManager
import java.io.File

/**
 * 图片转文字 / 图片转语音: a picture from the camera or the gallery is shown in the crop view
 * (turn, auto borders); "识别" checks the usage quota (CropConfirmCallback), crops and recognises the
 * text (SwrdImageToTextViewModel); the text opens in the text-to-speech editor, with its copy
 * button for image to text.
 */
class SwrdImageToTextActivity : KiiBaseActivity<ImageToTextBinding>() {

    companion object {
        /** VIP, or a trial left, opens the page; otherwise the VIP page (the callbacks). */
        fun startImageToText(context: Context?, from: String) {
            // A null context returns without opening anything.
            checkVipOrTrail(context ?: return, SwrdFuncType.IMAGE_TO_TEXT, ImageToTextVipCallback(context, from))
        }

        fun startImageToAudio(context: Context?, from: String) {
            checkVipOrTrail(context ?: return, SwrdFuncType.IMAGE_TO_AUDIO, ImageToAudioVipCallback(context, from))
        }

        /**
         * Same as startImageToText.
         */
        fun start(context: Context?, from: String) = startImageToText(context, from)

        private fun checkVipOrTrail(context: Context, funcType: SwrdFuncType, callback: (Boolean) -> Unit) {
            // For VIP users the callback runs at once with true; otherwise TrailManager supplies
            // the boolean.
            if (VipInfoManager.isVip()) callback(true) else TrailManager.queryTrail(funcType, callback)
        }
    }

    private val viewModel: SwrdImageToTextViewModel by ViewModelLazy(
        SwrdImageToTextViewModel::class, ActivityViewModelStore(this), ActivityViewModelFactory(this)
    )
    /**
     * Stays IMAGE_TO_TEXT unless the intent carries a SwrdFuncType under extra_func_type.
     */
    private var funcType = SwrdFuncType.IMAGE_TO_TEXT
    private lateinit var photoPicker: PhotoPicker
    /**
     * Null until a photo decodes; each rotation replaces it with a new bitmap.
     */
    private var picture: Bitmap? = null

    override fun createBinding(inflater: LayoutInflater): ImageToTextBinding = ImageToTextBinding.inflate(inflater)

    override fun getPaddingTargetView(): View = binding.statusBar

    override fun isStatusBarLight(): Boolean = true

    override fun handleIntentExtras(extras: Bundle?) {
        (extras?.getSerializable("extra_func_type") as? SwrdFuncType)?.let { funcType = it }
    }

    override fun initViews() {
        // Set before any recognition runs, so the processing and the editor flag both follow this
        // type.
        viewModel.setFuncType(funcType)
        binding.titleView.text = funcType.displayName
        // The picker copies the picture as it is: no square crop, no 200 px avatar scaling.
        photoPicker = PhotoPicker(this).apply {
            crop = false
            compress = false
            callback = object : PhotoPicker.PhotoCallback {
                override fun onResult(photoFile: File?) = onPicture(photoFile)
            }
        }
        binding.titleBack.setOnClickListener(clicks { finish() })
        binding.toolsTurnLeft.setOnClickListener(clicks { rotate(-90f) })
        binding.toolsTurnRight.setOnClickListener(clicks { rotate(90f) })
        // Gives the crop view the current picture again; it does nothing before a photo is loaded.
        binding.toolsAuto.setOnClickListener(clicks { picture?.let { binding.cropImageView.setImageToCrop(it) } })
        binding.toolsScan.setOnClickListener(clicks {
            // Without a picture, the scan button opens the chooser; with one, the usage quota is
            // checked first and CropConfirmCallback carries on.
            if (picture == null) choosePicture() else UsageManager.queryUsageStatus(funcType, CropConfirmCallback(this))
        })
        binding.scanningCancel.setOnClickListener(clicks {
            // Cancels the view model's work and hides the scanning overlay at once.
            viewModel.cancel()
            setLoading(false)
        })
        viewModel.getProcessResult().observe(this) { text ->
            setLoading(false)
            // A null or blank result shows a toast and keeps the picture, so the user can crop
            // again and retry.
            if (text.isNullOrBlank()) {
                ToastUtils.showShortToast("未识别到文字，请重试~")
                return@observe
            }
            // The last argument is true only for IMAGE_TO_TEXT; finishing afterwards means going
            // back from the editor skips this page.
            SwrdTelroLixActivity.launch(this, text, funcType == SwrdFuncType.IMAGE_TO_TEXT)
            finish()
        }
    }

    override fun onDelayedInit() {
        // Opens the chooser once the page is ready, but only while no picture is set.
        if (picture == null) choosePicture()
    }

    private fun choosePicture() {
        AlertDialog.Builder(this)
            .setItems(arrayOf("拍照", "从相册选择")) { _, which ->
                if (which == 0) photoPicker.launchTakePicture() else photoPicker.launchPickImage()
            }
            .show()
    }

    private fun onPicture(file: File?) {
        // The file is deleted straight after decoding, whether or not decoding worked, so the page
        // keeps only the bitmap.
        val bitmap = file?.let { BitmapFactory.decodeFile(it.path) }
        FileUtils.delete(file)
        if (bitmap == null) {
            ToastUtils.showShortToast("图片读取失败，请重新选择~")
            return
        }
        picture = bitmap
        binding.cropImageView.setImageToCrop(bitmap)
    }

    private fun rotate(degrees: Float) {
        val current = picture ?: return
        val matrix = Matrix().apply { postRotate(degrees) }
        // Each turn rotates the current bitmap, so turns add up (two right turns give 180°) and
        // width and height swap on each 90° turn; filter true smooths the result.
        picture = Bitmap.createBitmap(current, 0, 0, current.width, current.height, matrix, true)
        binding.cropImageView.setImageToCrop(picture)
    }

    /**
     * Internal accessors for the callbacks in this module.
     */
    internal fun getBinding(): ImageToTextBinding = binding

    internal fun getViewModel(): SwrdImageToTextViewModel = viewModel

    internal fun setLoading(loading: Boolean) {
        binding.scanningView.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * Wraps an action in a DebouncedClickListener so every button ignores rapid repeat taps.
     */
    private fun clicks(action: () -> Unit) = object : DebouncedClickListener() {
        override fun onDebouncedClick(v: View?) = action()
    }
}
