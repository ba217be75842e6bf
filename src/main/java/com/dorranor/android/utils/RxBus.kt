package com.dorranor.android.utils

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import io.reactivex.rxjava3.subjects.Subject

/**
 * Process-wide event bus. Events posted before a subscription are not replayed; posts may come from
 * any thread (the Bluetooth callbacks), so the subject is serialized.
 */
class RxBus private constructor() {

    /**
     * Serialized so onNext calls made at the same time from different threads reach subscribers
     * one at a time.
     */
    private val bus: Subject<Any> = PublishSubject.create<Any>().toSerialized()

    fun post(event: Any) {
        bus.onNext(event)
    }

    /**
     * Events of other classes are dropped for this subscriber.
     */
    fun <T : Any> toObservable(eventType: Class<T>): Observable<T> = bus.ofType(eventType)

    companion object {
        private val instance = RxBus()

        @JvmStatic
        fun getInstance(): RxBus = instance
    }
}
