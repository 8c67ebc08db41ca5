/*
 * A Glide transformation that shapes a bitmap with a drawable. transform paints the mask,
 * stretched over a pooled bitmap the size of the source, then draws the source with SRC_IN. Each
 * pixel keeps the source colour only where the mask has alpha. The resource id alone sets the
 * cache key, equality and hash.
 */
package app.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import androidx.core.content.ContextCompat
import app.config.LibraryConfig
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Keeps the image only where the mask drawable [maskResourceId] is opaque.
 */
class MaskTransform(private val maskResourceId: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        // The result must carry alpha so that the cut-away areas stay transparent.
        bitmap.setHasAlpha(true)
        val canvas = Canvas(bitmap)
        ContextCompat.getDrawable(LibraryConfig.getAppContext(), maskResourceId)?.let {
            it.setBounds(0, 0, width, height)
            it.draw(canvas)
        }
        val paint = Paint()
        // SRC_IN scales the source alpha by the mask alpha, so half-transparent mask edges give
        // half-transparent image edges.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(toTransform, 0f, 0f, paint)
        return bitmap
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("app.transform.MaskTransform$maskResourceId".toByteArray())
    }

    override fun equals(other: Any?) = other is MaskTransform && other.maskResourceId == maskResourceId

    override fun hashCode() = maskResourceId
}
