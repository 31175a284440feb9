/*
 * Toggles whether the user follows a dashboard and reports the result on the overview fragment.
 * focusDashboard sends the dashboard's id and current focus flag to UserManager; the flag is
 * flipped only in onSuccess, which then passes the new value to refreshFocus and shows a dialog
 * after following or a toast after unfollowing. On failure the flag is left as it was and a modal
 * dialog shows the error message.
 */
package com.sensorsdata.analytics.android.app.module.overview;

import android.widget.Toast;

import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.biz.UserManager;
import com.sensorsdata.analytics.android.app.fragments.TabOverviewFragment;
import com.sensorsdata.analytics.android.app.model.DashboardsInfo;
import com.sensorsdata.analytics.android.app.network.BaseResponse;
import com.sensorsdata.analytics.android.app.network.CallBack;
import com.sensorsdata.analytics.android.app.network.HttpError;
import com.sensorsdata.analytics.android.app.utils.DialogUtil;

public class OverviewPresenter implements OverContract.Presenter {

    private TabOverviewFragment fragment;

    public OverviewPresenter(TabOverviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void focusDashboard(final DashboardsInfo dashboardsInfo) {
        // A null dashboard sends no request and shows nothing.
        if (dashboardsInfo == null) {
            return;
        }
        UserManager.getInstance().apiFocusDashboards(dashboardsInfo.getId(), dashboardsInfo.isFocus(), fragment.getActivity(), new CallBack<BaseResponse>() {

            @Override
            public void onFault(HttpError httpError) {
                // Because the flag is still unchanged on failure, true here means an unfollow
                // attempt failed and false a follow attempt.
                String title = dashboardsInfo.isFocus() ? fragment.getString(R.string.attention_cancel_faild) : fragment.getString(R.string.attention_faild);
                DialogUtil.showModalDialog(fragment.getContext(), title, httpError.getMessage());
            }

            @Override
            public void onSuccess(BaseResponse obj) {
                // The flag is flipped before refreshFocus and the branch below, so both see the
                // state after the server call.
                dashboardsInfo.setFocus(!dashboardsInfo.isFocus());
                fragment.refreshFocus(dashboardsInfo.isFocus());
                if (dashboardsInfo.isFocus()) {
                    DialogUtil.showFocusSuccessDialog(fragment.getContext());
                } else {
                    Toast.makeText(fragment.getContext(), "取消关注成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
