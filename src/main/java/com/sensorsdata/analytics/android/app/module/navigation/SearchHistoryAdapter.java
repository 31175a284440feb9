/*
 * Backs an expandable list in which each group is a SearchHistory and its children are the
 * DashboardsInfo entries that getInfos returns. addData replaces the whole backing list, but first
 * deletes every entry without permission from each incoming group's list; all the getters and
 * views then read from that same backing list. The row methods inflate a layout once and reuse it
 * through a holder kept in the view's tag. updateNoPermissionView marks one shown entry as lacking
 * permission, redraws the list so it appears grey and struck through, and passes it to a
 * DashManager search cache chosen by its type.
 */
package com.sensorsdata.analytics.android.app.module.navigation;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.common.collect.Lists;

import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.biz.DashManager;
import com.sensorsdata.analytics.android.app.model.DashboardsInfo;

import java.util.List;

public class SearchHistoryAdapter extends BaseExpandableListAdapter {

    /**
     * Created empty in the constructor and never reassigned, so getGroupCount returns 0 before the
     * first addData.
     */
    private List<SearchHistory> searchHistories;
    private Context context;

    public SearchHistoryAdapter(Context context) {
        this.context = context;
        searchHistories = Lists.newArrayList();
    }

    /**
     * A null argument leaves the current groups and the list untouched with no notification, while
     * an empty list clears every group; filtering works in place on the list each group's getInfos
     * returns, and those same group objects are what get stored.
     */
    public void addData(List<SearchHistory> searchHistories) {
        if (searchHistories != null) {
            this.searchHistories.clear();
            for (int i = 0; i <searchHistories.size() ; i++) {
                SearchHistory searchHistoryModel = searchHistories.get(i);
                if (null != searchHistoryModel && null != searchHistoryModel.getInfos()) {
                    List<DashboardsInfo> dashboardsInfos = searchHistoryModel.getInfos();
                    for (int j = 0; j < dashboardsInfos.size(); j++) {
                        DashboardsInfo dashboardinfo = dashboardsInfos.get(j);
                        // Stepping j back after a removal makes the loop check the element that
                        // shifted into slot j: for [A denied, B denied, C allowed], j=0 removes A,
                        // j goes to -1 and then 0, B is now at 0 and is removed, and C is kept.
                        if (!dashboardinfo.isHasPermission()) {
                            dashboardsInfos.remove(j);
                            j--;
                        }
                    }
                }
            }
            // Groups are kept even when every entry was removed or infos was null, so they still
            // appear as headers with zero children.
            this.searchHistories.addAll(searchHistories);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return searchHistories.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        //获取组中的所拥有的子项个数即可
        // A group kept with null infos has no children.
        List<DashboardsInfo> dashboardsInfos = searchHistories.get(groupPosition).getInfos();
        return dashboardsInfos == null ? 0 : dashboardsInfos.size();
    }

    @Override
    public SearchHistory getGroup(int groupPosition) {
        return searchHistories.get(groupPosition);
    }

    /**
     * Returns null when the group's infos is null; a childPosition outside the list throws from
     * List.get.
     */
    @Override
    public DashboardsInfo getChild(int groupPosition, int childPosition) {
        List<DashboardsInfo> dashboardsInfos = getGroup(groupPosition).getInfos();
        if (dashboardsInfos != null) {
            return dashboardsInfos.get(childPosition);
        }
        return null;
    }

    /**
     * Group and child ids are just positions, which is why hasStableIds reports false: the same id
     * can name another item after addData.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        //获取所在组中的子元素id
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 在这个方法中创建视图视图-父目录的视图
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HolderViewFather holderViewFather;
        // The layout is inflated and its views looked up only for a new row; a recycled row gets
        // its holder back from the tag set here.
        if (convertView == null) {
            holderViewFather = new HolderViewFather();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_nav_father, parent, false);
            holderViewFather.navName = convertView.findViewById(R.id.nav_name);
            holderViewFather.navArrow = convertView.findViewById(R.id.nav_arrow);
            holderViewFather.childCount = convertView.findViewById(R.id.nav_child_count);
            convertView.setTag(holderViewFather);
        } else {
            holderViewFather = (HolderViewFather) convertView.getTag();
        }
        SearchHistory searchHistoryModel = getGroup(groupPosition);
        holderViewFather.navName.setText(searchHistoryModel.getName());
        // The arrow points down while the group is expanded and up while it is collapsed.
        holderViewFather.navArrow.setImageResource(isExpanded ? R.drawable.arrow_down : R.drawable.arrow_up);
        // The child-count badge is hidden on every bind, so it never shows even on a recycled row.
        holderViewFather.childCount.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        //这个方法必须返回true，否则点击收缩子目录的item后，onChildClick方法不会被调用
        return true;
    }

    /**
     * 获取孩子的view
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        HolderView holderView;
        DashboardsInfo dashboardsInfo = getChild(groupPosition, childPosition);
        if (convertView == null) {
            holderView = new HolderView();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_nav_children, parent, false);
            holderView.navItemName = convertView.findViewById(R.id.nav_item_view);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        // Color and paint flags are set in both branches because recycled rows keep their old
        // paint; without the reset, a row reused after a no-permission entry would stay struck
        // through for a permitted one.
        if (dashboardsInfo.isHasPermission()) {
            holderView.navItemName.setTextColor(context.getResources().getColor(R.color.color_1f2d3d));
            // Only anti-aliasing is kept, so strikethrough is cleared.
            holderView.navItemName.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        } else {
            holderView.navItemName.setTextColor(context.getResources().getColor(R.color.color_C0CCDA));
            holderView.navItemName.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        holderView.navItemName.setText(dashboardsInfo.getName());
        return convertView;
    }

    /**
     * 将图表标记为无权限并刷新显示
     */
    public void updateNoPermissionView(int groupPosition, int childPosition) {
        // The flag is changed on the shared DashboardsInfo object itself, so the redraw shows it
        // struck through, and a later addData that passes this same object would remove it.
        DashboardsInfo dashboardsInfo = getChild(groupPosition, childPosition);
        dashboardsInfo.setHasPermission(false);
        notifyDataSetChanged();
        // An entry whose type equals DASH_MINE goes to the mine search cache; any other type goes
        // to the public one.
        if (dashboardsInfo.getType() == DashboardsInfo.DASH_MINE.intValue()) {
            // 无权限之后的处理
            DashManager.getInstance().cacheSearchMineResult(dashboardsInfo);
        } else {
            DashManager.getInstance().cacheSearchPublicResult(dashboardsInfo);
        }
    }

    /**
     * Holds the three group-row views so they are looked up once per inflated row.
     */
    private static class HolderViewFather {
        AppCompatTextView navName;
        AppCompatImageView navArrow;
        AppCompatTextView childCount;
    }

    private static class HolderView {
        AppCompatTextView navItemName;
    }

}
