/*
 * A single-method generic supplier: each invoke call returns a T.
 */
package callback

/** A callback that takes nothing and returns a value (the detail pages' view model factory and store). */
interface NoArgCallback<T> {
    fun invoke(): T
}
