/*
 * A Glide transformation that blurs a bitmap. transform draws the source, shrunk by sampling, into
 * a pooled ARGB_8888 bitmap. boxBlur then runs blurPass over every row and then every column, and
 * the pixels are written back. The cache key, equals and hashCode all depend on radius and
 * sampling, so Glide caches each setting separately.
 */
package app.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Blurs the image: scaled down by [sampling], then a box blur of [radius] pixels.
 */
class BlurTransform(private val radius: Int = 25, private val sampling: Int = 1) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // For example, a 101x50 image with sampling 2 gives 50x25, and coerceAtLeast keeps each
        // side at 1 pixel or more; outWidth and outHeight are not used.
        val width = (toTransform.width / sampling).coerceAtLeast(1)
        val height = (toTransform.height / sampling).coerceAtLeast(1)
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Scaling the canvas makes the full-size drawBitmap fit the smaller bitmap, and the filter
        // flag smooths the reduction.
        canvas.scale(1f / sampling, 1f / sampling)
        canvas.drawBitmap(toTransform, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        boxBlur(pixels, width, height, radius)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    private fun boxBlur(pixels: IntArray, width: Int, height: Int, r: Int) {
        if (r <= 0) return
        val out = IntArray(pixels.size)
        // Rows go into out first, then columns go from out back into pixels, so the result ends up
        // in the caller's array.
        blurPass(pixels, out, width, height, r, 1, width)
        blurPass(out, pixels, height, width, r, width, 1)
    }

    /** One direction of the blur: [count] lines of [length] pixels, [step] apart within a line. */
    private fun blurPass(src: IntArray, dst: IntArray, length: Int, count: Int, r: Int, step: Int, lineStep: Int) {
        for (line in 0 until count) {
            val base = line * lineStep
            for (i in 0 until length) {
                var a = 0; var red = 0; var green = 0; var blue = 0; var n = 0
                // The window is cut at the ends of the line, so n varies: with r=1 the first pixel
                // averages 2 samples and an inner pixel averages 3.
                for (k in maxOf(0, i - r)..minOf(length - 1, i + r)) {
                    val c = src[base + k * step]
                    a += c ushr 24; red += (c shr 16) and 0xff; green += (c shr 8) and 0xff; blue += c and 0xff; n++
                }
                // Each channel is averaged on its own with integer division, which truncates.
                dst[base + i * step] = ((a / n) shl 24) or ((red / n) shl 16) or ((green / n) shl 8) or (blue / n)
            }
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("app.transform.BlurTransform$radius$sampling".toByteArray())
    }

    override fun equals(other: Any?) = other is BlurTransform && other.radius == radius && other.sampling == sampling

    override fun hashCode() = 31 * radius + sampling
}
