/* Stand-in for Google Play services: a result that the in-process service has already computed. */
package com.google.android.gms.common.api;

public class PendingResult<R> {
    private final R mResult;

    public PendingResult(R result) {
        mResult = result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(mResult);
    }
}
