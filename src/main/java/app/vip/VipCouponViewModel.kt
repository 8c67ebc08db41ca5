/*
 * Holds the VIP purchase screen's data: current VIP info, a product list loaded on demand into
 * LiveData, coupons looked up by id, and a repeating countdown. Coupons are read once when the
 * model is built. The countdown starts in init and restarts itself on each finish until onCleared
 * cancels it.
 */
package app.vip

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.callback.Callback
import com.selbera.recording.home.helper.CountDownHelper
import com.selbera.recording.module.coupon.objects.RecordCouponEntity
import com.selbera.recording.module.ucenter.objects.SwRecordUserVIPInfo
import com.selbera.recording.module.ucenter.objects.SwrdVIPProduct
import com.selbera.recording.module.ucenter.objects.SwrdVIPProducts
import coupon.CouponRepository
import vip.VipInfoManager
import vip2.VipRepository

class VipCouponViewModel : ViewModel() {

    /**
     * Read once at construction and never reloaded here.
     */
    private val coupons: List<RecordCouponEntity>? = CouponRepository.getCoupons()
    private val vipProducts = MutableLiveData<List<SwrdVIPProduct>?>()
    private val countdown = MutableLiveData<Long>()
    private var countDownTimer: CountDownTimer? = null

    init {
        startCountdown()
    }

    override fun onCleared() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    fun getVipInfo(): SwRecordUserVIPInfo? {
        return VipInfoManager.getCurrentVipInfo()
    }

    fun getVipProducts(): LiveData<List<SwrdVIPProduct>?> {
        return vipProducts
    }

    fun getCountdown(): LiveData<Long> {
        return countdown
    }

    /**
     * Matches by the string form of the coupon id, so productId "12" finds a coupon whose id is
     * 12. Null or empty input, or no coupons, gives null.
     */
    fun findCouponById(productId:String?): RecordCouponEntity?{
        if (productId.isNullOrEmpty()){
            return null
        }
        val coupons = coupons
        if(coupons.isNullOrEmpty()){
            return null
        }

        for (coupon in coupons) {
            if(coupon.id.toString() == productId){
                return coupon
            }
        }
        return null
    }

    fun fetchVipProducts() {
        VipRepository.loadVipProducts(object : Callback<SwrdVIPProducts> {
            override fun onError(code: Int, msg: String?) {
                if (vipProducts.value == null) {
                    vipProducts.value = null
                }
            }

            // Publishes the response's products to observers of getVipProducts.
            override fun onSuccess(data: SwrdVIPProducts) {
                vipProducts.value = data.products
            }
        })
    }

    /**
     * Each finish restarts with a newly read duration, so the countdown loops. With a duration of
     * 3000 ms, observers see roughly 3000, 2000 and 1000, then a new cycle.
     */
    private fun startCountdown() {
        // Cancels any running timer so a restart never leaves two timers writing countdown.
        countDownTimer?.cancel()
        val duration = CountDownHelper.getDuration()
        object : CountDownTimer(duration, 1000L) {
            override fun onFinish() {
                startCountdown()
            }

            override fun onTick(millisUntilFinished: Long) {
                countdown.value = millisUntilFinished
            }
        }.also { countDownTimer = it }.start()
    }
}
