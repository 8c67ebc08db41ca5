/*
 * One-method interface through which a device id request reports its outcome.
 */
package statistic.device

/**
 * 设备id请求结果回调：true 表示已取得（或本地已有）设备id
 */
interface DeviceIdCallback {
    fun onResult(result: Boolean)
}
