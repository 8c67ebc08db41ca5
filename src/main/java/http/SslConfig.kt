/*
 * Builds the trust manager, socket factory and host name verifier for OkHttp clients; the same
 * trustManager() result is passed to sslSocketFactory and given to the client with it.
 */
package http

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import java.security.KeyStore

/**
 * The TLS settings the app's own OkHttp clients use (OkHttpGlideModule): the platform's trust
 * store and host name check, nothing relaxed.
 */
object SslConfig {

    /** The platform's default X509 trust manager. */
    fun trustManager(): X509TrustManager {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory use the system's default trust anchors.
        factory.init(null as KeyStore?)
        // first() throws if the factory offers no X509 trust manager.
        return factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    /** A TLS socket factory that trusts what [trustManager] trusts. */
    fun sslSocketFactory(trustManager: X509TrustManager): SSLSocketFactory {
        val context = SSLContext.getInstance("TLS")
        // With no key managers, no client certificate is offered; a null SecureRandom means the
        // default source is used.
        context.init(null, arrayOf(trustManager), null)
        return context.socketFactory
    }

    fun hostnameVerifier(): HostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier()
}
