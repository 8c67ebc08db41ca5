/*
 * Parses a Content-Disposition header into a type and a parameter map. splitOutsideQuotes cuts the
 * header at semicolons that are outside double quotes. parse takes the first piece as the type and
 * reads the rest as key=value pairs, lowercasing the keys so that parameter finds them in any
 * case.
 */
package app.signing

/**
 * Content-Disposition请求头的解析结果，例如 form-data; name="file"; filename="a.png"
 */
class ContentDisposition private constructor(
    val type: String,
    private val parameters: Map<String, String>
) {

    /**
     * 参数值（已去掉引号），参数名不区分大小写；没有该参数时为null
     */
    fun parameter(name: String): String? {
        return parameters[name.lowercase()]
    }

    companion object {
        /**
         * 空白的请求头返回null
         */
        fun parse(header: String): ContentDisposition? {
            // The split always yields at least one piece, so parts[0] exists; for a blank header
            // it is blank and parse returns null.
            val parts = splitOutsideQuotes(header)
            val type = parts[0].trim()
            if (type.isEmpty()) {
                return null
            }
            val parameters = mutableMapOf<String, String>()
            for (i in 1 until parts.size) {
                val part = parts[i]
                val eq = part.indexOf('=')
                // Pieces with no '=' or with '=' first are skipped.
                if (eq <= 0) {
                    continue
                }
                val key = part.substring(0, eq).trim().lowercase()
                // Quotes are removed only when the value both starts and ends with one, so
                // filename="a.png" gives a.png; a repeated key keeps its last value.
                val value = part.substring(eq + 1).trim().removeSurrounding("\"")
                parameters[key] = value
            }
            return ContentDisposition(type, parameters)
        }

        // A ';' inside a quoted value, as in filename="a;b.png", does not split.
        private fun splitOutsideQuotes(header: String): List<String> {
            val parts = mutableListOf<String>()
            val current = StringBuilder()
            var quoted = false
            for (c in header) {
                if (c == '"') {
                    quoted = !quoted
                }
                if (c == ';' && !quoted) {
                    parts.add(current.toString())
                    current.setLength(0)
                } else {
                    current.append(c)
                }
            }
            parts.add(current.toString())
            return parts
        }
    }
}
