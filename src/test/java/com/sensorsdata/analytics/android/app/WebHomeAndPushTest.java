/*
 * Robolectric tests of the signed-in screens: the web home screen and its JavaScript bridge,
 * opened push notifications routed to report pages, and the QR scan entry with its camera
 * permission. Tests that need a user sign in through the base class, build the screen, and then
 * drive it: they call the bridge, send the push broadcast, or hand capture results back by hand.
 * The main looper is drained after each step so the app's main-thread work has run before the
 * checks. scan builds a ScanQRActivity from a start intent and capture feeds it a code;
 * dialogMessage or opened then reads the outcome from the latest dialog.
 */
package com.sensorsdata.analytics.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sensorsdata.analytics.android.app.activities.LoginActivity;
import com.sensorsdata.analytics.android.app.activities.MainActivity;
import com.sensorsdata.analytics.android.app.activities.MainActivity255;
import com.sensorsdata.analytics.android.app.activities.ReportDetailActivity;
import com.sensorsdata.analytics.android.app.activities.ScanQRActivity;
import com.sensorsdata.analytics.android.app.activities.WebViewActivity;
import com.sensorsdata.analytics.android.app.activities.WelcomeActivity;
import com.sensorsdata.analytics.android.app.app.SensorsManager;
import com.sensorsdata.analytics.android.app.biz.CacheManager;
import com.sensorsdata.analytics.android.app.biz.JsInterface;
import com.sensorsdata.analytics.android.app.biz.UserManager;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import cn.jpush.android.api.JPushInterface;

