/*
 * Turns a bitmap or a content Uri into an image file in the PIC_DIR storage directory, optionally
 * shrinking it to fit 200x200. Content Uris go through copyOrCompressUri, which first decodes only
 * the bounds to learn the MIME type and size and creates a file named for that type. It then
 * either streams the bytes across with copyUriToFile or runs decodeScaledBitmap followed by
 * saveBitmap, which lowers quality until the encoding fits 200 KB or quality reaches 15. File
 * names come from the shared lastFileSeed counter, which only grows during a process run.
 */
package app.ui.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import app.config.LibraryConfig
import app.log.AppLogger
import app.storage.StorageDirs
import com.dordenia.common.utils.closeQuietly
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object AvatarImageUtils {

    // region 参数
    const val PIC_DIR = "propic"

    /**
     * Bounding box for decodeScaledBitmap: a processed image keeps its aspect ratio and has
     * neither side above these values.
     */
    private const val MAX_WIDTH = 200
    private const val MAX_HEIGHT = 200

    /**
     * Seed for nextFileName; it starts at the load time in milliseconds and only grows, by 9 per
     * name.
     */
    private var lastFileSeed = System.currentTimeMillis()
    // endregion

    // region 公开方法
    /**
     * 使用图片在内存中的内容构造一个文件
     */
    fun saveBitmapToCache(context: Context?, bitmap: Bitmap?): File? {
        if (null == context || null == bitmap) {
            return null
        }

        // Returns null when the storage directory is unavailable; the default MIME type is used,
        // so the bitmap is always written as JPEG here.
        val pictureFile = createPictureFile(context) ?: return null
        saveBitmap(pictureFile, bitmap)
        // saveBitmap deletes the file when encoding or writing throws, so existence signals
        // success.
        return if (pictureFile.exists()) pictureFile else null
    }

    /**
     * 把`pictureUri`的内容保存到`destPictureFile`文件中
     * @param pictureUri 原数据
     * @param destPictureFile 目标文件
     * @return 是目标文件返回成功, 则返回其引用, 否则返回null;
     */
    fun copyUriToFile(pictureUri: Uri?, destPictureFile: File?): File? {
        if (null == pictureUri || null == destPictureFile) {
            return null
        }

        // Reads through the application context from LibraryConfig, not one passed by the caller.
        val context = LibraryConfig.getAppContext()
        var inputStream: InputStream? = null
        var fos: FileOutputStream? = null

        try {
            val resolver = context.contentResolver
            // A null stream from the resolver returns null here; the finally block still runs.
            inputStream = resolver.openInputStream(pictureUri) ?: return null
            fos = FileOutputStream(destPictureFile)
            val bis = BufferedInputStream(inputStream, 4096)
            val bos = BufferedOutputStream(fos, 4096)

            val bufferByte = ByteArray(4096)
            do {
                // Copies in 4096-byte chunks until read reports end of stream with -1; an empty
                // source yields an empty destination file.
                val bufferSize = bis.read(bufferByte, 0, 4096)
                if (bufferSize == -1) {
                    break
                }
                bos.write(bufferByte, 0, bufferSize)
            } while (true)

            bos.flush()
            // Closing the buffered wrappers also closes the underlying streams, so the closes in
            // finally act on streams that are already closed.
            bis.close()
            bos.close()

            return destPictureFile
        } catch (ignore: Throwable) {
        } finally {
            inputStream?.closeQuietly()
            fos?.closeQuietly()
        }

        // Reached when anything in the try block throws; the exception is swallowed and the caller
        // only sees null.
        return null
    }

    /**
     * 拍照或选择图片的`uri`
     *
     * process为true时按最大200x200缩放后保存，否则直接复制原内容
     *
     * 两步：
     *  1. 根据图片真实的mineType得到pictureFile
     *  2. 保存为pictureFile
     */
    fun copyOrCompressUri(context: Context?, pictureUri: Uri?, process: Boolean): File? {
        if (null == context || null == pictureUri) {
            return null
        }

        val inputStream: InputStream?
        var pictureFile: File?

        val options: BitmapFactory.Options
        var pictureMineType: String?

        options = BitmapFactory.Options()
        // A bounds-only decode fills outMimeType, outWidth and outHeight without allocating
        // pixels, so the real decode later must reopen the Uri.
        options.inJustDecodeBounds = true

        val resolver = context.contentResolver
        inputStream = resolver?.openInputStream(pictureUri)
        BitmapFactory.decodeStream(inputStream, null, options)
        inputStream?.closeQuietly()

        // If the bounds decode fails, outMimeType is null and the dimensions are -1, giving a file
        // with no extension; with process set, decodeScaledBitmap then returns null.
        pictureMineType = options.outMimeType
        pictureFile = createPictureFile(context, pictureMineType)
        if (null == pictureFile) {
            return null
        }

        if (process) {
            // Passes the original dimensions from the bounds pass, which set both the target size
            // and the sample rate.
            val bitmap = decodeScaledBitmap(context, pictureUri, options.outWidth, options.outHeight)
            if (null == bitmap) {
                return null
            }

            saveBitmap(pictureFile, bitmap, pictureMineType)
            // The scaled bitmap is only needed for encoding, so it is recycled right after saving.
            bitmap.recycle()
            if (!pictureFile.exists()) {
                return null
            }
        } else {
            copyUriToFile(pictureUri, pictureFile) ?: return null
        }

        return pictureFile
    }

    /**
     * 把bitmap以jpeg的格式保存到pictureFile中
     * @param bitmap 待保存的bitmap
     * @param pictureFile 保存到pictureFile目标文件
     * @return 成功则返回目标文件pictureFile
     */
    fun saveBitmapAsJpeg(bitmap: Bitmap?, pictureFile: File?): File? {
        if (null == bitmap || null == pictureFile) {
            return null
        }

        var baos: ByteArrayOutputStream? = null
        var fos: FileOutputStream? = null

        try {
            baos = ByteArrayOutputStream()
            // Uses a fixed quality of 100 with no size cap, unlike saveBitmap.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)

            fos = FileOutputStream(pictureFile)
            val byteArray = baos.toByteArray()
            fos.write(byteArray)

            baos.flush()
            fos.flush()
        } catch (ignore: IOException) {
            return null
        } finally {
            fos?.closeQuietly()
            baos?.closeQuietly()
        }
        return pictureFile
    }
    // endregion

    // region 私有方法
    /*
        按pictureMineType选择格式写入文件，
        超过200k时逐步降低质量重新压缩（质量最低到15）
     */
    private fun saveBitmap(destPictureFile: File?, bitmap: Bitmap?, pictureMineType: String? = "image/jpeg") {
        if (null == destPictureFile || null == bitmap) {
            return
        }

        // Any MIME type other than image/png, including null, is encoded as JPEG, even when
        // createPictureFile gave the file no extension.
        var format = Bitmap.CompressFormat.JPEG
        if ("image/jpeg" == pictureMineType) {
            format = Bitmap.CompressFormat.JPEG
        }
        if ("image/png" == pictureMineType) {
            format = Bitmap.CompressFormat.PNG
        }

        var quality = 95
        var outStream: ByteArrayOutputStream? = null
        var fos: FileOutputStream? = null

        try {
            // Opening the stream truncates the target first; on any exception the file is deleted,
            // so callers checking exists() see the failure.
            fos = FileOutputStream(destPictureFile)
            outStream = ByteArrayOutputStream()
            // [REMARK] jpeg是压缩格式，可以控制输出质量(0 - 100)
            bitmap.compress(format, quality, outStream)
            // [REMARK] 压缩事件
            while (outStream.size() > 1024 * 200 && quality > 15) {
                // Quality steps through 95, 85 and so on down to 15, and the loop stops once it
                // reaches 15, so there are at most eight re-encodes. PNG ignores quality, so for
                // PNG each pass yields the same size until quality bottoms out.
                quality -= 10

                outStream.reset()
                bitmap.compress(format, quality, outStream)
            }
            // Only the final encoding reaches the file.
            outStream.writeTo(fos)
        } catch (e: Exception) {
            e.printStackTrace()
            destPictureFile.delete()
        } finally {
            outStream?.closeQuietly()
            fos?.closeQuietly()
        }
    }

    /*
        按最大200x200的尺寸缩放解码图片
     */
    private fun decodeScaledBitmap(context: Context, pictureUri: Uri, pOutWidth: Int, pOutHeight: Int): Bitmap? {
        // Non-positive sizes, such as the -1 from a failed bounds decode, give null.
        if (0 >= pOutWidth || 0 >= pOutHeight) {
            return null
        }

        // scale
        val reqWidth: Int
        val reqHeight: Int
        val scaleTmp = pOutWidth.toFloat() / pOutHeight.toFloat()

        // Targets keep the aspect ratio with the longer side at 200: 800x400 gives 200x100 and
        // 1000x3000 gives 66x200 after truncation. Images already inside 200x200 keep their size.
        if (pOutHeight <= MAX_HEIGHT && pOutWidth <= MAX_WIDTH) {
            reqWidth = pOutWidth
            reqHeight = pOutHeight
        } else if (scaleTmp < 1) {
            // width < height
            // 1.1.使用MAX_HEIGHT作为目标高度
            reqWidth = (MAX_HEIGHT.toFloat() / pOutHeight.toFloat() * pOutWidth.toFloat()).toInt()
            reqHeight = MAX_HEIGHT
        } else if (scaleTmp > 1.0f) {
            // width > height
            // 1.2.使用MAX_WIDTH作为目标宽度
            reqWidth = MAX_WIDTH
            reqHeight = (MAX_WIDTH.toFloat() / pOutWidth.toFloat() * pOutHeight.toFloat()).toInt()
        } else {
            // width = height
            reqWidth = MAX_WIDTH
            reqHeight = MAX_HEIGHT
        }

        // inputStream
        val resolver = context.contentResolver
        val inputStream = resolver?.openInputStream(pictureUri)

        // inputBitmap
        val inputBitmap: Bitmap?
        val options = BitmapFactory.Options()
        // Subsampling during decode keeps the intermediate bitmap small; for 800x400 to 200x100
        // the sample size is 4, which decodes straight to 200x100.
        options.inSampleSize = calculateInSampleSize(pOutWidth, pOutHeight, reqWidth, reqHeight)
        options.inJustDecodeBounds = false
        options.inPurgeable = true
        options.inInputShareable = true
        // Gives the decoder a 16 KB scratch buffer.
        options.inTempStorage = ByteArray(16 * 1024)

        inputBitmap = try {
            BitmapFactory.decodeStream(inputStream, null, options)
        } catch (e: Throwable) {
            AppLogger.error("Utils.runSafety", e)
            null
        }

        inputStream?.closeQuietly()

        // outputBitmap
        val outputBitmap: Bitmap? = try {
            // Exact-size target for drawing; an allocation failure is logged and yields null.
            Bitmap.createBitmap(reqWidth, reqHeight, Bitmap.Config.ARGB_8888)
        } catch (e: Throwable) {
            AppLogger.error("Utils.runSafety", e)
            null
        }

        // compress
        if (null != inputBitmap && null != outputBitmap) {
            // After the real decode, options.outWidth and outHeight hold the sampled bitmap size,
            // so these factors cover only the scaling left after inSampleSize.
            val scaleX = reqWidth.toFloat() / options.outWidth.toFloat()
            val scaleY = reqHeight.toFloat() / options.outHeight.toFloat()
            val pivotX = reqWidth.toFloat() / 2.0f
            val pivotY = reqHeight.toFloat() / 2.0f

            val matrix = Matrix()
            matrix.setScale(scaleX, scaleY, pivotX, pivotY)

            val canvas = Canvas(outputBitmap)
            canvas.setMatrix(matrix)
            // Drawing the source centred on the pivot and scaling about that same pivot stretches
            // it to fill exactly reqWidth by reqHeight; FILTER_BITMAP_FLAG smooths the resampling.
            canvas.drawBitmap(inputBitmap, pivotX - (inputBitmap.width / 2), pivotY - (inputBitmap.height / 2), Paint(Paint.FILTER_BITMAP_FLAG))

            inputBitmap.recycle()
            return outputBitmap
        }

        // Reached when either the decode or the allocation failed.
        return null
    }

    /**
     * Picks the smaller of the rounded height and width ratios, then raises it until the decoded
     * pixel count is at most twice the target. Example: 290x100 to 200x68 gives ratios 1 and 1,
     * but 29000 pixels exceeds 27200, so the result is 2.
     */
    private fun calculateInSampleSize(imageWidth: Int, imageHeight: Int, reqWidth: Int, reqHeight: Int): Int {
        var inSampleSize = 1
        if (imageHeight > reqHeight || imageWidth > reqWidth) {
            inSampleSize = Math.round(imageHeight.toFloat() / reqHeight.toFloat())
            val bestWidth = Math.round(imageWidth.toFloat() / reqWidth.toFloat())
            if (inSampleSize >= bestWidth) {
                inSampleSize = bestWidth
            }
        }

        // 解码后的像素数不超过目标像素数的两倍
        val totalPixels = imageHeight.toFloat() * imageWidth.toFloat()
        val totalReqPixelsCap = reqHeight * reqWidth * 2
        while (totalPixels / (inSampleSize * inSampleSize).toFloat() > totalReqPixelsCap.toFloat()) {
            inSampleSize++
        }

        return inSampleSize
    }

    /**
     * Each call advances the shared seed by 9 and uses it as the bare file name; createPictureFile
     * adds the extension.
     */
    private fun nextFileName(): String {
        lastFileSeed += 9
        return "${lastFileSeed}"
    }

    private fun createPictureFile(context: Context, pictureMineType: String? = "image/jpeg"): File? {
        val picParentDir = StorageDirs.getDirByName(context, PIC_DIR) ?: return null

        var name = nextFileName()
        // Only image/jpeg and image/png get an extension; any other type leaves the name bare.
        if ("image/jpeg" == pictureMineType) {
            name += ".jpg"
        }
        if ("image/png" == pictureMineType) {
            name += ".png"
        }

        val picFile = File(picParentDir, name)

        // An existing file with the same name is reused and later overwritten; a failed
        // createNewFile is only logged, and the File is still returned.
        if (!picFile.exists()) {
            try {
                picFile.createNewFile()
            } catch (e: Throwable) {
                AppLogger.error("Utils.runSafety", e)
            }
        }
        return picFile
    }
    // endregion

}
