/* Stand-in for Google Play services' Task: the outcome of a call to one of the stand-in services
   (sign-in, Firebase). The work is already done when the Task is made; each listener is posted to
   the main looper, where the services deliver results (Robolectric runs it when the looper idles). */
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class Task<TResult> {

    public interface OnCompleteListener<T> { void onComplete(Task<T> task); }
    public interface OnSuccessListener<T> { void onSuccess(T result); }
    public interface OnFailureListener { void onFailure(Exception e); }
    public interface OnCanceledListener { void onCanceled(); }

    private final TResult result;
    private final Exception exception;

    private Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> completed(T result) { return new Task<>(result, null); }

    public static <T> Task<T> failed(Exception exception) { return new Task<>(null, exception); }

    public boolean isSuccessful() { return exception == null; }

    public Exception getException() { return exception; }

    public TResult getResult() {
        // A failed task throws IllegalStateException here, where the real Task throws
        // RuntimeExecutionException.
        if (exception != null) throw new IllegalStateException("The task failed", exception);
        return result;
    }

    public <X extends Throwable> TResult getResult(Class<X> type) throws X {
        if (type.isInstance(exception)) throw type.cast(exception);
        return getResult();
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        post(() -> listener.onComplete(this));
        return this;
    }

    /* The activity only scopes the listener in the real service; here the listener is always called. */
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(listener);
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (exception == null) post(() -> listener.onSuccess(result));
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) post(() -> listener.onFailure(exception));
        return this;
    }

    /* No stand-in call is ever cancelled, so this listener is never called. */
    public Task<TResult> addOnCanceledListener(OnCanceledListener listener) {
        return this;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
