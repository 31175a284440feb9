/*
 * The callback contract that OnSuccessAndFaultSub forwards each Observable event to.
 */
package com.sensorsdata.analytics.android.app.network;

public interface OnSuccessAndFaultListener<T> {

    void onSuccess(T t);

    void onComplete();

    void onFault(HttpError error);
}
