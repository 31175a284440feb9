/*
 * Callback with one no-argument method, invoked on a drawer click.
 */
package com.sensorsdata.analytics.android.app.interfaces;

public interface OnDrawerClickListener {
    void onDrawerClick();
}
