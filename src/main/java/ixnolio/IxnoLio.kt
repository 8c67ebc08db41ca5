/*
 * Integer codes for pay states, pay channels and results, grouped by name prefix.
 */
package ixnolio

object IxnoLio {

    const val PAY_STATE_CREATED = 1

    const val PAY_CHANNEL_DALTANOR = 1

    const val PAY_STATE_CLOSED = 3

    const val PAY_STATE_REFUNDED = 4

    const val PAY_STATE_PAID = 2

    const val PAY_CHANNEL_H5 = 3

    const val PAY_CHANNEL_ALIPAY = 2

    const val RESULT_SUCCESS = 1

    const val RESULT_FAILED = 2

}
