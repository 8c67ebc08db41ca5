/*
 * Stores a server-sent "extra" JSON block in persistent preferences and exposes typed getters that
 * read those values back. A caller passes the top-level response to applyExtra, which pulls out
 * "extra" and writes every key in one pass. The getters only read preferences, so they return
 * stored values from the last successful apply. Before any apply has run, they return their own
 * fallback defaults, which mostly match the defaults used while parsing.
 */
package com.selbera.recording.config

import app.log.AppLogger
import app.storage.SharedPrefs2
import com.selbera.recording.home.helper.MediaFormatChecker
import com.dordenia.common.utils.JsonUtils
import coupon.CouponRepository
import org.json.JSONObject

/**
 * Preference key names are private, so values are written through applyRemoteConfig and read only
 * through the getters below.
 */
object RemoteConfig {
    private const val EXTRA_POP_CHARGE_SECOND_ENABLE_KEY = "extra_pop_charge_second_enable_key"
    private const val EXTRA_WITH_DRAW_KINDS_KEY = "extra_with_draw_kinds_key"

    private const val EXTRA_VIP_RATING_ENABLE_KEY = "extra_vip_rating_enable_key"
    private const val EXTRA_ALIPAY_CHANNEL_KEY = "extra_alipay_channel_key"
    private const val EXTRA_DALTANOR_CHANNEL_KEY = "extra_daltanor_channel_key"
    private const val EXTRA_COIN_RATE_KEY = "extra_coin_rate_key"

    private const val EXTRA_SINGLE_RECORDING_TIME_KEY = "extra_single_recording_time"

    private const val EXTRA_INVITE_DIALOG_ENABLE_KEY = "extra_invite_dialog_enable_key"

    private const val EXTRA_IMPORT_AUDIO_MAX_DURATION_KEY = "extra_import_audio_max_duration_key"
    private const val EXTRA_IMPORT_VIDEO_MAX_DURATION_KEY = "extra_import_video_max_duration_key"
    private const val EXTRA_TEXT_TRANS_MAX_LENGTH_KEY = "extra_text_trans_max_length_key"
    private const val EXTRA_AUDIO_TRANS_MAX_DURATION_KEY = "extra_audio_trans_max_duration_key"
    private const val EXTRA_AUDIO_CONVERT_RETRY_TIMES_KEY = "extra_audio_convert_retry_times_key"

    private const val EXTRA_CONTACT_QYKF_URL_KEY = "extra_contact_qykf_url_key"
    private const val EXTRA_CONTACT_WECHAT_NUMBER_KEY = "extra_contact_wechat_number_key"
    private const val EXTRA_CONTACT_SERVER_TIME_KEY = "extra_contact_server_time_key"
    private const val EXTRA_UPGRADE_CHECK_INTERVAL_KEY = "upgrade_check_interval_key"

    private const val EXTRA_USE_AUDIO_PLAYER_TYPE_KEY = "extra_use_audio_player_type_key"
    private const val EXTRA_VIP_EXIT_DIALOG_ENABLE_KEY = "extra_vip_exit_dialog_enable_key"

    /**
     * If the response or its "extra" member is absent, applyRemoteConfig receives null and nothing
     * is written, so earlier stored values stay in effect.
     */
    fun applyExtra(jsonObject: JSONObject?) {
        val extra = JsonUtils.optJsonObject(jsonObject, "extra")
        applyRemoteConfig(extra)
    }

