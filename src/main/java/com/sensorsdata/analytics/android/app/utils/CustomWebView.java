/*
 * A WebView that sorts each scroll change into reaching the bottom, sitting at the top, or plain
 * scrolling, and reports it to one optional listener. The listener lives in a single field, so
 * each setOnScrollChangeListener call replaces the previous one, and with none set only WebView's
 * own handling runs.
 */
package com.sensorsdata.analytics.android.app.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class CustomWebView extends WebView {
    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The bottom is reached when the scaled content height is within one pixel of the view
        // height plus the scroll offset; this test runs before the top test, so content that
        // exactly fits the view at offset 0 reports page end, not page top.
        if (Math.abs(getContentHeight()*getScale()-(getHeight()+getScrollY()))<1){
            if(mOnScrollChangeListener!=null){
                mOnScrollChangeListener.onPageEnd(l,t,oldl,oldt);
            }

        }else if(getScrollY()==0){
            if(mOnScrollChangeListener!=null){
                mOnScrollChangeListener.onPageTop(l,t,oldl,oldt);
            }
        }else {
            if(mOnScrollChangeListener!=null){
                mOnScrollChangeListener.onScrollChanged(l,t,oldl,oldt);
            }
        }

    }

    private OnScrollChangeListener mOnScrollChangeListener;
    public interface OnScrollChangeListener{

        void onPageEnd(int l,int t,int oldl,int oldt);
        void onPageTop(int l,int t,int oldl,int oldt);

        void onScrollChanged(int l,int t,int oldl,int oldt);
    }


    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        mOnScrollChangeListener = onScrollChangeListener;
    }
}
