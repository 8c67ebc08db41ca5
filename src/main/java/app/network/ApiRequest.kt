package app.network

/**
 * Marks a Retrofit method as a call to the app's own API server (the base URL of ApiConfig), as
 * PayApi's order calls are.
 */
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ApiRequest
