/*
 * Drives the dashboard search screen: with an empty query it shows recent search history grouped
 * into mine and public, and with text it filters the cached navigation trees into my, public and
 * preset result lists. search() is the entry point: changeView swaps the two containers, query
 * builds filtered copies of each tree, and the adapters are refilled and expanded. Clicking a
 * result caches the dashboard as history and as the current dashboard, then posts a
 * NavigationEvent of type UPDATE_ITEM_DATA. This fragment also receives that event and uses it to
 * rebuild its history groups. History clicks on mine or public dashboards first go through a
 * permission check whose callbacks return to this fragment.
 */
package com.sensorsdata.analytics.android.app.module.navigation;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;

import com.google.common.base.MoreObjects;
import com.google.common.collect.Lists;

import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.base.BaseFragment;
import com.sensorsdata.analytics.android.app.biz.DashManager;
import com.sensorsdata.analytics.android.app.model.DashboardsInfo;
import com.sensorsdata.analytics.android.app.model.Navigation;
import com.sensorsdata.analytics.android.app.utils.UrlUtils;
import com.sensorsdata.analytics.android.app.utils.VersionUtils;
import com.sensorsdata.analytics.android.app.view.CommonDialog;
import com.sensorsdata.analytics.android.app.view.CustomExpandableListView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements CheckDashboardPermissionListener so that history clicks can pass the fragment itself
 * to checkDashboardPermission.
 */
public class NavigationSearchFragment extends BaseFragment implements CheckDashboardPermissionListener {

    @BindView(R.id.search_history_container)
    LinearLayoutCompat mSearchHistoryContainer;

    @BindView(R.id.nav_search_history)
    CustomExpandableListView historyList;

    @BindView(R.id.search_result_container)
    LinearLayoutCompat mSearchResultContainer;

    @BindView(R.id.my_dashborad_list)
    ExpandableListView mMyResultList;

    @BindView(R.id.my_dashborad_head)
    AppCompatTextView mMyResultHead;

    @BindView(R.id.public_dashborad_list)
    ExpandableListView mPublicResultList;

    @BindView(R.id.public_dashborad_head)
    AppCompatTextView mPublicResultHead;

    @BindView(R.id.preset_dashboard_list)
    ExpandableListView mPresetResultList;

    @BindView(R.id.general_nav)
    LinearLayoutCompat mGenLinearLayout;

    @BindView(R.id.ll_gen_tree)
    LinearLayoutCompat mGenTreeLinearLayout;

    @BindView(R.id.gen_nav_arrow)
    AppCompatImageView gen_nav_arrow;

    /**
     * Whether the preset tree is expanded; it starts true, so the first header click hides the
     * tree.
     */
    private boolean isGenTreeShow = true;

    /**
     * The my and public result adapters are NavMenuAdapter instances built with the matching
     * DashboardsInfo type, and the preset one is a GeneralNavMenuAdapter; initAdapter creates all
     * three before any list is bound.
     */
    private NavMenuAdapter mMyResultAdapter;

    private NavMenuAdapter mPublicResultAdapter;

    private GeneralNavMenuAdapter mPresetResultAdapter;

    private SearchHistoryAdapter searchHistoryAdapter;

    /**
     * Group and child positions of the last clicked history entry, -1 until one is clicked; the
     * permission-failure callback uses them to mark that entry.
     */
    private int mCurrentGroupID = -1;
    private int mCurrentChildID = -1;

    @Override
    protected boolean needRegister() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_search_result;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(View rootView) {
        // The adapters must exist before the init methods attach them to lists. The public and
        // preset lists are wired only when VersionUtils.isBiggerThan117() holds, while the my list
        // is always wired.
        initAdapter();
        initSearchHistory();
        initMyDashSearchResult();
        if (VersionUtils.isBiggerThan117()) {
            initPublicDashSearchResult();
            initPresetDashSearchResult();
        }
    }

    private void initAdapter() {
        mMyResultAdapter = new NavMenuAdapter(requireContext(), DashboardsInfo.DASH_MINE);
        mPublicResultAdapter = new NavMenuAdapter(requireContext(), DashboardsInfo.DASH_PUBLIC);
        mPresetResultAdapter = new GeneralNavMenuAdapter(requireContext());
    }

