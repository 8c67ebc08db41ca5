/*
 * Makes Glide load GlideUrl images through an OkHttp client instead of its default loader. The
 * client is built with the socket factory, trust manager and hostname verifier from SslConfig. The
 * same manager instance goes to both sslSocketFactory arguments so they match.
 */
package com.selbera.recording.start.config

import android.content.Context
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import http.SslConfig
import java.io.InputStream
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import okhttp3.OkHttpClient

@GlideModule
class OkHttpGlideModule : AppGlideModule() {

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val manager = SslConfig.trustManager()
        val client = OkHttpClient.Builder().sslSocketFactory(SslConfig.sslSocketFactory(manager), manager)
            .hostnameVerifier(SslConfig.hostnameVerifier()).build()
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(client))
    }
}
