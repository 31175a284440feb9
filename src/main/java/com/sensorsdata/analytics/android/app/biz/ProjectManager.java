/*
 * Keeps the project configuration in memory for the session and fetches it from the API on
 * request. getProjectConfig only hands the server response to the callback. The result is cached
 * only when a caller passes it to cacheProject, and until then getCacheProjectConfig returns null.
 */
package com.sensorsdata.analytics.android.app.biz;

import android.content.Context;

import com.sensorsdata.analytics.android.app.model.ProjectConfig;
import com.sensorsdata.analytics.android.app.network.ApiUtil;
import com.sensorsdata.analytics.android.app.network.CallBack;
import com.sensorsdata.analytics.android.app.network.RO;

public class ProjectManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ProjectManager instance;

    private ProjectConfig projectConfig;

    private ProjectManager() {

    }

    public static ProjectManager getInstance() {
        if (null == instance) {
            instance = new ProjectManager();
        }
        return instance;
    }

    public void cacheProject(ProjectConfig projectConfig) {
        this.projectConfig = projectConfig;
    }

    public ProjectConfig getCacheProjectConfig() {
        return projectConfig;
    }

    public void getProjectConfig(Context context, CallBack<ProjectConfig> callBack) {
        RO.toSubscribe(ApiUtil.getApiService().getProjectConfig(), context, callBack);
    }
}
