/*
 * Receives a payment's outcome; onFinish has an empty default, so overriding it is optional.
 */
package paycenter

interface PayCallback {
    fun onSuccess()

    fun onCancel()

    fun onFailure(errorCode: Int, errorMsg: String?)

    /**
     * 只是代表结束了，可能是成功的，也可能是失败的
     */
    fun onFinish() {
    }
}
