/*
 * Builds one shared Gson whose int, long, float and double handling comes from the custom
 * adapters, so every caller reading gson uses the same configuration.
 */
package app.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.dordenia.common.http.gson.DoubleGsonAdapter
import com.dordenia.common.http.gson.FloatGsonAdapter
import com.dordenia.common.http.gson.IntegerGsonAdapter
import com.dordenia.common.http.gson.LongGsonAdapter

/**
 * 项目类型适配器的相关逻辑
 */
object GsonProvider {

    /**
     * 提供Gson实例的统一获取入口
     */
    val gson: Gson = createGson()

    /**
     * 创建Gson实例
     */
    fun createGson(): Gson {
        // Adapters are keyed on javaPrimitiveType, so they match primitive types only; boxed
        // Integer, Long, Float and Double are not registered here.
        return GsonBuilder()
            .registerTypeAdapter(Int::class.javaPrimitiveType!!, IntegerGsonAdapter()) //int
            .registerTypeAdapter(Long::class.javaPrimitiveType!!, LongGsonAdapter()) //long
            .registerTypeAdapter(Float::class.javaPrimitiveType!!, FloatGsonAdapter()) //float
            .registerTypeAdapter(Double::class.javaPrimitiveType!!, DoubleGsonAdapter()) //double
            .create()
    }
}
