/*
 * Shows a list of third-party SDK entries that is passed in at construction and added through
 * addItems, with one row per entry in the SDK item layout.
 */
package com.sensorsdata.analytics.android.app.adapter;

import android.content.Context;
import android.widget.TextView;

import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.model.ThirdSDKInfo;

import java.util.List;

public class ThirdSDKAdapter extends BaseRecyclerViewAdapter<ThirdSDKInfo> {

    public ThirdSDKAdapter(Context context, List<ThirdSDKInfo> datas) {
        super(context);
        addItems(datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, ThirdSDKInfo item, int position) {
        TextView titleItem = holder.getView(R.id.title_item);
        TextView useItem = holder.getView(R.id.use_item);
        TextView typeItem = holder.getView(R.id.type_item);
        TextView linkItem = holder.getView(R.id.link_item);
        titleItem.setText(item.getTitle());
        // Each field gets a fixed Chinese label by string concatenation, so a null field shows as
        // the text null.
        useItem.setText("使用目的：" + item.getUse());
        typeItem.setText("数据类型：" + item.getType());
        linkItem.setText("官网链接：" + item.getLink());
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.layout_third_sdk_item;
    }
}
