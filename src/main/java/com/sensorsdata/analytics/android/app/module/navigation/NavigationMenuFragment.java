/*
 * Lists the user's own dashboards as an expandable tree of groups and children read from the
 * DashManager cache. Tapping a child builds its URL, marks it as a mine dashboard, hands it to
 * DashManager.cacheDashInfo and posts UPDATE_ITEM_DATA, and this same fragment receives that event
 * and repaints. An UPDATE_NAV_DATA event reloads the tree from the cache and re-expands every
 * group.
 */
package com.sensorsdata.analytics.android.app.module.navigation;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.base.BaseFragment;
import com.sensorsdata.analytics.android.app.biz.DashManager;
import com.sensorsdata.analytics.android.app.model.DashboardsInfo;
import com.sensorsdata.analytics.android.app.model.Navigation;
import com.sensorsdata.analytics.android.app.utils.UrlUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的页面
 */
public class NavigationMenuFragment extends BaseFragment {
    @BindView(R.id.nav_data)
    ExpandableListView mNavListView;// 列表

    private NavMenuAdapter mNavMenuAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_navigation_menu;
    }

    @Override
    protected void initView(View rootView) {
        mNavMenuAdapter = new NavMenuAdapter(this.requireActivity(), DashboardsInfo.DASH_MINE);
        mNavListView.setAdapter(mNavMenuAdapter);
        mNavListView.setDivider(null);
        // Returning false leaves the click unconsumed, so the list's default child handling still
        // runs.
        mNavListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            DashboardsInfo node = (DashboardsInfo) mNavMenuAdapter.getChild(groupPosition, childPosition);
            node.setUrl(UrlUtils.covertMyNavigationUrl(node));
            node.setType(DashboardsInfo.DASH_MINE);
            DashManager.getInstance().cacheDashInfo(node);
            NavigationEvent navigationEvent = new NavigationEvent();
            navigationEvent.setType(NavigationEvent.UPDATE_ITEM_DATA);
            EventBus.getDefault().post(navigationEvent);
            SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
            return false;
        });
    }

    @Override
    protected boolean needRegister() {
        return true;
    }

    @Override
    protected void initData() {
        List<Navigation> my_navigationList = DashManager.getInstance().getDashNavOfMineTreeFromCache();
        // An empty cache leaves the adapter as it was, while a non-empty cache replaces the list
        // and expands every group without animation.
        if (my_navigationList.size() > 0) {
            mNavMenuAdapter.setNavigationList(my_navigationList);
            // 初始化expand
            for (int i = 0, count = mNavMenuAdapter.getGroupCount(); i < count; i++) {
                mNavListView.expandGroup(i, false);
            }
        }
    }

    /**
     * Being sticky, this also receives the last NavigationEvent posted sticky when the fragment
     * registers. Priority 2 puts it ahead of lower-priority subscribers, and it runs on the
     * posting thread.
     */
    @Subscribe(priority = 2, sticky =true, threadMode = ThreadMode.POSTING)
    public void onMessageEventPost(NavigationEvent navigationEvent) {
        // 通知事件队列
        if (navigationEvent.getType() == NavigationEvent.UPDATE_NAV_DATA) {
            // The adapter exists only after initView, so an event that arrives earlier is ignored.
            if (mNavMenuAdapter == null) {
                return;
            }
            mNavMenuAdapter.setNavigationList(DashManager.getInstance().getDashNavOfMineTreeFromCache());
            for (int i = 0; i < mNavMenuAdapter.getGroupCount(); i++) {
                mNavListView.expandGroup(i, false);
            }
        }else if (navigationEvent.getType() == NavigationEvent.UPDATE_ITEM_DATA){
            if (mNavMenuAdapter != null) {
                // Item updates only repaint the current rows, and the tree is not reloaded.
                mNavMenuAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
