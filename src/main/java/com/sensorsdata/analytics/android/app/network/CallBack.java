/*
 * Lets callers implement only onSuccess and onFault, because onComplete here does nothing.
 */
package com.sensorsdata.analytics.android.app.network;

public abstract class CallBack<T> implements OnSuccessAndFaultListener<T> {

    @Override
    public void onComplete() {

    }
}
