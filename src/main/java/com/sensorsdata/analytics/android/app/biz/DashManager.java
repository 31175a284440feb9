/*
 * Holds the session's dashboard list and navigation trees in memory. Through SPUtils strings it
 * persists the selected dashboard, a "dashId&sortId" general entry and two search histories. One
 * shared instance lives in the nested enum, although the public constructor can still create
 * separate ones. The list-caching methods clear and refill their list in place instead of swapping
 * it, so lists the getters have already handed out see the new data. Search histories keep the
 * newest pick first and are reloaded from storage whenever the in-memory copy is empty.
 * cleanCacheDashInfo empties the session lists and removes the saved dashboard.
 */
package com.sensorsdata.analytics.android.app.biz;

import androidx.annotation.NonNull;

import com.google.common.collect.Lists;
import com.google.gson.reflect.TypeToken;
import com.sensorsdata.analytics.android.app.model.DashboardsInfo;
import com.sensorsdata.analytics.android.app.model.Navigation;
import com.sensorsdata.analytics.android.app.utils.GsonUtils;
import com.sensorsdata.analytics.android.app.utils.SPUtils;
import com.sensorsdata.analytics.android.app.utils.StringUtils;
import com.sensorsdata.analytics.android.app.utils.VersionUtils;

import java.util.ArrayList;
import java.util.List;

public class DashManager {
    /**
     * SPUtils keys for the JSON arrays of DashboardsInfo that form the "mine" and "public" search
     * histories, newest entry first.
     */
    private static final String SENSORS_DATA_CACHE_MY_DASH_SEARCH_HISTORY = "SENSORS_DATA_CACHE_MY_DASH_SEARCH_HISTORY";
    private static final String SENSORS_DATA_CACHE_PUBLIC_DASH_SEARCH_HISTORY = "SENSORS_DATA_CACHE_PUBLIC_DASH_SEARCH_HISTORY";
    /**
     * SPUtils key for the JSON of the selected dashboard, written by cacheDashInfo and read by
     * getCacheDashInfo.
     */
    private static final String sa_cache_dash_info = "sa_cache_dash_info";

    private List<DashboardsInfo> dashboardsInfoList;
    private DashboardsInfo dashInfo;
    /**
     * SPUtils key for the "dashId&sortId" string written by cacheGeneralInfo.
     */
    private String sa_cache_general_dash_info = "sa_cache_general_dash_info";

    private List<Navigation> dashNavOfMineTree;
    private List<Navigation> dashNavOfCommon;
    /**
     * Kept alongside dashNavOfCommon. cleanCacheDashInfo does not clear it.
     */
    private List<Navigation> dashNavOfCommonOriginal;
    private List<Navigation> dashNavOfPreset;

    /**
     * In-memory copies of the persisted histories. The history getters treat an empty list as not
     * yet loaded, so an empty history is read from storage again on every call.
     */
    private List<DashboardsInfo> searchResultHistoryOfMine;
    private List<DashboardsInfo> searchResultHistoryOfPublic;

    public DashManager() {
        dashboardsInfoList = Lists.newArrayList();
        dashNavOfMineTree = Lists.newArrayList();
        dashNavOfCommon = Lists.newArrayList();
        dashNavOfCommonOriginal = Lists.newArrayList();
        dashNavOfPreset = Lists.newArrayList();
        searchResultHistoryOfMine = Lists.newArrayList();
        searchResultHistoryOfPublic = Lists.newArrayList();
    }

    /**
     * Returns the instance held by the enum constant, not one made through the public constructor.
     */
    public static DashManager getInstance() {
        return MyEnumSingleton.singletonFactory.getInstance();
    }

    public void cacheDashInfo(DashboardsInfo info) {
        // Memory and storage are updated together. getCacheDashInfo then returns the field without
        // touching storage until the field is null again.
        dashInfo = info;
        SPUtils.save(sa_cache_dash_info, GsonUtils.getGson().toJson(info));
    }