    /**
     * Keys are written one by one inside a single try. An exception partway through leaves the
     * earlier keys updated and the later ones unchanged.
     */
    private fun applyRemoteConfig(extra: JSONObject?) {
        if (extra != null) {
            try {
                // A missing "hidden_upgrade_days" stores 0, which is also the getter's fallback.
                val checkInterval = JsonUtils.optInt(extra, "hidden_upgrade_days", 0)
                SharedPrefs2.putInt(EXTRA_UPGRADE_CHECK_INTERVAL_KEY, checkInterval)

                // When "coupons" is missing, null is passed on instead of an array string.
                val arrayString = JsonUtils.optJsonArray(extra, "coupons")?.toString()
                CouponRepository.updateCoupons(arrayString)

                // Whatever optString returns is stored, so an absent key overwrites any earlier
                // contact value.
                SharedPrefs2
                    .putString(
                        EXTRA_CONTACT_WECHAT_NUMBER_KEY,
                        JsonUtils.optString(extra, "contact_wechat_number")
                    )
                SharedPrefs2
                    .putString(EXTRA_CONTACT_QYKF_URL_KEY,
                        JsonUtils.optString(extra, "contact_qykf_url")
                    )
                SharedPrefs2
                    .putString(EXTRA_CONTACT_SERVER_TIME_KEY,
                        JsonUtils.optString(extra, "contact_server_time")
                    )

                // The list is stored only when it is non-empty. A missing or empty "withdraws"
                // array keeps the previous list rather than clearing it.
                val withDrawKinds = JsonUtils.toIntArray(JsonUtils.optJsonArray(extra, "withdraws"))
                if (withDrawKinds != null && withDrawKinds.isNotEmpty()) {
                    SharedPrefs2.putIntArray(EXTRA_WITH_DRAW_KINDS_KEY, withDrawKinds)
                }

                SharedPrefs2
                    .putInt(
                        EXTRA_COIN_RATE_KEY,
                        JsonUtils.optInt(extra, "coin_rate", 100)
                    )

                // 默认开启评价
                val isVipRatingEnable = isSwitchOn(extra, "vip_comment_switch", true)
                SharedPrefs2.putBoolean(EXTRA_VIP_RATING_ENABLE_KEY, isVipRatingEnable)

                // The raw integer is stored, and isAlipayEnabled later treats any non-zero value
                // as enabled.
                val alipaySwitch = JsonUtils.optInt(extra, "switch_alipay", 1)
                SharedPrefs2.putInt(EXTRA_ALIPAY_CHANNEL_KEY, alipaySwitch)

                val weixinSwitch = JsonUtils.optInt(extra, "switch_wepay", 1)
                SharedPrefs2.putInt(EXTRA_DALTANOR_CHANNEL_KEY, weixinSwitch)

                // The server value is in seconds. Multiplying by 1000L promotes it to Long, so a
                // large Int cannot overflow. The default 18000 s becomes 18,000,000 ms, equal to
                // the getter's 300*60*1000 fallback.
                val singleRecordingTime = JsonUtils.optInt(extra, "single_recording_duration", 18000)
                SharedPrefs2.putLong(EXTRA_SINGLE_RECORDING_TIME_KEY, singleRecordingTime * 1000L)

                val isInviteDialogEnabled = isSwitchOn(extra, "switch_supervip_show_invite_dialog", false)
                SharedPrefs2.putBoolean(EXTRA_INVITE_DIALOG_ENABLE_KEY, isInviteDialogEnabled)

                // A missing key stores 0 ms, which overwrites any earlier limit.
                val audioDuration = JsonUtils.optLong(extra, "import_audio_duration", 0)
                SharedPrefs2.putLong(EXTRA_IMPORT_AUDIO_MAX_DURATION_KEY, audioDuration * 1000)
                // The reset is called after the new limit is stored, so anything it re-reads sees
                // the updated value. Keep this order.
                MediaFormatChecker.resetMaxAudioDuration()

                val videoDuration = JsonUtils.optLong(extra, "import_video_duration", 0)
                SharedPrefs2.putLong(EXTRA_IMPORT_VIDEO_MAX_DURATION_KEY, videoDuration * 1000)
                MediaFormatChecker.resetMaxVideoDuration()

                val transMaxLength = JsonUtils.optInt(extra,"text_trans_single_chars", 50000)
                SharedPrefs2.putInt(EXTRA_TEXT_TRANS_MAX_LENGTH_KEY, transMaxLength)

                // The default is 600 s, stored as 600,000 ms, which matches the getter's fallback.
                val audioMaxDuration = JsonUtils.optLong(extra,"voice_trans_single_duration", 10 * 60L)
                SharedPrefs2.putLong(EXTRA_AUDIO_TRANS_MAX_DURATION_KEY, audioMaxDuration * 1000)

                val retryTimes = JsonUtils.optInt(extra, "audio_convert_retry_times", 1)
                SharedPrefs2.putInt(EXTRA_AUDIO_CONVERT_RETRY_TIMES_KEY, retryTimes)

                val popChargeSecondEnable = isSwitchOn(extra, "switch_show_vip_charge_page", true)
                SharedPrefs2.putBoolean(EXTRA_POP_CHARGE_SECOND_ENABLE_KEY, popChargeSecondEnable)

                val usePlayerType = JsonUtils.optInt(extra, "audio_player_type", 1)
                SharedPrefs2.putInt(EXTRA_USE_AUDIO_PLAYER_TYPE_KEY, usePlayerType)

                // 是否开启退出会员弹窗，默认开启
                val vipExitDialogEnable = isSwitchOn(extra, "switch_vip_exit_dialog", true)
                SharedPrefs2.putBoolean(EXTRA_VIP_EXIT_DIALOG_ENABLE_KEY, vipExitDialogEnable)
            } catch (e: Throwable) {
                // The error is logged and swallowed, so callers of applyExtra never see the
                // exception.
                AppLogger.error("Utils.runSafety", e)
            }
        }
    }

    // dv 为 true 时只有 0 表示关闭，否则只有 1 表示开启
    private fun isSwitchOn(jo: JSONObject, name: String, dv: Boolean = false): Boolean {
        val default = -1
        val switchValue = JsonUtils.optInt(jo, name, default)
        return when {
            dv -> switchValue != 0
            else -> switchValue == 1
        }
    }

    // ======== 以下为远端配置读取接口

