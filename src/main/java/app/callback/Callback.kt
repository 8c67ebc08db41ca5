/*
 * Delivers a result via onSuccess; onError does nothing unless overridden.
 */
package app.callback

interface Callback<T> {
    fun onSuccess(data: T)
    fun onError(code: Int, message: String?) {}
}
