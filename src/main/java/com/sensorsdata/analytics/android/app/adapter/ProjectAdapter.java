package com.sensorsdata.analytics.android.app.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.app.R;

public class ProjectAdapter extends BaseRecyclerViewAdapter<String> {

  private String mSelectedProjectCname;
  private Context mContext;

  public ProjectAdapter(Context context, String selectedProjectCname) {
    super(context);
    mContext = context;
    mSelectedProjectCname = selectedProjectCname;
  }

  @Override
  public void convert(RecyclerViewHolder helper, String item, int pos) {
    helper.setText(R.id.cname, item);
    // The item is dereferenced here, so null entries are not supported. Only the item equal to the
    // selected name gets the highlight color; every other row gets the plain one back.
    if (item.equals(mSelectedProjectCname)) {
      helper.setTextColor(R.id.cname, ContextCompat.getColor(mContext, R.color.color_04cb94));
    } else {
      helper.setTextColor(R.id.cname, ContextCompat.getColor(mContext, R.color.color_1f2d3d));
    }
  }

  @Override
  public int getItemLayoutId() {
    return R.layout.item_select_project;
  }

  /**
   * Ids equal positions, so they stay stable only while the list order doesn't change.
   */
  @Override
  public long getItemId(int position) {
    return position;
  }
}
