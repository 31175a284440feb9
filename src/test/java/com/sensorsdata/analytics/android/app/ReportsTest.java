/*
 * Robolectric tests that drive the app's report screens through their real activities against the
 * test server: the report tab list, the detail page opened from a row or from a deep link, sharing
 * a page capture, the screenshot share sheet and the back key in web pages. Each test signs in
 * first and then opens screens through the helper chain, where openReportTab feeds
 * openDetailFromList. The helpers answer() and screenshot() stand in for the user's permission
 * answer and for a new screenshot, and webView() finds the page inside a screen. Shared singletons
 * (CacheManager, ShareManager) carry the token, project and WeChat client between the test and the
 * app.
 */
package com.sensorsdata.analytics.android.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.app.activities.MainActivity;
import com.sensorsdata.analytics.android.app.activities.ReportDetailActivity;
import com.sensorsdata.analytics.android.app.activities.WebViewActivity;
import com.sensorsdata.analytics.android.app.adapter.ReportAdapter;
import com.sensorsdata.analytics.android.app.biz.CacheManager;
import com.sensorsdata.analytics.android.app.biz.ShareManager;
import com.sensorsdata.analytics.android.app.model.ReportInfo;
import com.sensorsdata.analytics.android.app.view.CenterAlignImageSpan;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reports: the list tab, the detail page from the list and from the deep link, sharing, and the
 * screenshot share sheet. The served WeChat SDK is instrumented so that its classes load here.
 */
public class ReportsTest extends AppTestBase {

