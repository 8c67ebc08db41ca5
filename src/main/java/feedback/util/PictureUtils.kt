/*
 * Turns an image Uri into a downscaled, size-limited file in the app's picture directory.
 * compressUriToFile first decodes only the bounds and mime type, then decodeScaledBitmap picks a
 * target size within 800x800 keeping the aspect ratio, decodes with a sample size and redraws into
 * a bitmap of exactly that size. createPictureFile names the file from the shared nameSeed, and
 * saveBitmap writes JPEG or PNG, lowering quality until the data fits 500 KB.
 */
package feedback.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import app.storage.StorageDirs
import com.dordenia.common.utils.closeQuietly
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.math.roundToInt

object PictureUtils {

    private const val PICTURE_DIR = "propic"
    private const val MAX_WIDTH = 800
    private const val MAX_HEIGHT = 800

    /**
     * Starts at load time in milliseconds; generateFileName adds 9 per call, so names differ
     * within one process.
     */
    private var nameSeed = System.currentTimeMillis()

    private fun saveBitmap(oldFile: File?, oldBm: Bitmap?, mimeType: String?) {
        if (null == oldFile || null == oldBm) {
            return
        }

        // JPEG is used for every mime type except image/png, including null.
        var format = Bitmap.CompressFormat.JPEG
        if (mimeType == "image/jpeg") {
            format = Bitmap.CompressFormat.JPEG
        }
        if (mimeType == "image/png") {
            format = Bitmap.CompressFormat.PNG
        }

        var quality = 95// 图片质量

        var fileOutputStream: FileOutputStream? = null
        var byteArrayOutputStream: ByteArrayOutputStream? = null
        try {
            fileOutputStream = FileOutputStream(oldFile)
            byteArrayOutputStream = ByteArrayOutputStream()

            // 第一次 压缩到ByteArrayOutputStream
            oldBm.compress(format, quality, byteArrayOutputStream)

            // 返回byte数组的长度超过指定大小
            val limitSize =  500 * 1024
            // Quality steps 95, 85, 75 and so on down to 15; at 15 the loop stops even if still
            // over 500 KB. PNG is lossless and ignores quality, so an oversized PNG runs through
            // every step unchanged.
            while (byteArrayOutputStream.size() > limitSize && quality > 15) {
                quality -= 10
                // 重置此ByteArrayOutputStream以使其可以再次使用，将Stream中的所有数据置位无效
                byteArrayOutputStream.reset()

                // 以降低后的质量重新压缩
                oldBm.compress(format, quality, byteArrayOutputStream)
            }
            // 压缩的之后的byteArrayOutputStream再写入fileOutputStream
            byteArrayOutputStream.writeTo(fileOutputStream)

        } catch (e: Exception) {
            // Failures are only printed, and compressUriToFile still returns the file, which may
            // be empty.
            e.printStackTrace()
        } finally {
            closeQuietly(byteArrayOutputStream)
            closeQuietly(fileOutputStream)
        }
    }

    private fun createPictureFile(context: Context, mimeType: String?): File? {
        // Without a picture directory there is no file, so compressUriToFile returns null.
        var imageFile = StorageDirs.getDirByName(context, PICTURE_DIR) ?: return null

        var name = generateFileName()

        // Mime types other than JPEG and PNG get no extension.
        if (mimeType == "image/jpeg") {
            name += ".jpg"
        }
        if (mimeType == "image/png") {
            name += ".png"
        }

        imageFile = File(imageFile, name)

        if (!imageFile.exists()) {
            // create file
            runSafety { imageFile.createNewFile() }
        }

        return imageFile
    }

    private fun generateFileName(): String {

        // With a seed of 1000, the next name is "1009".
        nameSeed += 9

        return nameSeed.toString()
    }

    fun compressUriToFile(context: Context?, pictureUri: Uri?): File? {
        if (context == null || pictureUri == null)
            return null

        val contentResolver = context.contentResolver

        // This stream serves only the bounds pass; decodeScaledBitmap opens a fresh one because
        // this one has been consumed.
        var ins = contentResolver?.openInputStream(pictureUri)

        // try get mime type and size
        val options = BitmapFactory.Options()
        // A bounds-only decode fills outWidth, outHeight and outMimeType without allocating
        // pixels; on an undecodable stream the sizes are -1, so decodeScaledBitmap returns null.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeStream(ins, null, options)

        closeQuietly(ins)

        val mimeType = options.outMimeType
        val outFile = decodeScaledBitmap(
            context, pictureUri
            , options.outWidth, options.outHeight
        )
            ?: return null

        val newFile = createPictureFile(context, mimeType)
            ?: return null

        saveBitmap(newFile, outFile, mimeType)

        // The scaled bitmap is no longer needed once it has been written to the file.
        outFile.recycle()

        return newFile
    }

