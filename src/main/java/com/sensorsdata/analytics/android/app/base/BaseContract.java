/*
 * Declares the view contract with two toast overloads and an empty presenter marker interface.
 */
package com.sensorsdata.analytics.android.app.base;

import androidx.annotation.StringRes;

public interface BaseContract {

    interface BaseView {

        void showToast(@StringRes int resId);

        void showToast(String msg);
    }

    interface BasePresenter {
    }
}
