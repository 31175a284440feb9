/*
 * Shows one dashboard at a time in an AgentWeb-hosted web view, with header controls for focus,
 * refresh, the side navigation and a time-range label. The dashboard comes from the DashManager
 * cache, either in initData and navigation events or through the fallback that takes the first
 * dashboard of the first cached navigation entry that has one. refreshDashboard records the id,
 * url and name of the dashboard before loadDashboard sets which controls are visible and loads the
 * url. A picked time range arrives as a TimeEvent, is formatted into the label and sent to the
 * page through dateJSBridge, and onFinished writes the label again after a successful load. Mine
 * and public dashboards pass a permission check whose callbacks then apply loadDashboardsInfo, and
 * the fragment's lifecycle calls are forwarded to the AgentWeb instance.
 */
package com.sensorsdata.analytics.android.app.fragments;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.common.collect.Maps;
import com.just.agentweb.AgentWeb;
import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.activities.MainActivity;
import com.sensorsdata.analytics.android.app.base.BaseLazyFragment;
import com.sensorsdata.analytics.android.app.biz.DashManager;
import com.sensorsdata.analytics.android.app.model.DashboardsInfo;
import com.sensorsdata.analytics.android.app.model.Navigation;
import com.sensorsdata.analytics.android.app.model.event.LanguageEvent;
import com.sensorsdata.analytics.android.app.module.eventbus.ProjectEvent;
import com.sensorsdata.analytics.android.app.module.navigation.CheckDashboardPermissionListener;
import com.sensorsdata.analytics.android.app.module.navigation.NavigationDataGet;
import com.sensorsdata.analytics.android.app.module.navigation.NavigationEvent;
import com.sensorsdata.analytics.android.app.module.overview.OverContract;
import com.sensorsdata.analytics.android.app.module.overview.OverviewPresenter;
import com.sensorsdata.analytics.android.app.module.timelimit.LimitTimeFragment;
import com.sensorsdata.analytics.android.app.module.timelimit.LimitTimeUtils;
import com.sensorsdata.analytics.android.app.module.timelimit.TimeEvent;
import com.sensorsdata.analytics.android.app.utils.DateUtils;
import com.sensorsdata.analytics.android.app.utils.GsonUtils;
import com.sensorsdata.analytics.android.app.utils.LocalManageUtil;
import com.sensorsdata.analytics.android.app.utils.NetworkUtil;
import com.sensorsdata.analytics.android.app.utils.StringUtils;
import com.sensorsdata.analytics.android.app.utils.UrlUtils;
import com.sensorsdata.analytics.android.app.utils.ViewUtils;
import com.sensorsdata.analytics.android.app.utils.WebViewUtil;
import com.sensorsdata.analytics.android.app.view.CommonDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SALog;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabOverviewFragment extends BaseLazyFragment implements OverContract.View, View.OnClickListener, WebViewUtil.WebLoaderListener, CheckDashboardPermissionListener {

    /**
     * Hidden with GONE for preset dashboards and shown otherwise, in loadDashboard.
     */
    @BindView(R.id.time_frameLayout)
    FrameLayout timeFrameLayout;
    @BindView(R.id.dashboardName)
    AppCompatTextView mTvDashboardName;
    @BindView(R.id.focusContainer)
    ViewGroup mVgFocusContainer;
    @BindView(R.id.freshContainer)
    ViewGroup mVgFreshContainer;
    @BindView(R.id.focusText)
    AppCompatTextView mTvFocusText;
    @BindView(R.id.focusIcon)
    AppCompatImageView mIvFocusIcon;
    @BindView(R.id.errorMessage)
    AppCompatTextView mTvErrorMessage;
    @BindView(R.id.reloadData)
    AppCompatTextView mTvReloadData;
    @BindView(R.id.webViewContainer)
    FrameLayout mVWebViewContainer;
    @BindView(R.id.errorContainer)
    ViewGroup mVgErrorContainer;
    @BindView(R.id.errorIcon)
    AppCompatImageView mIvErrorIcon;
    /**
     * Arrow swapped between up and down drawables each time the navigation menu is toggled from
     * this fragment.
     */
    @BindView(R.id.expandNavigationImage)
    AppCompatImageView mExpandNavigationImage;
    /**
     * Clicking it opens the time-limit dialog held in dialogFragment.
     */
    @BindView(R.id.limit_time_container)
    LinearLayoutCompat mLimitTime;
    /**
     * Holds the formatted time range; emptied when the range is cancelled or the dashboard
     * changes.
     */
    @BindView(R.id.time_limit_content)
    AppCompatTextView mTimeLimitContent;
    /**
     * Made visible when a TimeEvent arrives and hidden again on cancel or on a dashboard switch.
     */
    @BindView(R.id.time_limit_cancel)
    AppCompatImageView timeLimitCancel;
    /**
     * Created in lazyInit; the focus click case calls it.
     */
    private OverviewPresenter presenter;
    /**
     * Local guess of whether the side menu is open, flipped on every clickLeftMenu call made here
     * and never read back from the activity.
     */
    private boolean misNavigationExpand = false;
    /**
     * Last dashboard passed to refreshDashboard, before any preset substitution; reused by the
     * reload button and restored to the cache when a permission check fails.
     */
    private DashboardsInfo mCurrentDashboard;
    /**
     * Replaced on every loadUrl and null until the first load, which is why the lifecycle methods
     * and dateJSBridge check it first.
     */
    private AgentWeb mAgentWeb;
    /**
     * One dialog instance created in lazyInit and shown again on each click.
     */
    private LimitTimeFragment dialogFragment;
    /**
     * currentDashId, currentName and currentDashUrl copy the shown dashboard so an incoming one
     * can be compared; currentDashId starts at 0 before anything is shown.
     */
    private int currentDashId;
    private String currentName, currentDashUrl;
    /**
     * Last selected time range, or null when none; onFinished reads it to rewrite the label after
     * a page load.
     */
    private TimeEvent timeEvent;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_overview;
    }


    @Override
    protected boolean needRegister() {
        return true;
    }

    @Override
    protected void initView(View container) {

    }

    @Override
    protected void initData() {
        // Acts only when nothing is cached, so a dashboard already in the cache is not shown from
        // here.
        DashboardsInfo dashboardsInfo = DashManager.getInstance().getCacheDashInfo();
        if (dashboardsInfo == null) {
            List<Navigation> navVOList = DashManager.getInstance().getDashNavOfMineTreeFromCache();
            if (navVOList.size() > 0) {
                // Walks the entries in order and skips those whose dashboard list is empty or
                // whose first id has no dashboard in DashManager; if no entry qualifies, nothing
                // is shown and no empty state is set.
                for (Navigation navVO : navVOList) {
                    if (navVO.getDashboards().size() > 0) {
                        Integer dashId = navVO.getDashboards().get(0);
                        DashboardsInfo infoForExtract = DashManager.getInstance().findDashInfoById(dashId);
                        if (infoForExtract != null) {
                            // The url is converted before caching, so the cached copy already
                            // carries the converted url.
                            infoForExtract.setUrl(UrlUtils.covertMyNavigationUrl(infoForExtract));
                            DashManager.getInstance().cacheDashInfo(infoForExtract);
                            refreshDashboard(infoForExtract);
                            // Stops at the first dashboard that loads, so later navigation entries
                            // are never looked at.
                            return;
                        }
                    }
                }

            }
        }
    }

    @Override
    protected void lazyInit() {
        // focusContainer gets its listener here because it is not in the @OnClick id list on
        // onClick.
        presenter = new OverviewPresenter(this);
        mVgFocusContainer.setOnClickListener(this);
        dialogFragment = new LimitTimeFragment();
    }

    private void loadUrl(String url) {
        mVWebViewContainer.setVisibility(View.VISIBLE);
        // Passing this as the WebLoaderListener routes the page callbacks to onStarted and
        // onFinished below.
        mAgentWeb = WebViewUtil.go(url, mVWebViewContainer, getActivity(), true, false, this);
    }

    @Override
    public void onStarted(WebView view, String url, Bitmap favicon) {
    }

    /**
     * Handles the ButterKnife ids and the focusContainer listener set in lazyInit; any exception
     * is logged through SALog so the click tracking after the try still runs.
     */
    @Override
    @OnClick({R.id.dashboardNameContainer, R.id.freshContainer, R.id.limit_time_container, R.id.reloadData, R.id.time_limit_cancel})
    @SensorsDataInstrumented
    public void onClick(final View v) {
        try {
            switch (v.getId()) {
                case R.id.dashboardNameContainer:
                    ((MainActivity) requireActivity()).clickLeftMenu();
                    // The flag and the arrow assume every clickLeftMenu call flips the menu,
                    // because the activity's real state is not read.
                    misNavigationExpand = !misNavigationExpand;
                    if (misNavigationExpand) {
                        mExpandNavigationImage.setBackgroundResource(R.drawable.expand_navigation_up);
                    } else {
                        mExpandNavigationImage.setBackgroundResource(R.drawable.expand_navigation_down);
                    }
                    break;
                case R.id.focusContainer:
                    presenter.focusDashboard(mCurrentDashboard);
                    break;
                case R.id.reloadData:
                    // Offline, only the toast shows; back online, the dashboard shown is loaded again.
                    if (!NetworkUtil.isNetworkAvailable(getContext())) {
                        showToast(R.string.no_network);
                    } else {
                        refreshDashboard(mCurrentDashboard);
                    }
                    break;
                case R.id.freshContainer:
                    // Reloads the current page as it is, without resolving the dashboard again.
                    WebViewUtil.reloadUrl(mAgentWeb);
                    break;
                case R.id.limit_time_container:
                    // Time limit dialog box
                    if (dialogFragment.isAdded()) {
                        dialogFragment.dismiss();
                    }
                    dialogFragment.show(getChildFragmentManager(), "dialogFragment");
                    break;
                case R.id.time_limit_cancel:
                    cancelTimeLimit();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            SALog.printStackTrace(e);
        }
        // Runs after the try block, so clicks whose handling failed are still tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Cancel time limit
     */
    private void cancelTimeLimit() {
        // 1. Remove display content
        mTimeLimitContent.setText("");
        // 2. Drop the selected time range
        timeEvent = null;
        // Records the cancel in the LimitTimeUtils singleton.
        LimitTimeUtils.getInstance().setTimeSelectCancel(true);
        timeLimitCancel.setVisibility(View.GONE);
        // 3. Return to JS event to switch dates
        Map<String, String> params = Maps.newLinkedHashMap();
        // The page receives {"clearTime":"true"}, and only when a web view exists.
        params.put("clearTime", "true");
        dateJSBridge(params);
    }

    /**
     * A focused dashboard shows the attentiond text in grey #C0CCDA with the focus_on icon;
     * otherwise it shows white attention text with focus_off.
     */
    @Override
    public void refreshFocus(final boolean focus) {
        try {
            if (focus) {
                mTvFocusText.setText(R.string.attentiond);
                mTvFocusText.setTextColor(Color.parseColor("#C0CCDA"));
                mIvFocusIcon.setBackgroundResource(R.drawable.focus_on);

            } else {
                mTvFocusText.setText(R.string.attention);
                mTvFocusText.setTextColor(Color.WHITE);
                mIvFocusIcon.setBackgroundResource(R.drawable.focus_off);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null dashboard switches to the empty state. Otherwise the id, url and name are recorded
     * from the object as given, and only then is a preset replaced by its copy from the preset
     * store, which supplies the shown name and the loaded url. Any exception is printed and the
     * remaining steps are skipped.
     */
    public void refreshDashboard(DashboardsInfo dashboardsInfo) {
        try {
            if (dashboardsInfo == null) {
                updateNoDashboard();
                return;
            }
            // Focus state is set before the fields are recorded, from the incoming object.
            refreshFocus(dashboardsInfo.isFocus());
            mCurrentDashboard = dashboardsInfo;
            currentDashId = dashboardsInfo.getId();
            currentDashUrl = dashboardsInfo.getUrl();
            currentName = dashboardsInfo.getName();
            if (dashboardsInfo.getType() == DashboardsInfo.DASH_PRESET) {
                dashboardsInfo = DashManager.getInstance().findDashInfoByIdFromPreset(dashboardsInfo.getId(), dashboardsInfo.getNavigationId());
            }
            mTvDashboardName.setText(dashboardsInfo.getName());
            loadDashboard(dashboardsInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Preset dashboards hide focus and refresh with INVISIBLE, which keeps their space, and hide
     * the time bar with GONE.
     */
    private void loadDashboard(DashboardsInfo dashboardsInfo) {
        if (dashboardsInfo.getType() == DashboardsInfo.DASH_PRESET) {
            mVgFocusContainer.setVisibility(View.INVISIBLE);
            mVgFreshContainer.setVisibility(View.INVISIBLE);
        } else {
            mVgFocusContainer.setVisibility(View.VISIBLE);
            mVgFreshContainer.setVisibility(View.VISIBLE);
        }
        try {
            if (dashboardsInfo.getType() == DashboardsInfo.DASH_PRESET) {
                timeFrameLayout.setVisibility(View.GONE);
            } else {
                timeFrameLayout.setVisibility(View.VISIBLE);
            }

            // Clears the toolbar title; both error states set it to main_look.
            setToolbarTitle("");
            String url = dashboardsInfo.getUrl();
            // Logs the url at error level under the tag SA.URL.
            Log.e("SA.URL",url);
            // The page load starts before the network check, so an offline device still gets a web
            // view and the no-network overlay is added on top of it.
            loadUrl(url);

            if (NetworkUtil.isNetworkAvailable(getContext())) {
                mVgErrorContainer.setVisibility(View.INVISIBLE);
            } else {
                updateNoNetwork();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the no-network state, this one hides the web view and the reload button, since there
     * is no dashboard to reload.
     */
    private void updateNoDashboard() {
        try {
            mVgErrorContainer.setVisibility(View.VISIBLE);
            mVWebViewContainer.setVisibility(View.GONE);
            // getContext is null once the fragment is detached; only the 18 dp margin step is
            // skipped then, and the icon, text and title are still set.
            if (getContext() != null) {
                int leftMargin = ViewUtils.dp2px(getContext(), 18);
                // The icon gets LinearLayout parameters with 18 dp on all four sides.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(leftMargin, leftMargin, leftMargin, leftMargin);
                mIvErrorIcon.setLayoutParams(layoutParams);
            }
            mIvErrorIcon.setBackgroundResource(R.drawable.overview);
            mTvErrorMessage.setText(R.string.no_main_look);
            mTvReloadData.setVisibility(View.GONE);
            setToolbarTitle(R.string.main_look);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the web container as it is and shows the reload button, whose click loads
     * mCurrentDashboard again once the network returns.
     */
    private void updateNoNetwork() {
        try {
            mVgErrorContainer.setVisibility(View.VISIBLE);
            if (getContext() != null) {
                int leftMargin = ViewUtils.dp2px(getContext(), 18);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(leftMargin, leftMargin, leftMargin, leftMargin);
                mIvErrorIcon.setLayoutParams(layoutParams);
            }
            mIvErrorIcon.setBackgroundResource(R.drawable.networking);
            mTvErrorMessage.setText(R.string.no_network);
            mTvReloadData.setVisibility(View.VISIBLE);
            setToolbarTitle(R.string.main_look);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckDashboardPermissionSuccess(DashboardsInfo dashboardsInfo) {
        hideLoadingDialog();
        loadDashboardsInfo(dashboardsInfo);
    }

    /**
     * Clears the time label when a dashboard is already shown and the id differs, or when the url
     * differs in any case, because the parentheses put only the id test under the null check. For
     * example, with id 5 and url u shown, an incoming id 7 clears the label and reloads, while id
     * 5, url u and a new name reload but keep the label.
     */
    private void loadDashboardsInfo(DashboardsInfo dashboardsInfo) {
        // Time limit
        if ((null != mCurrentDashboard && currentDashId != dashboardsInfo.getId()) || !StringUtils.equals(currentDashUrl, dashboardsInfo.getUrl())) {
            // Eliminate UI time date selection
            mTimeLimitContent.setText("");
            timeEvent = null;
            timeLimitCancel.setVisibility(View.GONE);
        }
        // When id, url and name all match, the page is not reloaded.
        if (dashboardsInfo.getId() != currentDashId || !StringUtils.equals(currentDashUrl, dashboardsInfo.getUrl()) || !StringUtils.equals(currentName, dashboardsInfo.getName())) {
            refreshDashboard(dashboardsInfo);
        }
        // Collapses the side menu if the flag says it is open, so a menu pick closes it.
        if (misNavigationExpand) {
            ((MainActivity) requireActivity()).clickLeftMenu();
            misNavigationExpand = !misNavigationExpand;
            if (misNavigationExpand) {
                mExpandNavigationImage.setBackgroundResource(R.drawable.expand_navigation_up);
            } else {
                mExpandNavigationImage.setBackgroundResource(R.drawable.expand_navigation_down);
            }
        }

    }

    @Override
    public void onCheckDashboardPermissionFailed(int code, String errMsg, DashboardsInfo dashboardsInfo) {
        // Both permission callbacks hide the loading dialog that loadDashboardsInfoWithPermission
        // showed. A denied pick leaves the cache, which keeps the dashboard on screen again.
        hideLoadingDialog();
        DashManager.getInstance().cacheDashInfo(mCurrentDashboard);
        // The single-button dialog shows the server message, and both button callbacks only
        // dismiss it.
        CommonDialog dialog = new CommonDialog(requireActivity());
        dialog.setMessage(errMsg)
                .setPositive(getString(R.string.i_see))
                .setSingle(true)
                .setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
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

    /**
     * Mine and public dashboards need a permission check before loading
     */
    private void loadDashboardsInfoWithPermission(DashboardsInfo dashboardsInfo) {
        // Other types, presets among them, skip the check and the loading dialog and load at once.
        if (dashboardsInfo.getType() == DashboardsInfo.DASH_MINE || dashboardsInfo.getType() == DashboardsInfo.DASH_PUBLIC) {
            showLoadingDialog();
            NavigationDataGet.getInstance().checkDashboardPermission(requireContext(), dashboardsInfo, this);

        } else {
            loadDashboardsInfo(dashboardsInfo);
        }
    }

    /**
     * After a successful load with a range selected, the label is rebuilt with the same rules as
     * onMessageEventPost. For example, a TODAY event gives "content start", another enum or a null
     * enum gives "content start - end", and content that contains so_far is left as it is.
     */
    @Override
    public void onFinished(boolean isSuccess) {
        if (isSuccess && timeEvent != null) {
            String timeText = timeEvent.getContent();
            if (!timeText.contains(getString(R.string.so_far))) {
                if (null != timeEvent.getTimeEnum()) {
                    switch (timeEvent.getTimeEnum()) {
                        case TODAY:
                        case YESTERDAY:
                            timeText = timeEvent.getContent() + " " + DateUtils.formate2(timeEvent.getStartTime());
                            break;
                        default:
                            timeText = timeEvent.getContent() + " " + DateUtils.formate2(timeEvent.getStartTime()) + " - " + DateUtils.formate2(timeEvent.getEndTime());
                            break;
                    }
                } else {
                    timeText = timeEvent.getContent() + " " + DateUtils.formate2(timeEvent.getStartTime()) + " - " + DateUtils.formate2(timeEvent.getEndTime());
                }
            }
            mTimeLimitContent.setText(timeText);
        }

        // A pending language change reloads the page once, and the flag is cleared so the reload's
        // own onFinished does not repeat it.
        if (LocalManageUtil.isChangeLanguage()) {
            mAgentWeb.getUrlLoader().reload();
            LocalManageUtil.changeLanguage(false);
        }
    }

    /**
     * Shows the empty state only; the cache and the current fields are left as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyProjectChanged(ProjectEvent event) {
        updateNoDashboard();
    }

    /**
     * Sticky with priority 2 on the posting thread, so the last NavigationEvent is delivered again
     * when the fragment registers.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 2, sticky = true)
    public void onNavigationEventPost(NavigationEvent navigationEvent) {
        // Type 3, and type 1 while nothing is cached, repeat the initData fallback. Otherwise it
        // applies the loadDashboardsInfo rules, with a stricter guard on clearing the label, no
        // permission check and no menu collapse.
        if (navigationEvent.getType() == 3 || navigationEvent.getType() == NavigationEvent.UPDATE_NAV_DATA && DashManager.getInstance().getCacheDashInfo() == null) {
            DashboardsInfo dashboardsInfo = DashManager.getInstance().getCacheDashInfo();
            if (dashboardsInfo == null) {
                List<Navigation> navVOList = DashManager.getInstance().getDashNavOfMineTreeFromCache();
                if (navVOList.size() > 0) {
                    for (Navigation navVO : navVOList) {
                        if (navVO.getDashboards().size() > 0) {
                            Integer dashId = navVO.getDashboards().get(0);
                            DashboardsInfo infoForExtract = DashManager.getInstance().findDashInfoById(dashId);
                            if (infoForExtract != null) {
                                infoForExtract.setUrl(UrlUtils.covertMyNavigationUrl(infoForExtract));
                                DashManager.getInstance().cacheDashInfo(infoForExtract);
                                refreshDashboard(infoForExtract);
                                return;
                            }
                        }
                    }

                }
                // Reached only when the fallback finds no usable dashboard, unlike initData, which
                // then does nothing.
                updateNoDashboard();
            } else {
                // Time limit
                if (null != mCurrentDashboard && (currentDashId != dashboardsInfo.getId() || !StringUtils.equals(currentDashUrl, dashboardsInfo.getUrl()))) {
                    mTimeLimitContent.setText("");
                    timeEvent = null;
                    timeLimitCancel.setVisibility(View.GONE);
                }
                if (dashboardsInfo.getId() != currentDashId || !StringUtils.equals(currentDashUrl, dashboardsInfo.getUrl()) || !StringUtils.equals(currentName, dashboardsInfo.getName())) {
                    refreshDashboard(dashboardsInfo);
                }
            }
        } else if (navigationEvent.getType() == NavigationEvent.UPDATE_ITEM_DATA) {
            // Open the dashboard, remove the time limit, and return a message to clear the time
            ViewUtils.hideShowKeyboard(requireActivity());
            loadDashboardsInfoWithPermission(DashManager.getInstance().getCacheDashInfo());
            // The clear call goes to the currently loaded page right after the load is requested,
            // while a permission check may still be pending.
            mAgentWeb.getJsAccessEntrace().quickCallJs("clearTimeJSBridge", "true");
        } else if (navigationEvent.getType() == 8) {
            ViewUtils.hideShowKeyboard(requireActivity());
            DashboardsInfo dashboardsInfo = DashManager.getInstance().getCacheDashInfo();
            if (dashboardsInfo != null) {
                loadDashboardsInfo(dashboardsInfo);
            }
        }
    }

    /**
     * Sticky, so a language event posted earlier reloads the page on registration if a web view
     * exists.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 2, sticky = true)
    public void onLanguageEventPost(LanguageEvent languageEvent) {
        // Language switching
        if (mAgentWeb != null) {
            mAgentWeb.getUrlLoader().reload();
        }
    }

    /**
     * Sticky, so the last picked range is applied again when the fragment registers. For a range
     * that includes so_far the label keeps the raw content and onlineDay becomes "true"; otherwise
     * the label adds formatted dates as in onFinished.
     */
    @SuppressLint("SetTextI18n")
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 2, sticky = true)
    public void onMessageEventPost(TimeEvent event) {
        timeEvent = event;
        timeLimitCancel.setVisibility(View.VISIBLE);
        // Raw start and end values joined by "&", sent to the page unformatted.
        String timeFormat = event.getStartTime() + "&" + event.getEndTime();
        String timeText = event.getContent();
        // onlineDay flag, true: to date true
        String onlineDay = "false";
        if (timeText.contains(getString(R.string.so_far))) {
            onlineDay = "true";
        } else {
            // timeEvent was set to event above, so both names refer to the same range here.
            if (null != timeEvent.getTimeEnum()) {
                switch (timeEvent.getTimeEnum()) {
                    case TODAY:
                    case YESTERDAY:
                        timeText = event.getContent() + " " + DateUtils.formate2(event.getStartTime());
                        break;
                    default:
                        timeText = event.getContent() + " " + DateUtils.formate2(event.getStartTime()) + " - " + DateUtils.formate2(event.getEndTime());
                        break;
                }
            } else {
                timeText = event.getContent() + " " + DateUtils.formate2(event.getStartTime()) + " - " + DateUtils.formate2(event.getEndTime());
            }

        }
        mTimeLimitContent.setText(timeText);
        // Return to JS event to switch dates
        Map<String, String> params = Maps.newLinkedHashMap();
        params.put("date", timeFormat);
        params.put("onlineDay", onlineDay);
        // The payload is {"date":"start&end","onlineDay":"true" or "false"}, in that key order.
        dateJSBridge(params);
    }

    @Override
    public void onDestroy() {
        // Each lifecycle override forwards to AgentWeb before the superclass call, and only once a
        // page has been loaded.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Serializes the map with Gson; the linked maps built by the callers keep insertion order, so
     * the JSON keys follow put order. Without a web view the message is dropped.
     */
    private void dateJSBridge(Map<String, String> map) {
        if (mAgentWeb != null) {
            String trackParamsJSON = GsonUtils.getGson().toJson(map);
            mAgentWeb.getJsAccessEntrace().quickCallJs("dateJSBridge", trackParamsJSON);
        }
    }
}