    public void cacheDashInfoList(@NonNull List<DashboardsInfo> dashboardsInfos) {
        if (null == dashboardsInfoList) {
            dashboardsInfoList = Lists.newArrayList();
        }
        // Clearing and refilling keeps the list returned by getDashInfoList valid.
        // findDashInfoById searches this list.
        dashboardsInfoList.clear();
        dashboardsInfoList.addAll(dashboardsInfos);
    }

    public void cacheDashNavOfCommon(@NonNull List<Navigation> navigationTree) {
        if (null == dashNavOfCommon) {
            dashNavOfCommon = Lists.newArrayList();
        }
        dashNavOfCommon.clear();
        dashNavOfCommon.addAll(navigationTree);
    }

    public void cacheDashNavOfCommonOriginal(List<Navigation> DashNavOfCommonOriginal) {
        // The argument must be non-null because addAll is called on it.
        dashNavOfCommonOriginal.clear();
        dashNavOfCommonOriginal.addAll(DashNavOfCommonOriginal);
    }

    public void cacheDashNavOfMine(@NonNull List<Navigation> dashesNavInfoList) {
        if (null == dashNavOfMineTree) {
            dashNavOfMineTree = Lists.newArrayList();
        }
        dashNavOfMineTree.clear();
        dashNavOfMineTree.addAll(dashesNavInfoList);
    }

    public void cacheDashNavOfPreset(List<Navigation> dashesNavInfoProject) {
        if (null == dashNavOfPreset) {
            dashNavOfPreset = Lists.newArrayList();
        }
        dashNavOfPreset.clear();
        // The list is cleared before the version check. When VersionUtils.isBiggerThan117() is
        // false the preset tree stays empty, so findDashInfoByIdFromPreset finds nothing.
        if (!VersionUtils.isBiggerThan117()) {
            return;
        }
        dashNavOfPreset.addAll(dashesNavInfoProject);
    }

    public void cacheGeneralInfo(int dashId, int sortId) {
        // For example, cacheGeneralInfo(12, 3) stores "12&3". getGeneralInfo returns that raw
        // string for the caller to split.
        SPUtils.save(sa_cache_general_dash_info, dashId + "&" + sortId);
    }

    public void cacheSearchMineResult(DashboardsInfo dashboardsInfo) {
        // Loads the history, from storage if the in-memory copy is empty, and removes the entry
        // that matches both name and id. It then puts the new pick at the front and saves the
        // whole list. For example, with [A, B, C], picking B gives [B, A, C] and picking a new D
        // gives [D, A, B, C].
        searchResultHistoryOfMine = getSearchResultHistoryOfMineFromCache();
        if (null != searchResultHistoryOfMine) {
            for (int i = 0; i < searchResultHistoryOfMine.size(); i++) {
                if (StringUtils.equals(searchResultHistoryOfMine.get(i).getName(), dashboardsInfo.getName()) && searchResultHistoryOfMine.get(i).getId() == dashboardsInfo.getId()) {
                    searchResultHistoryOfMine.remove(i);
                }
            }
        }
        searchResultHistoryOfMine.add(0, dashboardsInfo);
        SPUtils.save(SENSORS_DATA_CACHE_MY_DASH_SEARCH_HISTORY, GsonUtils.getGson().toJson(searchResultHistoryOfMine));
    }

    public void cacheSearchPublicResult(DashboardsInfo dashboardsInfo) {
        searchResultHistoryOfPublic = getSearchResultHistoryOfPublicFromCache();
        // Stops at the first entry that matches name and id, then prepends and saves the same way
        // as cacheSearchMineResult.
        for (int i = 0; i < searchResultHistoryOfPublic.size(); i++) {
            if (StringUtils.equals(searchResultHistoryOfPublic.get(i).getName(), dashboardsInfo.getName()) && searchResultHistoryOfPublic.get(i).getId() == dashboardsInfo.getId()) {
                searchResultHistoryOfPublic.remove(i);
                break;
            }
        }
        searchResultHistoryOfPublic.add(0, dashboardsInfo);
        SPUtils.save(SENSORS_DATA_CACHE_PUBLIC_DASH_SEARCH_HISTORY, GsonUtils.getGson().toJson(searchResultHistoryOfPublic));
    }

