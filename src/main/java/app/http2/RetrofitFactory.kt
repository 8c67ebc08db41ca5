/*
 * Holds three Retrofit instances, each paired with one OkHttpClients variant, and creates service
 * interfaces from them. All three are built on first use of the object and read ApiConfig's base
 * URL only then. Later base URL changes therefore reach no service made here. Converter factories
 * are tried in the order added, so String and JSONObject types are handled before the Gson-based
 * fallback.
 */
package app.http2

import app.gson.GsonProvider
import app.http.convert.ApiCallAdapterFactory
import app.http.convert.JsonObjectConverterFactory
import app.http.convert.StringConverterFactory
import calladapter.CallAdapterFactories
import converter.ConverterFactories
import retrofit2.Retrofit

object RetrofitFactory {

    /**
     * Each OkHttpClients getter builds a new client, so the three instances never share an
     * OkHttpClient.
     */
    private val mainRetrofit = Retrofit.Builder()
        .baseUrl(ApiConfig.getBaseUrl())                                              // 基础URL 地址必填
        .client(OkHttpClients.getDefaultClient())                 // 普通okhttpClient请求使用
        .addConverterFactory(StringConverterFactory())                               // 字符串转换
        .addConverterFactory(JsonObjectConverterFactory())                               // org.json.JSONObjectConverter
        .addConverterFactory(ApiCallAdapterFactory(ConverterFactories.create(GsonProvider.createGson())))           // Gson数据转换
        .addCallAdapterFactory(CallAdapterFactories.create())                          // 调用适配
        .build()

    private val shortTimeoutRetrofit = Retrofit.Builder()
        .baseUrl(ApiConfig.getBaseUrl())                                              // 基础URL 地址必填
        .client(OkHttpClients.getShortTimeoutClient())
        .addConverterFactory(StringConverterFactory())                               // 字符串转换
        .addConverterFactory(JsonObjectConverterFactory())                               // org.json.JSONObjectConverter
        .addConverterFactory(ApiCallAdapterFactory(ConverterFactories.create(GsonProvider.createGson())))           // Gson数据转换
        .addCallAdapterFactory(CallAdapterFactories.create())                          // 调用适配
        .build()

    private val lightRetrofit = Retrofit.Builder()
        .baseUrl(ApiConfig.getBaseUrl())                                              // 基础URL 地址必填
        .client(OkHttpClients.getLightClient())                 // 轻量级okhttpClient
        .addConverterFactory(StringConverterFactory())                               // 字符串转换
        .addConverterFactory(JsonObjectConverterFactory())                               // org.json.JSONObjectConverter
        .addConverterFactory(ConverterFactories.create(GsonProvider.createGson()))                   // Gson数据转换
        .addCallAdapterFactory(CallAdapterFactories.create())                          // 调用适配
        .build()



    // 创建指定的接口服务
    fun <T> createMainService(service: Class<out T>): T {
        // Retrofit builds a dynamic proxy for the interface; passing the same Class again returns
        // a new proxy backed by the same instance.
        return mainRetrofit.create(service)
    }

    fun <T> createShortTimeoutService(service: Class<out T>): T {
        return shortTimeoutRetrofit.create(service)
    }

    fun <T> createLightService(service: Class<out T>): T {
        return lightRetrofit.create(service)
    }

}
