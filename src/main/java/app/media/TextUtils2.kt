/*
 * Text helpers for display: HTML to Spanned with optional images fetched through Glide, phone
 * masking, and placeholder defaults for small numbers or empty strings.
 */
package app.media

import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import android.text.Spanned

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide

import java.util.concurrent.Future

/**
 * 字符串转换工具
 */
object TextUtils2 {

    /**
     * 将Html转换为Spanned
     */
    fun parseHtml(
        htmlString: String?,
        imageLoader: HtmlImageGetter? = null,
        ignoreRN: Boolean = false
    ): Spanned? {
        if (htmlString.isNullOrEmpty()) {
            return null
        }
        // Unless ignoreRN is set, carriage returns are dropped and each newline becomes a br tag,
        // so "a\r\nb" becomes "a<br />b"; HTML parsing would otherwise fold raw line breaks into
        // spaces.
        val content = if (!ignoreRN) {
            htmlString.replace("\r", "").replace("\n", "<br />")
        } else {
            htmlString
        }
        // API 24 and later use the flags overload, which takes the image getter; older versions
        // use the one-argument form, which never receives imageLoader.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY, imageLoader, null)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(content)
        }
    }

    /**
     * 加载远程drawable资源
     */
    fun loadDrawable(fa: FragmentActivity, url: String): Drawable? {
        return kotlin.runCatching {
            val futureTarget: Future<Drawable> = Glide.with(fa)
                .asDrawable()
                .load(url)
                .submit()

            // get() blocks the calling thread until Glide finishes; any failure or interruption is
            // caught by runCatching and returned as null.
            futureTarget.get()
        }.getOrNull()
    }

    /**
     * 同步加载Html中的图片
     */
    class HtmlImageGetter(@JvmField val activity: FragmentActivity) : Html.ImageGetter {
        override fun getDrawable(source: String?): Drawable? {
            if (source.isNullOrEmpty()) {
                return null
            }
            return loadDrawable(activity, source)
        }
    }

    /**
     * 减切手机号中间部分
     */
    fun maskPhone(phone: String?): String? {
        // Only strings of exactly 11 characters are masked, so "12345678901" gives "123****8901";
        // anything else, including null, is returned unchanged.
        if (!phone.isNullOrEmpty() && phone.length == 11) {
            val beginStr = phone.substring(0, 3);
            val endStr = phone.substring(7, 11);
            return "${beginStr}****${endStr}"
        }
        return phone
    }

    /**
     * 格式化数字
     * @param num 输入的数字
     * @param judgeNum 判别数字
     * @return 如果大于judgeNum，返回输入的数字，否则返回defaultValue
     */
    fun formatNumber(num: Int, judgeNum: Int = 0, defaultValue: String = "--"): String {
        return if (num > judgeNum) "$num" else defaultValue
    }

    /**
     * 格式化字符串
     * @param text 输入的字符串
     * @return 如果无内容，则返回defaultValue
     */
    fun stringOrDefault(text: String?, defaultValue: String = "--"): String {
        return if (text.isNullOrEmpty()) defaultValue else text
    }

}
