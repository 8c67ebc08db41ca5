/*
 * Keeps a per-host map of signing secrets that RequestSigner reads by request host. addSecrets
 * merges entries, skips empty keys or values and overwrites existing hosts. getSecret returns an
 * empty string for null, empty or unknown hosts.
 */
package app.signing

/**
 * 参数签名时的秘钥存储(按host存储)
 */
object SecretStore {

    private val secrets: MutableMap<String, String> = mutableMapOf()

    private const val EMPTY = ""

    fun addSecrets(secretMap: Map<String, String>?) {
        if (secretMap == null || secretMap.isEmpty()) {
            return
        }
        for (entry in secretMap.entries) {
            if (entry.key.isEmpty() || entry.value.isEmpty()) {
                continue
            }

            secrets[entry.key] = entry.value
        }
    }

    fun getSecret(host: String?): String {
        return if (host.isNullOrEmpty()) {
            EMPTY
        } else {
            secrets[host] ?: EMPTY
        }
    }
}
