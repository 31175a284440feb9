/*
 * Loads the project config through ProjectManager, caches it, then tells the caller it succeeded.
 * On failure the caller gets only the HttpError message.
 */
package com.sensorsdata.analytics.android.app.utils;

import android.content.Context;

import com.sensorsdata.analytics.android.app.biz.ProjectManager;
import com.sensorsdata.analytics.android.app.model.ProjectConfig;
import com.sensorsdata.analytics.android.app.network.CallBack;
import com.sensorsdata.analytics.android.app.network.HttpError;

public class ProjectUtils {

    /**
     * Lazily created single instance. The private constructor means getInstance is the only way to
     * obtain it.
     */
    private static ProjectUtils instance;

    private ProjectUtils() {
    }

    public static ProjectUtils getInstance() {
        if (instance == null) {
            instance = new ProjectUtils();
        }
        return instance;
    }


    public void getProject(final Context context, final ProjectCallBack projectCallBack) {
        ProjectManager.getInstance().getProjectConfig(context, new CallBack<ProjectConfig>() {
            @Override
            public void onFault(HttpError error) {
                projectCallBack.error(error.getMessage());
            }

            @Override
            public void onSuccess(ProjectConfig projectConfig) {
                // The config is cached before success() runs, so the caller is told only after the
                // cache call has returned.
                ProjectManager.getInstance().cacheProject(projectConfig);
                projectCallBack.success();
            }
        });
    }


    public interface ProjectCallBack {
        void success();

        void error(String errorMsg);
    }
}