    /**
     * Storage keeps both search histories. The in-memory history lists become empty, so the next
     * history read loads them back from SPUtils. dashNavOfCommonOriginal and the general info
     * entry are left as they are.
     */
    public void cleanCacheDashInfo() {
        dashInfo = null;
        if (null != searchResultHistoryOfMine) {
            searchResultHistoryOfMine.clear();
        }
        if (null != searchResultHistoryOfPublic) {
            searchResultHistoryOfPublic.clear();
        }
        if (null != dashNavOfPreset) {
            dashNavOfPreset.clear();
        }
        if (null != dashNavOfCommon) {
            dashNavOfCommon.clear();
        }
        if (null != dashNavOfMineTree) {
            dashNavOfMineTree.clear();
        }
        if (null != dashboardsInfoList) {
            dashboardsInfoList.clear();
        }
        SPUtils.remove(sa_cache_dash_info);
    }

    public void cleanGeneralInfo() {
        SPUtils.remove(sa_cache_general_dash_info);
    }

    public void deleteSearchCache(DashboardsInfo dashboardsInfo) {
        // DASH_MINE entries are removed from the mine history and every other type from the public
        // history. Entries are matched by name and id, and the updated list is saved back.
        if (dashboardsInfo.getType() == DashboardsInfo.DASH_MINE) {
            searchResultHistoryOfMine = getSearchResultHistoryOfMineFromCache();
            if (null != searchResultHistoryOfMine) {
                for (int i = 0; i < searchResultHistoryOfMine.size(); i++) {
                    if (StringUtils.equals(searchResultHistoryOfMine.get(i).getName(), dashboardsInfo.getName()) && searchResultHistoryOfMine.get(i).getId() == dashboardsInfo.getId()) {
                        searchResultHistoryOfMine.remove(i);
                    }
                }
                SPUtils.save(SENSORS_DATA_CACHE_MY_DASH_SEARCH_HISTORY, GsonUtils.getGson().toJson(searchResultHistoryOfMine));
            }
        } else {
            searchResultHistoryOfPublic = getSearchResultHistoryOfPublicFromCache();
            for (int i = 0; i < searchResultHistoryOfPublic.size(); i++) {
                if (StringUtils.equals(searchResultHistoryOfPublic.get(i).getName(), dashboardsInfo.getName()) && searchResultHistoryOfPublic.get(i).getId() == dashboardsInfo.getId()) {
                    searchResultHistoryOfPublic.remove(i);
                    break;
                }
            }
            SPUtils.save(SENSORS_DATA_CACHE_PUBLIC_DASH_SEARCH_HISTORY, GsonUtils.getGson().toJson(searchResultHistoryOfPublic));
        }
    }

    public DashboardsInfo findDashInfoById(int dashId) {
        // Linear search over the list set by cacheDashInfoList. Returns the first entry whose id
        // matches, or null.
        for (DashboardsInfo dashboardsInfo : dashboardsInfoList) {
            if (dashboardsInfo.getId() == dashId) {
                return dashboardsInfo;
            }
        }
        return null;
    }

    public DashboardsInfo findDashInfoByIdFromPreset(int dashId, String NavId) {
        // Both the dashboard id and the navigation id must match. NavId must not be null because
        // equals is called on it. Returns null when no preset node holds a match, including when
        // the preset tree was left empty.
        for (Navigation navigation : dashNavOfPreset) {
            if (!navigation.getDashboardsInfoList().isEmpty()) {
                for (DashboardsInfo cahceDash : navigation.getDashboardsInfoList()) {
                    if (cahceDash.getId() == dashId && NavId.equals(cahceDash.getNavigationId())) {
                        return cahceDash;
                    }
                }
            }
        }
        return null;
    }