    @Test
    public void reportListShowsOverviewLargestChangeAndRefreshesToEmpty() throws Exception {
        signIn("admin", "default");
        MainActivity main = openReportTab();
        RecyclerView list = main.findViewById(R.id.listView);
        // Row 0 is the daily report and row 1 the next one; openReportTab has already waited for
        // at least two rows.
        View daily = list.getChildAt(0);
        // The phone's language (English, United States) dates the report in English.
        assertEquals("May 20 Daily Overview", text(daily, R.id.title));
        // The counts add up to the metric total: 1 up + 2 down + 1 flat = 4 metrics.
        assertEquals("4 metrics: 1 up, 2 down, 1 flat", text(daily, R.id.overview));
        String change = text(daily, R.id.maxRangeDetail);
        assertTrue(change, change.contains("Orders fell sharply") && change.contains("City is \"Shanghai\"")
                && change.contains("month on month fell 20.0%") && change.contains("year on year fell 12.0%"));
        // icon() reads the image span that opens the change text, so a falling largest change
        // shows the down drawable and a rising one the up drawable.
        assertEquals(R.drawable.down, icon(daily));
        assertEquals(R.drawable.up, icon(list.getChildAt(1)));
        // Rows added to a list that has some are announced as inserted after them.
        List<String> told = new ArrayList<>();
        // The observer is registered after the list is filled, so it records only the
        // notifications caused by addItems.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                told.add("inserted " + start + "+" + count);
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                told.add("changed " + start + "+" + count);
            }
        });
        // The count is read before adding so the expected start is the old size; with 2 rows the
        // one entry must be "inserted 2+1", and any "changed" entry fails the equality.
        int rows = list.getAdapter().getItemCount();
        ((ReportAdapter) list.getAdapter()).addItems(Collections.singletonList(new ReportInfo()));
        assertEquals(Collections.singletonList("inserted " + rows + "+1"), told);

        // The stored project now has no reports: a pull on the list asks the server again.
        CacheManager.getInstance().cacheProjectName("marketing");
        View refresh = main.findViewById(R.id.refreshLayout);
        // One gesture shares the down time t: down at y=10, nineteen moves from y=30 to y=390 in
        // steps of 20, and up at y=400, dragging the list down far enough to start the refresh the
        // wait below depends on.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 400; y += 20) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 400, 0));
        waitFor(() -> main.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
        // The resource is parsed with Html.fromHtml before comparing, so markup in the string does
        // not count, only its visible text.
        assertEquals(Html.fromHtml(app.getString(R.string.report_no_report_detail)).toString(),
                text(main.findViewById(R.id.emptyView), R.id.errorMessage));
    }

    @Test
    public void listItemOpensReportDetailWithTokenCookie() throws Exception {
        signIn("admin", "default");
        ReportDetailActivity detail = openDetailFromList();
        // Only the start (server, origin and project) and the fragment carrying the row's report
        // id are checked; the query text between them is left free.
        String url = shadowOf(webView(detail.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(url, url.startsWith(serverUrl + "/report/?from=app&project=default&") && url.endsWith("#report_id=1"));
        // The token cookie is set for the server so the web page loads as the signed-in user.
        assertEquals("sensorsdata-token=" + CacheManager.getInstance().getToken(), CookieManager.getInstance().getCookie(serverUrl));
    }

    @Test
    public void deepLinkOpensReportDetail() throws Exception {
        signIn("admin", "default");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The deep-link detail page builds its address from the cached report detail URL, which
        // appears only after the main screen is set up, so the link is opened only once it is
        // known.
        waitFor(() -> CacheManager.getInstance().getReportDetailUrl(app) != null);
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("sensorsdata://page_report_detail?id=4&project=production&title=Production%20Daily"));
        // The manifest's intent filter must route the sensorsdata scheme with host
        // page_report_detail to ReportDetailActivity, or this resolution fails.
        assertEquals(ReportDetailActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        ReportDetailActivity detail = Robolectric.buildActivity(ReportDetailActivity.class, link).setup().get();
        // The title parameter is URL-decoded, so %20 becomes a space in the toolbar.
        assertEquals("Production Daily", text(detail.getWindow().getDecorView(), R.id.toolbar_title));
        String url = shadowOf(webView(detail.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(url, url.startsWith(serverUrl + "/report/?from=app&project=production&") && url.endsWith("#report_id=4"));
    }

    /** The page's capture, a JPEG at half the page's size, is the file handed to WeChat. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = MeasuredPage.class)
    public void shareMenuAsksStorageThenHandsThePageToWeChat() throws Exception {
        signIn("admin", "default");
        ReportDetailActivity detail = openDetailFromList();
        // Opening the detail page already asked for storage; refusing it here means the share
        // click below must not send anything yet.
        answer(detail, PackageManager.PERMISSION_DENIED);
        List<String> sent = new ArrayList<>();
        // The private client is swapped for a proxy that records the image path of every sendReq;
        // methods returning boolean answer true, others return null.
        ReflectionHelpers.setField(ShareManager.getInstance(), "wxApi", Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class<?>[]{IWXAPI.class}, (weChat, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add(((WXImageObject) ((SendMessageToWX.Req) args[0]).message.mediaObject).imagePath);
                    }
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                }));
        // With storage refused the share click sends nothing; granting at the next answer lets the
        // pending share go through and send exactly one image.
        detail.findViewById(R.id.menu_share).performClick();
        assertTrue(sent.isEmpty());
        answer(detail, PackageManager.PERMISSION_GRANTED);
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).endsWith(".jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(sent.get(0));
        // With the page measured at 720 by 2400, the capture must decode to 360 by 1200.
        assertEquals(MeasuredPage.WIDTH / 2, jpeg.getWidth());
        assertEquals(MeasuredPage.HEIGHT / 2, jpeg.getHeight());
    }

    /** The size a phone's web engine gives the page when it is measured; Robolectric's web view has no engine. */
    @Implements(WebView.class)
    public static class MeasuredPage extends ShadowWebView {
        static final int WIDTH = 720, HEIGHT = 2400;
        @RealObject
        private WebView page;

        @Implementation
        protected void onMeasure(int widthSpec, int heightSpec) {
            // setMeasuredDimension is not public on View, so it is called by reflection; the specs
            // are ignored, so the page measures 720 by 2400 whatever its parent offers.
            ReflectionHelpers.callInstanceMethod(View.class, page, "setMeasuredDimension",
                    from(int.class, WIDTH), from(int.class, HEIGHT));
        }
    }

    @Test
    public void screenshotOpensShareSheetInReportDetailAndWebView() throws Exception {
        // Registering under MediaStore's authority makes the app's media queries and observers
        // reach this SQLite table; the test closes it at the end with shutdown().
        MediaStoreStandIn media = Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        signIn("admin", "default");
        ReportDetailActivity detail = openDetailFromList();
        // An interrupted request (no answers) counts as a refusal; the user is asked again.
        detail.onRequestPermissionsResult(shadowOf(detail).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        answer(detail, PackageManager.PERMISSION_GRANTED);
        Dialog sheet = screenshot("/sdcard/Pictures/Screenshots/Screenshot_1.png");
        sheet.findViewById(R.id.shareWeChat).performClick();
        // The sheet closes once WeChat is chosen, and the SDK's failure log proves the send
        // reached it.
        assertTrue(weChatAnswered());
        assertFalse(sheet.isShowing());

        // The permission is held now: the web page listens as it opens, and again when it is back on screen.
        WebViewActivity.startActivity(app, serverUrl + "/mobile", "Web");
        ActivityController<WebViewActivity> web = Robolectric.buildActivity(WebViewActivity.class,
                shadowOf(detail.getApplication()).getNextStartedActivity()).setup();
        sheet = screenshot("/sdcard/Pictures/Screenshots/Screenshot_2.png");
        sheet.findViewById(R.id.btnCancel).performClick();
        assertFalse(sheet.isShowing());
        // After a full pause and stop cycle the third screenshot must still open a sheet, showing
        // the screen listens again once resumed.
        web.pause().stop().start().resume();
        assertTrue(screenshot("/sdcard/Pictures/Screenshots/Screenshot_3.png").isShowing());
        media.shutdown();
    }

    /** A back key press (down, then up) steps one page back in the page's history, on both page screens. */
    @Test
    public void backKeyStepsOnePageBackInReportDetailAndWebView() throws Exception {
        signIn("admin", "default");
        ReportDetailActivity detail = openDetailFromList();
        WebViewActivity.startActivity(app, serverUrl + "/mobile", "Web");
        Activity web = Robolectric.buildActivity(WebViewActivity.class, shadowOf(detail.getApplication()).getNextStartedActivity()).setup().get();
        for (Activity screen : new Activity[]{detail, web}) {
            WebView page = webView(screen.getWindow().getDecorView());
            // Three entries leave the page at /c; one back press must land on /b, with history
            // still left, so the screen stays open.
            for (String path : new String[]{"/a", "/b", "/c"}) {
                shadowOf(page).pushEntryToHistory(serverUrl + path);
            }
            // Down and up are both dispatched, and the /b check proves the pair steps back once,
            // not twice.
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            // The screen's class name labels the failure so it tells which of the two screens
            // broke.
            assertEquals(screen.getLocalClassName(), serverUrl + "/b", page.getUrl());
            assertFalse(screen.isFinishing());
        }
    }

    private MainActivity openReportTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.navigation_dashboard).performClick();
        RecyclerView list = main.findViewById(R.id.listView);
        waitFor(() -> list.getChildCount() > 1);
        return main;
    }

    private ReportDetailActivity openDetailFromList() {
        MainActivity main = openReportTab();
        ((RecyclerView) main.findViewById(R.id.listView)).getChildAt(0).performClick();
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the single-element array keeps
        // the first non-null result instead of calling it again.
        waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        ReportDetailActivity detail = Robolectric.buildActivity(ReportDetailActivity.class, next[0]).setup().get();
        // The share item appears only once the detail screen's menu is built, which the share test
        // relies on.
        waitFor(() -> detail.findViewById(R.id.menu_share) != null);
        return detail;
    }

    /** The user's answer to the last storage permission request, passed back as the system does. */
    private static void answer(Activity activity, int result) {
        // Every request checked here must be exactly READ_EXTERNAL_STORAGE, else the test fails on
        // the spot.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("no permission request", request);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, request.requestedPermissions);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granting in the application shadow first makes permission checks inside the callback
            // already see the grant.
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        }
        Intent data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result});
        // Activity routes a result whose who starts with its permission prefix to
        // onRequestPermissionsResult, the same path a real permission dialog's answer takes.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchActivityResult",
                from(String.class, ReflectionHelpers.getStaticField(Activity.class, "REQUEST_PERMISSIONS_WHO_PREFIX")),
                from(int.class, request.requestCode), from(int.class, Activity.RESULT_OK), from(Intent.class, data),
                from(String.class, "permission"));
    }

    /** A new screenshot in the media store; returns the share sheet it opens (a screen shows its own sheet again). */
    private Dialog screenshot(String path) {
        Dialog before = ShadowDialog.getLatestDialog();
        // A wait on any showing dialog would end at once if the old sheet is still up, so the old
        // dialog and its state are kept.
        boolean beforeShowing = before != null && before.isShowing();
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.ImageColumns.DATA, path);
        // DATE_ADDED is in seconds, so the millisecond clock is divided by 1000.
        row.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        // The wait ends when a different dialog shows, or when the same dialog shows again after
        // having been hidden, as after the cancel in the screenshot test.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && (ShadowDialog.getLatestDialog() != before || !beforeShowing));
        return ShadowDialog.getLatestDialog();
    }

    /** The WeChat SDK's own answer to the send: no WeChat app on this machine. */
    private static boolean weChatAnswered() {
        // The message prefix is taken from the SDK's log line, written when no WeChat app is
        // installed.
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("sendReq failed"));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int icon(View item) {
        Spanned text = (Spanned) ((TextView) item.findViewById(R.id.maxRangeDetail)).getText();
        // Spans covering the first character are taken; exactly one image span must sit there.
        CenterAlignImageSpan[] spans = text.getSpans(0, 1, CenterAlignImageSpan.class);
        assertEquals(1, spans.length);
        // The shadow tells which drawable resource the span's image was created from.
        return shadowOf(spans[0].getDrawable()).getCreatedFromResId();
    }

    private static WebView webView(View view) {
        // Depth-first search in child order; the loop is skipped when the view itself is a WebView
        // or is not a group, and the first WebView found is returned.
        for (int i = 0; !(view instanceof WebView) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        // Returns the view itself if it is a WebView, otherwise null when no child held one.
        return view instanceof WebView ? (WebView) view : null;
    }

    /** The system's media store: image rows in SQLite; each insert tells the observers. */
    public static class MediaStoreStandIn extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) opens an in-memory database, so its rows are gone once shutdown closes
            // it; the columns match MediaStore's DATA and DATE_ADDED names.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_data TEXT, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The URI is ignored: every query reads the one images table.
            return db.query("images", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the given URI, and observers of that URI are told so
            // the app's screenshot listener fires.
            Uri row = ContentUris.withAppendedId(uri, db.insert("images", null, values));
            getContext().getContentResolver().notifyChange(uri, null);
            return row;
        }

        @Override
        public void shutdown() {
            db.close();
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
