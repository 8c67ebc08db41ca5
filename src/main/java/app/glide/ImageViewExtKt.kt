/*
 * Kotlin extensions so an ImageView can load itself. Each one forwards to GlideImageLoader, either
 * straight to loadImage or through its wrappers, so all of them share the same caching, the null
 * handling and the default cross-fade.
 */
package app.glide

import android.widget.ImageView
import app.transform.BlurTransform
import app.transform.MaskTransform
import androidx.annotation.DrawableRes

/**
 * 图片加载工具的扩展
 *
 */
fun ImageView.loadMask(imageSource: Any?, @DrawableRes maskResourceId: Int, placeHolder: Any? = null, error: Any? = null) {
    GlideImageLoader.loadImage(this, imageSource, placeHolder, error, trans = MaskTransform(maskResourceId))
}

/**
 * Unlike GlideImageLoader.loadBlur, this exposes the blur radius and sampling, with defaults 25
 * and 1, and passes them to BlurTransform.
 */
fun ImageView.loadBlur(imageSource: Any?, placeHolder: Any? = null, error: Any? = null, radius: Int = 25, sampling: Int = 1) {
    GlideImageLoader.loadImage(this, imageSource, placeHolder, error, trans = BlurTransform(radius, sampling))
}

fun ImageView.loadCenterCrop(imageSource: Any?, placeHolder: Any? = null, error: Any? = null) {
    GlideImageLoader.loadCenterCrop(this, imageSource, placeHolder, error)
}

fun ImageView.loadRounded(imageSource: Any?, radius: Int, placeHolder: Any? = null, error: Any? = null) {
    GlideImageLoader.loadRounded(this, imageSource, radius, placeHolder, error)
}

fun ImageView.load(imageSource: Any?, placeHolder: Any? = null, error: Any? = null) {
    GlideImageLoader.loadImage(this, imageSource, placeHolder, error, trans = null)
}
