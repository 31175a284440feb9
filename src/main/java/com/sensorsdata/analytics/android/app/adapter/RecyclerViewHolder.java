/*
 * Wraps one row view and caches its child views by id, so adapter convert code can reach them with
 * getView and the setText, setTextColor, setImageResource and setVisibility helpers without
 * repeated lookups. Instances come only from getViewHolder, because the constructor is private.
 * Each setter finds its target through getView and casts it to the type it needs.
 */
package com.sensorsdata.analytics.android.app.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.app.R;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * Cache of child views keyed by view id, filled lazily by getView.
     */
    private SparseArray<View> mViews;
    private View mView;

    private RecyclerViewHolder(View view) {
        super(view);
        mViews = new SparseArray<>();
        this.mView = view;
    }

    public static RecyclerViewHolder getViewHolder(View view) {
        return new RecyclerViewHolder(view);
    }

    public View getView() {
        return mView;
    }

    public void setImageForUrl(Context context, int res, String url) {
        // mark 替换成自己的图片加载框架
        ImageView imageView = getView(res);
        if (imageView.getTag() == null) {
            imageView.setImageResource(R.mipmap.ic_launcher);
        } else {
            if (!imageView.getTag().equals(url)) {
                imageView.setImageResource(R.mipmap.ic_launcher);
            }
        }
        imageView.setTag(url);
    }

    public void setImageResource(int res, int resId) {
        ImageView imageView = getView(res);
        imageView.setImageResource(resId);
    }

    public void setText(int res, Spanned str) {
        TextView tv = getView(res);
        tv.setText(str);
    }

    public void setTextColor(int res, int color) {
        TextView tv = getView(res);
        tv.setTextColor(color);
    }

    /**
     * @param res          控件id
     * @param visibilityId 只能是下面三个值
     *                     {@link View#VISIBLE}
     *                     {@link View#GONE}
     *                     {@link View#INVISIBLE}
     */
    public void setVisibility(int res, int visibilityId) {
        // Any other value is ignored without error, and a missing view is skipped too.
        if (visibilityId == View.VISIBLE || visibilityId == View.GONE || visibilityId == View.INVISIBLE) {
            View v = getView(res);
            if (v != null) {
                v.setVisibility(visibilityId);
            }
        }
    }

    /**
     * The cast is unchecked, so asking for a type the view doesn't have fails with
     * ClassCastException at the caller's assignment, not here.
     */
    public <T extends View> T getView(int res) {
        View view = mViews.get(res);
        if (view == null) {
            // A null result is stored as well, but a cached null reads as a miss, so a later call
            // with the same id looks it up again.
            view = mView.findViewById(res);
            mViews.put(res, view);
        }
        return (T) view;
    }

    public void setText(int res, String str) {
        TextView tv = getView(res);
        tv.setText(str);
    }

    public void setText(int res, SpannableString str) {
        TextView tv = getView(res);
        tv.setText(str);
    }

    public void setText(int res, int strRes) {
        TextView tv = getView(res);
        tv.setText(strRes);
    }

    public void setText(int res, String str, int defaultRes) {
        TextView tv = getView(res);
        // TextUtils.isEmpty treats null and the empty string alike, so both show the default
        // resource text.
        if (TextUtils.isEmpty(str)) {
            tv.setText(defaultRes);
        } else {
            tv.setText(str);
        }
    }

    public void setText(int res, String str, String defaultStr) {
        TextView tv = getView(res);
        if (TextUtils.isEmpty(str)) {
            tv.setText(defaultStr);
        } else {
            tv.setText(str);
        }
    }
}
