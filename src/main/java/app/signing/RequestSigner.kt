/*
 * Produces the nonce, timestamp and sign values for an OkHttp request. Body parameters are
 * collected first and query parameters second into a signing map. A nonce and a timestamp are then
 * added to both that map and a separate result map. The signing map is sorted by key and joined as
 * key=value pairs. The host's secret from SecretStore is appended, and the MD5 of that text
 * becomes sign. Only nonce, timestamp and sign are returned; the collected parameters are used
 * solely as hash input.
 */
package app.signing

import app.log.AppLogger
import com.dordenia.common.utils.Md5Utils
import com.dordenia.common.utils.RandomUtils
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import okhttp3.FormBody
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okio.Buffer
import servertime.ServerTimeManager

/**
 * 请求参数签名核心逻辑
 */
object RequestSigner {

    /**
     * 为请求生成签名所需的nonce(随机串)/timestamp(时间戳)/sign(签名)参数
     */
    fun buildSignedParams(request: Request): Map<String, String> {
        // 最终参数Map
        val bodyParams = mutableMapOf<String, String>()
        // 签名参数Map
        val signingParams = mutableMapOf<String, String>()

        // 按Body/Query的顺序收集原始参数
        collectBodyParams(request, signingParams)
        // Query collection runs after body collection, so a query key equal to a stored body key
        // overwrites the body value in the signing map.
        collectQueryParams(request, signingParams)

        // 构建nonce和timestamp
        val timestamp = ServerTimeManager.currentTime(request).div(1000).toString()
        val nonce = RandomUtils.randomString(16)

        // 添加nonce和timestamp到签名参数中
        addNonceAndTimestamp(nonce, timestamp, signingParams)

        // 同时添加到最终参数中
        addNonceAndTimestamp(nonce, timestamp, bodyParams)

        // 添加签名sign到最终参数中
        val sign = computeSignature(request, signingParams)
        // sign goes only into the result map, never into the signing map, so it is not part of its
        // own input.
        putSignature(sign, bodyParams)
        return bodyParams
    }

    /**
     * 收集URL查询参数
     */
    private fun collectQueryParams(request: Request, bodyParams: MutableMap<String, String>) {
        request.url.queryParameterNames.forEach { key ->
            // 过滤空Key
            if (key.isEmpty()) {
                return@forEach
            }

            // 过滤空Value
            val values: List<String?> = request.url.queryParameterValues(key)
            // Only the first value of a repeated query key is signed, and the key is dropped when
            // that first value is empty.
            if (values.isEmpty() || values[0].isNullOrEmpty()) {
                return@forEach
            }

            // Keys and values are URL-encoded before storage, so the signature input is built from
            // encoded text.
            bodyParams[URLEncoder.encode(key)] = URLEncoder.encode(values[0]!!)
        }
    }

    /**
     * 收集body参数(FormBody/MultipartBody/JSON)
     */
    private fun collectBodyParams(request: Request, bodyParams: MutableMap<String, String>) {
        val requestBody: RequestBody? = request.body
        // FormBody and MultipartBody must be tested before the general non-null branch, which
        // would otherwise take them too.
        when {
            requestBody is FormBody -> {
                for (i in 0 until requestBody.size) {
                    // 过滤空Value
                    if (requestBody.value(i).isNullOrEmpty()) {
                        continue
                    }

                    // When a form name repeats, later non-empty values overwrite earlier ones, so
                    // only the last one is signed.
                    bodyParams[URLEncoder.encode(requestBody.name(i))] =
                        URLEncoder.encode(requestBody.value(i))
                }
            }

            requestBody is MultipartBody -> {
                for (part in requestBody.parts) {
                    // The part name is the name parameter of the part's Content-Disposition
                    // header; parts without one are skipped below.
                    val name = part.headers?.get("Content-Disposition")
                        ?.let { ContentDisposition.parse(it) }
                        ?.parameter("name")
                    val contentType = part.body.contentType()
                    AppLogger.errorWithTag(
                        "SecurityManager",
                        "request body -part -> name=$name, ct=$contentType"
                    )

                    if (name == null) {
                        continue
                    }

                    // A part with no content type is read as UTF-8 text and signed by its value. A
                    // JSON part is signed by the MD5 of its text. Any other typed part, such as a
                    // file, is left out.
                    if (contentType == null) {
                        val sink = Buffer()
                        part.body.writeTo(sink)
                        val value = sink.readString(StandardCharsets.UTF_8)
                        bodyParams[name] = URLEncoder.encode(value)
                    } else if (contentType.type == "application" && contentType.subtype == "json") {
                        // The charset comes from the content type and falls back to UTF-8.
                        val charset = contentType.charset(StandardCharsets.UTF_8)
                            ?: StandardCharsets.UTF_8
                        val sink = Buffer()
                        part.body.writeTo(sink)
                        val value = Md5Utils.md5OfString(sink.readString(charset))
                        bodyParams[name] = URLEncoder.encode(value)
                    }
                }
            }

            // Any other body is signed only when it is application/json. Its MD5 is stored under
            // the fixed key "hash", and other content types add nothing.
            requestBody != null -> {
                val contentType = requestBody.contentType()
                AppLogger.errorWithTag("SecurityManager", "request body -> contentType=$contentType")
                if (contentType != null && contentType.type == "application" && contentType.subtype == "json") {
                    val charset = contentType.charset(StandardCharsets.UTF_8)
                        ?: StandardCharsets.UTF_8
                    val sink = Buffer()
                    requestBody.writeTo(sink)
                    val value = Md5Utils.md5OfString(sink.readString(charset))
                    bodyParams["hash"] = URLEncoder.encode(value)
                }
            }
        }
    }

    /**
     * 根据secret和参数计算出signature
     */
    private fun computeSignature(request: Request, signingParams: Map<String, String>): String {
        // 获取签名秘钥
        val secret = SecretStore.getSecret(request.url.host)

        // 将参数按照{$key=$value}的格式用&拼接成字符串
        val signatureInput = StringBuilder()
        // The sorted map orders keys by natural String order, so {timestamp=5, a=1, nonce=x}
        // yields "a=1&nonce=x&timestamp=5".
        val iterator = signingParams.toSortedMap().iterator()
        // The first flag places "&" only between pairs, never before the first one.
        var first = true
        while (iterator.hasNext()) {
            if (first) {
                first = false
            } else {
                signatureInput.append("&")
            }
            val entry = iterator.next()
            signatureInput.append(entry.key).append("=").append(entry.value)
        }
        AppLogger.errorWithTag(
            "SecurityManager",
            "URL=${request.url}, SI: $signatureInput"
        )
        // 对上述拼接好的字符串加上秘钥拼接({$key=$secret})
        // eg: ...&key=xxx
        // 对上述字符串计算MD5即为签名
        val input = signatureInput.append("&")
            .append("key").append("=").append(secret)
        // The secret is appended after sorting, so it is always the last pair. An unknown host
        // gives an empty secret, and a null MD5 result becomes an empty sign.
        return Md5Utils.md5OfString(input.toString()) ?: ""
    }

    private fun addNonceAndTimestamp(
        nonce: String,
        timestamp: String,
        bodyParams: MutableMap<String, String>
    ) {
        bodyParams["nonce"] = nonce
        bodyParams["timestamp"] = timestamp
    }

    private fun putSignature(sign: String, bodyParams: MutableMap<String, String>) {
        bodyParams["sign"] = sign
    }
}
