/*
 * Receives JSON messages posted by the page in a WebView and acts on their "type" field. Depending
 * on the type, it sets the toolbar title, prompts re-login on a 401 status, opens the privacy
 * page, logs out, switches language or caches the project name. Any other type opens the "to" path
 * in a new web view screen. Messages of type page.info need the hosting activity to be a
 * BaseActivity. Malformed JSON and any other exception are printed and dropped.
 */
package com.sensorsdata.analytics.android.app.biz;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.sensorsdata.analytics.android.app.activities.ActivityHelper;
import com.sensorsdata.analytics.android.app.activities.WebViewActivity;
import com.sensorsdata.analytics.android.app.app.AppWebViewInterface;
import com.sensorsdata.analytics.android.app.base.BaseActivity;
import com.sensorsdata.analytics.android.app.utils.DialogUtil;

import java.util.Locale;

import org.json.JSONObject;

public class JsInterface implements AppWebViewInterface {

    private Activity activity;

    public JsInterface(Activity activity) {
        this.activity = activity;
    }

    /**
     * JavaScript calls this off the main thread, which is why the title and dialog changes go
     * through runOnUiThread.
     */
    @JavascriptInterface
    @Override
    public void postMessage(String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            String type = jsonObject.optString("type");
            // Messages without a type are ignored.
            if (!TextUtils.isEmpty(type)) {
                if ("page.info".equals(type)) {
                    activity.runOnUiThread(() -> ((BaseActivity) activity).setToolbarTitle(jsonObject.optString("title")));
                } else if ("page.status".equals(type)) {
                    // Status codes other than 401 are ignored.
                    if (jsonObject.optInt("code") == 401) {
                        //重新登录
                        activity.runOnUiThread(() -> DialogUtil.showNeedReLoginDialog(activity));
                    }
                } else if ("privacy_policy".equals(type)) {
                    //隐私政策
                    ActivityHelper.startPrivacyWebActivity(activity);
                } else if ("logout".equals(type)) {
                    //需要退出
                    ActivityHelper.gotoLogout(activity);
                }else if ("language".equals(type)) {
                    String local = jsonObject.optString("value");
                    //切换语言
                    ActivityHelper.changeLanguage(activity,local);
                }else if ("project".equals(type)) {
                    String projectName = jsonObject.optString("value");
                    CacheManager.getInstance().cacheProjectName(projectName);
                } else {
                    // The "to" value is a path appended directly to the cached API url with no
                    // separator added, so "/dash/5" becomes the API url followed by "/dash/5". A
                    // missing "to" does nothing.
                    String url = jsonObject.optString("to");
                    if (!TextUtils.isEmpty(url)) {
                        String title = jsonObject.optString("title");
                        url = String.format(Locale.getDefault(), "%s%s", CacheManager.getInstance().getServerUrl(), url);
                        WebViewActivity.startActivity(activity, url, title);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
