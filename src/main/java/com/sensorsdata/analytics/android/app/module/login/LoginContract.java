/*
 * Declares the login screen contract: an empty View role and a Presenter with four login-related
 * operations.
 */
package com.sensorsdata.analytics.android.app.module.login;

import com.sensorsdata.analytics.android.app.model.ProjectInfo;

public interface LoginContract {
    interface View {

    }

    interface Presenter {
        void login(ProjectInfo projectInfo);

        void apiGetAccountMy();

        void qrLogin();

        void getProjectConfig();
    }
}
