/*
 * Robolectric tests of MainActivity's native dashboard screen, run against the local server. Each
 * test signs in and opens the activity through open, which waits for dashboard 5 to load and for
 * the common and preset navigation trees to be cached, so every test starts from a loaded screen.
 * The tests then tap views, wait for loaded URLs or dialog texts, and read the server back through
 * UserManager. The helpers always drain the main looper after an action so that posted work runs
 * before the checks. The controller field feeds closeScreen, which JUnit runs before the base
 * class's teardown resets the singletons.
 */
package com.sensorsdata.analytics.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.app.activities.MainActivity;
import com.sensorsdata.analytics.android.app.app.AppWebViewInterface;
import com.sensorsdata.analytics.android.app.biz.CacheManager;
import com.sensorsdata.analytics.android.app.biz.DashManager;
import com.sensorsdata.analytics.android.app.biz.UserManager;
import com.sensorsdata.analytics.android.app.fragments.PersonalCenterFragment;
import com.sensorsdata.analytics.android.app.fragments.TabOverviewFragment;
import com.sensorsdata.analytics.android.app.fragments.TabReportFragment;
import com.sensorsdata.analytics.android.app.model.DashboardsInfo;
import com.sensorsdata.analytics.android.app.model.Navigation;
import com.sensorsdata.analytics.android.app.module.navigation.SearchHistory;
import com.sensorsdata.analytics.android.app.module.navigation.SearchHistoryAdapter;
import com.sensorsdata.analytics.android.app.network.BaseResponse;
import com.sensorsdata.analytics.android.app.network.CallBack;
import com.sensorsdata.analytics.android.app.network.HttpError;
import com.sensorsdata.analytics.android.app.utils.DateUtils;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** The native main screen (servers below 2.5.5): tabs, overview, navigation panel, search, follow, time range. */
/* A tall screen, so that the panel lists show all their rows. */
@Config(qualifiers = "w360dp-h1400dp")
public class MainScreenTest extends AppTestBase {
    /**
     * Set by open or by a test that builds the activity itself; it stays null if a test fails
     * before that, which closeScreen checks.
     */
    private ActivityController<MainActivity> controller;
    /**
     * The activity under test; it is reassigned when a test rebuilds or recreates it, so every
     * helper reads the current one.
     */
    private MainActivity a;

    /** Closes the screen that the test opened. */
    @After
    public void closeScreen() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void bottomNavigationSwitchesTheThreePages() throws Exception {
        open("analyst", "default");
        ViewPager2 pager = a.findViewById(R.id.main_viewPager);
        // Swiping is off: the pages change only through the bottom bar.
        assertFalse(pager.isUserInputEnabled());
        BottomNavigationView nav = a.findViewById(R.id.navigation);
        assertEquals(a.getString(R.string.sa_report), nav.getMenu().getItem(1).getTitle().toString());
        // The items are tapped in this order and items[i] pairs with pages[i]: dashboard gives the
        // report tab, person the personal centre, home the overview.
        int[] items = {R.id.navigation_dashboard, R.id.navigation_person, R.id.navigation_home};
        Class<?>[] pages = {TabReportFragment.class, PersonalCenterFragment.class, TabOverviewFragment.class};
        for (int i = 0; i < items.length; i++) {
            tap(items[i]);
            // ViewPager2's FragmentStateAdapter tags each page's fragment "f" plus its item id,
            // which is the position unless getItemId is overridden.
            Fragment page = a.getSupportFragmentManager().findFragmentByTag("f" + pager.getCurrentItem());
            // Being of the expected class is not enough: the fragment must also be resumed, which
            // holds only for the visible page.
            assertTrue(pages[i].isInstance(page) && page.isResumed());
        }
    }

