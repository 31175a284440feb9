/*
 * Runs once after login to tie analytics data to the signed-in user. onStartCommand fetches the
 * project through ProjectUtils, userLogin then loads the account from the server and caches it in
 * CacheManager, and saLogin builds a login ID from that cache and passes it to SensorsDataAPI.
 * These asynchronous callbacks are chained in that order because saLogin reads what the earlier
 * steps cached. Every outcome, success or any failure, ends with stopSelf, so the service stops
 * after one pass.
 */
package com.sensorsdata.analytics.android.app.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.sensorsdata.analytics.android.app.biz.CacheManager;
import com.sensorsdata.analytics.android.app.biz.ProjectManager;
import com.sensorsdata.analytics.android.app.biz.UserManager;
import com.sensorsdata.analytics.android.app.model.CurrentAccount;
import com.sensorsdata.analytics.android.app.model.UserInfo;
import com.sensorsdata.analytics.android.app.network.CallBack;
import com.sensorsdata.analytics.android.app.network.HttpError;
import com.sensorsdata.analytics.android.app.utils.ProjectUtils;
import com.sensorsdata.analytics.android.app.utils.VersionUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class AfterLoginService extends Service {

    public AfterLoginService() {
    }

    /**
     * 神策登录
     */
    private void saLogin() {
        // The ID is the license customer ID, a colon, then the user's ID: customer "c1" and
        // account 42 give "c1:42". Which cache holds the user ID depends on the same
        // isBiggerThan114 check that userLogin used to choose what to cache, so the two branches
        // must stay matched.
        try {
            String loginId;
            if (VersionUtils.isBiggerThan114()) {
                loginId = ProjectManager.getInstance().getCacheProjectConfig().getLicense().getCustomerId() + ":" +
                        CacheManager.getInstance().getCacheCurrentAccount(getApplicationContext()).getAccount().getId();
            } else {
                loginId = ProjectManager.getInstance().getCacheProjectConfig().getLicense().getCustomerId() + ":" +
                        CacheManager.getInstance().getUserId(getApplicationContext());
            }
            SensorsDataAPI.sharedInstance().login(loginId);
            stopSelf();
        } catch (Exception e) {
            // Any exception, such as a missing cached config or account, is printed and the
            // service still stops without an analytics login.
            e.printStackTrace();
            stopSelf();
        }
    }


    public static void startServiceOfVersion(Context context, Intent intent) {
        // The service never calls startForeground, so it is started as a plain service on every
        // version: started as a foreground service, Android 8 on would stop the app.
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service runs only when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        // 获取项目信息
        ProjectUtils.getInstance().getProject(getApplicationContext(), new ProjectUtils.ProjectCallBack() {
            @Override
            public void error(String msg) {
                stopSelf();
            }

            @Override
            public void success() {
                userLogin();
            }
        });
        return super.onStartCommand(intent, flags, startId);
    }

    private void userLogin() {
        // 用户登录
        if (VersionUtils.isBiggerThan114()) {
            // Each branch caches its response in the form that saLogin reads back for the same
            // branch, then calls saLogin. A network fault stops the service with no analytics
            // login.
            UserManager.getInstance().getCurrentAccount(CacheManager.getInstance().getProjectName(), getApplicationContext(), new CallBack<CurrentAccount>() {
                @Override
                public void onFault(HttpError error) {
                    stopSelf();
                }

                @Override
                public void onSuccess(CurrentAccount response) {
                    CacheManager.getInstance().cacheCurrent(getApplicationContext(), response);
                    saLogin();
                }
            });
        } else {
            UserManager.getInstance().apiGetAccountMy(getApplicationContext(), new CallBack<UserInfo>() {
                @Override
                public void onFault(HttpError error) {
                    stopSelf();
                }

                @Override
                public void onSuccess(UserInfo response) {
                    CacheManager.getInstance().cacheUserInfo(response);
                    saLogin();
                }
            });
        }
    }
}
