/*
 * Adapter that shows every TimeEnum constant in declaration order, one item per constant labeled
 * with its title. Position is used directly as the array index and as the item id. Item views are
 * inflated only when no recycled view is given and are reused through a holder kept in the tag.
 */
package com.sensorsdata.analytics.android.app.module.timelimit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatTextView;

import com.sensorsdata.analytics.android.app.R;

/**
 * <p> 时间选择适配器 </p>
 */

public class TimeAdapter extends BaseAdapter {
    private TimeEnum[] time;
    private LayoutInflater mInflater;

    public TimeAdapter(Context context) {
        super();
        // values() returns a new copy each call, so it is taken once here and indexed by position
        // afterward.
        time = TimeEnum.values();
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return time.length;
    }

    @Override
    public Object getItem(int position) {
        return time[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions; the set of constants is fixed, so they do not change.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        HolderView holderView;
        // A new row inflates the grid item layout and caches its text view; a recycled row reads
        // the holder from its tag.
        if (convertView == null) {
            holderView = new HolderView();
            convertView = mInflater.inflate(R.layout.layout_time_select_grid_item, parent, false);
            holderView.timeItemName = convertView.findViewById(R.id.time_item);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        // getItem returns Object for the BaseAdapter contract, so the constant is cast back here.
        TimeEnum timeEnum = (TimeEnum) getItem(position);
        holderView.timeItemName.setText(timeEnum.getResTitle());

        return convertView;
    }

    private static class HolderView {
        AppCompatTextView timeItemName;
    }
}
