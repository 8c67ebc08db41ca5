package app.payment

import app.http2.RetrofitFactory
import app.network.ApiRequest
import com.zalnevan.pay.objects.JBPayOrder
import com.zalnevan.pay.objects.JBPrepayInfo
import io.reactivex.Observable as w_2
import retrofit2.http.FieldMap as f_2
import retrofit2.http.FormUrlEncoded as g_2
import retrofit2.http.POST as q_2

interface PayApi {
    @ApiRequest
    @q_2("/api/vip/order/create")
    @g_2
    fun createOrder(@f_2 params: Map<String, String>): w_2<JBPayOrder>

    @ApiRequest
    @q_2("/api/vip/order/prepay")
    @g_2
    fun prepayOrder(@f_2 params: Map<String, String>): w_2<JBPrepayInfo>

    @ApiRequest
    @q_2("/api/vip/order/info")
    @g_2
    fun queryOrder(@f_2 params: Map<String, String>): w_2<JBPayOrder>

    /**
     * The path constants repeat the strings in the annotations above; change both together.
     */
    companion object ApiHolder {
        const val CREATE_ORDER_PATH = "/api/vip/order/create"
        const val PREPAY_ORDER_PATH = "/api/vip/order/prepay"
        const val ORDER_INFO_PATH = "/api/vip/order/info"

        @Volatile
        private var service: PayApi? = null

        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second null check inside it keeps concurrent first calls from building two services.
        fun service(): PayApi {
            return service ?: synchronized(this) {
                service ?: RetrofitFactory.createMainService(PayApi::class.java).also {
                    service = it
                }
            }
        }
    }
}
