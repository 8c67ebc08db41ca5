/*
 * Saves a bitmap as a PNG in the shared image collection through MediaStore. saveBitmap inserts a
 * new image row named saveName, opens an output stream on the URI it gets back, and compresses the
 * bitmap into it at full quality. It returns true only when compression ran without throwing, and
 * false for a null bitmap or a failed insert. Default names come from createFileName: random
 * characters, an underscore, a local time stamp, then the extension.
 */
package app.share

import android.annotation.SuppressLint
import android.content.ContentValues
import android.graphics.Bitmap
import android.provider.MediaStore
import app.config.LibraryConfig
import com.dordenia.common.utils.closeQuietly
import com.dordenia.common.utils.RandomUtils
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 图片保存组建
 *
 **/
object ImageSaver {

    @SuppressLint("ConstantLocale")
    private val dateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())

    /**
     * 保存bitmap到外存
     */
    fun saveBitmap(bitmap: Bitmap?, saveName: String = createFileName()): Boolean {
       if(bitmap == null) {
           return false
       }

        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, saveName)
            put(MediaStore.Images.Media.DESCRIPTION, saveName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        }

        val resolver = LibraryConfig.getAppContext().contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        if (uri == null) {
            return false
        }

        var outputStream: OutputStream? = null
        var isSuccess = false
        try {
            outputStream = resolver.openOutputStream(uri)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream!!)
            isSuccess = true
        } catch (e: Throwable) {
        } finally {
            outputStream.closeQuietly()
        }

        return isSuccess
    }

    /**
     * 给一个名字
     *
     * @param ext 扩展
     * @return 文件名字
     */
    fun createFileName(ext: String = ".png"): String {
        return RandomUtils.randomString(5) + "_" + formatTimestamp() + ext
    }

    /**
     * 时间格式化
     */
    private fun formatTimestamp(): String {
        // The stamp uses the default locale and time zone that were in effect when this object was
        // first loaded, because the formatter is built only once.
        return dateFormat.format(System.currentTimeMillis())
    }

}
