/*
 * Loads the navigation data behind the dashboard menus and stores it in DashManager. getDashboards
 * fetches every visible dashboard and caches that list. When that succeeds, it starts three loads:
 * the user's own navigation tree, the public tree, and a preset list built from lego pages. Each
 * load writes to its own DashManager cache and posts a NavigationEvent on the default EventBus so
 * listeners can redraw; a failure only shows a toast with the server message. Lego pages are
 * grouped by navigation name and then by page name, and each page name becomes one DashboardsInfo
 * whose url covers every source type it has.
 */
package com.sensorsdata.analytics.android.app.module.navigation;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.biz.CacheManager;
import com.sensorsdata.analytics.android.app.biz.DashManager;
import com.sensorsdata.analytics.android.app.biz.UserManager;
import com.sensorsdata.analytics.android.app.model.DashNav;
import com.sensorsdata.analytics.android.app.model.DashboardsInfo;
import com.sensorsdata.analytics.android.app.model.GeneralData;
import com.sensorsdata.analytics.android.app.model.GeneralDataExpandable;
import com.sensorsdata.analytics.android.app.model.GeneralDataExpandableUrl;
import com.sensorsdata.analytics.android.app.model.Navigation;
import com.sensorsdata.analytics.android.app.network.CallBack;
import com.sensorsdata.analytics.android.app.network.HttpError;
import com.sensorsdata.analytics.android.app.utils.LocalManageUtil;
import com.sensorsdata.analytics.android.app.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class NavigationDataGet {

    /**
     * The enum holds the single instance. It is created once, when the enum class is first
     * initialised, so getInstance needs no explicit locking.
     */
    private enum MyEnumSingleton {
        singletonFactory;
        private NavigationDataGet instance;

        MyEnumSingleton() {
            instance = new NavigationDataGet();
        }

        public NavigationDataGet getInstance() {
            return instance;
        }
    }

    /**
     * 返回单例
     *
     * @return NavigationDataGet
     */
    public static NavigationDataGet getInstance() {
        // Every caller shares this one object. The class holds no fields of its own, only request
        // logic.
        return MyEnumSingleton.singletonFactory.getInstance();
    }

    /**
     * 获取用户所有可见看板列表
     *
     * @param context context
     */
    public void getDashboards(Context context) {
        UserManager.getInstance().apiGetDashboards(context, new CallBack<List<DashboardsInfo>>() {
            @Override
            public void onSuccess(List<DashboardsInfo> dashboardsInfoList) {
                Log.e("SA.概览", dashboardsInfoList.toString());
                // The flat list is cached first. The three follow-up loads start only after a
                // successful fetch.
                DashManager.getInstance().cacheDashInfoList(dashboardsInfoList);
                // The loads start in the order mine, public, preset. Each posts its own event on
                // success, so listeners may be notified up to three times.
                getDashboardNavigationTree(context);
                getCommonDashboardNavigationTree(context);
                //请求乐高信息
                getGeneralDashboardNavigation(context);
            }

            @Override
            public void onFault(HttpError httpError) {
                // On failure none of the three navigation loads starts; the user only sees the
                // message.
                ToastUtils.showToast(context, httpError.getMessage());
            }
        });
    }

    /**
     * 获取公共看板导航数据
     *
     * @param context context
     */
    public void getCommonDashboardNavigationTree(Context context) {
        UserManager.getInstance().getDashboardNavigation(context, new CallBack<DashNav>() {
            @Override
            public void onSuccess(DashNav dashNav) {
                // A missing body or navigation leaves the public cache unchanged and posts no
                // event.
                if (dashNav == null || dashNav.getDashboardNavigation() == null) {
                    return;
                }
                List<Navigation> navigationList = dashNav.getDashboardNavigation().getGroups();
                // The same list object goes to the original-data cache before cleanGroups runs and
                // to the common cache after it. cleanGroups' return value is not used.
                DashManager.getInstance().cacheDashNavOfCommonOriginal(navigationList);
                //传入数据清洗
                NavigationTools.cleanGroups(navigationList, DashboardsInfo.DASH_PUBLIC);
                //加载公共看板
                DashManager.getInstance().cacheDashNavOfCommon(navigationList);
                // Listeners reload on UPDATE_NAV_DATA. The user's own tree posts the same type.
                NavigationEvent event = new NavigationEvent();
                event.setType(NavigationEvent.UPDATE_NAV_DATA);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFault(HttpError httpError) {
                ToastUtils.showToast(context, httpError.getMessage());
            }
        }, 1);
    }


    /**
     * 获取我的看板通
     *
     * @param context context
     */
    public void getDashboardNavigationTree(Context context) {
        UserManager.getInstance().getDashboardNavigation(context, new CallBack<DashNav>() {
            @Override
            public void onSuccess(DashNav dashNav) {
                if (dashNav == null || null == dashNav.getDashboardNavigation()) {
                    return;
                }
                List<Navigation> navigationList = dashNav.getDashboardNavigation().getGroups();
                //查看是否有默认导航逻辑，如果没有，在第一位添加默认导航
                Navigation mDefaultNavigation = dashNav.getDashboardNavigation().getDefaultGroup();
                // Without groups or a default group, nothing is cached and no event is posted.
                if (null == navigationList || null == mDefaultNavigation) {
                    return;
                }
                // When no group is already marked as default, the default group moves to the front
                // under the localized data_dashboard title. remove takes it out of its old place
                // first so it is not added a second time.
                if (!NavigationTools.hasDefaultNavi(navigationList)) {
                    navigationList.remove(mDefaultNavigation);
                    mDefaultNavigation.setTitle(context.getString(R.string.data_dashboard));
                    navigationList.add(0, mDefaultNavigation);
                }
                //传入数据清洗
                NavigationTools.cleanGroups(navigationList, DashboardsInfo.DASH_MINE);
                //加载我的看板
                DashManager.getInstance().cacheDashNavOfMine(navigationList);
                NavigationEvent event = new NavigationEvent();
                event.setType(NavigationEvent.UPDATE_NAV_DATA);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onFault(HttpError httpError) {
                ToastUtils.showToast(context, httpError.getMessage());
            }
        }, null);
    }

    /**
     * 获取乐高数据
     */
    public void getGeneralDashboardNavigation(Context context) {
        UserManager.getInstance().getGeneralDashboardNavigation(context, new CallBack<List<GeneralData>>() {
            @Override
            public void onSuccess(List<GeneralData> generalDataList) {
                // A null list caches nothing and posts no event.
                if (generalDataList != null) {
                    try {
                        // Two steps: pages are grouped by navigation name, then each group becomes
                        // a Navigation.
                        Map<String, List<GeneralData>> legoNav = coverLegoData(generalDataList);
                        List<Navigation> navigationList = coverLegoDataToNavigation(legoNav);
                        DashManager.getInstance().cacheDashNavOfPreset(navigationList);
                        NavigationEvent event = new NavigationEvent();
                        // This event uses type 3, unlike the UPDATE_NAV_DATA posted by the two
                        // tree loads.
                        event.setType(3);
                        EventBus.getDefault().post(event);
                    } catch (Exception e) {
                        // Any exception during conversion is only printed; the preset cache is not
                        // updated and no event is posted.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFault(HttpError httpError) {
                ToastUtils.showToast(context, httpError.getMessage());
            }
        });
    }

    /**
     * Builds one DASH_PRESET Navigation for each map key, in the map's key order. Within each, it
     * adds one dashboard per distinct page name.
     */
    private List<Navigation> coverLegoDataToNavigation(Map<String, List<GeneralData>> commonNav) {
        List<Navigation> commons = Lists.newArrayList();
        Iterator<String> legoTitles = commonNav.keySet().iterator();
        while (legoTitles.hasNext()) {
            Navigation navigation = new Navigation();
            String title = legoTitles.next();
            navigation.setTitle(title);
            navigation.setType(DashboardsInfo.DASH_PRESET);
            List<DashboardsInfo> dashboards = Lists.newArrayList();
            List<GeneralData> commonGeneralDatas = commonNav.get(title);
            // A key whose list is null ends the whole loop and returns the groups built so far.
            if (commonGeneralDatas == null) {
                return commons;
            }
            //先将名称相同的放进数组
            Map<String, List<GeneralData>> gnmMap = new HashMap<>();
            //处理dash生成逻辑
            for (GeneralData general : commonGeneralDatas) {
                if (gnmMap.containsKey(general.getName())) {
                    List<GeneralData> mLists = gnmMap.get(general.getName());
                    //此处为null不做处理
                    assert mLists != null;
                    mLists.add(general);
                } else {
                    List<GeneralData> mLists = Lists.newArrayList(new GeneralData[]{general});
                    gnmMap.put(general.getName(), mLists);
                }
            }
            //生成dash
            Iterator<String> keys = gnmMap.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                // All pages with the same name collapse into one dashboard. For example,
                // "Retention" from both APP and WEB becomes a single entry whose url lists both
                // clients. Type and name are set here because coverUrlFromLegoList sets only id,
                // navigation id and url.
                DashboardsInfo dashboardsInfo = coverUrlFromLegoList(gnmMap.get(key));
                dashboardsInfo.setType(DashboardsInfo.DASH_PRESET);
                dashboardsInfo.setName(key);
                dashboards.add(dashboardsInfo);
            }
            navigation.setDashboardsInfoList(dashboards);
            commons.add(navigation);
        }
        return commons;
    }

    /**
     * 将乐高数据转换成NAV
     *
     * @param generalDataList 乐高数据
     * @return 按导航名称分组的乐高数据
     */
    private Map<String, List<GeneralData>> coverLegoData(List<GeneralData> generalDataList) {
        //乐高常见页面
        Map<String, List<GeneralData>> commonNav = Maps.newLinkedHashMap();
        for (GeneralData general : generalDataList) {
            if (commonNav.containsKey(general.getNavigationName())) {
                List<GeneralData> mLists = commonNav.get(general.getNavigationName());
                Objects.requireNonNull(mLists).add(general);
            } else {
                List<GeneralData> mLists = Lists.newArrayList(new GeneralData[]{general});
                commonNav.put(general.getNavigationName(), mLists);
            }
        }
        return commonNav;
    }


    /**
     * 校验看板权限
     */
    public void checkDashboardPermission(final Context context, @NonNull final DashboardsInfo dashboardsInfo, final CheckDashboardPermissionListener listener) {
        // The info returned by the callback is ignored; the listener always receives the dashboard
        // that was passed in.
        UserManager.getInstance().checkDashboardPermission(context, dashboardsInfo.getId(), false, new CallBack<DashboardsInfo>() {

            @Override
            public void onSuccess(DashboardsInfo info) {
                listener.onCheckDashboardPermissionSuccess(dashboardsInfo);
            }

            @Override
            public void onFault(HttpError httpError) {
                String errorMsg = httpError.getMessage();
                int errorCode = 1;
                // Both 403 and 404 count as no permission and give errorCode 0 with the localized
                // tip. Any other failure gives errorCode 1 with the server's message.
                if (httpError.getCode() == 404 || httpError.getCode() == 403) {
                    errorMsg = context.getString(R.string.dashboard_no_permission_tip);
                    errorCode = 0;
                }
                listener.onCheckDashboardPermissionFailed(errorCode, errorMsg, dashboardsInfo);
            }
        });
    }

    /**
     * @param generalDataList 乐高数据
     * @return 按导航名称分组的 GeneralDataExpandable 列表
     */
    private List<GeneralDataExpandable> coverGeneralList(List<GeneralData> generalDataList) {
        Map<String, List<GeneralData>> gnMap = new LinkedHashMap<>();
        for (GeneralData general : generalDataList) {
            if (gnMap.containsKey(general.getNavigationName())) {
                List<GeneralData> mLists = gnMap.get(general.getNavigationName());
                if (null != mLists) {
                    mLists.add(general);
                    gnMap.put(general.getNavigationName(), mLists);
                }
            } else {
                List<GeneralData> mLists = new ArrayList<GeneralData>();
                mLists.add(general);
                gnMap.put(general.getNavigationName(), mLists);
            }
        }
        List<GeneralDataExpandable> gnExpand = new ArrayList<>();
        Iterator<String> keys = gnMap.keySet().iterator();
        while (keys.hasNext()) {
            String key = keys.next();
            GeneralDataExpandable gnData = new GeneralDataExpandable();
            gnData.setGroupName(key);
            gnData.setGroupGeneralData(gnMap.get(key));
            gnExpand.add(gnData);
        }
        return gnExpand;
    }

    /**
     * Maps each source type to a page id. A later page with the same source type overwrites the
     * earlier one, and a null source type becomes a null key.
     */
    private DashboardsInfo coverUrlFromLegoList(List<GeneralData> list) {
        DashboardsInfo info = new DashboardsInfo();
        Map<String, Long> urlSbu = Maps.newHashMap();
        for (GeneralData data : list) {
            urlSbu.put(data.getSourceType(), data.getId());
        }
        // The id is chosen as APP first, then WEB, then MINA. If there is a single source type
        // that is none of these, the first page's id is used; otherwise the id stays 0.
        Long mId = 0L;
        if (urlSbu.size() == 1) {
            mId = list.get(0).getId();
        }
        if (urlSbu.containsKey("APP")) {
            mId = urlSbu.get("APP");
        } else if (urlSbu.containsKey("WEB")) {
            mId = urlSbu.get("WEB");
        } else if (urlSbu.containsKey("MINA")) {
            mId = urlSbu.get("MINA");
        }
        //遍历出所有的ID
        StringBuilder sbs = new StringBuilder();
        Set<String> keys = urlSbu.keySet();
        for (String key : keys) {
            if (key != null) {
                sbs.append(urlSbu.get(key));
                sbs.append("_");
                sbs.append(key.toLowerCase());
                sbs.append(";");
            }
        }
        String sub = "";
        // Trims the trailing ';'. With no non-null source type the client value stays empty.
        if (sbs.toString().length() > 0) {
            sub = sbs.toString().substring(0, sbs.toString().length() - 1);
        }
        // For example, pages 10 (APP) and 11 (WEB) give dashid 10 and a client value such as
        // "10_app;11_web". The url ends in "#dashid=10&client=10_app;11_web", after the server
        // url, project and current language.
        String mUrl = String.format("%s%s%s%s%s%s%s%s%s%s",
                CacheManager.getInstance().getServerUrl(),
                "/lego/?project=",
                CacheManager.getInstance().getProjectName(),
                "&from=app",
                "&lan=",
                LocalManageUtil.getCurrentLanguage(),
                "#dashid=",
                String.valueOf(mId),
                "&client=",
                sub
        );
        // intValue narrows the long id to an int. The client string also serves as the navigation
        // id.
        info.setId(mId.intValue());
        info.setNavigationId(sub);
        info.setUrl(mUrl);

        return info;
    }



    /**
     * Pairs childName and urls by index, so each input must hold at least as many urls as names.
     * Every group and child gets the DASH_PRESET type.
     */
    private List<Navigation> coverToNavigation(List<GeneralDataExpandableUrl> generalDataExpandableArray) {
        List<Navigation> navigationList = new ArrayList<>();
        for (GeneralDataExpandableUrl generalDataExpandableUrl : generalDataExpandableArray) {
            Navigation navigation = new Navigation();
            List<DashboardsInfo> dashboardsInfoList = new ArrayList<>();
            navigation.setTitle(generalDataExpandableUrl.getGroupName());
            // For example, names [X, Y] with urls [u1, u2] give dashboards X→u1 and Y→u2.
            for (int i = 0; i < generalDataExpandableUrl.getChildName().size(); i++) {
                DashboardsInfo dashboardsInfo = new DashboardsInfo();
                dashboardsInfo.setName(generalDataExpandableUrl.getChildName().get(i));
                dashboardsInfo.setUrl(generalDataExpandableUrl.getUrls().get(i));
                dashboardsInfo.setType(DashboardsInfo.DASH_PRESET);
                dashboardsInfoList.add(dashboardsInfo);
            }
            navigation.setDashboardsInfoList(dashboardsInfoList);
            navigation.setType(DashboardsInfo.DASH_PRESET);
            navigationList.add(navigation);
        }
        return navigationList;
    }

    /**
     * Builds, for each group, its distinct page names and a list of lego urls. While scanning,
     * type collects "id_type" strings for the current page name. When a new name starts, the
     * strings gathered so far become a "#dashid=<first id>&client=a;b" fragment, and type is reset
     * before the new page's entry goes in.
     */
    private List<GeneralDataExpandableUrl> coverGeneralData(List<GeneralDataExpandable> generalDataExpandable, List<GeneralData> generalDataList) {
        List<GeneralDataExpandableUrl> generalDataExpandableUrlList = new ArrayList<>();
        String url = CacheManager.getInstance().getServerUrl();
        String project = CacheManager.getInstance().getProjectName();
        String mLan = LocalManageUtil.getCurrentLanguage();
        for (GeneralDataExpandable generalDataExpandableChild : generalDataExpandable) {
            GeneralDataExpandableUrl generalDataExpandableUrl = new GeneralDataExpandableUrl();
            generalDataExpandableUrl.setGroupName(generalDataExpandableChild.getGroupName());
            //存一级
            List<String> childName = new ArrayList<>();
            List<String> type = new ArrayList<>(); //存Type
            List<String> urls = new ArrayList<>(); //存Urls
            StringBuffer sb = new StringBuffer();
            for (GeneralData childGn : generalDataExpandableChild.getGroupGeneralData()) {
                if (!childName.contains(childGn.getName())) {
                    sb = new StringBuffer();
                    List<String> clientDash = new ArrayList<>();
                    for (int o = 0; o < type.size(); o++) {
                        if (!TextUtils.isEmpty(type.get(o))) {
                            clientDash.add(type.get(o));
                        }
                    }
                    // The dashid is the id part of the first non-empty entry. Entries for the same
                    // page are then joined with ';'.
                    if (clientDash.size() > 0 && clientDash.get(0).contains("_")) {
                        String[] aa = clientDash.get(0).split("_");
                        sb.append("#dashid=");
                        sb.append(aa[0]);
                        sb.append("&client=");
                    }
                    for (int s = 0; s < clientDash.size(); s++) {
                        if (s == (clientDash.size() - 1)) {
                            sb.append(clientDash.get(s));
                        } else {
                            sb.append(clientDash.get(s));
                            sb.append(";");
                        }
                    }
                    type.clear();
                    // Three empty strings act as slots. add(index, value) inserts rather than
                    // replaces, so each entry pushes the empty strings to the right. Empty strings
                    // are skipped when fragments are built.
                    for (int z = 0; z < 3; z++) {
                        type.add("");
                    }
                    childName.add(childGn.getName());
                    if (!TextUtils.isEmpty(childGn.getSourceType())) {
                        switch (childGn.getSourceType()) {
                            case "APP":
                                type.add(0, childGn.getId() + "_" + childGn.getSourceType().toLowerCase());
                                break;
                            case "WEB":
                                type.add(1, childGn.getId() + "_" + childGn.getSourceType().toLowerCase());
                                break;
                            case "MINA":
                                type.add(2, childGn.getId() + "_" + childGn.getSourceType().toLowerCase());
                                break;
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(childGn.getSourceType())) {
                        switch (childGn.getSourceType()) {
                            case "APP":
                                type.add(0, childGn.getId() + "_" + childGn.getSourceType().toLowerCase());
                                break;
                            case "WEB":
                                type.add(1, childGn.getId() + "_" + childGn.getSourceType().toLowerCase());
                                break;
                            case "MINA":
                                type.add(2, childGn.getId() + "_" + childGn.getSourceType().toLowerCase());
                                break;
                        }
                    }
                }
                // A fragment is added only if it is non-empty and not already present. The first
                // page of a group yields an empty fragment, because type starts empty.
                if (!TextUtils.isEmpty(sb.toString()) && !urls.contains(sb.toString())) {
                    urls.add(sb.toString());
                }
            }
            // Builds the fragment for the group's last page name, which the loop never reaches.
            StringBuffer sub = new StringBuffer();
            List<String> clientDash = new ArrayList<>();

            for (int o = 0; o < type.size(); o++) {
                if (!TextUtils.isEmpty(type.get(o))) {
                    clientDash.add(type.get(o));
                }
            }

            if (clientDash.size() > 0 && clientDash.get(0).contains("_")) {
                String[] aa = clientDash.get(0).split("_");
                sub.append("#dashid=");
                sub.append(aa[0]);
                sub.append("&client=");
            }
            for (int s = 0; s < clientDash.size(); s++) {
                if (s == (clientDash.size() - 1)) {
                    sub.append(clientDash.get(s));
                } else {
                    sub.append(clientDash.get(s));
                    sub.append(";");
                }
            }
            if (!TextUtils.isEmpty(sub.toString()) && !urls.contains(sub.toString())) {
                urls.add(sub.toString());
            }

            List<String> finallyUrls = new ArrayList<>();
            for (String arr : urls) {
                // Every fragment is prefixed with the server url, project and current language, in
                // the same form as coverUrlFromLegoList.
                String mUrl = String.format("%s%s%s%s%s%s%s",
                        url, "/lego/?project=", project, "&from=app", "&lan=", mLan, arr);
                finallyUrls.add(mUrl);
            }
            generalDataExpandableUrl.setChildName(childName);
            generalDataExpandableUrl.setUrls(finallyUrls);
            generalDataExpandableUrlList.add(generalDataExpandableUrl);
        }
        // A group that produced no fragment, for example one with no APP, WEB or MINA pages, gets
        // one url per matching page of the full input list. Each such url uses the client value
        // "<id>_none".
        for (GeneralDataExpandableUrl generalDataExpandableUrl : generalDataExpandableUrlList) {
            if (generalDataExpandableUrl.getUrls().size() == 0) {
                List<String> finallyUrls = new ArrayList<>();
                for (String child : generalDataExpandableUrl.getChildName()) {
                    for (GeneralData generalData : generalDataList) {
                        if (child.equals(generalData.getName()) && generalDataExpandableUrl.getGroupName().equals(generalData.getNavigationName())) {
                            // The page's own id is both the dashid and the client prefix. For
                            // example, id 7 gives "#dashid=7&client=7_none".
                            String mUrl = "#dashid=" + generalData.getId() + "&client=" + generalData.getId() + "_none";
                            finallyUrls.add(mUrl);
                        }
                    }
                    generalDataExpandableUrl.setUrls(finallyUrls);
                }
            }
        }
        return generalDataExpandableUrlList;
    }
}
