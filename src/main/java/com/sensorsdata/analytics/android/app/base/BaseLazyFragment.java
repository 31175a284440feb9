package com.sensorsdata.analytics.android.app.base;

/**
 * Base for pages that stay alive offscreen: lazyInit runs once, the first time the page is
 * resumed, that is when it first becomes the shown page.
 */
public abstract class BaseLazyFragment extends BaseFragment {
    private boolean mIsInitialized;

    /**
     * 页面第一次显示时初始化
     */
    protected abstract void lazyInit();

    @Override
    public void onResume() {
        super.onResume();
        if (!mIsInitialized) {
            mIsInitialized = true;
            lazyInit();
        }
    }
}
