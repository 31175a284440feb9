/*
 * Adapts preset navigation to an ExpandableListView: each Navigation is a group and its
 * DashboardsInfo entries are the children. A group row shows the converted title, an arrow for its
 * expanded state and its child count. A child row shows its name, either with a search match
 * highlighted or coloured as current when it matches the dashboard cached in DashManager.
 * setNavigationList replaces the data and notifies the list. setSearchContent only stores the term
 * for later redraws.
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
import com.sensorsdata.analytics.android.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GeneralNavMenuAdapter extends BaseExpandableListAdapter {

    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Owned by the adapter. Incoming items are copied in, so the caller's list is not kept.
     */
    private List<Navigation> mNavigationList = new ArrayList<>();
    /**
     * When null or empty, child rows use current-item colouring instead of search highlighting.
     */
    private String searchContent;

    GeneralNavMenuAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getGroupCount() {
        return mNavigationList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads the group's dashboard list without a null check, so each Navigation handed in
        // needs a non-null list here.
        return mNavigationList.get(groupPosition).getDashboardsInfoList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mNavigationList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mNavigationList.get(groupPosition).getDashboardsInfoList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and child ids repeat in every group (0, 1, ...), which is why
        // hasStableIds returns false.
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
    public View getGroupView(
            int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HolderViewFather holder;
        // Holder pattern: the child views are looked up once per inflated row and reused through
        // the view's tag.
        if (convertView == null) {
            holder = new HolderViewFather();
            convertView = mInflater.inflate(R.layout.layout_nav_father, parent, false);
            holder.navName = convertView.findViewById(R.id.nav_name);
            holder.navArrow = convertView.findViewById(R.id.nav_arrow);
            holder.childCount = convertView.findViewById(R.id.nav_child_count);
            convertView.setTag(holder);
        } else {
            holder = (HolderViewFather) convertView.getTag();
        }
        Navigation navigation = (Navigation) getGroup(groupPosition);
        holder.navName.setText(ContentUtils.coverDashTitle(mContext, navigation.getTitle()));
        // arrow_down means expanded and arrow_up means collapsed, the same pairing the fragment's
        // header toggle uses.
        holder.navArrow.setImageResource(isExpanded ? R.drawable.arrow_down : R.drawable.arrow_up);
        // With a null list the count text is left untouched, so a recycled row keeps the count it
        // last showed.
        if (navigation.getDashboardsInfoList() != null)
            holder.childCount.setText(String.valueOf(navigation.getDashboardsInfoList().size()));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(
            int groupPosition,
            int childPosition,
            boolean isLastChild,
            View convertView,
            ViewGroup parent) {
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
        // The cached dashboard is the one the fragment's click handlers store, so this read
        // decides which row looks current.
        DashboardsInfo dashboardCheckedInfo = DashManager.getInstance().getCacheDashInfo();
        if (dashboardsInfo != null) {
            // While a search term is set, names show the match highlighted on the plain colour. The
            // current-item colouring is skipped.
            if (!TextUtils.isEmpty(searchContent)) {
                holder.navItemName.setTextColor(ContextCompat.getColor(mContext, R.color.color_1f2d3d));
                String nameStr = dashboardsInfo.getName();
                SpannableStringBuilder builder = new SpannableStringBuilder(nameStr);
                ForegroundColorSpan highlightSpan =
                        new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_2DCA93));
                // Only the first case-sensitive match is coloured. For example, with name "Sales
                // Overview" and term "Over", the span covers indices 6 to 10.
                if (nameStr.contains(searchContent)) {
                    builder.setSpan(
                            highlightSpan,
                            nameStr.indexOf(searchContent),
                            nameStr.indexOf(searchContent) + searchContent.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                holder.navItemName.setText(builder);
            } else {
                // All of type, id, navigation id and name must match. Only a preset-type cache
                // entry can mark a row here, and the child's navigation id must be non-null for
                // equals to run.
                if (dashboardCheckedInfo != null
                        && dashboardsInfo.getType() == DashboardsInfo.DASH_PRESET.intValue()
                        && dashboardsInfo.getId() == dashboardCheckedInfo.getId()
                        && dashboardsInfo
                        .getNavigationId()
                        .equals(dashboardCheckedInfo.getNavigationId())
                        && StringUtils.equals(dashboardsInfo.getName(), dashboardCheckedInfo.getName())) {
                    holder.navItemName.setTextColor(
                            ContextCompat.getColor(mContext, R.color.color_04cb94));
                } else {
                    holder.navItemName.setTextColor(
                            ContextCompat.getColor(mContext, R.color.color_1f2d3d));
                }
                holder.navItemName.setText(dashboardsInfo.getName());
            }
        }
        return convertView;
    }

    void setNavigationList(List<Navigation> navigationList) {
        // The old groups are dropped before the new ones are added. A null argument would make
        // addAll throw.
        if (mNavigationList.size() > 0) mNavigationList.clear();
        mNavigationList.addAll(navigationList);
        notifyDataSetChanged();
    }

    void setSearchContent(String searchContent) {
        // Does not redraw; the new term takes effect on the next notifyDataSetChanged or
        // setNavigationList.
        this.searchContent = searchContent;
    }

    private static class HolderViewFather {
        AppCompatTextView navName;
        AppCompatImageView navArrow;
        AppCompatTextView childCount;
    }

    private static class HolderView {
        AppCompatTextView navItemName;
    }
}
