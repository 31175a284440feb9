/*
 * Shows a navigation menu with two expandable lists: common navigation through NavMenuAdapter and
 * a preset tree through GeneralNavMenuAdapter, with a clickable header above the tree. initView
 * builds both adapters. initData fills them from DashManager's cache, shows or hides the preset
 * section, and then reorders the sections to follow the common navigation order. A child click
 * caches the tapped dashboard in DashManager and posts UPDATE_ITEM_DATA on EventBus. This
 * fragment's own subscriber receives it, repaints both lists so the current-item colouring moves,
 * and reloads through initData.
 */
package com.sensorsdata.analytics.android.app.module.navigation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.base.BaseFragment;
import com.sensorsdata.analytics.android.app.biz.DashManager;
import com.sensorsdata.analytics.android.app.model.DashboardsInfo;
import com.sensorsdata.analytics.android.app.model.Navigation;
import com.sensorsdata.analytics.android.app.utils.UrlUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GeneralNavigationMenuFragment extends BaseFragment {
    @BindView(R.id.gen_nav_arrow)
    ImageView gen_nav_arrow;
    @BindView(R.id.general_nav)
    LinearLayout mGenLinearLayout;
    @BindView(R.id.gen_nav_data_tree)
    ExpandableListView mNavListViewThreeLeave;
    @BindView(R.id.gen_nav_data)
    ExpandableListView mNavListView;
    @BindView(R.id.linearContainer)
    LinearLayout mLinearContainer;

    /**
     * Both adapters are null until initView, which is why the event handler checks them.
     */
    private NavMenuAdapter mNavMenuAdapter;
    private GeneralNavMenuAdapter mGeneralNavMenuAdapter;
    /**
     * True while the preset tree is visible; it keeps the arrow icon and the toggle in step.
     */
    private boolean isGenTreeShow = true;
    /**
     * Set only after initView has built both adapters; initData returns early until then.
     */
    private boolean isViewInit = false;

    @SensorsDataInstrumented
    private boolean onPublicChildClick(
            ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        DashboardsInfo dashboardsInfo =
                (DashboardsInfo) mNavMenuAdapter.getChild(groupPosition, childPosition);
        // Public dashboards get their URL rewritten through UrlUtils before caching, while preset
        // ones keep theirs.
        dashboardsInfo.setUrl(UrlUtils.covertPublicNavigationUrl(dashboardsInfo));
        // The DASH_PUBLIC type means GeneralNavMenuAdapter, which only colours preset entries,
        // never shows this item as current.
        dashboardsInfo.setType(DashboardsInfo.DASH_PUBLIC);
        DashManager.getInstance().cacheDashInfo(dashboardsInfo);
        NavigationEvent navigationEvent = new NavigationEvent();
        navigationEvent.setType(NavigationEvent.UPDATE_ITEM_DATA);
        EventBus.getDefault().post(navigationEvent);
        SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
        // The click is reported as not handled by the listener.
        return false;
    }

    @SensorsDataInstrumented
    private boolean onPresetChildClick(
            ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        DashboardsInfo dashboardsInfo =
                (DashboardsInfo) mGeneralNavMenuAdapter.getChild(groupPosition, childPosition);
        // DASH_PRESET is the type GeneralNavMenuAdapter checks when it picks the current row.
        dashboardsInfo.setType(DashboardsInfo.DASH_PRESET);
        DashManager.getInstance().cacheDashInfo(dashboardsInfo);
        NavigationEvent navigationEvent = new NavigationEvent();
        navigationEvent.setType(NavigationEvent.UPDATE_ITEM_DATA);
        EventBus.getDefault().post(navigationEvent);
        SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
        return false;
    }

    @SensorsDataInstrumented
    private void onGenTreeToggleClick(View v) {
        // Example: the tree is shown, so a click hides it, sets arrow_up and leaves isGenTreeShow
        // false.
        if (!isGenTreeShow) {
            mNavListViewThreeLeave.setVisibility(View.VISIBLE);
            gen_nav_arrow.setImageResource(R.drawable.arrow_down);
        } else {
            mNavListViewThreeLeave.setVisibility(View.GONE);
            gen_nav_arrow.setImageResource(R.drawable.arrow_up);
        }
        isGenTreeShow = !isGenTreeShow;
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void updateUIOrder() {
        try {
            // The container is emptied and refilled on each call, so the section order always
            // follows the latest cached navigation order.
            mLinearContainer.removeAllViews();
            List<Navigation> dashNavOfCommonOriginal =
                    DashManager.getInstance().getDashNavOfCommonOriginal();
            for (Navigation navigation : dashNavOfCommonOriginal) {
                if (navigation.getId() == NavigationTools.BASIC_DATA_NAVIGATION_ID) {
                    // ViewGroup.addView throws IllegalStateException for a child that already has
                    // a parent, so each view is detached first.
                    if (mGenLinearLayout.getParent() != null) {
                        ((ViewGroup) mGenLinearLayout.getParent()).removeView(mGenLinearLayout);
                    }
                    if (mNavListViewThreeLeave.getParent() != null) {
                        ((ViewGroup) mNavListViewThreeLeave.getParent()).removeView(mNavListViewThreeLeave);
                    }
                    // Header first, then its tree, so the two stay adjacent in the container.
                    mLinearContainer.addView(mGenLinearLayout);
                    mLinearContainer.addView(mNavListViewThreeLeave);
                    continue;
                }
                // Common navigation entries that match neither id add nothing; if neither id is
                // present, the container stays empty.
                if (navigation.getId() == NavigationTools.DATA_NAVIGATION_ID) {
                    if (mNavListView.getParent() != null) {
                        ((ViewGroup) mNavListView.getParent()).removeView(mNavListView);
                    }
                    mLinearContainer.addView(mNavListView);
                }
            }
        } catch (Exception e) {
            // A failure part-way leaves only the sections added so far in the container.
            e.printStackTrace();
        }
    }

    /**
     * Sticky, so the last posted NavigationEvent is delivered as soon as the fragment subscribes.
     * POSTING runs the handler on the poster's thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING, priority = 2, sticky = true)
    public void onMessageEventPost(NavigationEvent navigationEvent) {
        if (navigationEvent.getType() == NavigationEvent.UPDATE_NAV_DATA) {
            if (mNavMenuAdapter != null) {
                List<Navigation> navigationList = DashManager.getInstance().getDashNavOfCommonTreeFromCache();
                mNavMenuAdapter.setNavigationList(navigationList);
            }
        } else if (navigationEvent.getType() == 3) {
            if (mGeneralNavMenuAdapter != null) {
                List<Navigation> navigationList =
                        DashManager.getInstance().getDashNavOfPresetTreeFromCache();
                mGeneralNavMenuAdapter.setNavigationList(navigationList);
                for (int i = 0; i < mGeneralNavMenuAdapter.getGroupCount(); i++) {
                    // Groups are expanded without animation after a preset reload.
                    mNavListViewThreeLeave.expandGroup(i, false);
                }
            }
        } else if (navigationEvent.getType() == NavigationEvent.UPDATE_ITEM_DATA) {
            if (mNavMenuAdapter != null) {
                mNavMenuAdapter.notifyDataSetChanged();
            }
            if (mGeneralNavMenuAdapter != null) {
                mGeneralNavMenuAdapter.notifyDataSetChanged();
            }
        }
        // Runs for every event type, so both lists are reloaded and reordered from the cache after
        // each event.
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_general_navigation_menu;
    }

    @Override
    protected boolean needRegister() {
        // Returns true; the @Subscribe handler only receives events while the fragment is
        // registered with EventBus.
        return true;
    }

    @Override
    public void onResume() {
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
    protected void initView(View view) {
        // The public adapter is built with DASH_PUBLIC, matching the type the public click handler
        // sets.
        mNavMenuAdapter = new NavMenuAdapter(requireActivity(), DashboardsInfo.DASH_PUBLIC);
        mNavListView.setAdapter(mNavMenuAdapter);
        mNavListView.setDivider(null);
        mNavListView.setOnChildClickListener(
                (parent, v, groupPosition, childPosition, id) ->
                        onPublicChildClick(parent, v, groupPosition, childPosition, id));

        // The preset section starts hidden and is shown only once initData finds preset data.
        mNavListViewThreeLeave.setVisibility(View.GONE);
        mGenLinearLayout.setVisibility(View.GONE);
        mGeneralNavMenuAdapter = new GeneralNavMenuAdapter(requireActivity());
        mNavListViewThreeLeave.setAdapter(mGeneralNavMenuAdapter);
        mNavListViewThreeLeave.setDivider(null);
        mNavListViewThreeLeave.setOnChildClickListener(
                (parent, v, groupPosition, childPosition, id) ->
                        onPresetChildClick(parent, v, groupPosition, childPosition, id));
        mGenLinearLayout.setOnClickListener(v -> onGenTreeToggleClick(v));
        // Set last, so initData never runs against half-built adapters.
        isViewInit = true;
    }

    @Override
    protected void initData() {
        if (!isViewInit) return;
        List<Navigation> navigationList = DashManager.getInstance().getDashNavOfCommonTreeFromCache();
        // An empty common list leaves the adapter's previous groups in place.
        if (navigationList.size() > 0) {
            mNavMenuAdapter.setNavigationList(navigationList);
            for (int i = 0; i < mNavMenuAdapter.getGroupCount(); i++) {
                // Common groups expand with animation, unlike the preset tree.
                mNavListView.expandGroup(i, true);
            }
        }
        List<Navigation> navigationListThreeLevel =
                DashManager.getInstance().getDashNavOfPresetTreeFromCache();
        if (navigationListThreeLevel.size() > 0) {
            mGeneralNavMenuAdapter.setNavigationList(navigationListThreeLevel);
            for (int i = 0; i < mGeneralNavMenuAdapter.getGroupCount(); i++) {
                mNavListViewThreeLeave.expandGroup(i, false);
            }
            // Finding preset data always shows the section expanded, whatever the user last
            // toggled.
            mNavListViewThreeLeave.setVisibility(View.VISIBLE);
            mGenLinearLayout.setVisibility(View.VISIBLE);
            gen_nav_arrow.setImageResource(R.drawable.arrow_down);
            isGenTreeShow = true;
        } else {
            mNavListViewThreeLeave.setVisibility(View.GONE);
            mGenLinearLayout.setVisibility(View.GONE);
            gen_nav_arrow.setImageResource(R.drawable.arrow_up);
            // With no preset data the section is hidden and the flag cleared, so a later header
            // click would show the tree again.
            isGenTreeShow = false;
        }
        // 更新父级导航顺序
        updateUIOrder();
    }
}
