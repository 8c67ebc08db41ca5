package js

/**
 * Marks the constructors a custom view is inflated or created through.
 */
@Target(AnnotationTarget.CONSTRUCTOR)
@Retention(AnnotationRetention.SOURCE)
annotation class ViewConstructor
