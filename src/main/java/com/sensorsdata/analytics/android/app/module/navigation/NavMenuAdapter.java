/*
 * Feeds a two-level ExpandableListView. Each group is a Navigation, and each child is a
 * DashboardsInfo looked up in DashManager's cache, at draw time, by the integer id stored in the
 * navigation's dashboards list. The owner sets groups with setNavigationList and a filter string
 * with setSearchContent. getChildView then either highlights the first match of that string or,
 * when no search is active, colours the row equal to DashManager's current dashboard. Row views
 * are recycled through holder objects kept in each view's tag.
 */
package com.sensorsdata.analytics.android.app.module.navigation;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.biz.DashManager;
import com.sensorsdata.analytics.android.app.model.DashboardsInfo;
import com.sensorsdata.analytics.android.app.model.Navigation;
import com.sensorsdata.analytics.android.app.utils.ContentUtils;

import java.util.ArrayList;
import java.util.List;

public class NavMenuAdapter extends BaseExpandableListAdapter {
    private List<Navigation> mNavigationList = new ArrayList<>();
    /**
     * Dashboard kind written onto every child that getChild returns; it is part of the
     * current-dashboard comparison in getChildView.
     */
    private int type;
    private Context mContext;
    /**
     * Null or empty means no search is active.
     */
    private String searchContent;
    private LayoutInflater mInflater;

    NavMenuAdapter(Context context, int type) {
        mContext = context;
        this.type = type;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return mNavigationList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts ids, not looked-up dashboards, so an id with no cached entry still takes up a
        // child row.
        return mNavigationList.get(groupPosition).getDashboards().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mNavigationList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Navigation navigation = mNavigationList.get(groupPosition);
        // A group holds ids only. The lookup runs again on every call, so a row reflects whatever
        // the cache holds when it is drawn, and the result may be null.
        int id = navigation.getDashboards().get(childPosition);
        DashboardsInfo dashboardsInfo = DashManager.getInstance().findDashInfoById(id);
        if (null != dashboardsInfo) {
            // Stamps this adapter's type onto the result so getChildView can compare it with the
            // current dashboard's type.
            dashboardsInfo.setType(type);
        }
        return dashboardsInfo;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions stand in for ids, which matches hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HolderViewFather holder;
        if (convertView == null) {
            holder = new HolderViewFather();
            convertView = mInflater.inflate(R.layout.layout_nav_father, parent, false);
            holder.navName = convertView.findViewById(R.id.nav_name);
            holder.navArrow = convertView.findViewById(R.id.nav_arrow);
            holder.childCount = convertView.findViewById(R.id.nav_child_count);
            // The holder is kept in the tag so a recycled row skips the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (HolderViewFather) convertView.getTag();
        }
        Navigation navigation = (Navigation) getGroup(groupPosition);
        String groupTitle = ContentUtils.coverDashTitle(mContext, navigation.getTitle()).trim();
        holder.navName.setText(groupTitle);
        if (isExpanded) {
            holder.navArrow.setImageResource(R.drawable.arrow_down);
        } else {
            holder.navArrow.setImageResource(R.drawable.arrow_up);
        }
        // A group without a dashboards list shows no count and its row is hidden; a recycled row is
        // shown again for a group that has one.
        if (navigation.getDashboards() != null) {
            convertView.setVisibility(View.VISIBLE);
            holder.childCount.setText(String.valueOf(getChildrenCount(groupPosition)));
        } else {
            convertView.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // Looks up the dashboard before the view is prepared; it may be null.
        final DashboardsInfo dashboardsInfo = (DashboardsInfo) getChild(groupPosition, childPosition);
        HolderView holder;
        if (convertView == null) {
            holder = new HolderView();
            convertView = mInflater.inflate(R.layout.layout_nav_children, parent, false);
            holder.navItemName = convertView.findViewById(R.id.nav_item_view);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        // Read once per row; when it is null, no row gets the selected colour.
        DashboardsInfo currentDash = DashManager.getInstance().getCacheDashInfo();
        // For a null dashboard the row's text and colour are left unchanged.
        if (null != dashboardsInfo) {
            // While a search is active, rows show the match highlight on the plain colour instead
            // of the selection colour.
            if (!TextUtils.isEmpty(searchContent)) {
                holder.navItemName.setTextColor(ContextCompat.getColor(mContext, R.color.color_1f2d3d));
                //拼接文字高亮
                String name = dashboardsInfo.getName();
                SpannableStringBuilder builder = new SpannableStringBuilder(name);
                ForegroundColorSpan highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_2DCA93));
                // Matching is case-sensitive and marks only the first occurrence. For example, the
                // name "Sales overview" with the search "over" gets the span over characters 6 to
                // 10. A name without the text is shown with no highlight.
                if (name.contains(searchContent)) {
                    builder.setSpan(highlightSpan, name.indexOf(searchContent), name.indexOf(searchContent) + searchContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.navItemName.setText(builder);
            } else {
                // Type and equals must both match, so the same dashboard listed under another type
                // is not shown as current.
                if (currentDash != null && dashboardsInfo.getType() == currentDash.getType() && dashboardsInfo.equals(currentDash)) {
                    holder.navItemName.setTextColor(ContextCompat.getColor(mContext, R.color.color_04cb94));
                } else {
                    holder.navItemName.setTextColor(ContextCompat.getColor(mContext, R.color.color_1f2d3d));
                }
                holder.navItemName.setText(dashboardsInfo.getName());
            }
        }
        return convertView;
    }

    void setNavigationList(List<Navigation> navigationList) {
        // Keeps the caller's list object itself and redraws right away.
        mNavigationList = navigationList;
        notifyDataSetChanged();
    }

    void setSearchContent(String content) {
        // Does not notify the list. The new text appears only when rows are next rebuilt, for
        // example after a following setNavigationList call.
        searchContent = content;
    }

    /**
     * Holder for group rows: the title, the expand arrow and the child-count label.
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
