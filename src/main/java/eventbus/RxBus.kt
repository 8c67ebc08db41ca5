/*
 * Posts go into one serialized PublishSubject. Each subscription filters events by class, moves
 * delivery to the main thread, and is filed under its owner. unregister can then dispose all of an
 * owner's subscriptions at once.
 */
package eventbus

import app.log.AppLogger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

/**
 * App-wide event bus: events posted from any thread reach the subscribers of their class on the
 * main thread. Subscriptions are held per owner and end with unregister(owner).
 */
object RxBus {

    /**
     * toSerialized lets post be called from several threads at once; a PublishSubject keeps
     * nothing, so an event posted with no matching subscriber is lost.
     */
    private val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()
    private val subscriptions = HashMap<Any, CompositeDisposable>()

    fun post(event: Any) {
        bus.onNext(event)
    }

    fun <T : Any> subscribe(owner: Any, eventClass: Class<T>, consumer: (T?) -> Unit) {
        val disposable = bus.ofType(eventClass)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Catching here stops one failing consumer from ending its subscription, which is
                // what an error reaching onError would do.
                try {
                    consumer(it)
                } catch (e: Exception) {
                    AppLogger.errorWithTag("RxBus", "Subscriber failed to handle event", e)
                }
            }, { AppLogger.errorWithTag("RxBus", "Event stream error", it) })
        synchronized(subscriptions) {
            // The same owner may subscribe many times; all of its disposables are collected in one
            // CompositeDisposable.
            subscriptions.getOrPut(owner) { CompositeDisposable() }.add(disposable)
        }
    }

    fun <T : Any> subscribe2(owner: Any, eventClass: Class<T>, consumer: (T?) -> Unit) {
        subscribe(owner, eventClass, consumer)
    }

    fun unregister(owner: Any) {
        synchronized(subscriptions) {
            subscriptions.remove(owner)
        }?.dispose()
    }
}
