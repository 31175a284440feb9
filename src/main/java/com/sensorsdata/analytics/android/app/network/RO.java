/*
 * Runs API Observables so that requests execute and are disposed on the IO scheduler while results
 * arrive on the Android main thread. Each event reaches the given CallBack through a new
 * OnSuccessAndFaultSub.
 */
package com.sensorsdata.analytics.android.app.network;

import android.content.Context;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RO {

    /**
     * 设置订阅与回调的调度线程
     */
    private static <T> Observable<T> scheduler(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(0L);
    }

    public static <T> void toSubscribe(Observable<T> observable, Context context, CallBack<T> callBack) {
        OnSuccessAndFaultSub<T> onSuccessAndFaultSub = new OnSuccessAndFaultSub<>(callBack, context);

        scheduler(observable)
                .subscribe(onSuccessAndFaultSub);
    }
}
