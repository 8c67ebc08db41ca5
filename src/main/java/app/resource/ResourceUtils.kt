/*
 * Reads Android resources through the application from LibraryConfig, or through a caller-supplied
 * Context for raw and asset text. Every public method turns exceptions into a fallback of 0, 0.0f
 * or null instead of throwing. The text readers open a stream, hand it to readStream and close it
 * in finally. The name-based id lookups all delegate to getResourceId with a fixed type string.
 */
package app.resource

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Build
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import app.config.LibraryConfig
import app.log.AppLogger
import com.dordenia.common.utils.closeQuietly
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader

/**
 * Android资源访问工具类
 */
object ResourceUtils {

    /**
     * 获取维度像素值
     *
     * @param resId R.dimen.xxx
     * @return 转换为px之后的大小
     */
    @JvmStatic
    fun getDimension2(@DimenRes resId: Int): Float {
        // A missing dimension or an unavailable application both yield 0.0f, so callers cannot
        // tell a failure from a real zero size.
        return try {
            val context = LibraryConfig.getApplication()
            context.resources.getDimension(resId)
        } catch (ignore: Throwable) {
            0.0f
        }
    }

    /**
     * 根据资源Id获取位图
     *
     * @param drawableId R.drawable.xxx
     * @return 已加载的Bitmap
     */
    @JvmStatic
    fun getBitmap(@DrawableRes drawableId: Int): Bitmap? {
        return try {
            val context = LibraryConfig.getApplication()
            // decodeResource returns null when the resource is not a decodable bitmap, such as a
            // vector or shape drawable, in addition to the null from the catch.
            BitmapFactory.decodeResource(context.resources, drawableId)
        } catch (ignore: Throwable) {
            null
        }
    }

    /**
     * 读取RAW目录文本信息
     *
     * @param rawResId R.raw.xxx
     * @return 读取的字符串
     */
    @JvmStatic
    fun readRawText(context: Context, rawResId: Int): String? {
        var inputStream: InputStream? = null
        var result: String? = null
        try {
            inputStream = context.resources.openRawResource(rawResId)
            result = readStream(inputStream)
        } catch (ignore: Exception) {
        } finally {
            // Runs on every path, and inputStream is still null if openRawResource threw, which is
            // why the variable is nullable.
            inputStream.closeQuietly()
        }
        return result
    }

    /**
     * 读取assets目录文本信息
     *
     * @param assetsFileName assets目录下的文件名
     * @return 读取的字符串
     */
    @JvmStatic
    fun readAssetText(context: Context, assetsFileName: String?): String? {
        // A null file name returns null before any asset is opened.
        assetsFileName ?: return null

        var inputStream: InputStream? = null
        var result: String? = null
        try {
            inputStream = context.assets.open(assetsFileName)
            result = readStream(inputStream)
        } catch (ignore: Exception) {
        } finally {
            inputStream.closeQuietly()
        }
        return result
    }

    @JvmStatic
    fun getColor2(@ColorRes colorId: Int): Int {
        return try {
            val context = LibraryConfig.getApplication()
            // The getColor overload that takes a Theme exists only from API 23, so older devices
            // use the single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                context.resources.getColor(colorId, null)
            } else {
                context.resources.getColor(colorId)
            }
        } catch (ignore: Throwable) {
            // 0 is the fully transparent color value, so a missing color cannot be told apart from
            // a real transparent one.
            0
        }
    }

    @JvmStatic
    fun getString2(@StringRes stringId: Int): String? {
        return try {
            val context = LibraryConfig.getApplication()
            context.resources.getString(stringId)
        } catch (ignore: Throwable) {
            null
        }
    }

    /**
     * 获取drawable
     *
     * @param drawableId R.drawable.xxx
     * @return drawable
     */
    @JvmStatic
    fun getDrawable(@DrawableRes drawableId: Int): Drawable? {
        return try {
            val context = LibraryConfig.getApplication()
            // Passing a null theme means theme attributes inside the drawable are not resolved
            // against any theme.
            ResourcesCompat.getDrawable(context.resources, drawableId, null)
        } catch (ignore: Throwable) {
            null
        }
    }

    private fun getResourceId(resourceName: String, resourceType: String): Int {
        return try {
            val context: Context = LibraryConfig.getApplication()
            // getIdentifier returns 0 for an unknown name, so both not-found and an exception give
            // 0, which is never a valid resource id.
            context.resources?.getIdentifier(resourceName, resourceType, context.packageName) ?: 0
        } catch (e: Throwable) {
            AppLogger.error("Utils.runSafety", e)
            return 0
        }
    }

    private fun readStream(inputStream: InputStream?): String? {
        inputStream ?: return null

        var inputStreamReader: InputStreamReader? = null
        var reader: BufferedReader? = null
        try {
            inputStreamReader = InputStreamReader(inputStream)
            reader = BufferedReader(inputStreamReader)
            val sb = StringBuffer("")
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                sb.append(line)
            }
            // An empty stream gives an empty string, and null comes only from a read exception or
            // a null stream.
            return sb.toString()
        } catch (e: Exception) {
        } finally {
            reader.closeQuietly()
            inputStreamReader.closeQuietly()
        }
        return null
    }

    @JvmStatic
    @ColorRes
    fun getColorId(resourceName: String): Int {
        // For example, getColorId("primary") looks up color/primary in the application's own
        // package and yields 0 if it is absent.
        return getResourceId(resourceName, "color")
    }

    @JvmStatic
    @DrawableRes
    fun getDrawableId(resourceName: String): Int {
        return getResourceId(resourceName, "drawable")
    }

    @JvmStatic
    @DrawableRes
    fun getMipmapId(resourceName: String): Int {
        return getResourceId(resourceName, "mipmap")
    }

    @JvmStatic
    @RawRes
    fun getRawId(resourceName: String): Int {
        return getResourceId(resourceName, "raw")
    }

    @JvmStatic
    @StringRes
    fun getStringId(resourceName: String): Int {
        return getResourceId(resourceName, "string")
    }

    @JvmStatic
    @LayoutRes
    fun getLayoutId(resourceName: String): Int {
        return getResourceId(resourceName, "layout")
    }

}