    @Test
    public void overviewOpensFirstMineElseCachedDashboardWithTokenCookieAndShowsOfflineState() throws Exception {
        open("analyst", "default");
        // Dashboard 5 is the analyst's first own dashboard, so it is the one that opens first.
        assertEquals("Channel Analysis", text(R.id.dashboardName));
        // The cookie must already be set for the exact dashboard URL, with the cached token as its
        // value.
        assertEquals("sensorsdata-token=" + CacheManager.getInstance().getToken(), CookieManager.getInstance().getCookie(mine(5)));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.errorContainer).getVisibility());

        ConnectivityManager network = a.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With a null active network the app sees no connection.
        shadowOf(network).setActiveNetworkInfo(null);
        tap(R.id.dashboardNameContainer);
        publicTab();
        // Offline, choosing the preset dashboard shows the error container with the no-network
        // message instead of loading it.
        tapRow(R.id.gen_nav_data_tree, "Active Users");
        assertEquals(View.VISIBLE, a.findViewById(R.id.errorContainer).getVisibility());
        assertEquals(a.getString(R.string.no_network), text(R.id.errorMessage));
        tap(R.id.reloadData);
        // Reloading while still offline only shows a toast.
        assertEquals(a.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());

        // Back online, the reload button loads the dashboard again, and the next start opens the one picked last.
        shadowOf(network).setActiveNetworkInfo(online);
        tap(R.id.reloadData);
        assertEquals(View.INVISIBLE, a.findViewById(R.id.errorContainer).getVisibility());
        // Once online, the reload loads the preset chosen while offline.
        assertEquals(preset(), url());
        // The activity is destroyed and rebuilt as on a new start; the preset chosen last (103)
        // opens instead of dashboard 5.
        controller.pause().stop().destroy();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        a = controller.get();
        waitUrl(preset());
        assertEquals("Active Users", text(R.id.dashboardName));
    }

    @Test
    public void projectWithoutDashboardsShowsEmptyState() throws Exception {
        signIn("admin", "marketing");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        a = controller.get();
        // The server gives the admin no dashboards in marketing, so the empty-state message shows
        // and the web view container is GONE.
        waitFor(() -> a.getString(R.string.no_main_look).equals(text(R.id.errorMessage)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.errorContainer).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.webViewContainer).getVisibility());
    }

    @Test
    public void navigationPanelLoadsTreesChecksPermissionAndOpensPresetsAtOnce() throws Exception {
        open("analyst", "default");
        View panel = a.getSupportFragmentManager().findFragmentById(R.id.menu_fragment).getView();
        // The dashboard name toggles the panel: the first tap shows it, the second hides it, and
        // the third leaves it open for the rest of the test.
        tap(R.id.dashboardNameContainer);
        assertEquals(View.VISIBLE, panel.getVisibility());
        tap(R.id.dashboardNameContainer);
        assertEquals(View.GONE, panel.getVisibility());
        tap(R.id.dashboardNameContainer);
        assertEquals(Arrays.asList(a.getString(R.string.data_dashboard), "Channel Analysis", "My Work", "My Funnel"), rows(R.id.nav_data));
        // A group row hidden for a group without dashboards shows again, recycled for one with some.
        ExpandableListView mine = a.findViewById(R.id.nav_data);
        // Setting the group's dashboards to null makes its row GONE; after they are restored, the
        // same row is passed back as convertView, so the adapter must set it VISIBLE again instead
        // of keeping the recycled state.
        Navigation group = (Navigation) mine.getExpandableListAdapter().getGroup(0);
        List<Integer> dashboards = group.getDashboards();
        group.setDashboards(null);
        View groupRow = mine.getExpandableListAdapter().getGroupView(0, true, null, mine);
        assertEquals(View.GONE, groupRow.getVisibility());
        group.setDashboards(dashboards);
        assertEquals(View.VISIBLE, mine.getExpandableListAdapter().getGroupView(0, true, groupRow, mine).getVisibility());
        publicTab();
        // Group names come before their items in view order: "Company" groups the public
        // dashboards, "Users Analysis" and "Retention Analysis" group the presets.
        assertEquals(Arrays.asList("Company", "Overview", "Retention", "Channel Analysis"), rows(R.id.gen_nav_data));
        assertEquals(Arrays.asList("Users Analysis", "Retention Analysis", "Overview", "Active Users", "Devices", "Device Models"),
                rows(R.id.gen_nav_data_tree));

        // The analyst lacks permission for Retention: a tip dialog appears, the page stays at
        // dashboard 5, the cached dashboard stays 5 and the panel stays open.
        tapRow(R.id.gen_nav_data, "Retention");
        waitFor(() -> dialog().contains(a.getString(R.string.dashboard_no_permission_tip)));
        assertEquals(mine(5), url());
        assertEquals(5, DashManager.getInstance().getCacheDashInfo().getId()); // what a tree reload or restart reopens
        assertEquals(View.VISIBLE, panel.getVisibility());

        tapRow(R.id.gen_nav_data, "Overview");
        // A permitted public dashboard loads on the lego URL, and the panel closes.
        waitUrl(lego(1));
        assertEquals(View.GONE, panel.getVisibility());

        tap(R.id.dashboardNameContainer);
        // The open dashboard's row is drawn in color_04cb94.
        assertEquals(ContextCompat.getColor(a, R.color.color_04cb94), row(R.id.gen_nav_data, "Overview").getCurrentTextColor());
        // Pull to refresh reloads the dashboards: a follow made meanwhile is in them.
        this.<BaseResponse>answer(call -> UserManager.getInstance().apiFocusDashboards(1, false, app, call));
        ((SmartRefreshLayout) a.findViewById(R.id.refreshLayout_main_look)).autoRefresh();
        // Moves the looper clock one second so that the delayed work posted by autoRefresh runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> DashManager.getInstance().findDashInfoById(1).isFocus());

        // Presets open without a permission check: the URL, title, cached id 103 and closed panel
        // hold right after one idle, with no waitFor.
        tapRow(R.id.gen_nav_data_tree, "Active Users");
        assertEquals(preset(), url());
        assertEquals("Active Users", text(R.id.dashboardName));
        assertEquals(103, DashManager.getInstance().getCacheDashInfo().getId());
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void searchFiltersTreesAndHistoryReopensAfterPermissionCheck() throws Exception {
        open("analyst", "default");
        tap(R.id.dashboardNameContainer);
        // The search runs on Enter and ignores case: "AN" matches "Channel Analysis" and the two
        // preset groups, and each match's group header is listed with it.
        search("AN");
        assertEquals(View.VISIBLE, a.findViewById(R.id.my_dashborad_head).getVisibility());
        assertEquals(Arrays.asList(a.getString(R.string.data_dashboard), "Channel Analysis"), rows(R.id.my_dashborad_list));
        assertEquals(Arrays.asList("Company", "Channel Analysis"), rows(R.id.public_dashborad_list));
        assertEquals(Arrays.asList("Users Analysis", "Retention Analysis"), rows(R.id.preset_dashboard_list));
        tapRow(R.id.public_dashborad_list, "Channel Analysis");
        waitUrl(lego(5));

        tap(R.id.dashboardNameContainer);
        search("funnel");
        assertEquals(View.GONE, a.findViewById(R.id.public_dashborad_head).getVisibility());
        // Looked up inside search_result_container so that the header of the search results is the
        // one checked.
        View presetHead = a.findViewById(R.id.search_result_container).findViewById(R.id.general_nav);
        // "funnel" matches only "My Funnel", so both the public and the preset headers are hidden.
        assertEquals(View.GONE, presetHead.getVisibility());
        tapRow(R.id.my_dashborad_list, "My Funnel");
        waitUrl(mine(3));

        tap(R.id.dashboardNameContainer);
        search("retention");
        // "retention" matches the "Retention Analysis" preset group, so the same header view shows
        // again.
        assertEquals(View.VISIBLE, presetHead.getVisibility());
        tapRow(R.id.public_dashborad_list, "Retention");
        waitFor(() -> dialog().contains(a.getString(R.string.dashboard_no_permission_tip)));
        ShadowDialog.getLatestDialog().dismiss();

        tap(R.id.clear_search_content);
        // History is grouped mine then public, newest first in each group: Retention, opened last,
        // comes before Channel Analysis, and a search that was denied is still recorded.
        assertEquals(Arrays.asList(a.getString(R.string.dashboard_mine), "My Funnel", a.getString(R.string.dashboard_public),
                "Retention", "Channel Analysis"), rows(R.id.nav_search_history));
        tapRow(R.id.nav_search_history, "Retention");
        // Reopening from history runs the permission check again; a denied entry is struck
        // through.
        waitFor(() -> (row(R.id.nav_search_history, "Retention").getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        tapRow(R.id.nav_search_history, "Channel Analysis");
        waitUrl(lego(5));

        // A history group without dashboards is listed with no rows.
        SearchHistory empty = new SearchHistory();
        empty.setName(a.getString(R.string.dashboard_mine));
        ExpandableListView history = a.findViewById(R.id.nav_search_history);
        ((SearchHistoryAdapter) history.getExpandableListAdapter()).addData(Arrays.asList(empty));
        history.expandGroup(0);
        idle();
        assertEquals(1, history.getCount());
    }

    @Test
    public void followAndUnfollowFlipTheButtonAndTheServerList() throws Exception {
        open("analyst", "default");
        tap(R.id.focusContainer);
        // The text changes only after the server answers; the success dialog, the focus_on icon
        // and the server's own list confirm the follow.
        waitFor(() -> a.getString(R.string.attentiond).equals(text(R.id.focusText)));
        assertTrue(dialog().contains(a.getString(R.string.attention_success)));
        assertEquals(R.drawable.focus_on, shadowOf(a.findViewById(R.id.focusIcon).getBackground()).getCreatedFromResId());
        assertTrue(serverFocus(5));
        tap(R.id.focusContainer);
        waitFor(() -> a.getString(R.string.attention).equals(text(R.id.focusText)));
        assertEquals(R.drawable.focus_off, shadowOf(a.findViewById(R.id.focusIcon).getBackground()).getCreatedFromResId());
        assertFalse(serverFocus(5));

        // With the server stopped the follow fails: the failure dialog shows and the text stays on
        // attention.
        server.stop();
        tap(R.id.focusContainer);
        waitFor(() -> dialog().contains(a.getString(R.string.attention_faild)));
        assertEquals(a.getString(R.string.attention), text(R.id.focusText));
    }

    @Test
    public void refreshAndTimeRangeReachThePage() throws Exception {
        open("analyst", "default");
        WebView web = web();
        tap(R.id.freshContainer);
        // A refresh reloads the dashboard with dashboard_cache_policy=NORMAL added before the
        // fragment.
        assertEquals(serverUrl + "/dashboard/?from=app&project=default&lan=en-us&dashboard_cache_policy=NORMAL#dashid=5", url());

        tap(R.id.limit_time_container);
        Dialog sheet = ShadowDialog.getLatestDialog();
        AdapterView<?> grid = sheet.findViewById(R.id.time_limit_grid);
        // The range sheet's grid offers 11 choices.
        assertEquals(11, grid.getCount());
        String start = DateUtils.startLastSevenDay(), end = DateUtils.endLastSevenDay();
        // The item is found by its label, so the test does not depend on its position in the grid.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (find(grid.getChildAt(i), TextView.class).getText().toString().equals(a.getString(R.string.last_seven_days))) {
                grid.performItemClick(grid.getChildAt(i), i, i);
            }
        }
        idle();
        assertFalse(sheet.isShowing());
        assertEquals(a.getString(R.string.last_seven_days) + " " + DateUtils.formate2(start) + " - " + DateUtils.formate2(end),
                text(R.id.time_limit_content));
        assertEquals("javascript:dateJSBridge('{\"date\":\"" + start + "\\\\u0026" + end + "\",\"onlineDay\":\"false\"}')",
                shadowOf(web).getLastEvaluatedJavascript());

        tap(R.id.limit_time_container);
        sheet = ShadowDialog.getLatestDialog();
        tap(sheet.findViewById(R.id.rad_custom_time));
        // The later date is entered first and the earlier one as the end; the label and the script
        // still read early before late, so the app puts the range in order.
        LocalDate late = LocalDate.now().minusDays(3), early = LocalDate.now().minusDays(10);
        DatePicker wheel = find(sheet.findViewById(R.id.custom_date_wheel), DatePicker.class);
        // DatePicker months start at 0 and Joda months at 1, hence the minus one.
        wheel.updateDate(late.getYear(), late.getMonthOfYear() - 1, late.getDayOfMonth());
        tap(sheet.findViewById(R.id.time_custom_end));
        wheel.updateDate(early.getYear(), early.getMonthOfYear() - 1, early.getDayOfMonth());
        tap(sheet.findViewById(R.id.custom_time_yes));
        assertEquals(a.getString(R.string.custom_time) + " " + DateUtils.formate2(early) + " - " + DateUtils.formate2(late),
                text(R.id.time_limit_content));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains(DateUtils.formate(early) + "\\\\u0026" + DateUtils.formate(late)));

        // Another dashboard drops the range: its label stays empty after a pull to refresh (the
        // spinner on, the page reloaded as the pull's listener does, and the engine's finish).
        tap(R.id.dashboardNameContainer);
        tapRow(R.id.nav_data, "My Funnel");
        waitUrl(mine(3));
        // Opening another dashboard clears the range label.
        assertEquals("", text(R.id.time_limit_content));
        // Turning on the spinner, reloading and then sending the engine's finish repeats the steps
        // of a pull to refresh; the label must stay empty after them.
        find(a.findViewById(R.id.webViewContainer), SwipeRefreshLayout.class).setRefreshing(true);
        tap(R.id.freshContainer);
        shadowOf(web()).getWebViewClient().onPageFinished(web(), url());
        assertEquals("", text(R.id.time_limit_content));

        // Cancelling the range hides the cancel button and tells the page clearTime.
        tap(R.id.time_limit_cancel);
        assertEquals("", text(R.id.time_limit_content));
        assertEquals(View.GONE, a.findViewById(R.id.time_limit_cancel).getVisibility());
        assertEquals("javascript:dateJSBridge('{\"clearTime\":\"true\"}')", shadowOf(web()).getLastEvaluatedJavascript());

        // Recreated while the sheet is open (a configuration change), the restored sheet's pages still set a range.
        tap(R.id.limit_time_container);
        // Recreating the activity while the sheet is open restores the sheet; confirming a custom
        // range without touching the wheels gives today to today.
        a = controller.recreate().get();
        idle();
        sheet = ShadowDialog.getLatestDialog();
        tap(sheet.findViewById(R.id.rad_custom_time));
        tap(sheet.findViewById(R.id.custom_time_yes));
        assertFalse(sheet.isShowing());
        String today = DateUtils.formate2(LocalDate.now());
        assertEquals(a.getString(R.string.custom_time) + " " + today + " - " + today, text(R.id.time_limit_content));
    }

    @Test
    public void languageMessageFromThePageReloadsIt() throws Exception {
        open("analyst", "default");
        WebView web = web();
        int reloads = shadowOf(web).getReloadInvocations();
        ((AppWebViewInterface) shadowOf(web).getJavascriptInterface("SensorsdataNative")).postMessage("{\"type\":\"language\",\"value\":\"zh-cn\"}");
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());
    }

    /**
     * Shared start for most tests: sign in, build the activity, wait for dashboard 5, then wait
     * for both trees to be cached.
     */
    private void open(String account, String project) throws Exception {
        signIn(account, project);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        a = controller.get();
        waitUrl(mine(5));
        DashManager dashes = DashManager.getInstance();
        waitFor(() -> !dashes.getDashNavOfCommonTreeFromCache().isEmpty() && !dashes.getDashNavOfPresetTreeFromCache().isEmpty());
    }

    /**
     * The URL of one of the signed-in user's own dashboards as the app loads it; the project and
     * the language are fixed to default and en-us.
     */
    private String mine(int id) {
        return serverUrl + "/dashboard/?from=app&project=default&lan=en-us#dashid=" + id;
    }

    private String lego(int id) {
        return serverUrl + "/lego/?from=app&project=default&lan=en-us&dash_type=lego#dashid=" + id;
    }

    /** The preset dashboard "Active Users" (lego id 103, its only source the app). */
    private String preset() {
        // The compare is on the exact string, so the order of the parameters matters.
        return serverUrl + "/lego/?project=default&from=app&lan=en-us#dashid=103&client=103_app";
    }

    private WebView web() {
        return find(a.findViewById(R.id.webViewContainer), WebView.class);
    }

    private String url() {
        WebView web = web();
        // Null while no WebView exists, so waitUrl keeps polling instead of failing.
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    private void waitUrl(String url) {
        waitFor(() -> url.equals(url()));
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts of the dialog on screen. */
    private static List<String> dialog() {
        // The list is empty when there is no dialog or it was dismissed, so a contains check
        // inside waitFor just keeps waiting.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        if (dialog != null && dialog.isShowing()) {
            for (TextView text : all(dialog.getWindow().getDecorView(), TextView.class)) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    private void tap(int id) {
        tap(a.findViewById(id));
    }

    private static void tap(View view) {
        // performClick runs the listeners at once; the idle then runs whatever they posted.
        view.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void publicTab() {
        ViewGroup tabs = a.findViewById(R.id.dashboard_type);
        List<TextView> titles = all(tabs, TextView.class);
        // The dashboard_type strip must hold exactly two TextViews; the second is the public tab.
        assertEquals(2, titles.size());
        tap(titles.get(1));
    }

    private void search(String query) {
        EditText box = a.findViewById(R.id.search_content);
        tap(box);
        box.setText(query);
        // Only an ACTION_DOWN Enter key is sent after the text is set.
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    /** The group and item names a list shows, in order. */
    private List<String> rows(int listId) {
        idle();
        List<String> names = new ArrayList<>();
        for (TextView name : all(a.findViewById(listId), TextView.class)) {
            // Keeps only group texts (nav_name) and item texts (nav_item_view) that are shown, so
            // hidden groups and collapsed rows are left out; the order is that of the view tree.
            if ((name.getId() == R.id.nav_name || name.getId() == R.id.nav_item_view) && name.isShown()) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /**
     * Matches item rows only, never group headers; fail throws, so the null return is never
     * reached.
     */
    private TextView row(int listId, String name) {
        idle();
        for (TextView item : all(a.findViewById(listId), TextView.class)) {
            if (item.getId() == R.id.nav_item_view && item.getText().toString().equals(name)) {
                return item;
            }
        }
        fail(name + " not shown");
        return null;
    }

    private void tapRow(int listId, String name) {
        AdapterView<?> list = a.findViewById(listId);
        View item = row(listId, name);
        // Climbs from the text to the list's direct child, because getPositionForView and
        // performItemClick work on the row view itself.
        while (item.getParent() != list) {
            item = (View) item.getParent();
        }
        int position = list.getPositionForView(item);
        list.performItemClick(item, position, list.getItemIdAtPosition(position));
        idle();
    }

    /** The server's answer to a request made through the app's UserManager. */
    private <T> T answer(Consumer<CallBack<T>> request) {
        // A failure fails the test at once; a null success result would leave waitFor waiting
        // until its timeout.
        AtomicReference<T> answer = new AtomicReference<>();
        request.accept(new CallBack<T>() {
            @Override
            public void onSuccess(T t) {
                answer.set(t);
            }

            @Override
            public void onFault(HttpError error) {
                fail(error.getMessage());
            }
        });
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    private boolean serverFocus(int id) {
        List<DashboardsInfo> list = answer(call -> UserManager.getInstance().apiGetDashboards(app, call));
        // True only when the server lists the dashboard and marks it followed.
        return list.stream().anyMatch(d -> d.getId() == id && d.isFocus());
    }

    /**
     * Collects every view of the type in pre-order, the root included; unlike find it does not
     * stop at the first match.
     */
    private static <T extends View> List<T> all(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
