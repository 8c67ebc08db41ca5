/*
 * Bounds-checked list access: a null list, or any index that is negative or too large, gives null.
 */
package iK

object TabUtils {

    /**
     * The element at [index], or null when the index is outside the list.
     */
    fun <T> safeGet(list: List<T>?, index: Int): T? = list?.getOrNull(index)
}
