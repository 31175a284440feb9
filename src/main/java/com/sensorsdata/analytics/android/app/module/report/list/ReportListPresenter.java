/*
 * Opens a report's detail page once the URL templates are known. apiNativeConfig asks UserManager
 * for the URL rules; on success it uses the server's rules, on failure the ones AppUtils reads
 * locally. Both paths store the dashboard and report-detail templates in CacheManager, read the
 * detail template back, fill in its placeholders, prefix the server URL, store the result on the
 * ReportInfo and start ReportDetailActivity. loadDataFromCache has an empty body.
 */
package com.sensorsdata.analytics.android.app.module.report.list;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.app.activities.ReportDetailActivity;
import com.sensorsdata.analytics.android.app.biz.CacheManager;
import com.sensorsdata.analytics.android.app.biz.UserManager;
import com.sensorsdata.analytics.android.app.fragments.TabReportFragment;
import com.sensorsdata.analytics.android.app.model.ReportInfo;
import com.sensorsdata.analytics.android.app.model.UrlRule;
import com.sensorsdata.analytics.android.app.network.CallBack;
import com.sensorsdata.analytics.android.app.network.HttpError;
import com.sensorsdata.analytics.android.app.utils.AppUtils;

import java.io.IOException;
import java.util.Locale;
import java.util.Objects;

/**
 * <p> 报表列表 </p>
 */

public class ReportListPresenter implements ReportListContract.Presenter {

    private TabReportFragment fragment;

    public ReportListPresenter(TabReportFragment reportFragment) {
        this.fragment = reportFragment;
    }

    @Override
    public void loadDataFromCache() {

    }


    /**
     * 获取报表 url 配置信息
     *
     * @param reportInfo 点击进入详情页的那个报表模型
     */
    @Override
    public void apiNativeConfig(@NonNull final ReportInfo reportInfo) {
        // 请求服务器接口 apiNativeConfig
        UserManager.getInstance().apiNativeConfig(fragment.getContext(), new CallBack<UrlRule>() {
            @Override
            public void onSuccess(UrlRule urlRule) {
                // 缓存之后再获取
                CacheManager.getInstance().cacheDashboardUrl(fragment.getContext(), urlRule.getUrlRules().getDashboard());
                // The URL used below is what CacheManager returns after storing, not the rule
                // value directly.
                CacheManager.getInstance().cacheReportDetailUrl(fragment.getContext(), urlRule.getUrlRules().getReportDetail());
                String detailUrl = CacheManager.getInstance().getReportDetailUrl(fragment.getContext());
                // An empty or null detail template ends the flow silently with no page opened.
                if (!TextUtils.isEmpty(detailUrl)) {
                    // 进入详情页
                    detailUrl = detailUrl.replace("{id}", reportInfo.getId()).replace("{project}", CacheManager.getInstance().getProjectName());
                    // The %s%s format only joins the two strings; with server URL "S" and a filled
                    // template "/r/42/demo" the result is "S/r/42/demo".
                    detailUrl = String.format(Locale.CHINA, "%s%s", CacheManager.getInstance().getServerUrl(), detailUrl);
                    reportInfo.setDetailUrl(detailUrl);
                    ReportDetailActivity.startActivity(fragment.getContext(), reportInfo, reportInfo.getTitle(), true);
                }
            }

            @Override
            public void onFault(HttpError error) {
                // 读取本地配置之后再获取
                try {
                    // requireNonNull throws NullPointerException when the fragment has no context;
                    // only IOException is caught below.
                    UrlRule urlRule = AppUtils.getNativeConfig(Objects.requireNonNull(fragment.getContext()));
                    CacheManager.getInstance().cacheDashboardUrl(fragment.getContext(), urlRule.getUrlRules().getDashboard());
                    CacheManager.getInstance().cacheReportDetailUrl(fragment.getContext(), urlRule.getUrlRules().getReportDetail());
                    String detailUrl = CacheManager.getInstance().getReportDetailUrl(fragment.getContext());
                    if (!TextUtils.isEmpty(detailUrl)) {
                        // 进入详情页
                        detailUrl = detailUrl.replace("{id}", reportInfo.getId()).replace("{project}", CacheManager.getInstance().getProjectName());
                        detailUrl = String.format(Locale.CHINA, "%s%s", CacheManager.getInstance().getServerUrl(), detailUrl);
                        reportInfo.setDetailUrl(detailUrl);
                        ReportDetailActivity.startActivity(fragment.getContext(), reportInfo, reportInfo.getTitle(), true);
                    }
                } catch (IOException e) {
                    // A failure reading the local configuration is only printed, so no detail page
                    // opens and the user gets no message.
                    e.printStackTrace();
                }
            }
        });
    }

}
