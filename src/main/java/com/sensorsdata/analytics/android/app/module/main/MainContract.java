/*
 * Marker view and presenter types for the main screen; neither has members.
 */
package com.sensorsdata.analytics.android.app.module.main;

public interface MainContract {
    interface View {}

    interface Presenter {}
}
