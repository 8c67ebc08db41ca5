package reactive

import io.reactivex.Observer

/**
 * 数据流观察者，网络请求结果的观察者（如HttpObserver）以此为基础
 */
interface StreamObserver<T> : Observer<T>
