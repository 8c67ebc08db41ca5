/*
 * Lets an activity get one photo File from the gallery or the camera, optionally cropped square
 * and compressed, through PhotoCallback. All three launchers are registered while the object is
 * built, so it has to be created before the activity is started. Both sources lead to the same
 * steps: an optional crop through CropImageContract, then deliverFile, which hands the file to
 * callback and removes tempFile. callback, crop and compress are read when results arrive, so set
 * them before launching.
 */
package app.ui.adapter

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import androidx.fragment.app.FragmentActivity
import androidx.activity.result.ActivityResultLauncher
import app.config.LibraryConfig
import app.usercenter.files.FileUriHelper
import com.dordenia.common.utils.FileUtils
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import java.io.File
import java.util.Locale

class PhotoPicker(private val activity: FragmentActivity) {
    /**
     * The file is deleted right after it is named, so the camera or copy step starts with no
     * leftover content; only its path and Uri are kept.
     */
    private val tempFile: File? = FileUriHelper.createImageFile("jb_temp_photo_pic")
        .also { FileUtils.delete(it) }
    private val tempUri: Uri? = FileUriHelper.getFileUri(tempFile)
    private val pickImageLauncher: ActivityResultLauncher<String> = activity
        .registerForActivityResult<String, Uri>(ActivityResultContracts.GetContent()) { onTakePictureResult(it) }
    private val takePictureLauncher: ActivityResultLauncher<Uri> = activity.registerForActivityResult(ActivityResultContracts.TakePicture()) { onPermissionResult(it) }
    private val cropLauncher: ActivityResultLauncher<Uri> =
        activity.registerForActivityResult<Uri, Uri>(CropImageContract()) { onCropResult(it) }

    var callback: PhotoCallback? = null
    var crop: Boolean = true
    var compress: Boolean = true

    /**
     * Handles the gallery pick: the chosen Uri and tempFile go to AvatarImageUtils.copyUriToFile,
     * and the returned file's Uri is then cropped or delivered. A cancelled pick or a failed copy
     * reports null.
     */
    private fun onTakePictureResult(result: Uri?) {
        if (result != null) {
            val bitmap = AvatarImageUtils.copyUriToFile(result, tempFile)
            val uri = FileUriHelper.getFileUri(bitmap)
            if (uri != null) {
                if (crop) {
                    launchCrop(uri)
                } else {
                    deliverFile(uri)
                }
                return
            }
        }
        callback?.onResult(null)
    }

    /**
     * Handles the camera result: on success the photo is already at tempUri, so that Uri is used
     * directly.
     */
    private fun onPermissionResult(granted: Boolean) {
        val tempUri1 = tempUri
        if (granted && tempUri1 != null) {
            if (crop) {
                launchCrop(tempUri1)
            } else {
                deliverFile(tempUri1)
            }
        } else {
            callback?.onResult(null)
        }
    }

    /**
     * Also the end of the crop path; tempFile is deleted only after the callback has received the
     * file.
     */
    private fun deliverFile(uri: Uri?) {
        val context = LibraryConfig.getAppContext()
        val compressedFile = AvatarImageUtils.copyOrCompressUri(context, uri, compress)
        callback?.onResult(compressedFile)
        FileUtils.delete(tempFile)
    }

    private fun onCropResult(result: Uri?) {
        deliverFile(result)
    }

    private fun launchCrop(uri: Uri) {
        cropLauncher.launch(uri)
    }

    fun launchTakePicture() {
        takePictureLauncher.launch(tempUri)
    }

    fun launchPickImage() {
        pickImageLauncher.launch("image/*")
    }

    interface PhotoCallback {
        fun onResult(photoFile: File?)
    }

    class CropImageContract : ActivityResultContract<Uri, Uri>() {
        private var pendingUri: Uri? = null

        override fun createIntent(context: Context, input: Uri): Intent {
            // Remembered because the crop writes in place to the same Uri through the output
            // extra, and parseResult returns it.
            pendingUri = input
            val intent = Intent("com.android.camera.action.CROP")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }
            intent.setDataAndType(input, "image/*")
            intent.putExtra("output", input)
            intent.putExtra("crop", "true")
            // Asks for a 1:1 crop scaled to 200 by 200.
            intent.putExtra("aspectX", 1)
            intent.putExtra("aspectY", 1)
            intent.putExtra("outputX", 200)
            intent.putExtra("outputY", 200)
            intent.putExtra("scale", true)
            // On Lenovo devices the cropped bitmap is requested back as intent data
            intent.putExtra("return-data", isLenovoDevice())
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
            intent.putExtra("noFaceDetection", true)
            return intent
        }

        private fun isLenovoDevice(): Boolean {
            val lowercaseManufacturer = Build.MANUFACTURER?.lowercase(Locale.ROOT)
            return !lowercaseManufacturer.isNullOrEmpty() && lowercaseManufacturer.contains("lenovo")
        }

        /**
         * A non-OK code, such as a cancel, yields null. Otherwise the Lenovo path saves the
         * returned bitmap as a JPEG in crop_temp and returns its Uri. When that path isn't taken
         * or any step yields null, the in-place pendingUri is returned.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
            if (resultCode != RESULT_OK) {
                return null
            }
            if (isLenovoDevice()) {
                var bitmap: Bitmap? = null
                if (intent != null) {
                    val bundle = intent.extras
                    if (bundle != null) {
                        bitmap = bundle.getParcelable("data")
                    }
                }
                if (bitmap != null) {
                    val tempFile = FileUriHelper.createImageFile("crop_temp")
                    if (tempFile != null && tempFile.exists()) {
                        FileUtils.delete(tempFile)
                    }
                    val bitmapFile = AvatarImageUtils.saveBitmapAsJpeg(bitmap, tempFile)
                    if (bitmapFile != null) {
                        return FileUriHelper.getFileUri(bitmapFile)
                    }
                }
            }
            return pendingUri
        }
    }
}
