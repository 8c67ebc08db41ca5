/*
 * Builds JSON strings for statistics parameters from an optional order or agreement number plus an
 * optional string map. Each builder returns null when it has nothing to put in the object, and
 * also when building the JSONObject throws.
 */
package stats.json

import org.json.JSONObject

object StatParamsBuilder {

    fun mapToJson(map: Map<String, String>?): String? {
        // A null or empty map gives null, not "{}".
        if (map.isNullOrEmpty()) return null
        return runCatching {
            JSONObject().apply {
                map.forEach { (key, value) -> put(key, value) }
            }.toString()
        }.getOrNull()
    }

    fun buildOrderJson(orderNumber: String?, extra: Map<String, String>?): String? {
        // The result is null only when both inputs are empty; for example, "A1" with a null map
        // gives {"order_no":"A1"}.
        if (orderNumber.isNullOrEmpty() && extra.isNullOrEmpty()) return null
        return runCatching {
            JSONObject().apply {
                if (!orderNumber.isNullOrEmpty()) {
                    put("order_no", orderNumber)
                }
                if (!extra.isNullOrEmpty()) {
                    // Extra entries are put after the order number, so an extra "order_no" key
                    // replaces it.
                    extra.forEach { (key, value) -> put(key, value) }
                }
            }.toString()
        }.getOrNull()
    }

    fun buildAgreementJson(agreeNumber: String?, extra: Map<String, String>?): String? {
        if (agreeNumber.isNullOrEmpty() && extra.isNullOrEmpty()) return null
        return runCatching {
            JSONObject().apply {
                if (!agreeNumber.isNullOrEmpty()) {
                    put("agreement_no", agreeNumber)
                }
                if (!extra.isNullOrEmpty()) {
                    // Extra entries are put after the agreement number, so an extra "agreement_no"
                    // key replaces it.
                    extra.forEach { (key, value) -> put(key, value) }
                }
            }.toString()
        }.getOrNull()
    }

    /**
     * 简单构建订单参数 JSON
     * @param orderNumber 订单号
     * @param extra 额外参数 Map
     * @return JSON 字符串，若均为空则返回 null
     */
    fun buildOrderJsonSimple(orderNumber: String?, extra: Map<String, String>?): String? {
        // This returns exactly what buildOrderJson returns for the same inputs.
        return buildOrderJson(orderNumber, extra)
    }
}
