/*
 * Event object posted on EventBus that tells navigation lists either to reload or to repaint,
 * chosen by its type.
 */
package com.sensorsdata.analytics.android.app.module.navigation;

import lombok.Data;

@Data
public class NavigationEvent {
    public static final int UPDATE_NAV_DATA = 1;//更新显示列表
    public static final int UPDATE_ITEM_DATA = 4;//更新某一项列表
    private int type;

    private String message;
}
