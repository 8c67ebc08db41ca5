/*
 * Produces the user-agent string sent with requests. It tries the WebView default first, then the
 * http.agent system property, then a hand-built Mozilla-style string. buildUserAgent is the public
 * entry: it appends package and version tokens to the first source that gave a non-empty value,
 * then escapes the result so it holds only printable ASCII.
 */
package app.http2

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.webkit.WebSettings
import java.util.Locale

object UserAgent {
    private fun escapeNonAscii(s: String): String? {
        if (TextUtils.isEmpty(s)) {
            return s
        }

        val len = s.length
        val sb = StringBuilder()

        for (i in 0 until len) {
            val c = s[i]
            if (c.code > 0x1f && c.code < 127) {
                sb.append(c)
            } else {
                sb.append(String.format(Locale.getDefault(), "\\u%04x", c.code))
            }
        }

        return sb.toString()
    }

    // The http.agent system property with " Mobile" appended.
    private val systemUserAgent: String?
        get() {
            try {
                val userAgent = System.getProperty("http.agent")
                // Null or empty values are returned unchanged, so buildUserAgent falls through to
                // the next source.
                return if (TextUtils.isEmpty(userAgent)) {
                    userAgent
                } else {
                    userAgent + " Mobile"
                }
            } catch (t: Throwable) {
                // ignore
            }
            return null
        }

    @SuppressLint("ObsoleteSdkInt")
    private fun getWebViewUserAgent(context: Context): String? {
        try {
            // Any throwable from the platform call gives null, which sends buildUserAgent on to
            // the system property.
            return WebSettings.getDefaultUserAgent(context)
        } catch (t: Throwable) {
            return null
        }
    }

    /*
     * e.g.
     * User-Agent: Mozilla/5.0 (Linux; U; Android 4.0.3; zh-cn; MW-W88 Build/IML74K)
     * AppleWebKit/533.1 (KHTML, like Gecko) Version/5.0 Mobile Safari/533.1
     */
    private fun buildDefaultUserAgent(): String {
        val sBuilder = StringBuilder()

        // Add version
        val version = Build.VERSION.RELEASE
        if (!TextUtils.isEmpty(version)) {
            sBuilder.append(version)
        } else { // default to "1.0"
            sBuilder.append("1.0")
        }
        sBuilder.append("; ")
        // Add country code
        val locale = Locale.getDefault()
        val language = locale.language
        if (!TextUtils.isEmpty(language)) {
            sBuilder.append(language.lowercase(locale))
            val country = locale.country
            if (!TextUtils.isEmpty(country)) {
                sBuilder.append("-")
                sBuilder.append(country.lowercase(locale))
            }
        } else { // default to "en"
            sBuilder.append("en")
        }
        // Add the model
        if ("REL" == Build.VERSION.CODENAME) {
            val model = Build.MODEL
            if (!TextUtils.isEmpty(model)) {
                sBuilder.append("; ")
                sBuilder.append(model)
            }
        }
        // Add the build ID
        if (!TextUtils.isEmpty(Build.ID)) {
            sBuilder.append(" Build/")
            sBuilder.append(Build.ID)
        }
        val fmt = "Mozilla/5.0 (Linux; U; Android %s) AppleWebKit/533.1 (KHTML, like Gecko) Version/5.0 %sSafari/533.1"
        // For Android 13, locale en_US, model X1 and build ID AB12 this gives Mozilla/5.0 (Linux;
        // U; Android 13; en-us; X1 Build/AB12) AppleWebKit/533.1 (KHTML, like Gecko) Version/5.0
        // Mobile Safari/533.1.
        return String.format(Locale.getDefault(), fmt, sBuilder, "Mobile ")
    }

    /*
     * Appends package, version name and version code to the best available
     * user agent and escapes characters outside printable ASCII.
     */
    fun buildUserAgent(
        context: Context,
        packageName: String?,
        versionName: String?,
        versionCode: Int
    ): String? {
        var userAgent = getWebViewUserAgent(context)
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = systemUserAgent
        }
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = buildDefaultUserAgent()
        }

        val sBuilder = StringBuilder()
        // With a null package name nothing is appended, so the method returns an empty string
        // instead of the bare user agent.
        if (!TextUtils.isEmpty(userAgent) && packageName != null) {
            sBuilder.append(userAgent)
            sBuilder.append(
                String.format(
                    Locale.US,
                    " package/%s versionName/%s versionCode/%d",
                    packageName,
                    versionName,
                    versionCode
                )
            )
        }

        return escapeNonAscii(sBuilder.toString())
    }
}
