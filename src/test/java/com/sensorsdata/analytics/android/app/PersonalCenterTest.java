/*
 * Robolectric tests of the personal centre tab and the screens it opens, run against the local
 * server. launch runs the app's start as on a device: WelcomeActivity, then the AfterLoginService
 * it starts, run until it stops itself, then the MainActivity the splash started. Screens opened
 * by a tap are built from the next started intent, which next checks by class. Taps through tap
 * wait out a 500 ms wall-clock gap kept in the static lastTap, while click and press skip that
 * wait. Restarts after a process kill are replayed by launching again with the intent the app
 * started.
 */
package com.sensorsdata.analytics.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.android.api.JPushInterface;

import com.sensorsdata.analytics.android.app.activities.AboutAppActivity;
import com.sensorsdata.analytics.android.app.activities.LoginActivity;
import com.sensorsdata.analytics.android.app.activities.MainActivity;
import com.sensorsdata.analytics.android.app.activities.MultiLanguageActivity;
import com.sensorsdata.analytics.android.app.activities.TestModeActivity;
import com.sensorsdata.analytics.android.app.activities.ThirdSDKListActivity;
import com.sensorsdata.analytics.android.app.activities.WebViewActivity;
import com.sensorsdata.analytics.android.app.activities.WelcomeActivity;
import com.sensorsdata.analytics.android.app.app.SAApplication;
import com.sensorsdata.analytics.android.app.biz.CacheManager;
import com.sensorsdata.analytics.android.app.biz.DashManager;
import com.sensorsdata.analytics.android.app.service.AfterLoginService;
import com.sensorsdata.analytics.android.app.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Issue [I]: the personal centre (MainActivity's third tab), its settings and the small screens it opens. */
public class PersonalCenterTest extends AppTestBase {
    /**
     * Not reset between tests; it starts at 0, and at most it makes a test's first tap wait up to
     * 500 ms.
     */
    private static long lastTap;

    @Test
    public void personalCentreShowsVersionUserAndProject() throws Exception {
        signIn("analyst", "default");
        MainActivity main = personalCentre(launch(null));
        assertEquals(BuildConfig.VERSION_NAME, text(main, R.id.appVersion));
        assertEquals("analyst", text(main, R.id.username));
        assertEquals("default", text(main, R.id.projectName));
        // A project account gets no project chooser.
        assertFalse(main.findViewById(R.id.projectNameContainer).hasOnClickListeners());
    }

    @Test
    public void switchingProjectRestartsTheAppInTheChosenProject() throws Exception {
        signIn("admin", "default");
        MainActivity main = launch(null);
        // A dashboard of the current project is opened from the navigation panel.
        waitFor(() -> !DashManager.getInstance().getDashNavOfMineTreeFromCache().isEmpty());
        click(main.findViewById(R.id.dashboardNameContainer));
        ExpandableListView mine = main.findViewById(R.id.nav_data);
        // Position 1 is the first dashboard row, below the header group at position 0.
        mine.performItemClick(mine.getChildAt(1), 1, mine.getItemIdAtPosition(1));
        assertTrue(DashManager.getInstance().getCacheDashInfo().getUrl().contains("project=default"));
        click(personalCentre(main).findViewById(R.id.projectNameContainer));
        // The chooser appears only after the project list arrives from the server.
        waitFor(() -> chooser() != null);
        RecyclerView projects = chooser();
        assertEquals(2, projects.getChildCount());
        // The current project's row, recycled for the other project, loses its highlight.
        RecyclerView.ViewHolder row = projects.getAdapter().createViewHolder(projects, 0);
        projects.getAdapter().bindViewHolder(row, 0);
        assertEquals(ContextCompat.getColor(app, R.color.color_04cb94), find(row.itemView, TextView.class).getCurrentTextColor());
        projects.getAdapter().bindViewHolder(row, 1);
        assertEquals(ContextCompat.getColor(app, R.color.color_1f2d3d), find(row.itemView, TextView.class).getCurrentTextColor());
        View production = projects.getChildAt(1);
        assertEquals("Production", find(production, TextView.class).getText().toString());
        click(production);
        // Picking Production kills the process, finishes the screen and restarts through
        // WelcomeActivity with FLAG_ACTIVITY_CLEAR_TASK.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(main.isFinishing());
        Intent restart = next(WelcomeActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The killed process's screens went with it: the new process has an event bus of its own.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        MainActivity restarted = launch(restart);
        // Dashboard 6 of production arriving while dashboard 2 of default is absent shows the
        // cache was rebuilt for the new project.
        waitFor(() -> DashManager.getInstance().findDashInfoById(6) != null);
        assertNull(DashManager.getInstance().findDashInfoById(2));
        // The new project's own dashboard opens, not the old project's.
        waitFor(() -> "Production Overview".equals(text(restarted, R.id.dashboardName)));
        assertTrue(DashManager.getInstance().getCacheDashInfo().getUrl().contains("project=production"));
    }

    @Test
    public void consentStartsPushAndTheSwitchStopsAndResumesIt() throws Exception {
        agreeToPrivacy();
        // Agreeing to the privacy dialog starts push exactly once.
        assertEquals(1, logged("JPushInterface", "init"));
        signIn("admin", "default");
        click(personalCentre(launch(null)).findViewById(R.id.jpushStopped));
        assertTrue(JPushInterface.isPushStopped(app));
        // Opened again, the switch shows push stopped, so a tap resumes it.
        click(personalCentre(launch(null)).findViewById(R.id.jpushStopped));
        assertFalse(JPushInterface.isPushStopped(app));
    }

    @Test
    public void revokingConsentTurnsTheSdksOff() throws Exception {
        agreeToPrivacy();
        signIn("admin", "default");
        MainActivity main = personalCentre(launch(null));
        tap(main, R.id.cancel_privacy);
        // Declining the first dialog changes nothing: consent stays 1 and no disableSDK is logged.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, SPUtils.getPrivacyInt("is_agree_collect", -1));
        assertEquals(0, logged("SA.SensorsDataAPI", "disableSDK"));
        tap(main, R.id.cancel_push);
        // Confirming the push dialog records consent 0, disables the analytics SDK once and stops
        // push.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, SPUtils.getPrivacyInt("is_agree_collect", -1));
        assertEquals(1, logged("SA.SensorsDataAPI", "disableSDK"));
        assertTrue(JPushInterface.isPushStopped(app));
    }

    @Test
    public void logoutEndsTheSessionThenSignsOutOnce() throws Exception {
        signIn("admin", "default");
        MainActivity main = personalCentre(launch(null));
        String token = CacheManager.getInstance().getToken();
        assertNotNull(CacheManager.getInstance().getCacheCurrentAccount(app));
        // The cookie is set here so the test can see that logout clears it.
        CacheManager.getInstance().cacheCookies("sensors_sid=abc"); // a session cookie, as a server may set one
        // Clearing the started activities first leaves only those started by the logout to check.
        shadowOf((Application) app).clearNextStartedActivities();
        tap(main, R.id.btnLogout);
        press(DialogInterface.BUTTON_POSITIVE);
        Dialog loading = ShadowDialog.getLatestDialog();
        // A loading dialog covers the server call; the test waits until it closes.
        waitFor(() -> !loading.isShowing());
        // 401 for the old token shows the server session really ended.
        assertEquals(401, status(token));
        next(LoginActivity.class);
        // LoginActivity is started exactly once.
        assertNull(shadowOf((Application) app).getNextStartedActivity());
        assertNull(SAApplication.token);
        assertNull(CacheManager.getInstance().getToken());
        assertNull(CacheManager.getInstance().getProjectName());
        assertNull(DashManager.getInstance().getCacheDashInfo());
        assertNull(CacheManager.getInstance().getCacheCurrentAccount(app));
        assertNull(CacheManager.getInstance().getCookies());
        assertTrue(main.isFinishing());

        // The logout receiver: registered once however often a screen resumes, and gone with the screen.
        ActivityController<AboutAppActivity> about = Robolectric.buildActivity(AboutAppActivity.class).setup();
        about.pause().resume();
        // Resuming twice still leaves one registration, and destroying the screen leaves none.
        assertEquals(1, logoutReceivers(about.get()));
        about.pause().stop().destroy();
        assertEquals(0, logoutReceivers(about.get()));
    }

    @Test
    public void offlineLogoutSignsOutAtOnce() throws Exception {
        signIn("admin", "default");
        MainActivity main = personalCentre(launch(null));
        String token = CacheManager.getInstance().getToken();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        shadowOf((Application) app).clearNextStartedActivities();
        tap(main, R.id.btnLogout);
        press(DialogInterface.BUTTON_POSITIVE);
        next(LoginActivity.class);
        assertNull(CacheManager.getInstance().getToken());
        assertNull(DashManager.getInstance().getCacheDashInfo());
        // Offline the app signs out at once without reaching the server, so the server still
        // accepts the old token with 200.
        assertEquals(200, status(token));
    }

    /** Jobs 6 and 9: the screens, the Sensors-Language header and the pages' lan parameter (here the privacy policy's). */
    @Test
    public void choosingALanguageRestartsTheAppInIt() throws Exception {
        signIn("admin", "default");
        MainActivity main = personalCentre(launch(null));
        // Picking Traditional Chinese (Taiwan) kills the process; after the relaunch requests
        // carry ZH-TW in the language header, the screens show Chinese text, and the privacy
        // page's URL ends in lan=zh-tw.
        click(languages(main).findViewById(R.id.language_taiwan));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        MainActivity restarted = personalCentre(launch(next(WelcomeActivity.class)));
        assertEquals("ZH-TW", server.lastHeader("Sensors-Language"));
        assertEquals("多語言", find(restarted.findViewById(R.id.multiLanguage), TextView.class).getText().toString());
        assertEquals("https://www.vendor.example/home/terms/privacy-tw.html?lan=zh-tw", policy(restarted));
    }

    @Test
    public void followingTheSystemMatchesALocaleEqualToAChoice() throws Exception {
        // A copy of the current configuration is changed to zh-Hans-CN, so the locale carries a
        // script, and handed to the application as a system change.
        Configuration system = new Configuration(app.getResources().getConfiguration());
        system.setLocale(Locale.forLanguageTag("zh-Hans-CN")); // as the system gives it: with a script
        ((Application) app).onConfigurationChanged(system);
        signIn("admin", "default");
        MainActivity main = personalCentre(launch(null));
        // The locale with a script still maps to ZH-CN for the language header and zh-cn for the
        // privacy page.
        assertEquals("ZH-CN", server.lastHeader("Sensors-Language"));
        assertEquals("https://www.vendor.example/terms/privacynew.html?lan=zh-cn", policy(main));
        Activity languages = languages(main);
        assertEquals(View.VISIBLE, languages.findViewById(R.id.language_simple_chinese_yes).getVisibility());
        // Simplified Chinese is already in use: no restart.
        click(languages.findViewById(R.id.language_simple_chinese));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void sevenTapsOnTheLogoWithinThreeSecondsOpenTestMode() throws Exception {
        signIn("admin", "default");
        MainActivity main = personalCentre(launch(null));
        tap(main, R.id.aboutContainer);
        Activity about = Robolectric.buildActivity(AboutAppActivity.class, next(AboutAppActivity.class)).setup().get();
        assertEquals("Analytics " + BuildConfig.VERSION_NAME, text(about, R.id.aboutTips));
        View logo = about.findViewById(R.id.logo);
        // Looper time moves 500 ms before each tap, so the seven taps fall 500 ms apart and do not
        // yet open test mode; the eighth tap, made with no pause, does.
        for (int i = 0; i < 7; i++) {
            idle(500);
            click(logo);
        }
        assertNull(shadowOf((Application) app).getNextStartedActivity());
        click(logo);
        next(TestModeActivity.class);
    }

    @Test
    public void secretCodeOpensTestModeForALoggedInUser() throws Exception {
        // The device's id, where the app reads it.
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        // Before sign-in the code only shows an alert with the device id and starts no screen.
        dialSecretCode();
        assertNull(shadowOf((Application) app).getNextStartedActivity());
        assertEquals("a1b2c3d4", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The only window type Android 8 on lets an app show over others.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, ShadowAlertDialog.getLatestAlertDialog().getWindow().getAttributes().type);
        signIn("admin", "default");
        launch(null);
        // The report URL template must be cached first, since the test mode screen shows it.
        waitFor(() -> CacheManager.getInstance().getReportDetailUrl(app) != null);
        dialSecretCode();
        Activity mode = Robolectric.buildActivity(TestModeActivity.class, next(TestModeActivity.class)).setup().get();
        assertEquals("a1b2c3d4", text(mode, R.id.deviceId));
        assertEquals(serverUrl, text(mode, R.id.serverUrl));
        assertEquals("/dashboard/?from=app&project={project}#dashid={id}", text(mode, R.id.dashboardUrl));
        assertEquals("/report/?from=app&project={project}#report_id={id}", text(mode, R.id.reportDetailUrl));
        shadowOf(mode).clickMenuItem(R.id.menu_copy);
        // The copy menu puts a JSON object on the clipboard holding the same four values the
        // screen shows.
        JSONObject copied = new JSONObject(app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("a1b2c3d4", copied.getString("androidId"));
        assertEquals(serverUrl, copied.getString("serverUrl"));
        assertEquals(text(mode, R.id.dashboardUrl), copied.getString("dashboardUrl"));
        assertEquals(text(mode, R.id.reportDetailUrl), copied.getString("reportDetailUrl"));
        // The notice shows until it is acknowledged once.
        press(DialogInterface.BUTTON_POSITIVE);
        // After the notice is acknowledged once, a second test mode screen shows no new dialog, so
        // the count of shown dialogs stays the same.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(TestModeActivity.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /** Job 9's privacy page, the one for the chosen language, is checked with the languages above. */
    @Test
    public void sdkListOpens() throws Exception {
        signIn("admin", "default");
        tap(personalCentre(launch(null)), R.id.sdk_list);
        Activity sdks = Robolectric.buildActivity(ThirdSDKListActivity.class, next(ThirdSDKListActivity.class)).setup().get();
        RecyclerView list = sdks.findViewById(R.id.recyclerView);
        // The list has three entries, and the second row's title is the push SDK's.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("极光推送 SDK", text(list.getChildAt(1), R.id.title_item));
    }

    /** The app's start as the phone runs it: the splash (or the given restart intent), AfterLoginService, the main screen. */
    private MainActivity launch(Intent splashIntent) {
        // splashIntent is null for a fresh start, or the restart intent after a kill.
        Activity splash = Robolectric.buildActivity(WelcomeActivity.class, splashIntent).setup().get();
        waitFor(() -> shadowOf((Application) app).peekNextStartedService() != null);
        ServiceController<AfterLoginService> service = Robolectric.buildService(AfterLoginService.class,
                shadowOf((Application) app).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        // Moves the looper clock two seconds, after which the splash must be finishing and must
        // have started MainActivity.
        idle(2000);
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(MainActivity.class, next(MainActivity.class)).setup().get();
    }

    private static MainActivity personalCentre(MainActivity main) {
        main.findViewById(R.id.navigation_person).performClick();
        // idle(0) runs only work already due, without moving the clock.
        idle(0);
        return main;
    }

    private static Activity languages(MainActivity main) {
        tap(main, R.id.multiLanguage);
        return Robolectric.buildActivity(MultiLanguageActivity.class, next(MultiLanguageActivity.class)).setup().get();
    }

    private void agreeToPrivacy() {
        // Creating LoginActivity shows the privacy dialog, whose positive button gives consent.
        Robolectric.buildActivity(LoginActivity.class).setup();
        press(DialogInterface.BUTTON_POSITIVE);
    }

    /** The dialer's secret code, delivered as the system does to the receiver the manifest names for it. */
    private void dialSecretCode() throws Exception {
        Intent code = new Intent("android.provider.Telephony.SECRET_CODE", Uri.parse("android_secret_code://5550123456"));
        // Each receiver the package manager resolves for the intent is created through its
        // no-argument constructor and given the intent directly, with the application as context.
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(code, 0)) {
            ((android.content.BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance())
                    .onReceive(app, code);
        }
        idle(0);
    }

    /** The answer of the server to a direct call with the token. */
    private int status(String token) throws Exception {
        // The server answers 200 while the session behind the token lives and 401 after logout.
        HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl + "/api/account/my").openConnection();
        connection.setRequestProperty("sensorsdata-token", token);
        return connection.getResponseCode();
    }

    /** How many registrations of the screen's logout receiver the local broadcast manager holds. */
    private int logoutReceivers(Activity screen) {
        // Reads LocalBroadcastManager's private mReceivers map, keyed by receiver with a list of
        // registrations as value, and the screen's private mUserLogoutReceiver field; no entry
        // counts as 0.
        Map<?, List<?>> receivers = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(app), "mReceivers");
        List<?> registered = receivers.get(ReflectionHelpers.getField(screen, "mUserLogoutReceiver"));
        return registered == null ? 0 : registered.size();
    }

    /** The project chooser's list, once its dialog is up. */
    private static RecyclerView chooser() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null until a dialog exists; otherwise the first RecyclerView in the dialog's window.
        return dialog == null ? null : find(dialog.getWindow().getDecorView(), RecyclerView.class);
    }

    /** The privacy policy page as the personal centre opens it: the URL its WebViewActivity loads. */
    private static String policy(MainActivity main) {
        tap(main, R.id.privacyContainer);
        // The privacy tap must start WebViewActivity, whose WebView's last loaded URL is returned.
        Activity page = Robolectric.buildActivity(WebViewActivity.class, next(WebViewActivity.class)).setup().get();
        return shadowOf(find(page.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl();
    }

    /** A tap as a user makes it: the personal centre drops taps within 500 ms (wall-clock) of the last one. */
    private static void tap(Activity activity, int id) {
        // The gap is measured on the wall clock, which idle(millis) does not move, so the test
        // really waits; with lastTap at 1000, the next tap waits until the clock passes 1500.
        waitFor(() -> System.currentTimeMillis() - lastTap > 500);
        click(activity.findViewById(id));
        lastTap = System.currentTimeMillis();
    }

    private static void click(View view) {
        view.performClick();
        idle(0);
    }

    private static void press(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle(0);
    }

    private static Intent next(Class<?> activity) {
        // Takes the next started activity intent and checks its class; with none started, the
        // component lookup throws.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void idle(long millis) {
        // Moves the main looper's clock by millis and runs every task due within that time; 0 runs
        // only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
