/*
 * Keeps a list of items for a RecyclerView with a single row layout. onCreateViewHolder inflates
 * the layout a subclass returns from getItemLayoutId into a RecyclerViewHolder, and
 * onBindViewHolder passes that holder, the item and its position to the subclass's convert.
 * addItems and clear change the shared list and send the matching notification. On each bind the
 * row gets a click listener that calls the registered item listener, if any, and then reports the
 * click to the auto-track helper.
 */
package com.sensorsdata.analytics.android.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.collect.Lists;

import com.sensorsdata.analytics.android.app.interfaces.OnRecyclerViewItemClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "BaseRecyclerViewAdapter";
    /**
     * Starts as an empty list; checkListNull puts back an empty list if it is ever null, and
     * getItemCount treats null as zero rows.
     */
    private List<T> mData = Lists.newArrayList();
    private Context mContext;
    private OnRecyclerViewItemClickListener<T> mOnItemClickListener;

    public BaseRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    private void checkListNull() {
        if (mData == null) {
            mData = Lists.newArrayList();
        }
    }

    /**
     * A null list counts as empty. If the adapter was empty, the whole list is refreshed.
     * Otherwise only the appended range is notified as inserted: with 3 existing rows and 2 added,
     * the range starts at 3 and covers 2 rows.
     */
    public void addItems(List<T> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        checkListNull();
        int oldSize = mData.size();
        mData.addAll(list);
        if (oldSize == 0) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(oldSize, list.size());
        }
    }

    public void clear() {
        // Does nothing, and sends no notification, when the list is already empty.
        if (mData != null && !mData.isEmpty()) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    public void removeAll() {
        clear();
    }

    protected Context getContext() {
        return mContext;
    }

    public abstract void convert(RecyclerViewHolder helper, T item, int pos);

    /**
     * Returns the adapter's own list, so changes made through it send no notification; callers
     * must notify the adapter themselves.
     */
    public List<T> getData() {
        checkListNull();
        return mData;
    }

    public abstract int getItemLayoutId();

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only RecyclerViewHolder rows are bound. The click listener set below captures this
        // bind's position, so a click reports the item at the index the row had when it was last
        // bound.
        if (holder instanceof RecyclerViewHolder) {
            // 点击事件
            holder.itemView.setOnClickListener(view -> handleItemClick(position, view));
            convert((RecyclerViewHolder) holder, mData.get(position), position);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return RecyclerViewHolder.getViewHolder(LayoutInflater.from(mContext).inflate(getItemLayoutId(), parent, false));
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener<T> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @SensorsDataInstrumented
    private void handleItemClick(int position, View view) {
        // If the list, the item or the listener is null, the callback is skipped, but the click
        // still goes to the tracking helper below.
        if (mData != null && mData.get(position) != null && mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(view, position, mData.get(position));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
