/*
 * Builds and shows the app's AlertDialogs from static methods, most of them wiring button clicks
 * to a caller's listener or to app actions such as logout, SDK start-up or opening the privacy
 * page. Only the re-login dialog is kept in a static field, which acts as a guard against stacked
 * copies. Two dialogs replace a button's handler after show(), because AlertDialog creates its
 * buttons only when shown. The privacy dialog stores consent through SPUtils and starts
 * SensorsManager before posting its answer on EventBus.
 */
package com.sensorsdata.analytics.android.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.app.R;
import com.sensorsdata.analytics.android.app.activities.ActivityHelper;
import com.sensorsdata.analytics.android.app.adapter.ProjectAdapter;
import com.sensorsdata.analytics.android.app.app.SensorsManager;
import com.sensorsdata.analytics.android.app.biz.CacheManager;
import com.sensorsdata.analytics.android.app.interfaces.OnRecyclerViewItemClickListener;
import com.sensorsdata.analytics.android.app.model.Project;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's dialogs.
 */
public class DialogUtil {

    /**
     * The re-login dialog on screen, so that several 401 answers show it once.
     */
    private static AlertDialog reLoginDialog;

    public static void showModalDialog(Context context, String title, String message) {
        // The null listener means the OK button only closes the dialog.
        showModalDialog(context, title, message, null);
    }

    public static void showModalDialog(Context context, @StringRes int title, @StringRes int message) {
        // Resolves both string resources through the context before delegating.
        showModalDialog(context, context.getString(title), context.getString(message), null);
    }

    public static void showModalDialog(Context context, @StringRes int title, @StringRes int message, View.OnClickListener listener) {
        showModalDialog(context, context.getString(title), context.getString(message), listener);
    }

    /**
     * Closes only through its OK button, which then calls the listener (may be null).
     */
    public static void showModalDialog(Context context, String title, String message, View.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, null)
                .create();
        // Must run before getButton, which returns null until the dialog has been shown.
        dialog.show();
        // Replacing the button's handler makes the dialog dismiss first and then call the
        // listener, with the clicked view passed on.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }

    /**
     * The session is over: OK signs out and opens the login screen.
     */
    public static void showNeedReLoginDialog(Context context) {
        // A dialog already showing makes this call a no-op, so a burst of expired-session answers
        // yields one dialog.
        if (reLoginDialog != null && reLoginDialog.isShowing()) {
            return;
        }
        reLoginDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.prompt_title)
                .setMessage(R.string.login_need_relogin)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, (dialog, which) -> ActivityHelper.gotoLogout(context))
                .create();
        // Clearing the field on dismiss lets a later expired session show the dialog again; while
        // it is set and showing, new calls return early.
        reLoginDialog.setOnDismissListener(dialog -> reLoginDialog = null);
        reLoginDialog.show();
    }

    public static void showFocusSuccessDialog(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.attentiond)
                .setMessage(R.string.attention_success)
                .setPositiveButton(R.string.i_see, null)
                .create()
                .show();
    }

    /**
     * Lists the projects by shown name, the current one highlighted; the position handed to the
     * listener indexes projects.
     */
    public static void showSelectProjectDialog(Context context, List<Project> projects, OnRecyclerViewItemClickListener<String> listener) {
        String currentProject = CacheManager.getInstance().getProjectName();
        String selectedCname = null;
        List<String> cnames = new ArrayList<>();
        for (Project project : projects) {
            // The shown name falls back to the project's name when its cname is empty. For
            // example, a project with name "default" and empty cname is listed as "default".
            String cname = TextUtils.isEmpty(project.getCname()) ? project.getName() : project.getCname();
            cnames.add(cname);
            // The highlight is found by comparing the internal name with the cached one, not the
            // shown name. If none matches, selectedCname stays null.
            if (TextUtils.equals(project.getName(), currentProject)) {
                selectedCname = cname;
            }
        }
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ProjectAdapter adapter = new ProjectAdapter(context, selectedCname);
        // The names are added in the same order as projects, so a clicked position can index the
        // projects list directly.
        adapter.addItems(cnames);
        recyclerView.setAdapter(adapter);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.select_project)
                .setView(recyclerView)
                .create();
        // The lambda uses dialog before show() is called, which works because a click can only
        // happen after show().
        adapter.setOnItemClickListener((view, position, data) -> {
            dialog.dismiss();
            listener.onItemClick(view, position, data);
        });
        dialog.show();
    }

    /**
     * Asks for consent to data collection. Agree stores it and starts the SDKs; refuse stores
     * nothing, so the value stays below 0. Either way the answer is posted as an EventBus string.
     */
    public static void showPrivacyDialog(Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.privacy_container)
                .setMessage(R.string.privacy_dialog_message)
                .setCancelable(false)
                .setPositiveButton(R.string.privacy_agree, (d, which) -> {
                    // The agreed value 1 is written before the SDK starts.
                    SPUtils.savePrivacy("is_agree_collect", 1);
                    SensorsManager.init(activity.getApplicationContext());
                    // Posted only after init returns, so "agree" is sent once the SDK start-up
                    // call has completed.
                    EventBus.getDefault().post("agree");
                })
                .setNegativeButton(R.string.privacy_refuse, (d, which) -> EventBus.getDefault().post("disagree"))
                .setNeutralButton(R.string.privacy_container, null)
                .create();
        // Needed before getButton below, which returns null until shown; the neutral button was
        // given a null listener so that this replacement handler can be set.
        dialog.show();
        // The policy link opens the page and leaves the dialog up.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(v -> ActivityHelper.startPrivacyWebActivity(activity));
    }

    /**
     * The camera was refused before: positive closes, negative goes on to ask again.
     */
    public static void showNoCameraPermissionAgainDialog(Activity activity, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.prompt_title)
                .setMessage(R.string.camera_permission_denied)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm, listener)
                .setNegativeButton(R.string.cancel, listener)
                .create()
                .show();
    }

    /**
     * Tells why the camera is asked for, beside the system prompt.
     */
    public static void showRequestPermissionDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.prompt_title)
                .setMessage(R.string.camera_permission_explain)
                .setPositiveButton(R.string.i_see, null)
                .create()
                .show();
    }
}
