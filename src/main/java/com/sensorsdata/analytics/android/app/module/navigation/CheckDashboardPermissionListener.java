/*
 * Callback for a dashboard permission check. Failure also reports a numeric code, a message and
 * the dashboard that was checked.
 */
package com.sensorsdata.analytics.android.app.module.navigation;

import com.sensorsdata.analytics.android.app.model.DashboardsInfo;

public interface CheckDashboardPermissionListener {
    void onCheckDashboardPermissionSuccess(DashboardsInfo dashboardsInfo);

    void onCheckDashboardPermissionFailed(int code, String msg, DashboardsInfo dashboardsInfo);
}
