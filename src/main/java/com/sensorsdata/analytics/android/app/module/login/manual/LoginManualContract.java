/*
 * Declares the manual-login screen contract: a view type with no members of its own, and a
 * presenter that can fetch projects, log in to a given project, or log in globally.
 */
package com.sensorsdata.analytics.android.app.module.login.manual;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.app.base.BaseContract;
import com.sensorsdata.analytics.android.app.model.ProjectInfo;

public interface LoginManualContract {

    interface View extends BaseContract.BaseView {}

    interface Presenter extends BaseContract.BasePresenter {

        void getProjectList();

        void login(@NonNull String accountID, @NonNull String password, @NonNull ProjectInfo project);

        void loginGlobal(@NonNull String account, @NonNull String password);
    }
}