    // 是否开启退出会员弹窗
    fun isVipExitDialogEnable(): Boolean {
        // True is returned until a successful apply has stored a value.
        return SharedPrefs2.getBoolean(EXTRA_VIP_EXIT_DIALOG_ENABLE_KEY, true)
    }

    fun getUpgradeCheckInterval(): Int {
        // 0 until the server sends "hidden_upgrade_days".
        return SharedPrefs2.getInt(EXTRA_UPGRADE_CHECK_INTERVAL_KEY, 0)
    }

    fun getSingleRecordingTime(): Long {
        // The value is in milliseconds, and the fallback of 18,000,000 equals the parser's
        // default.
        return SharedPrefs2.getLong(EXTRA_SINGLE_RECORDING_TIME_KEY, 300 * 60L * 1000)
    }

    // 文本转换支持的最大长度
    fun getTextTransMaxLength(): Int {
        // The fallback equals the parser's default of 50000.
        return SharedPrefs2.getInt(EXTRA_TEXT_TRANS_MAX_LENGTH_KEY, 50000)
    }

    fun getAudioTransMaxDuration(): Long {
        // The value is in milliseconds, stored from the server's seconds.
        return SharedPrefs2.getLong(EXTRA_AUDIO_TRANS_MAX_DURATION_KEY, 10 * 60L * 1000)
    }

    // 支持音频文件转换支持的最长时长
    fun getImportAudioMaxDuration(): Long {
        // The value is in milliseconds. 0 is returned both before any apply and when the server
        // omits the key.
        return SharedPrefs2.getLong(EXTRA_IMPORT_AUDIO_MAX_DURATION_KEY, 0)
    }

    // 支持视频文件转换支持的最大时长
    fun getImportVideoMaxDuration(): Long {
        return SharedPrefs2.getLong(EXTRA_IMPORT_VIDEO_MAX_DURATION_KEY, 0)
    }

    fun getAudioConvertRetryTimes(): Int {
        return SharedPrefs2.getInt(EXTRA_AUDIO_CONVERT_RETRY_TIMES_KEY, 1)
    }

    fun getContactWechatNumber(): String? {
        // Null until an apply has stored a value.
        return SharedPrefs2.getString(EXTRA_CONTACT_WECHAT_NUMBER_KEY, null)
    }

    fun getContactQykfUrl(): String? {
        // The fallback string is used only when no value has ever been stored for this key.
        return SharedPrefs2.getString(EXTRA_CONTACT_QYKF_URL_KEY,
            "https://work.weixin.qq.com/kfid/YOUR_KF_ID")
    }

    fun getContactServerTime(): String? {
        return SharedPrefs2.getString(EXTRA_CONTACT_SERVER_TIME_KEY, null)
    }

    fun getWithDrawKinds(): MutableList<Int>? {
        // A fresh mutable list is built from the stored array on each call, or null if no
        // non-empty array has been stored.
        return SharedPrefs2.getIntArray(EXTRA_WITH_DRAW_KINDS_KEY)?.toMutableList()
    }

    fun getCoinRate(): Int {
        // The fallback 100 matches the parser's default for "coin_rate".
        return SharedPrefs2.getInt(EXTRA_COIN_RATE_KEY, 100)
    }

    fun isVipRatingEnable(): Boolean {
        return SharedPrefs2.getBoolean(EXTRA_VIP_RATING_ENABLE_KEY, true)
    }

    fun isAlipayEnabled(): Boolean {
        // Any stored value other than 0, including the fallback 1, counts as enabled.
        return getAlipayChannel() != 0
    }
    fun getAlipayChannel(): Int {
        // Returns the raw stored integer, not just on or off.
        return SharedPrefs2.getInt(EXTRA_ALIPAY_CHANNEL_KEY, 1)
    }

    fun isDaltanorEnabled(): Boolean {
        // As with the other payment channel, only 0 disables it.
        return getDaltanorChannel() != 0
    }
    fun getDaltanorChannel(): Int {
        // The fallback is 1 when nothing has been stored.
        return SharedPrefs2.getInt(EXTRA_DALTANOR_CHANNEL_KEY, 1)
    }

    fun isInviteDialogEnable(): Boolean {
        // Off by default, matching the parser's false default for this switch.
        return SharedPrefs2.getBoolean(EXTRA_INVITE_DIALOG_ENABLE_KEY, false)
    }

    // 使用的播放器类型
    fun getAudioPlayerType(): Int {
        // The fallback is type 1, the same as the parser's default.
        return SharedPrefs2.getInt(EXTRA_USE_AUDIO_PLAYER_TYPE_KEY, 1)
    }

    fun isPopChargeSecondEnable(): Boolean {
        // On by default, matching the parser's true default for "switch_show_vip_charge_page".
        return SharedPrefs2.getBoolean(EXTRA_POP_CHARGE_SECOND_ENABLE_KEY, true)
    }

}
