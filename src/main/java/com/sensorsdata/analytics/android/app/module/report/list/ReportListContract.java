/*
 * Report-list contract: the view declares no methods, and the presenter fetches the report-detail
 * URL configuration and loads cached data.
 */
package com.sensorsdata.analytics.android.app.module.report.list;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.app.base.BaseContract;
import com.sensorsdata.analytics.android.app.model.ReportInfo;

/**
 * <p> 报表列表 </p>
 */

public interface ReportListContract {

    interface View {

    }

    interface Presenter extends BaseContract.BasePresenter {
        /**
         * 获取报表详情的url配置
         *
         * @param reportInfo 点击进入详情页的那个报表模型
         */
        void apiNativeConfig(@NonNull ReportInfo reportInfo);

        /**
         * 从缓存中获取数据
         */
        void loadDataFromCache();
    }
}
