/*
 * Presenter for the navigation overlay that holds the fragment and its context. apiNativeConfig
 * fetches URL rules, caches the dashboard and report-detail URLs and then requests dashboards. On
 * a network fault it uses rules read locally by AppUtils.getNativeConfig instead. Dashboard
 * loading itself is handed to the NavigationDataGet singleton with the stored context.
 */
package com.sensorsdata.analytics.android.app.module.navigation;

import android.content.Context;

import com.sensorsdata.analytics.android.app.biz.CacheManager;
import com.sensorsdata.analytics.android.app.biz.UserManager;
import com.sensorsdata.analytics.android.app.model.DashboardsInfo;
import com.sensorsdata.analytics.android.app.model.UrlRule;
import com.sensorsdata.analytics.android.app.network.CallBack;
import com.sensorsdata.analytics.android.app.network.HttpError;
import com.sensorsdata.analytics.android.app.utils.AppUtils;
import com.sensorsdata.analytics.android.app.view.CommonDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

public class NavigationPresenter implements NavigationContract.Presenter {

    private NavigationFragment fragment;
    private Context context;

    NavigationPresenter(NavigationFragment view) {
        fragment = view;
        // requireContext throws if the fragment is not attached, so the presenter must be built
        // from onCreate or later.
        context = fragment.requireContext();
    }

    @Override
    public void clickItem(DashboardsInfo dashNavigationDetail) {

    }

    @Override
    public void refreshGetDashboards() {
        getDashboards();
    }

    @Override
    public void getDashboards() {
        NavigationDataGet.getInstance().getDashboards(context);
    }

    /**
     * Returns the entries of cacheList that are not in localList, in order and keeping duplicates.
     * For example, cache [1,1,2,3] with local [2] gives [1,1,3]. Each contains call scans
     * localList, so the cost grows with the product of the two sizes.
     */
    private ArrayList<Integer> hasContains(ArrayList<Integer> cacheList, ArrayList<Integer> localList) {
        ArrayList<Integer> result = new ArrayList<>();
        for (int i = 0; i<cacheList.size(); i++ )
            if (!localList.contains(cacheList.get(i))) {
                result.add(cacheList.get(i));
            }
        return result;
    }

    private void showCommonDialog(String content,String button) {
        // Single-button dialog whose positive and negative callbacks both just dismiss it.
        CommonDialog dialog = new CommonDialog(fragment.getActivity());
        dialog.setMessage(content)
                .setPositive(button)
                .setSingle(true).setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
            }

            @Override
            public void onNegtiveClick() {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void apiNativeConfig() {
        // The two callback branches differ only in where the UrlRule comes from.
        UserManager.getInstance().apiNativeConfig(context, new CallBack<UrlRule>() {
            @Override
            public void onSuccess(UrlRule data) {
                // 获取url规则成功，则缓存最新的url
                CacheManager.getInstance().cacheDashboardUrl(context, data.getUrlRules().getDashboard());
                CacheManager.getInstance().cacheReportDetailUrl(context, data.getUrlRules().getReportDetail());
                // 缓存url之后再获取报告
                getDashboards();
            }

            @Override
            public void onFault(HttpError error) {
                // 获取url规则失败，则使用本地的url
                try {
                    // Objects.requireNonNull throws NullPointerException on a null context. An
                    // IOException from reading the local config is only printed, so no dashboards
                    // are requested in that case.
                    UrlRule urlRule = AppUtils.getNativeConfig(Objects.requireNonNull(context));
                    CacheManager.getInstance().cacheDashboardUrl(context, urlRule.getUrlRules().getDashboard());
                    CacheManager.getInstance().cacheReportDetailUrl(context, urlRule.getUrlRules().getReportDetail());
                    // 缓存url之后再获取报告
                    getDashboards();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Drops only the fragment reference, and the context captured in the constructor is kept.
        fragment = null;
    }
}
