/*
 * Loads images into an ImageView through Glide. Every public entry point ends in loadImage, which
 * builds one RequestOptions with a placeholder, an error image, an optional bitmap Transformation,
 * full disk caching and, for existing local files, a signature. It then starts the request with a
 * cross-fade. A null source, or any exception while setting up the request, shows a shared
 * transparent drawable instead. trimMemory and clearMemory pass memory pressure on to Glide's
 * cache and swallow any failure.
 */
package app.glide

import android.annotation.SuppressLint
import android.content.ComponentCallbacks2
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.transform.BlurTransform
import app.transform.MaskTransform
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import androidx.annotation.DrawableRes
import java.io.File
import com.bumptech.glide.load.Transformation

/**
 * 图片加载工具类
 * [loadImage]
 * [trimMemory]
 * [clearMemory]
 */
object GlideImageLoader {

    /**
     * 加载图片入口
     */
    @JvmStatic
    @SuppressLint("CheckResult")
    fun loadImage(imageView: ImageView,
                  imageSource: Any?,
                  holder: Any?,
                  error: Any?,
                  anim:Boolean = true,
                  trans: Transformation<Bitmap>? = null) {
        // A null source never reaches Glide; the view gets the transparent drawable straight away.
        if (imageSource == null) {
            imageView.setImageDrawable(emptyError)
            return
        }

        try {
            // Each call below changes these options in place and its return value is ignored,
            // which is why the CheckResult lint is suppressed.
            val options = RequestOptions()

            // 占位图
            if (holder != null) {
                // Only an Int resource id or a Drawable is accepted; a holder of any other type is
                // ignored silently, so no placeholder is set.
                if (holder is Int)
                    options.placeholder(holder)
                else if (holder is Drawable)
                    options.placeholder(holder)
            }

            // 加载失败的图片
            if (error != null) {
                // As with the holder, only Int or Drawable counts; other types leave no error
                // image.
                if (error is Int)
                    options.error(error)
                else if (error is Drawable)
                    options.error(error)
            }

            // 加载trans
            if (trans != null)
                // At most one Transformation is applied; the wrappers below choose blur, mask,
                // CenterCrop or RoundedCorners.
                options.transform(trans)

            // 磁盘缓存策略
            options.diskCacheStrategy(DiskCacheStrategy.ALL)

            // 内存缓存key
            if (imageSource is String) {
                // A String is first tried as a local path. For a URL the file does not exist, so
                // no signature is set. For "/a.jpg" changed at time 123, the key is "/a.jpg_123",
                // so rewriting the file yields a new cache key.
                val imageFile = File(imageSource)
                if (imageFile.exists() && imageFile.isFile) {
                    options.signature(com.bumptech.glide.signature.ObjectKey("${imageSource}_${imageFile.lastModified()}"))
                }
            }

            // load
            val requestBuilder = Glide.with(imageView)
                .load(imageSource)
                .apply(options)
            // The returned builder is not reassigned, so the cross-fade relies on transition
            // changing this same builder.
            if(anim) requestBuilder.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
            requestBuilder.into(imageView)
        } catch (ex:Throwable) {
            // Anything thrown while building or starting the request shows the transparent
            // drawable, not the caller's error image.
            imageView.setImageDrawable(emptyError)
        }
    }

    /**
     * Thin wrappers over loadImage that keep animation on; each one only chooses the
     * transformation.
     */
    @JvmStatic
    fun load(imageView: ImageView, imageSource: Any?, placeHolder: Any? = null, error: Any? = null) {
        loadImage(imageView, imageSource, placeHolder, error, trans = null)
    }

    @JvmStatic
    fun loadBlur(imageView: ImageView, imageSource: Any?, placeHolder: Any? = null, error: Any? = null) {
        loadImage(imageView, imageSource, placeHolder, error, trans = BlurTransform())
    }

    @JvmStatic
    fun loadMask(imageView: ImageView, imageSource: Any?, @DrawableRes maskResourceId: Int, placeHolder: Any? = null, error: Any? = null) {
        loadImage(imageView, imageSource, placeHolder, error, trans = MaskTransform(maskResourceId))
    }

    @JvmStatic
    fun loadCenterCrop(imageView: ImageView, imageSource: Any?, placeHolder: Any? = null, error: Any? = null) {
        loadImage(imageView, imageSource, placeHolder, error, trans = CenterCrop())
    }

    /**
     * radius is passed unchanged to Glide's RoundedCorners.
     */
    @JvmStatic
    fun loadRounded(imageView: ImageView, imageSource: Any?, radius: Int, placeHolder: Any? = null, error: Any? = null) {
        loadImage(imageView, imageSource, placeHolder, error, trans = RoundedCorners(radius))
    }

    private val emptyPlaceholder : ColorDrawable = ColorDrawable(Color.TRANSPARENT)

    /**
     * One shared transparent drawable, used both for a null source and for failed setup.
     */
    private val emptyError : ColorDrawable = ColorDrawable(Color.TRANSPARENT)

    /**
     * Glide内存占用优化
     */
    internal fun trimMemory(context: Context?, level :Int) {
        context?.run {
            runCatching {
                // When the UI is hidden the whole memory cache is cleared; any other level is
                // passed on to Glide's own trimming. runCatching drops any failure, and a null
                // context does nothing.
                if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                    Glide.get(this).clearMemory()
                } else {
                    Glide.get(this).trimMemory(level)
                }
            }
        }

    }

    /**
     * 清理内存
     */
    internal fun clearMemory(context: Context?) {
        // A null context is a no-op, and errors from Glide are swallowed.
        context?.run {
            runCatching { Glide.get(this).clearMemory() }
        }
    }
}
