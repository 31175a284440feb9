/*
 * Switches the third-party stack on or off. init starts analytics, then crash reporting, then
 * push, then the WeChat registration. disableSDK stops analytics, push and crash reporting but
 * leaves the WeChat registration in place. The application calls init only once the stored consent
 * equals 1.
 */
package com.sensorsdata.analytics.android.app.app;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.sensorsdata.analytics.android.app.biz.ShareManager;
import com.sensorsdata.analytics.android.app.utils.BuglyUtils;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * 神策SDK管理，关闭开启SDK、初始化SDK等方法处理
 */
public class SensorsManager {

    /**
     * Undoes init for analytics, push and crash reporting. WeChat registration is not reversed
     * here.
     */
    public static void disableSDK(Context context) {
        SensorsDataAPI.disableSDK();
        JPushInterface.stopPush(context);
        BuglyUtils.disableBugly();
    }

    /**
     * Starts analytics, then crash reporting, then push, then the WeChat registration.
     */
    public static void init(Context context) {
        //初始化神策SDK
        initSensors(context);

        //开启bugly异常监控服务
        initBugly(context);

        //开启极光推送
        initJPush(context);

        //初始化微信的SDK注册
        ShareManager.getInstance().registerWeChat(context);
    }


    public static void initBugly(Context context) {
        BuglyUtils.initBugly(context, "YOUR_BUGLY_APP_ID");
    }


    public static void initJPush(Context context) {
        //初始化JPush服务
        JPushInterface.init(context);
        //关闭调试日志
        JPushInterface.setDebugMode(false);
    }


    public static void initSensors(Context context) {
        //初始化神策
        try {
            final SAConfigOptions saConfigOptions = new SAConfigOptions("https://sa.datasink.sensorsdata.cn/sa?project=production&token=YOUR_TOKEN");
            // The event-type mask is passed as given, and the chained setters then enable or
            // disable the listed features on the same options object.
            saConfigOptions.setAutoTrackEventType(15)
                    .enableHeatMap(true) // 开启点击图
                    .enableVisualizedAutoTrack(true) // 可视化全埋点，
                    .enableTrackAppCrash() // 开启 Crash 采集
                    .enableJavaScriptBridge(false)
                    .enableLog(true);

            // The SDK has to start here before sharedInstance is used below, because the call that
            // follows configures the started instance.
            SensorsDataAPI.startWithConfigOptions(context, saConfigOptions);

            //开启 Fragment 页面浏览事件的自动采集
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
