/*
 * A single-method hook for cancelling a running request; OnSuccessAndFaultSub implements it by
 * disposing its subscription.
 */
package com.sensorsdata.analytics.android.app.network;

public interface ProgressCancelListener {
    void onCancelProgress();
}
