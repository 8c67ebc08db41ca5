/*
 * Decides whether the cached VIP state may be used. The check fails if the private mPM field of
 * the app's PackageManager holds a dynamic Proxy. It also fails if the cached VIP record is
 * missing, if its type is not 2, 3 or 4, or if it has expired.
 */
package com.selbera.recording.usual.persim

import com.selbera.recording.module.ucenter.objects.SwRecordUserVIPInfo
import app.config.LibraryConfig
import java.lang.reflect.Proxy
import app.storage.CacheManager
import app.usercenter.UserCenter
import vip.VipInfoManager

object PersimmonManager {

    /**
     * 检测柿子是否有效, 是否过期
     */
    @JvmStatic
    fun checkPMPersimmon(): Boolean {
        if (isPackageManagerHooked()) return false
        if (!isVipValid()) return false
        return true
    }

    /**
     * vip 是否过期, 是否是有效的vip
     * @return true: 有效; false: 无效
     */
    @JvmStatic
    fun isVipValid(): Boolean {
        var isCommon = false
        val isVip = VipInfoManager.isVip()
        if (isVip) {
            val vipInformation = vipInfo ?: return false
            val isMonthVip = vipInformation.vipType == 2 || vipInformation.vipType == 3 || vipInformation.vipType == 4
            // expireTime is multiplied by 1000 before it is compared with epoch milliseconds. For
            // example, 1700000000 becomes 1700000000000, and any later current time makes isExpire
            // true. An expiry exactly equal to now still counts as valid.
            val isExpire = vipInformation.expireTime * 1000 - System.currentTimeMillis() < 0
            isCommon = isMonthVip && !isExpire
        }
        return isCommon
    }

    /**
     * 系统 PackageManager 是否被 hook 过了
     * @return true: 被hook过了; false: 没有被hook过
     */
    @JvmStatic
    fun isPackageManagerHooked(): Boolean {
        val ctx = LibraryConfig.getAppContext()
        // This starts as true, so any reflection failure, such as a missing field or denied
        // access, reports the manager as hooked.
        var hooked = true
        runCatching {
            val f_mPM = ctx.packageManager::class.java.getDeclaredField("mPM")
            f_mPM.isAccessible = true
            hooked = Proxy::class.java.isAssignableFrom(f_mPM.get(ctx.packageManager)::class.java)
        }
        return hooked
    }

    /**
     * The cache key is the current session token followed by "_vip_information", so each session
     * has its own entry.
     */
    @JvmStatic
    val vipInfo: SwRecordUserVIPInfo?
        get() = CacheManager.getObject(UserCenter.getSessionToken() + "_vip_information") as SwRecordUserVIPInfo?
}
