/*
 * Declares form-encoded POST calls that create, prepay and query VIP orders, each returning an
 * Observable of the parsed response. ApiHolder.service() builds one instance through
 * RetrofitFactory on first use and caches it.
 */
package app.payment

import app.http2.RetrofitFactory
import app.network.ApiRequest
import com.zalnevan.pay.objects.JBPayOrder
import com.zalnevan.pay.objects.JBPrepayInfo
import io.reactivex.Observable
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PayApi {
    @ApiRequest
    @POST("/api/vip/order/create")
    @FormUrlEncoded
    fun createOrder(@FieldMap params: Map<String, String>): Observable<JBPayOrder>

    @ApiRequest
    @POST("/api/vip/order/prepay")
    @FormUrlEncoded
    fun prepayOrder(@FieldMap params: Map<String, String>): Observable<JBPrepayInfo>

    @ApiRequest
    @POST("/api/vip/order/info")
    @FormUrlEncoded
    fun queryOrder(@FieldMap params: Map<String, String>): Observable<JBPayOrder>

    companion object ApiHolder {
        // These constants repeat the @POST paths above, so a changed endpoint must be edited in
        // both places.
        const val CREATE_ORDER_PATH = "/api/vip/order/create"
        const val PREPAY_ORDER_PATH = "/api/vip/order/prepay"
        const val ORDER_INFO_PATH = "/api/vip/order/info"

        @Volatile
        private var service: PayApi? = null

        fun service(): PayApi {
            // The volatile read skips locking once set, and the second null check under the lock
            // stops two threads that both saw null from building two services.
            return service ?: synchronized(this) {
                service ?: RetrofitFactory.createMainService(PayApi::class.java).also {
                    service = it
                }
            }
        }
    }
}
