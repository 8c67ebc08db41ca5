/*
 * Records user protocol agreement in preferences under a key that embeds protocolVersion, so
 * changing the version makes both methods use a fresh key.
 */
package app.protocol

import app.storage.SharedPrefs2 as SharedPrefs

/**
 * 用户协议版本记录
 */
object ProtocolAgreement {

    //当前协议版本
    const val protocolVersion:String = "1.0"

    public fun setProtocolAgreed() {
        SharedPrefs.putBoolean("protocol_for_user_${protocolVersion}", true)
    }

    public fun isProtocolAgreed(): Boolean {
        return SharedPrefs.getBoolean("protocol_for_user_${protocolVersion}", false)
    }
}
