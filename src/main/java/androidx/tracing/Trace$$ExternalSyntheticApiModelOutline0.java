/*
 * Static factory methods that each build one new Android platform object and return it, passing
 * any arguments straight through to its constructor. The objects are ad-services measurement and
 * topics request builders, a delegate-last class loader and a completable future. The methods keep
 * no state and need no call order, and the empty methods have no effect.
 */
package androidx.tracing;

import android.adservices.measurement.DeletionRequest;
import android.adservices.measurement.WebSourceParams;
import android.adservices.measurement.WebSourceRegistrationRequest;
import android.adservices.measurement.WebTriggerParams;
import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.adservices.topics.GetTopicsRequest;
import android.net.Uri;

import dalvik.system.DelegateLastClassLoader;

import java.util.List;
import java.util.concurrent.CompletableFuture;

public final /* synthetic */ class Trace$$ExternalSyntheticApiModelOutline0 {
    public static /* bridge */ /* synthetic */ DeletionRequest.Builder newDeletionRequestBuilder() {
        return new DeletionRequest.Builder();
    }

    public static /* bridge */ /* synthetic */ WebSourceParams.Builder newWebSourceParamsBuilder(Uri uri) {
        return new WebSourceParams.Builder(uri);
    }

    /**
     * The list and the Uri reach the builder constructor unchanged and in the same order.
     */
    public static /* bridge */ /* synthetic */ WebSourceRegistrationRequest.Builder newWebSourceRegistrationRequestBuilder(List list, Uri uri) {
        return new WebSourceRegistrationRequest.Builder(list, uri);
    }

    public static /* bridge */ /* synthetic */ WebTriggerParams.Builder newWebTriggerParamsBuilder(Uri uri) {
        return new WebTriggerParams.Builder(uri);
    }

    public static /* bridge */ /* synthetic */ WebTriggerRegistrationRequest.Builder newWebTriggerRegistrationRequestBuilder(List list, Uri uri) {
        return new WebTriggerRegistrationRequest.Builder(list, uri);
    }

    public static /* bridge */ /* synthetic */ GetTopicsRequest.Builder newGetTopicsRequestBuilder() {
        return new GetTopicsRequest.Builder();
    }

    public static /* synthetic */ void noOp() {
    }

    /**
     * The string goes in as the loader's dex path and the second argument as its parent, so
     * classes on that path are found before the parent is asked.
     */
    public static /* bridge */ /* synthetic */ DelegateLastClassLoader newDelegateLastClassLoader(String str, ClassLoader classLoader) {
        return new DelegateLastClassLoader(str, classLoader);
    }

    public static /* synthetic */ void noOp1() {
    }

    /**
     * The future starts incomplete, so the caller must complete it.
     */
    public static /* bridge */ /* synthetic */ CompletableFuture newCompletableFuture() {
        return new CompletableFuture();
    }

    public static /* synthetic */ void noOp2() {
    }

    public static /* synthetic */ void noOp3() {
    }

    public static /* synthetic */ void noOp4() {
    }

    /**
     * Calling this has no effect.
     */
    public static /* synthetic */ void noOp5() {
    }
}
