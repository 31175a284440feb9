/*
 * Defines the navigation screen's contract: a view with no callbacks, and a presenter that loads
 * configuration and dashboards, refreshes them, handles a dashboard tap and releases itself in
 * onDestroy.
 */
package com.sensorsdata.analytics.android.app.module.navigation;

import com.sensorsdata.analytics.android.app.base.BaseContract;
import com.sensorsdata.analytics.android.app.model.DashboardsInfo;

public interface NavigationContract {
    interface View {
    }

    interface Presenter extends BaseContract.BasePresenter {
        void apiNativeConfig();

        void clickItem(DashboardsInfo dash);

        void getDashboards();

        void refreshGetDashboards();

        void onDestroy();
    }
}
