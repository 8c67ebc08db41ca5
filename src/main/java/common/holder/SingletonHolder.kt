/*
 * Holds one compile-time flag, which is set to true.
 */
package common.holder

object SingletonHolder {
    const val enabled = true
}
