package app.http

/**
 * 标记需要登录账号的接口：CommonParamsInterceptor为其添加Authorization请求头，
 * 令牌按请求的accountId查询参数从TokenCache中取得。
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class AccountRequired
