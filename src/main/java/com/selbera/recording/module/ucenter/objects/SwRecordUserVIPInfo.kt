package com.selbera.recording.module.ucenter.objects

import java.io.Serializable

/**
 * Answer of /api/user/info: the account's VIP state. expireTime is in seconds; a forever VIP has
 * no end. Cached by VipInfoManager, hence Serializable.
 */
class SwRecordUserVIPInfo(
    var isVip: Boolean = false,
    var isSvip: Boolean = false,
    var vipType: Int = 0,
    var expireTime: Long = 0L,
    var isForever: Boolean = false,
    var isExpired: Boolean = false
) : Serializable
