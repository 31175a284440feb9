/*
 * Item click callback that passes the clicked view, its position and the typed data.
 */
package com.sensorsdata.analytics.android.app.interfaces;

import android.view.View;

public interface OnRecyclerViewItemClickListener<T> {
    public void onItemClick(View view, int position, T data);
}
