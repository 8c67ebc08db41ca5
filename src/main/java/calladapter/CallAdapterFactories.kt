/*
 * Gives Retrofit a call adapter factory for Observable return types. The factory checks a method's
 * return type and builds an adapter holding the element type. The adapter wraps each Call in a
 * CallObservable. Each subscription clones the call and runs it under a CallDisposable whose
 * dispose cancels that clone.
 */
package calladapter

import com.dordenia.common.http.exception.ConvertEntityException
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.Exceptions
import io.reactivex.plugins.RxJavaPlugins
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit

/**
 * Retrofit调用适配工厂
 */
object CallAdapterFactories {

    /**
     * 支持返回Observable<T>的接口方法：订阅时在订阅线程上同步执行请求，发送一次响应数据后完成；
     * 取消订阅即取消请求。非2xx响应以retrofit2.HttpException结束，没有数据的成功响应以
     * ConvertEntityException结束。返回Call<T>的方法仍由Retrofit自带的适配处理。
     */
    fun create(): CallAdapter.Factory {
        return ObservableCallAdapterFactory()
    }

    private class ObservableCallAdapterFactory : CallAdapter.Factory() {
        override fun get(
            returnType: Type,
            annotations: Array<Annotation>,
            retrofit: Retrofit
        ): CallAdapter<*, *>? {
            // Returning null tells Retrofit that this factory does not handle the type, so
            // Retrofit tries its other factories.
            if (getRawType(returnType) != Observable::class.java) {
                return null
            }
            if (returnType !is ParameterizedType) {
                throw IllegalStateException("Observable return type must be parameterized as Observable<Foo>")
            }
            // The upper bound turns Observable<? extends Foo> into Foo, which is the type the
            // converter must produce.
            return ObservableCallAdapter<Any>(getParameterUpperBound(0, returnType))
        }
    }

    private class ObservableCallAdapter<R>(
        private val responseType: Type
    ) : CallAdapter<R, Observable<R>> {

        override fun responseType(): Type {
            return responseType
        }

        override fun adapt(call: Call<R>): Observable<R> {
            return CallObservable(call)
        }
    }

    private class CallObservable<T>(private val originalCall: Call<T>) : Observable<T>() {

        override fun subscribeActual(observer: Observer<in T>) {
            // Each subscription runs its own copy of the call.
            val call = originalCall.clone()
            val disposable = CallDisposable(call)
            // onSubscribe comes before the request so the observer can dispose at once, and the
            // check below then skips the network call entirely.
            observer.onSubscribe(disposable)
            if (disposable.isDisposed) {
                return
            }

            val response = try {
                call.execute()
            } catch (t: Throwable) {
                Exceptions.throwIfFatal(t)
                // A failure caused by the cancel is not reported.
                if (!disposable.isDisposed) {
                    observer.onError(t)
                }
                return
            }
            // If dispose happens while execute is running, a response that still arrives is
            // dropped.
            if (disposable.isDisposed) {
                return
            }

            val body = response.body()
            if (!response.isSuccessful) {
                observer.onError(HttpException(response))
            } else if (body == null) {
                observer.onError(ConvertEntityException("response has no data"))
            } else {
                try {
                    observer.onNext(body)
                    // onNext may have disposed the subscription, in which case onComplete is not
                    // sent.
                    if (!disposable.isDisposed) {
                        observer.onComplete()
                    }
                } catch (t: Throwable) {
                    // Thrown by the observer itself, so it cannot be delivered to it.
                    Exceptions.throwIfFatal(t)
                    RxJavaPlugins.onError(t)
                }
            }
        }
    }

    private class CallDisposable(private val call: Call<*>) : Disposable {
        @Volatile
        private var disposed = false

        override fun dispose() {
            // The flag is set before cancelling, so the failure of the cancelled execute already
            // sees the subscription disposed and stays silent; @Volatile makes the flag visible
            // across threads.
            disposed = true
            call.cancel()
        }

        override fun isDisposed(): Boolean {
            return disposed
        }
    }
}
