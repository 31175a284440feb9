/*
 * Static helpers for navigation group lists: pruning groups before display, mapping preset group
 * titles to fixed ids, and checking for the group with DATA_NAVIGATION_ID.
 */
package com.sensorsdata.analytics.android.app.module.navigation;

import com.sensorsdata.analytics.android.app.biz.DashManager;
import com.sensorsdata.analytics.android.app.model.DashboardsInfo;
import com.sensorsdata.analytics.android.app.model.Navigation;

import java.util.Iterator;
import java.util.List;

public class NavigationTools {

    //数据导航ID
    public static final long DATA_NAVIGATION_ID = 666666L;

    public static final long BASIC_DATA_NAVIGATION_ID = 111111L;

    /**
     * Works in place through iterators so entries can be removed while the list is walked. Groups
     * with BASIC_DATA_NAVIGATION_ID are removed; every other group loses the dashboard ids
     * DashManager cannot resolve and needs a non-null id list. The given type is set on each
     * navigation visited.
     */
    public static void cleanGroups(List<Navigation> list, int type) {
        Iterator<Navigation> navigationIterator = list.iterator();
        while (navigationIterator.hasNext()) {
            Navigation navigation = navigationIterator.next();
            if (BASIC_DATA_NAVIGATION_ID == navigation.getId()) {
                navigationIterator.remove();
            } else {
                Iterator<Integer> integerIterator = navigation.getDashboards().iterator();
                while (integerIterator.hasNext()) {
                    DashboardsInfo dashboardsInfo = DashManager.getInstance().findDashInfoById(integerIterator.next());
                    if (dashboardsInfo == null) {
                        integerIterator.remove();
                    }
                }
            }
            navigation.setType(type);
        }
    }

    /*
       整体概览 11111
       用户分析 22222
       终端数据 33333
       渠道分析 44444
       其他 55555
    */
    public static String getDashBoardNavigationId(String dashBoardTitle) {
        // Matches exact, case-sensitive titles in simplified Chinese, traditional Chinese or
        // English, and anything else falls back to "55555". Example: "Devices" gives "33333". A
        // null title throws NullPointerException, because a switch on a String dereferences it.
        String navigationId = "55555";
        switch (dashBoardTitle) {
            case "整体概览":
            case "整體概覽":
            case "Overview":
                navigationId = "11111";
                break;
            case "用户分析":
            case "用戶分析":
            case "Users Analysis":
                navigationId = "22222";
                break;
            case "终端数据":
            case "終端數據":
            case "Devices":
                navigationId = "33333";
                break;
            case "渠道分析":
            case "Traffics":
                navigationId = "44444";
                break;
        }
        return navigationId;
    }

    /**
     * Null entries are skipped, and an empty list returns false.
     */
    public static boolean hasDefaultNavi(List<Navigation> list) {
        for (Navigation navigation : list) {
            if (navigation != null && navigation.getId() == DATA_NAVIGATION_ID) {
                return true;
            }
        }
        return false;
    }

}