    private void initSearchHistory() {
        searchHistoryAdapter = new SearchHistoryAdapter(requireContext());
        historyList.setAdapter(searchHistoryAdapter);
        historyList.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> onSearchHistoryChildClick(parent, v, groupPosition, childPosition, id));
        // Builds at most two groups, mine first and then public, and adds each only when its cache
        // is non-empty, so empty caches give an empty history.
        List<SearchHistory> list = Lists.newArrayList();
        if (DashManager.getInstance().getSearchResultHistoryOfMineFromCache().size() > 0) {
            SearchHistory searchHistory = new SearchHistory();
            searchHistory.setName(getString(R.string.dashboard_mine));
            searchHistory.setInfos(DashManager.getInstance().getSearchResultHistoryOfMineFromCache());
            list.add(searchHistory);
        }

        if (DashManager.getInstance().getSearchResultHistoryOfPublicFromCache().size() > 0) {
            SearchHistory searchHistory = new SearchHistory();
            searchHistory.setName(getString(R.string.dashboard_public));
            searchHistory.setInfos(DashManager.getInstance().getSearchResultHistoryOfPublicFromCache());
            list.add(searchHistory);
        }

        searchHistoryAdapter.addData(list);
        // Each group is expanded with animation so history entries are visible without tapping a
        // header.
        for (int i = 0; i < searchHistoryAdapter.getGroupCount(); i++) {
            historyList.expandGroup(i, true);
        }
    }

    /**
     * Called with the current query text. An empty or null query only switches back to history and
     * leaves the result adapters holding the previous results.
     */
    void search(String search) {
        changeView(search);
        if (!TextUtils.isEmpty(search)) {
            mMyResultAdapter.setSearchContent(search);
            // All three trees are filtered even on versions that show only the my list, because
            // the preset emptiness check below sets the preset block's visibility either way.
            List<Navigation> mineNavList = query(DashManager.getInstance().getDashNavOfMineTreeFromCache(), search);
            List<Navigation> commonNavList = query(DashManager.getInstance().getDashNavOfCommonTreeFromCache(), search);
            List<Navigation> presetNavList = query(DashManager.getInstance().getDashNavOfPresetTreeFromCache(), search);
            // The preset block is hidden when nothing matches and shown again when something does.
            mGenLinearLayout.setVisibility(presetNavList.isEmpty() ? View.GONE : View.VISIBLE);
            mMyResultAdapter.setNavigationList(mineNavList);
            // Groups are expanded without animation before notifyDataSetChanged, so every matching
            // dashboard is listed at once.
            for (int i = 0; i < mMyResultAdapter.getGroupCount(); i++) {
                mMyResultList.expandGroup(i, false);
            }
            mMyResultAdapter.notifyDataSetChanged();
            // This first call sets the my header from the my adapter's group count; the second
            // call, made after the other lists are filled, sets the public header.
            notifyHeadChanged(false, false);
            if (VersionUtils.isBiggerThan117()) {
                mPublicResultAdapter.setSearchContent(search);
                mPublicResultAdapter.setNavigationList(commonNavList);
                for (int i = 0; i < mPublicResultAdapter.getGroupCount(); i++) {
                    mPublicResultList.expandGroup(i, false);
                }
                mPublicResultAdapter.notifyDataSetChanged();

                mPresetResultAdapter.setSearchContent(search);
                mPresetResultAdapter.setNavigationList(presetNavList);
                for (int i = 0; i < mPresetResultAdapter.getGroupCount(); i++) {
                    mPresetResultList.expandGroup(i, false);
                }
                mPresetResultAdapter.notifyDataSetChanged();
            }
            notifyHeadChanged(false, true);
        }
    }

    /**
     * Unlike changeView, this sets both containers unconditionally.
     */
    public void showHistoryPage() {
        mSearchHistoryContainer.setVisibility(View.VISIBLE);
        mSearchResultContainer.setVisibility(View.GONE);
    }

    /**
     * Switches only when the containers are in the other state, so repeated calls with the same
     * kind of query change nothing. Example: typing a first letter hides history and shows
     * results, and clearing the text shows history again.
     */
    private void changeView(String search) {
        if (TextUtils.isEmpty(search)) {
            if (mSearchHistoryContainer.getVisibility() == View.GONE) {
                mSearchHistoryContainer.setVisibility(View.VISIBLE);
                mSearchResultContainer.setVisibility(View.GONE);
            }
        } else {
            if (mSearchHistoryContainer.getVisibility() == View.VISIBLE) {
                mSearchHistoryContainer.setVisibility(View.GONE);
                mSearchResultContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rebuilds the history groups from the caches the same way initSearchHistory does, then
     * refreshes all three result adapters. The null checks cover a call made before initView has
     * created the adapters.
     */
    private void notifyDataSetChanged() {
        if (searchHistoryAdapter != null) {
            List<SearchHistory> list = Lists.newArrayList();
            if (DashManager.getInstance().getSearchResultHistoryOfMineFromCache().size() > 0) {
                SearchHistory searchHistory = new SearchHistory();
                searchHistory.setName(getString(R.string.dashboard_mine));
                searchHistory.setInfos(DashManager.getInstance().getSearchResultHistoryOfMineFromCache());
                list.add(searchHistory);
            }

            if (DashManager.getInstance().getSearchResultHistoryOfPublicFromCache().size() > 0) {
                SearchHistory searchHistory = new SearchHistory();
                searchHistory.setName(getString(R.string.dashboard_public));
                searchHistory.setInfos(DashManager.getInstance().getSearchResultHistoryOfPublicFromCache());
                list.add(searchHistory);
            }

            searchHistoryAdapter.addData(list);
            for (int i = 0; i < searchHistoryAdapter.getGroupCount(); i++) {
                historyList.expandGroup(i, true);
            }
        }

        if (mMyResultAdapter != null) {
            mMyResultAdapter.notifyDataSetChanged();
        }
        if (mPublicResultAdapter != null) {
            mPublicResultAdapter.notifyDataSetChanged();
        }
        if (mPresetResultAdapter != null) {
            mPresetResultAdapter.notifyDataSetChanged();
        }
    }

    private void initPresetDashSearchResult() {
        mPresetResultList.setAdapter(mPresetResultAdapter);
        mPresetResultList.setDivider(null);
        mPresetResultList.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> onPresetResultChildClick(parent, v, groupPosition, childPosition, id));
        // Clicking the preset header toggles the visibility of its tree.
        mGenLinearLayout.setOnClickListener(v -> onGenTreeToggleClick(v));
    }

    private void initPublicDashSearchResult() {
        mPublicResultList.setAdapter(mPublicResultAdapter);
        mPublicResultList.setDivider(null);
        mPublicResultList.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> onPublicResultChildClick(parent, v, groupPosition, childPosition, id));
    }

    private void initMyDashSearchResult() {
        mMyResultList.setAdapter(mMyResultAdapter);
        mMyResultList.setDivider(null);
        mMyResultList.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> onMyResultChildClick(parent, v, groupPosition, childPosition, id));
    }

    /**
     * With (false, false) the my header is shown only when the my adapter has at least one group.
     * With (false, true) the public header is hidden only when both the public and preset adapters
     * have zero groups. With (true, false) nothing changes. Example: two public matches and no
     * preset matches leave the public header visible.
     */
    private void notifyHeadChanged(boolean getLast, boolean getNext) {
        if (!getLast || getNext) {
            if (!getLast && getNext) {
                if (mPublicResultAdapter.getGroupCount() == 0 && mPresetResultAdapter.getGroupCount() == 0) {
                    mPublicResultHead.setVisibility(View.GONE);
                } else {
                    mPublicResultHead.setVisibility(View.VISIBLE);
                }
            } else if (mMyResultAdapter.getGroupCount() == 0) {
                mMyResultHead.setVisibility(View.GONE);
            } else {
                mMyResultHead.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 显示时若 searchHistoryContainer 是隐藏的，手动更改显示
     *
     * @param hidden true 当前Fragment被隐藏 false 当前Fragment被显示
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // The previous results stay in the adapters but remain hidden until the next non-empty
        // search.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (mSearchHistoryContainer.getVisibility() == View.GONE) {
                mSearchHistoryContainer.setVisibility(View.VISIBLE);
                mSearchResultContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns new Navigation copies that hold only dashboards whose name contains the query,
     * ignoring case, with a null name or query treated as empty; the source tree is not modified.
     * A group carries either dashboard ids, resolved through DashManager, or DashboardsInfo
     * objects. Groups with no match are left out. Example: the query "Sales" matches a dashboard
     * named "weekly sales".
     */
    private List<Navigation> query(List<Navigation> navigations, String search) {
        List<Navigation> navList = new ArrayList<>();
        for (Navigation navigation : navigations) {
            if (navigation.getDashboards() != null) {
                List<Integer> dashboardsList = navigation.getDashboards();
                List<Integer> tempList = new ArrayList<>();
                for (int dashInt : dashboardsList) {
                    DashboardsInfo dashboardsInfo = DashManager.getInstance().findDashInfoById(dashInt);
                    // Ids that no cached dashboard has are skipped rather than failing the search.
                    if (dashboardsInfo == null) {
                        continue;
                    }
                    if (MoreObjects.firstNonNull(dashboardsInfo.getName(), "").toLowerCase()
                            .contains(MoreObjects.firstNonNull(search, "").toLowerCase())) {
                        tempList.add(dashInt);
                    }
                }
                if (tempList.size() > 0) {
                    Navigation navigationTemp = new Navigation();
                    navigationTemp.setTitle(navigation.getTitle());
                    navigationTemp.setId(navigation.getId());
                    navigationTemp.setStatus(navigation.getStatus());
                    // The matched ids go into a fresh list owned by the copy.
                    List<Integer> temp = new ArrayList<>();
                    for (int i = 0; i < tempList.size(); i++) {
                        temp.add(tempList.get(i));
                    }
                    navigationTemp.setDashboards(temp);
                    navList.add(navigationTemp);
                }
            } else if (navigation.getDashboardsInfoList() != null) {
                List<DashboardsInfo> dashboardsInfoList = navigation.getDashboardsInfoList();
                List<DashboardsInfo> tempList = new ArrayList<>();
                for (DashboardsInfo info : dashboardsInfoList) {
                    if (info == null) {
                        continue;
                    }
                    if (MoreObjects.firstNonNull(info.getName(), "").toLowerCase()
                            .contains(MoreObjects.firstNonNull(search, "").toLowerCase())) {
                        tempList.add(info);
                    }
                }
                if (tempList.size() > 0) {
                    Navigation navigationTemp = new Navigation();
                    navigationTemp.setTitle(navigation.getTitle());
                    navigationTemp.setId(navigation.getId());
                    navigationTemp.setDashboards(navigation.getDashboards());
                    navigationTemp.setStatus(navigation.getStatus());
                    navigationTemp.setDashboardsInfoList(tempList);
                    navList.add(navigationTemp);
                }
            }
        }
        return navList;
    }

    /**
     * Because the subscription is sticky, a NavigationEvent posted before this fragment registered
     * is still delivered once it registers. POSTING runs the handler on the poster's thread, so
     * the result click handlers here trigger the history rebuild synchronously while the fragment
     * is registered. Priority 2 orders it ahead of lower-priority subscribers on the same thread
     * mode.
     */
    @Subscribe(sticky = true, priority = 2, threadMode = ThreadMode.POSTING)
    public void onMessageEventPost(NavigationEvent event) {
        if (event.getType() == NavigationEvent.UPDATE_ITEM_DATA) {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onCheckDashboardPermissionSuccess(DashboardsInfo dashboardsInfo) {
        hideLoadingDialog();
        jumpToDashBoard(dashboardsInfo, 8);
    }

    @Override
    public void onCheckDashboardPermissionFailed(int code, String message, DashboardsInfo dashboardsInfo) {
        hideLoadingDialog();
        //code == 0 代表没有权限
        if (code == 0) {
            // The positions saved in onSearchHistoryChildClick identify which history entry to
            // mark.
            searchHistoryAdapter.updateNoPermissionView(mCurrentGroupID, mCurrentChildID);
        }
        // The dialog appears for every failure with a single button, and both button callbacks
        // only dismiss it.
        CommonDialog dialog = new CommonDialog(requireActivity());
        dialog.setMessage(message)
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
                })
                .show();
    }

    /**
     * Caches the dashboard as the current one before posting, so it is in place when the event is
     * delivered. A null dashboard posts nothing.
     */
    private void jumpToDashBoard(DashboardsInfo dashboardsInfo, int type) {
        if (dashboardsInfo != null) {
            DashManager.getInstance().cacheDashInfo(dashboardsInfo);
            NavigationEvent event = new NavigationEvent();
            event.setType(type);
            EventBus.getDefault().post(event);
        }
    }

    @SensorsDataInstrumented
    private void onGenTreeToggleClick(View v) {
        // Toggles the preset tree between expanded and collapsed and swaps the arrow icon. The
        // flag flips after the view change, so it keeps matching what is shown.
        if (!isGenTreeShow) {
            mGenTreeLinearLayout.setVisibility(View.VISIBLE);
            gen_nav_arrow.setImageResource(R.drawable.arrow_down);
        } else {
            // GONE gives the tree's space back while it is hidden.
            mGenTreeLinearLayout.setVisibility(View.GONE);
            gen_nav_arrow.setImageResource(R.drawable.arrow_up);
        }
        isGenTreeShow = !isGenTreeShow;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private boolean onSearchHistoryChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The positions are stored first because the failure callback arrives later and needs
        // them.
        mCurrentGroupID = groupPosition;
        mCurrentChildID = childPosition;
        DashboardsInfo dashboard = searchHistoryAdapter.getChild(groupPosition, childPosition);
        // Dashboards of any type other than mine or public open directly, without a permission
        // check.
        if (dashboard.getType() != DashboardsInfo.DASH_MINE && dashboard.getType() != DashboardsInfo.DASH_PUBLIC) {
            jumpToDashBoard(dashboard, NavigationEvent.UPDATE_ITEM_DATA);
        } else {
            showLoadingDialog();
            // Passes this fragment as the listener, so the outcome arrives in
            // onCheckDashboardPermissionSuccess or onCheckDashboardPermissionFailed.
            NavigationDataGet.getInstance().checkDashboardPermission(this.requireContext(), dashboard, this);
        }
        SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
        // Returning false reports the click as not handled, so the list's default child-click
        // behaviour still runs.
        return false;
    }

    @SensorsDataInstrumented
    private boolean onMyResultChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The adapter's child is changed in place: its URL is rebuilt for the mine path and its
        // type is fixed before it is cached in the mine history and as the current dashboard.
        DashboardsInfo dashboard = (DashboardsInfo) mMyResultAdapter.getChild(groupPosition, childPosition);
        dashboard.setUrl(UrlUtils.covertMyNavigationUrl(dashboard));
        dashboard.setType(DashboardsInfo.DASH_MINE);
        DashManager.getInstance().cacheSearchMineResult(dashboard);
        DashManager.getInstance().cacheDashInfo(dashboard);
        NavigationEvent event = new NavigationEvent();
        event.setType(NavigationEvent.UPDATE_ITEM_DATA);
        // Because this fragment subscribes to the event, posting it rebuilds the history groups
        // with the entry just cached.
        EventBus.getDefault().post(event);
        SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
        return false;
    }

    @SensorsDataInstrumented
    private boolean onPublicResultChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        DashboardsInfo dashboard = (DashboardsInfo) mPublicResultAdapter.getChild(groupPosition, childPosition);
        // The public URL conversion and type are applied to the shared child object before it is
        // cached.
        dashboard.setUrl(UrlUtils.covertPublicNavigationUrl(dashboard));
        dashboard.setType(DashboardsInfo.DASH_PUBLIC);
        DashManager.getInstance().cacheSearchPublicResult(dashboard);
        DashManager.getInstance().cacheDashInfo(dashboard);
        mPublicResultAdapter.notifyDataSetChanged();
        NavigationEvent event = new NavigationEvent();
        event.setType(NavigationEvent.UPDATE_ITEM_DATA);
        EventBus.getDefault().post(event);
        SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
        return false;
    }

    @SensorsDataInstrumented
    private boolean onPresetResultChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        DashboardsInfo dashboard = (DashboardsInfo) mPresetResultAdapter.getChild(groupPosition, childPosition);
        dashboard.setType(DashboardsInfo.DASH_PRESET);
        // Preset dashboards are also stored in the public search history. Marking them DASH_PRESET
        // means a later history click opens them without a permission check.
        DashManager.getInstance().cacheSearchPublicResult(dashboard);
        DashManager.getInstance().cacheDashInfo(dashboard);
        mPresetResultAdapter.notifyDataSetChanged();
        NavigationEvent event = new NavigationEvent();
        event.setType(NavigationEvent.UPDATE_ITEM_DATA);
        EventBus.getDefault().post(event);
        SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
        return false;
    }
}
