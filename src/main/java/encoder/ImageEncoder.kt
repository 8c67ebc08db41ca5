/*
 * Produces the Base64 JPEG text that an OCR request carries, scaling the picture down first when
 * it is too large.
 */
package encoder

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream

/**
 * Encodes a picture for the OCR request: JPEG, its longer side at most 4096 px (the OCR service's
 * limit), as Base64 text without line breaks. Null when there is nothing to encode.
 */
object ImageEncoder {

    private const val MAX_SIDE = 4096

    fun toBase64(bitmap: Bitmap?): String? {
        if (bitmap == null || bitmap.width <= 0 || bitmap.height <= 0) return null
        val longer = maxOf(bitmap.width, bitmap.height)
        val scaled = if (longer > MAX_SIDE) {
            // Both sides are scaled by MAX_SIDE / longer using integer division, which keeps the
            // aspect ratio: 8000×6000 becomes 4096×3072.
            Bitmap.createScaledBitmap(bitmap, bitmap.width * MAX_SIDE / longer, bitmap.height * MAX_SIDE / longer, true)
        } else bitmap
        val out = ByteArrayOutputStream()
        // If compression fails, the result is null.
        if (!scaled.compress(Bitmap.CompressFormat.JPEG, 90, out)) return null
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}
