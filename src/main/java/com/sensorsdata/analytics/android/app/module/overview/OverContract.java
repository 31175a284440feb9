/*
 * Contract for the overview screen: the view redraws its focus state from a boolean, and the
 * presenter focuses or unfocuses a dashboard.
 */
package com.sensorsdata.analytics.android.app.module.overview;

import com.sensorsdata.analytics.android.app.base.BaseContract;
import com.sensorsdata.analytics.android.app.model.DashboardsInfo;

public interface OverContract {


    interface View extends BaseContract.BaseView {
        void refreshFocus(boolean isFocus);
    }


    interface Presenter {

        void focusDashboard(DashboardsInfo dashboardsInfo);
    }

}
