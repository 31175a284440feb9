/*
 * Callbacks from the time pages to their host: go to a page by index, or report a finished
 * selection.
 */
package com.sensorsdata.analytics.android.app.module.timelimit;

/**
 * <p> 时间选择界面接口 </p>
 */

public interface LimitTimeInterface {
    void switchFragment(int page);

    void onSelected();
}
