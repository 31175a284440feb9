/*
 * Shows the current project's reports as a pull-to-refresh list and opens a report's detail page
 * when an item is tapped. lazyInit creates the presenter, sets up the refresh header and adapter,
 * then makes the first request. The same request runs again on pull-to-refresh when a network is
 * present, and on every ProjectEvent. Each successful load caches the response, refills mDatas and
 * switches between the list and an empty-state view. A quick second tap on the toolbar title
 * scrolls the list back to the top.
 */
package com.sensorsdata.analytics.android.app.fragments;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.activities.ReportDetailActivity;
import com.sensorsdata.analytics.android.app.adapter.ReportAdapter;
import com.sensorsdata.analytics.android.app.base.BaseLazyFragment;
import com.sensorsdata.analytics.android.app.biz.CacheManager;
import com.sensorsdata.analytics.android.app.biz.UserManager;
import com.sensorsdata.analytics.android.app.model.ReportInfo;
import com.sensorsdata.analytics.android.app.model.ReportOverView;
import com.sensorsdata.analytics.android.app.model.ReportResult;
import com.sensorsdata.analytics.android.app.module.eventbus.ProjectEvent;
import com.sensorsdata.analytics.android.app.module.report.list.ReportListContract;
import com.sensorsdata.analytics.android.app.module.report.list.ReportListPresenter;
import com.sensorsdata.analytics.android.app.network.CallBack;
import com.sensorsdata.analytics.android.app.network.HttpError;
import com.sensorsdata.analytics.android.app.utils.GsonUtils;
import com.sensorsdata.analytics.android.app.utils.NetworkUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabReportFragment extends BaseLazyFragment{

    @BindView(R.id.listView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.emptyView)
    ViewGroup mVgEmptyView;
    @BindView(R.id.errorMessage)
    AppCompatTextView errorMessage;
    @BindView(R.id.toolbar_title)
    AppCompatTextView mToolbarTitle;

    /**
     * Working copy of the last loaded reports; it is cleared and refilled on each successful load
     * and then pushed into the adapter.
     */
    private List<ReportInfo> mDatas = new ArrayList<>();
    private ReportAdapter mAdapter;
    private ReportListContract.Presenter presenter;

    /**
     * When offline, the spinner is stopped at once and a toast is shown; otherwise finishRefresh
     * is left to the request's callbacks. The refreshLayout argument is not used.
     */
    private void refreshReportData(RefreshLayout refreshLayout) {
        if (NetworkUtil.isNetworkAvailable(getContext())){
            getReportData();
        } else {
            mRefreshLayout.finishRefresh();
            showToast(R.string.no_network);
        }
    }

    @Override
    protected void initView(View contentView) {
    }

    @Override
    protected void initToolbar(View rootView) {
        super.initToolbar(rootView);
    }

    private void onReportItemClick(View view, int position, ReportInfo reportInfo) {
        if (!NetworkUtil.isNetworkAvailable(getContext())){
            showToast(R.string.no_network);
            return;
        }
        ReportOverView reportOverView = reportInfo.getOverview();
        // A report with no overview, or with fewer than one measure, is not opened, so the tap
        // does nothing.
        if (reportOverView == null || reportOverView.getAllMeasures() < 1) {
            return;
        }
        // With a cached detail URL template the detail page opens directly; without one the
        // presenter is asked for the native configuration instead.
        String reportDetailUrl = CacheManager.getInstance().getReportDetailUrl(getContext());
        if (!TextUtils.isEmpty(reportDetailUrl)){
            // Placeholders are filled by plain text replacement. For a template like
            // /report/{id}?project={project}, with id 12 and project demo, the result is
            // /report/12?project=demo, which is then prefixed with the server URL.
            String url =
                reportDetailUrl.replace("{id}", reportInfo.getId())
                    .replace("{project}", CacheManager.getInstance().getProjectName());
            reportInfo.setDetailUrl(String.format(Locale.CHINA, "%s%s", CacheManager.getInstance().getServerUrl(), url));
            ReportDetailActivity.startActivity(getContext(), reportInfo, reportInfo.getTitle(), true);
        } else {
            presenter.apiNativeConfig(reportInfo);
        }

    }

    private void getReportData() {
        UserManager.getInstance().apiGetReports(getActivity(), new CallBack<ReportResult>() {
            @Override
            public void onSuccess(ReportResult reportResult) {
                mRefreshLayout.finishRefresh();
                // finishRefresh runs first so the spinner stops even when the fragment has been
                // detached; the steps after this need the fragment attached for getContext and
                // getString.
                if (!isAdded()) {
                    return;
                }
                // The whole result is serialised with the shared Gson instance and cached before
                // the list is rebuilt.
                String json = GsonUtils.getGson().toJson(reportResult);
                CacheManager.getInstance().cacheReport(getContext(), json);
                mDatas.clear();
                mDatas.addAll(reportResult.getReportInfoList());
                // An empty list replaces the RecyclerView with the empty view, whose message comes
                // from an HTML-formatted string resource.
                if (mDatas.size() == 0) {
                    errorMessage.setText(Html.fromHtml(getString(R.string.report_no_report_detail)));
                    mVgEmptyView.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mVgEmptyView.setVisibility(View.GONE);
                }
                if (mAdapter != null) {
                    mAdapter.removeAll();
                    mAdapter.addItems(mDatas);
                } else {
                    mAdapter = new ReportAdapter(getContext());
                    mAdapter.removeAll();
                    mAdapter.addItems(mDatas);
                }
            }

            @Override
            public void onFault(HttpError httpError) {
                mRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_report;
    }

    @Override
    protected boolean needRegister() {
        return true;
    }

    @Override
    protected void getBundleData(Bundle arguments) {
        super.getBundleData(arguments);
    }

    @Override
    protected void initData() {
    }

    /**
     * Delivered on the main thread; a project switch reloads the report list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyProjectChanged(ProjectEvent projectEvent) {
        getReportData();
    }

    @Override
    protected String getTitle() {
        return getString(R.string.sa_report);
    }

    @Override
    protected void lazyInit() {
        presenter = new ReportListPresenter(this);
        // Only pull-down refresh is enabled. A drag rate of 1 moves the header with the finger,
        // and a trigger rate of 1 means refresh fires only once the full 60 header height has been
        // pulled.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
        mRefreshLayout.setDragRate(1);
        mRefreshLayout.setHeaderHeight(60);
        mRefreshLayout.setHeaderTriggerRate(1);
        mRefreshLayout.setOnRefreshListener((refreshLayout -> refreshReportData(refreshLayout)));
        // The adapter is attached before the first load, so results from getReportData go into the
        // list that is already on screen.
        mAdapter = new ReportAdapter(getContext());
        mAdapter.setOnItemClickListener((view, position, reportInfo) -> onReportItemClick(view, position, reportInfo));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        getReportData();
    }

    @OnClick({R.id.toolbar_title})
    @SensorsDataInstrumented
    public void onClick(View view) {
      if (view.getId() == R.id.toolbar_title) {
        // A second tap on the title within 500 ms scrolls the list back to the top.
        Object tag = mToolbarTitle.getTag(R.id.sensors_analytics_view_last_click_timestamp);
        // The previous tap time is stored as a view tag. With taps at 1000 ms and 1300 ms the gap
        // of 300 is under 500, so the list scrolls; a later tap at 1900 ms gives a gap of 600 and
        // only records the new time.
        if (tag != null) {
          long lastClickTimeStamp = (long) tag;
          if ((System.currentTimeMillis() - lastClickTimeStamp) < 500) {
            mRecyclerView.smoothScrollToPosition(0);
          }
        }
        // The time is stored on every tap, including one that scrolled, so a third rapid tap
        // scrolls again.
        mToolbarTitle.setTag(R.id.sensors_analytics_view_last_click_timestamp, System.currentTimeMillis());
      }
      // Reports the click to the analytics auto-track helper after the handler's own logic has
      // run.
      SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
