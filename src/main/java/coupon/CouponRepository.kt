/*
 * Stores the coupons as a raw JSON string in SharedPrefs2 under one key and parses it again on
 * every read. Nothing is held in memory, so a read always reflects the last value stored.
 */
package coupon

import app.storage.SharedPrefs2
import com.google.gson.Gson
import com.selbera.recording.module.coupon.objects.RecordCouponEntity

/**
 * The user's red packets (coupons), as the remote config last delivered them
 * (RemoteConfig.applyExtra → "coupons").
 */
object CouponRepository {
    private const val COUPONS_KEY = "record_coupons_key"

    /** Keeps the coupons JSON array; null (no "coupons" in the config) clears them. */
    fun updateCoupons(couponsJson: String?) {
        SharedPrefs2.putString(COUPONS_KEY, couponsJson)
    }

    /** Null when none are kept or the kept JSON cannot be read. */
    fun getCoupons(): List<RecordCouponEntity>? {
        val json = SharedPrefs2.getString(COUPONS_KEY, null) ?: return null
        // Unparseable text and a JSON null both give null instead of an exception. An empty array
        // gives an empty list.
        return runCatching { Gson().fromJson(json, Array<RecordCouponEntity>::class.java)?.toList() }.getOrNull()
    }
}
