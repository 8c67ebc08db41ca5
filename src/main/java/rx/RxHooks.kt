/*
 * Installs one global RxJava error handler that forwards each error to the lambda; a later call
 * replaces it.
 */
package rx

import io.reactivex.plugins.RxJavaPlugins

/**
 * Routes RxJava errors that no subscriber handled to the given handler instead of crashing.
 */
object RxHooks {

    fun setErrorHandler(handler: (Throwable) -> Unit) {
        RxJavaPlugins.setErrorHandler { handler(it) }
    }
}