    public DashboardsInfo getCacheDashInfo() {
        if (null == dashInfo) {
            // Storage is parsed only while the field is null. If nothing is stored the field stays
            // null, and storage is read again on each call.
            dashInfo = GsonUtils.getGson().fromJson(SPUtils.getString(sa_cache_dash_info, null), DashboardsInfo.class);
        }
        return dashInfo;
    }

    public List<DashboardsInfo> getDashInfoList() {
        // Recreates a missing list so callers always get a non-null list they can iterate.
        if (null == dashboardsInfoList) {
            dashboardsInfoList = new ArrayList<>();
        }
        return dashboardsInfoList;
    }

    public List<Navigation> getDashNavOfCommonOriginal() {
        // Returns the live list, so changes the caller makes also change the cache.
        return dashNavOfCommonOriginal;
    }

    public List<Navigation> getDashNavOfCommonTreeFromCache() {
        if (null == dashNavOfCommon) {
            dashNavOfCommon = Lists.newArrayList();
        }
        return dashNavOfCommon;
    }

    public List<Navigation> getDashNavOfMineTreeFromCache() {
        if (null == dashNavOfMineTree) {
            dashNavOfMineTree = Lists.newArrayList();
        }
        return dashNavOfMineTree;
    }

    public List<Navigation> getDashNavOfPresetTreeFromCache() {
        if (null == dashNavOfPreset) {
            dashNavOfPreset = Lists.newArrayList();
        }
        return dashNavOfPreset;
    }

    public String getGeneralInfo() {
        // Null when nothing has been saved or after cleanGeneralInfo.
        return SPUtils.getString(sa_cache_general_dash_info, null);
    }

    public List<DashboardsInfo> getSearchResultHistoryOfMineFromCache() {
        if (null == searchResultHistoryOfMine) {
            searchResultHistoryOfMine = Lists.newArrayList();
        }
        // An empty in-memory list triggers a reload from storage, which also replaces the list
        // object.
        if (searchResultHistoryOfMine.isEmpty()) {
            searchResultHistoryOfMine = GsonUtils.getGson().fromJson(SPUtils.getString(SENSORS_DATA_CACHE_MY_DASH_SEARCH_HISTORY, ""), new TypeToken<List<DashboardsInfo>>() {
            }.getType());
        }
        // If storage yields nothing, fall back to a new empty list so callers never get null.
        if (null == searchResultHistoryOfMine) {
            searchResultHistoryOfMine = Lists.newArrayList();
        }
        return searchResultHistoryOfMine;
    }

    public List<DashboardsInfo> getSearchResultHistoryOfPublicFromCache() {
        if (null == searchResultHistoryOfPublic) {
            searchResultHistoryOfPublic = Lists.newArrayList();
        }
        // Same load-on-empty rule as the mine history, using the public key.
        if (searchResultHistoryOfPublic.isEmpty()) {
            searchResultHistoryOfPublic = GsonUtils.getGson().fromJson(SPUtils.getString(SENSORS_DATA_CACHE_PUBLIC_DASH_SEARCH_HISTORY, ""), new TypeToken<List<DashboardsInfo>>() {
            }.getType());
        }
        if (null == searchResultHistoryOfPublic) {
            searchResultHistoryOfPublic = Lists.newArrayList();
        }
        return searchResultHistoryOfPublic;
    }

    private enum MyEnumSingleton {
        singletonFactory;

        private DashManager instance;

        /**
         * Java creates the enum constant once, when the enum is first used, which gives the single
         * shared DashManager.
         */
        MyEnumSingleton() {
            instance = new DashManager();
        }

        public DashManager getInstance() {
            return instance;
        }
    }
}