/** Issue [J]: the web home screen, push opens and the QR tools. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebHomeAndPushTest extends AppTestBase {
    /**
     * The one permission the scan screen asks for, kept as an array because the permission calls
     * take arrays.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    /** Job 1: the server's mobile page with the token cookie, the page's bridge messages, back. */
    @Test
    public void webHomeLoadsTheMobilePageAndAnswersItsMessages() throws Exception {
        server.setVersion("2.5.5");
        signIn("analyst", "default");
        MainActivity255 home = Robolectric.buildActivity(MainActivity255.class).setup().get();
        WebView web = find(home.getWindow().getDecorView(), WebView.class);
        String page = shadowOf(web).getLastLoadedUrl();
        // The home loads the server's mobile page for the signed-in project, and the login token
        // is set as the sensorsdata-token cookie for the server address.
        assertTrue(page, page.startsWith(serverUrl + "/mobile?project=default"));
        assertEquals("sensorsdata-token=" + CacheManager.getInstance().getToken(), CookieManager.getInstance().getCookie(serverUrl));

        // The bridge registered as SensorsdataNative is called the way the page would call it, one
        // JSON message at a time. Each message is checked by its effect: the toolbar title, the
        // re-login dialog, the cached project, or a started activity.
        JsInterface bridge = (JsInterface) shadowOf(web).getJavascriptInterface("SensorsdataNative");
        post(bridge, "{\"type\":\"page.info\",\"title\":\"Funnels\"}");
        assertEquals("Funnels", home.getToolbarTitle().getText().toString());
        post(bridge, "{\"type\":\"page.status\",\"code\":401}");
        assertEquals(app.getString(R.string.login_need_relogin), dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();
        post(bridge, "{\"type\":\"project\",\"value\":\"production\"}");
        assertEquals("production", CacheManager.getInstance().getProjectName());
        post(bridge, "{\"type\":\"privacy_policy\"}");
        Intent policy = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), policy.getComponent().getClassName());
        assertEquals(app.getString(R.string.privacy_container), policy.getStringExtra("title"));
        // page.open resolves its path against the server address, so /mobile/dashboards/3 becomes
        // serverUrl followed by /mobile/dashboards/3, and the title is passed along as an extra.
        post(bridge, "{\"type\":\"page.open\",\"to\":\"/mobile/dashboards/3\",\"title\":\"Sales\"}");
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(serverUrl + "/mobile/dashboards/3", open.getStringExtra("url"));
        assertEquals("Sales", open.getStringExtra("title"));

        // The page's history, which the web engine keeps: the home, then a page opened from it.
        shadowOf(web).pushEntryToHistory(page);
        shadowOf(web).pushEntryToHistory(serverUrl + "/mobile/dashboards/3");
        // The first back press returns to the home page. The second still leaves the activity
        // open, and only the third finishes it.
        home.onBackPressed();
        assertEquals(page, web.getUrl());
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());

        // A certificate that fails validation stops the load: the page is not shown past it.
        AtomicReference<String> ssl = new AtomicReference<>();
        // The handler records which of proceed or cancel the client chose; the check below expects
        // cancel.
        shadowOf(web).getWebViewClient().onReceivedSslError(web, new SslErrorHandler() {
            @Override
            public void proceed() {
                ssl.set("proceed");
            }

            @Override
            public void cancel() {
                ssl.set("cancel");
            }
        }, null);
        assertEquals("cancel", ssl.get());

        // logout clears the login and starts LoginActivity from the home screen.
        post(bridge, "{\"type\":\"logout\"}");
        assertFalse(UserManager.getInstance().isLogin(app));
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job 2: push opens route by their url (failed before MainActivity made its presenter first). */
    @Test
    public void pushOpenRoutesToTheReportPages() throws Exception {
        // The SDK is initialised before any push arrives; with no user signed in, an opened push
        // starts WelcomeActivity.
        SensorsManager.initSensors(app);
        assertEquals(WelcomeActivity.class.getName(), openPush("sensorsdata://page_report_list").getComponent().getClassName());

        signIn("analyst", "default");
        long opens = logged("SA.SensorsDataAPI", "track $AppPushOpen");
        // The push intent reaches MainActivity at creation. The report-list url selects pager page
        // 1, and exactly one more $AppPushOpen track is logged.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, openPush("sensorsdata://page_report_list")).setup();
        assertEquals(1, main.get().mViewPager.getCurrentItem());
        assertEquals(opens + 1, logged("SA.SensorsDataAPI", "track $AppPushOpen"));

        String detail = "sensorsdata://page_report_detail?id=7&project=default&title=Retention";
        // A detail push delivered to the running MainActivity through newIntent starts an intent
        // whose data is the url unchanged, and the package manager resolves that intent to
        // ReportDetailActivity.
        main.newIntent(openPush(detail));
        Intent view = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(detail, view.getDataString());
        assertEquals(ReportDetailActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
    }

    /** Job 3: the personal centre's scan entry, the camera grant, and each kind of code. */
    @Test
    public void scanEntryHandlesEachKindOfCode() throws Exception {
        signIn("analyst", "default");
        // The app being debugged, installed beside this one, takes the links of its scheme.
        ComponentName debugged = new ComponentName("com.example.shop", "com.example.shop.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(debugged);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("sademo");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(debugged, filter);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The person tab is selected before its scan entry is clicked. The scan screen is started
        // for a result, and its intent is reused for each later scan.
        main.findViewById(R.id.navigation_person).performClick();
        main.findViewById(R.id.scan_qr_code).performClick();
        Intent start = shadowOf(main).getNextStartedActivityForResult().intent;

        ScanQRActivity scan = Robolectric.buildActivity(ScanQRActivity.class, start).setup().get();
        // Created without the grant, the scan screen requests the camera. The grant is then set
        // and the result delivered by hand with code 101.
        assertEquals(CAMERA[0], shadowOf(scan).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf((Application) app).grantPermissions(CAMERA);
        scan.onRequestPermissionsResult(101, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED});
        // A login code scanned while a user is already signed in gets the log-out-and-scan dialog
        // rather than a login.
        capture(scan, serverUrl + "/login?access_token=qr-analyst-default&project=default");
        assertEquals(app.getString(R.string.login_out_and_qr), dialogMessage());

        // The %s slot is the tool path, protocal names the scheme of the app being debugged, and
        // each case appends the rest of the query.
        String h5 = serverUrl + "/h5/%s/index.html?protocal=sademo&project=default&";
        assertEquals("sademo://debugmode?info_id=42", opened(scan(start, String.format(h5, "debugmode") + "connectType=debugmode&info_id=42")).getDataString());
        scan(start, String.format(h5, "debugmode") + "info_id=42");
        assertEquals(app.getString(R.string.only_sa_code), dialogMessage());
        // A heatmap code opens the sademo heatmap link. The link carries the feature code and an
        // upload url built from the server address and the project.
        Uri heatMap = opened(scan(start, String.format(h5, "appealApp") + "connectType=heatmap&feature_code=fc42")).getData();
        assertEquals("sademo://heatmap", heatMap.getScheme() + "://" + heatMap.getHost());
        assertEquals("fc42", heatMap.getQueryParameter("feature_code"));
        assertEquals(serverUrl + "/api/heat_map/upload?project=default", heatMap.getQueryParameter("url"));
        // A plain dashboard address is not a tool code, so it also gets the only_sa_code dialog.
        scan(start, serverUrl + "/dashboards/1");
        assertEquals(app.getString(R.string.only_sa_code), dialogMessage());
    }

    /** Job 3: a refused camera closes the scan, and the next scan says the camera was refused. */
    @Test
    public void refusedCameraClosesTheScan() {
        Intent start = new Intent(app, ScanQRActivity.class);
        ScanQRActivity scan = Robolectric.buildActivity(ScanQRActivity.class, start).setup().get();
        // A denial finishes the scan screen; a second screen built from the same intent then shows
        // the camera-denied dialog.
        scan.onRequestPermissionsResult(101, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(scan.isFinishing());
        Robolectric.buildActivity(ScanQRActivity.class, start).setup();
        assertEquals(app.getString(R.string.camera_permission_denied), dialogMessage());
    }

    /** The web view calls the bridge on a thread of its own, as here. */
    private static void post(JsInterface bridge, String message) throws InterruptedException {
        // join waits for postMessage to return on its own thread, and the idle afterwards runs
        // whatever it posted to the main thread.
        Thread page = new Thread(() -> bridge.postMessage(message));
        page.start();
        page.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends the push service's broadcast for an opened notification; answers the screen it starts. */
    private Intent openPush(String url) {
        // The broadcast is limited to the app's package and carries the url inside the JSON extra.
        // The screen it starts is then read from the application's record of started activities.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
                .setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"" + url + "\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((Application) app).getNextStartedActivity();
    }

    /**
     * Builds a fresh scan screen from the shared start intent for each code, so every code is
     * scanned on a screen of its own.
     */
    private ScanQRActivity scan(Intent start, String code) throws Exception {
        ScanQRActivity scan = Robolectric.buildActivity(ScanQRActivity.class, start).setup().get();
        capture(scan, code);
        return scan;
    }

    /** The camera frame: a picture of the code, handed to the capture screen that the scan started. */
    private static void capture(ScanQRActivity scan, String code) throws Exception {
        showCamera(code);
        Intent camera = shadowOf(scan).getNextStartedActivityForResult().intent;
        // Only create is run on the capture screen; the result read below is whatever it set by
        // then.
        Activity capture = Robolectric.buildActivity(CaptureActivity.class, camera).create().get();
        // The capture.image property is cleared once the capture screen exists, so nothing is left
        // behind for the next capture.
        System.clearProperty("capture.image");
        shadowOf(scan).receiveResult(camera, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the scan's success dialog (after the server's answer, for an appeal), taps OK: the link it opens. */
    private static Intent opened(ScanQRActivity scan) {
        // Polls until the latest dialog shows the success message. The positive button then starts
        // the link, which is taken from the scan screen's started activities.
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
                && scan.getString(R.string.qr_code_succsee_next).equals(dialogMessage()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return shadowOf(scan).getNextStartedActivity();
    }

    /**
     * Reads the standard message view of the latest dialog; with no dialog recorded,
     * getLatestDialog gives null and the call throws.
     */
    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