    /**
     * 计算压缩因子
     *
     * @param width     图片原始宽
     * @param height    图片原始高
     * @param reqWidth  最终图片宽
     * @param reqHeight 最终图片高
     * @return 压缩因子
     */
    private fun calculateInSampleSize(width: Int, height: Int, reqWidth: Int, reqHeight: Int): Int {
        var inSampleSize = 1

        // For 3000x2000 scaled to 800x533: 2000/533 rounds to 4 and 3000/800 rounds to 4, giving
        // 4; 6,000,000/16 is 375,000 pixels, under the cap of 852,800, so 4 is kept.
        if (height > reqHeight || width > reqWidth) {

            // 计算出实际宽高和目标宽高的比率
            inSampleSize = (height.toFloat() / reqHeight).roundToInt()
            val w = (width.toFloat() / reqWidth).roundToInt()
            // The smaller of the two ratios wins, so the decoded image stays at least about the
            // target size on the tighter side.
            if (inSampleSize >= w) {
                inSampleSize = w
            }
        }
        // 原图总像素
        val totalPixels = width.toFloat() * height

        // 像素上限为目标分辨率的2倍
        val totalReqPixelsCap = (reqWidth * reqHeight * 2).toFloat()

        // 如果总像素大于这个范围，则依次递增压缩因子
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            // Raises the factor until the decoded pixel count is at most twice the target area.
            inSampleSize++
        }
        return inSampleSize
    }

    /**
     * 按照一定的宽高比例和缩放倍数来计算bitmap
     */
    private fun decodeScaledBitmap(context: Context, uri: Uri, outWidth: Int, outHeight: Int): Bitmap? {
        if (outWidth <= 0 || outHeight <= 0)
            return null

        val widthHeightRadio = outWidth.toFloat() / outHeight

        // 缩放后目标宽高
        var tarWidth: Int
        var tarHeight: Int

        // 长宽均小于期望的最大值，不用压缩
        if (outHeight <= MAX_HEIGHT && outWidth <= MAX_WIDTH) {

            tarHeight = outHeight
            tarWidth = outWidth

        } else if (widthHeightRadio < 1) {
            // 宽小于高，那么可以保证 当期望的高为MAX_HEIGHT时，宽高比例未发生变化
            tarHeight = MAX_HEIGHT
            tarWidth = (MAX_HEIGHT / outHeight.toFloat() * outWidth).toInt()

        } else if (widthHeightRadio > 1) {
            // 宽大于高，那么可以保证 当期望的宽为MAX_WIDTH时，宽高比例未发生变化
            tarWidth = MAX_WIDTH
            tarHeight = (MAX_WIDTH / outWidth.toFloat() * outHeight).toInt()
        } else {
            // 宽高相等，那么随意取一个最大值
            tarWidth = MAX_WIDTH
            tarHeight = tarWidth
        }

        val contentResolver = context.contentResolver
        val ins = contentResolver?.openInputStream(uri)

        val options = BitmapFactory.Options()
        // 压缩比
        options.inSampleSize = calculateInSampleSize(outWidth, outHeight, tarWidth, tarHeight)
        // 是否解码
        options.inJustDecodeBounds = false
        // 同时设置才会有效
        options.inPurgeable = true
        // 当系统内存不够时候图片自动被回收
        options.inInputShareable = true
        options.inTempStorage = ByteArray(16 * 1024)

        // The decoded bitmap is about the original size divided by inSampleSize, not the target
        // size, so the drawing below still has to scale it.
        val oldSize = runSafety { BitmapFactory.decodeStream(ins, null, options) }

        closeQuietly(ins)

        val newSize = runSafety { Bitmap.createBitmap(tarWidth, tarHeight, Bitmap.Config.ARGB_8888) }

        if (oldSize != null && newSize != null) {

            // After a full decode, options.outWidth and outHeight hold the sampled size; for
            // 750x500 decoded into 800x533, sx and sy are both about 1.067.
            val sx = tarWidth.toFloat() / options.outWidth
            val sy = tarHeight.toFloat() / options.outHeight
            val px = tarWidth.toFloat() / 2
            val py = tarHeight.toFloat() / 2

            val m = Matrix()
            m.setScale(sx, sy, px, py)

            val canvas = Canvas(newSize)
            canvas.setMatrix(m)
            // Drawing the bitmap centred on the canvas and scaling about the centre maps it onto
            // the full target: a left edge of 400 - 375 = 25 scales to 0.
            canvas.drawBitmap(oldSize, (px - oldSize.width / 2).toFloat(), (py - oldSize.height / 2).toFloat(), Paint(Paint.FILTER_BITMAP_FLAG))

            oldSize.recycle()

            return newSize
        }

        // Reached when either the decode or the target bitmap allocation produced null.
        return null
    }

}
