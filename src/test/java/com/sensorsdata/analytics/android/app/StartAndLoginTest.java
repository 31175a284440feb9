/*
 * Robolectric tests that walk the app's start and login screens the way a user would: each test
 * builds activities, taps views by id or by visible text, and follows the intents each screen
 * starts by opening them as new activities. The private helpers chain together. tap clicks and
 * drains the main looper. started waits for the next started activity's intent and takes it. next
 * and open turn that intent into a set-up activity. The dialog helpers read or press whatever
 * dialog ShadowDialog recorded last. The server, the sign-in and the log counts come from the base
 * class, so each test sets consent or signs in before it reaches a screen that checks them.
 */
package com.sensorsdata.analytics.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.app.activities.LoginActivity;
import com.sensorsdata.analytics.android.app.activities.LoginManual2Activity;
import com.sensorsdata.analytics.android.app.activities.MainActivity;
import com.sensorsdata.analytics.android.app.activities.MainActivity255;
import com.sensorsdata.analytics.android.app.activities.WelcomeActivity;
import com.sensorsdata.analytics.android.app.biz.CacheManager;
import com.sensorsdata.analytics.android.app.biz.UserManager;
import com.sensorsdata.analytics.android.app.biz.VersionManager;
import com.sensorsdata.analytics.android.app.service.AfterLoginService;
import com.sensorsdata.analytics.android.app.utils.SPUtils;
import com.sensorsdata.analytics.android.app.view.LoadingDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


/** Start-up and login jobs of issue [F], driven through the app's screens against the stand-in server. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAndLoginTest extends AppTestBase {

    @Test
    public void firstStartAsksConsent() {
        // open(splash()) runs the launcher and opens whatever it started; with nothing saved, that
        // screen must be LoginActivity.
        Activity login = open(splash());
        assertTrue(login instanceof LoginActivity);
        // The latest dialog is the consent prompt. The negative button refuses it, and the flag
        // must stay unset, read back as the default -1.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(-1, SPUtils.getPrivacyInt("is_agree_collect", -1));
        // Both login routes must stay blocked while consent is refused: each shows the refusal
        // toast and starts no activity.
        for (int button : new int[]{R.id.loginManual, R.id.qrcodeLogin}) {
            tap(login, button);
            assertEquals(login.getString(R.string.login_error_refuse_privacy), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(login).getNextStartedActivity());
        }
        // The count taken before consenting is the baseline; agreeing must make the analytics SDK
        // log a further AppInstall track, so the count afterwards is higher.
        long installs = logged("SA.SensorsDataAPI", "track AppInstall");
        // Because the refusal left the flag at -1, a fresh LoginActivity shows the prompt again,
        // and its positive button stores 1.
        Robolectric.buildActivity(LoginActivity.class).setup();
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, SPUtils.getPrivacyInt("is_agree_collect", -1));
        assertTrue(installs < logged("SA.SensorsDataAPI", "track AppInstall"));
    }

    @Test
    public void manualLoginWithProjectAccount() {
        // Consent is stored up front, so the manual button leads straight on to the next screen.
        SPUtils.savePrivacy("is_agree_collect", 1);
        Activity manual = next(tap(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.loginManual));
        EditText address = manual.findViewById(R.id.serverUrl);
        // Three addresses are tried in order. Empty gives the input-url toast, a malformed one
        // gives the correct-url toast, and only the test server's address moves on to the form.
        address.setText("");
        tap(manual, R.id.btnNext);
        assertEquals(manual.getString(R.string.login_input_login_url), ShadowToast.getTextOfLatestToast());
        address.setText("not a url");
        tap(manual, R.id.btnNext);
        assertEquals(manual.getString(R.string.login_input_correct_login_url), ShadowToast.getTextOfLatestToast());
        address.setText(serverUrl);
        Activity form = next(tap(manual, R.id.btnNext));
        Spinner projects = form.findViewById(R.id.projectSpinner);
        // With the default auth config the project row is visible, and the spinner lists three
        // entries with Demo Project selected.
        assertEquals(View.VISIBLE, form.findViewById(R.id.projectNameContainer).getVisibility());
        assertEquals("Demo Project", projects.getSelectedItem());
        assertEquals(3, projects.getCount());
        View page = form.getWindow().getDecorView();
        logIn(form, page, "analyst", "wrong");
        // A wrong password leaves the form open. The failure dialog's text is the localized
        // failure prefix followed by the server's message, and waitFor polls until that reply has
        // arrived.
        waitFor(() -> dialogText().contains(form.getString(R.string.login_faild) + "Wrong account name or password"));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        logIn(form, page, "analyst", "Analyst#2024");
        // The right password starts MainActivity, and the cached project name is the id default,
        // not the spinner's display name.
        assertEquals(MainActivity.class.getName(), started(form).getComponent().getClassName());
        assertEquals("default", CacheManager.getInstance().getProjectName());
    }

    @Test
    public void platformAccountLoginPicksProject() {
        // With the auth config set to PROJECT and true, the form hides the project row, and the
        // project is chosen from a dialog after login.
        server.setAuthConfig("PROJECT", true);
        Activity form = formForServer();
        assertEquals(View.INVISIBLE, form.findViewById(R.id.projectNameContainer).getVisibility());
        // Recreated (a configuration change), the form's restored page is still the platform account's.
        form = Robolectric.buildActivity(LoginManual2Activity.class, form.getIntent()).setup().recreate().get();
        // After recreate the page lives in the first restored fragment, so its view is reached
        // through the fragment manager rather than the activity's window.
        View page = ((FragmentActivity) form).getSupportFragmentManager().getFragments().get(0).requireView();
        assertEquals(View.INVISIBLE, page.findViewById(R.id.projectNameContainer).getVisibility());
        logInAndPick(form, page, "Production");
        // Picking the display name Production caches the id production.
        assertEquals("production", CacheManager.getInstance().getProjectName());
    }

    @Test
    public void bothFormLogsInOnItsPlatformTab() {
        // The ALL config gives a form with one tab per account type in a ViewPager. Tapping the
        // project label moves the pager to page 1, and tapping the platform label moves it back to
        // page 0.
        server.setAuthConfig("ALL", false);
        Activity form = formForServer();
        ViewPager pager = form.findViewById(R.id.account_type_view_pager);
        assertTrue(clickText(form.findViewById(R.id.account_type), form.getString(R.string.project_username)));
        assertEquals(1, pager.getCurrentItem());
        assertTrue(clickText(form.findViewById(R.id.account_type), form.getString(R.string.platform_username)));
        assertEquals(0, pager.getCurrentItem());
        // getItem(0) gives the platform page's fragment, whose view holds the credential fields
        // used below.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).requireView();
        assertEquals(View.INVISIBLE, page.findViewById(R.id.projectNameContainer).getVisibility());
        logInAndPick(form, page, "Demo Project");
        assertEquals("default", CacheManager.getInstance().getProjectName());
    }

    @Test
    public void qrLogin() throws Exception {
        SPUtils.savePrivacy("is_agree_collect", 1);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.CAMERA);
        // Three scans run in order. A code whose address is not the server gives the scan-failed
        // dialog and leaves no loading dialog showing. A token the server treats as expired gives
        // the time-out dialog. A valid token starts MainActivity and finishes LoginActivity.
        scan(login, "ftp://127.0.0.1/?access_token=qr-analyst-default&project=default");
        waitFor(() -> dialogText().contains(login.getString(R.string.login_scan_sq_faild)));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        scan(login, serverUrl + "/?access_token=qr-expired&project=default");
        waitFor(() -> dialogText().contains(login.getString(R.string.qr_code_time_out)));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        scan(login, serverUrl + "/?access_token=qr-analyst-default&project=default");
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void loginStartsAfterLoginServiceWhichLogsAnalyticsLoginId() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Consent is accepted on the prompt here rather than stored beforehand.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.CAMERA);
        scan(login, serverUrl + "/?access_token=qr-analyst-default&project=default");
        // The login starts AfterLoginService through the application. Robolectric only records
        // started services, so the intent is taken from the application's shadow and the service
        // is created and started by hand.
        waitFor(() -> shadowOf((android.app.Application) app).peekNextStartedService() != null);
        Intent service = shadowOf((android.app.Application) app).getNextStartedService();
        assertEquals(AfterLoginService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(AfterLoginService.class, service).create().startCommand(0, 1);
        // The service must make the SDK log exactly one login line for cust-1024:2; the wait
        // covers work it finishes after startCommand returns.
        waitFor(() -> logged("SA.SensorsDataAPI", "login cust-1024:2") == 1);
    }

    @Test
    public void laterStartOpensMainScreenOfServerVersion() throws Exception {
        // Once a user is signed in, the screen the splash opens depends on the server version: the
        // default gives MainActivity, and 2.5.5 gives MainActivity255.
        signIn("analyst", "default");
        assertEquals(MainActivity.class.getName(), splash().getComponent().getClassName());
        server.setVersion("2.5.5");
        assertEquals(MainActivity255.class.getName(), splash().getComponent().getClassName());
    }

    /** The manifest's launcher (the splash), its version fetch done and its fade ended: the screen it opens. */
    private Intent splash() {
        Activity splash = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        assertTrue(splash instanceof WelcomeActivity);
        // The version is awaited only while a user is signed in, the case in which the splash
        // fetches it.
        if (UserManager.getInstance().isLogin(app)) {
            waitFor(() -> VersionManager.getInstance().getCurrentVersion() != null);
        }
        // Two seconds of main-looper time let the splash's delayed hand-off run. After that the
        // splash must be finishing, and the intent it started is the result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        return started(splash);
    }

    /** Login screen → manual login → the server's address → the form the auth config picks. */
    private Activity formForServer() {
        SPUtils.savePrivacy("is_agree_collect", 1);
        Activity manual = next(tap(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.loginManual));
        ((EditText) manual.findViewById(R.id.serverUrl)).setText(serverUrl);
        Activity form = next(tap(manual, R.id.btnNext));
        // Each auth config used by these tests leads to LoginManual2Activity; only the form's
        // layout differs.
        assertTrue(form instanceof LoginManual2Activity);
        return form;
    }

    /**
     * Logs in as admin and waits for the project dialog, whose text is the title followed by both
     * project names run together. It then taps the chosen name inside that dialog and checks that
     * MainActivity starts.
     */
    private void logInAndPick(Activity form, View page, String project) {
        logIn(form, page, "admin", "Admin#2024");
        waitFor(() -> dialogText().contains(form.getString(R.string.select_project) + "Demo ProjectProduction"));
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), project));
        assertEquals(MainActivity.class.getName(), started(form).getComponent().getClassName());
    }

    /**
     * The fields are looked up in page, not in form's window, so a fragment's view after
     * recreation or on a tab works too. form itself is not read.
     */
    private static void logIn(Activity form, View page, String user, String password) {
        ((EditText) page.findViewById(R.id.username)).setText(user);
        ((EditText) page.findViewById(R.id.password)).setText(password);
        page.findViewById(R.id.btnLogin).performClick();
        // Draining the looper runs the click's main-thread work before the caller checks dialogs
        // or started activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** LoginActivity's QR button → ScanQRActivity → the capture stand-in given the code's picture; results handed back. */
    private static void scan(Activity login, String code) throws Exception {
        // The code's picture is set before the QR tap, so the capture screen finds it when it is
        // created.
        showCamera(code);
        tap(login, R.id.qrcodeLogin);
        Intent scanIntent = started(login);
        Activity scan = open(scanIntent);
        Intent captureIntent = started(scan);
        Activity capture = open(captureIntent);
        // Results are handed back by hand, innermost first: the capture screen's result goes to
        // the scan screen, and then the scan screen's result goes to LoginActivity.
        shadowOf(scan).receiveResult(captureIntent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        // A scan screen still open after the capture result is waiting on a dialog; its positive
        // button lets it finish.
        if (!scan.isFinishing()) {
            clickDialog(DialogInterface.BUTTON_POSITIVE); // login_out_and_qr: an earlier scan cached a token
        }
        shadowOf(login).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the view and drains the main looper, so toasts and activity starts have happened. It
     * returns the activity so the call can be chained into next.
     */
    private static Activity tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Waits until the activity has started another and then takes that intent, so each call
     * consumes one start and a second call waits for a further one.
     */
    private static Intent started(Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    private static Activity next(Activity from) {
        return open(started(from));
    }

    /**
     * Builds and sets up the activity named by the intent, passing the intent along so the screen
     * sees its extras; a class that can't be found fails the test.
     */
    private static Activity open(Intent intent) {
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Presses a button on the latest dialog, which must be an androidx AlertDialog, then drains
     * the looper so the button's handler has run.
     */
    private static void clickDialog(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The visible texts of the dialog on screen, run together. */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A missing or dismissed dialog gives an empty string, so waitFor conditions built on
        // contains keep polling instead of throwing.
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView(), new StringBuilder()).toString();
    }

    /**
     * A depth-first walk appends the text of each visible TextView and skips a hidden view's whole
     * subtree. Labels join with no separator, so a dialog titled by select_project with two rows
     * reads as that title followed by Demo ProjectProduction.
     */
    private static StringBuilder texts(View view, StringBuilder out) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(((TextView) view).getText());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Taps the view showing the text, or the nearest parent that takes taps. */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            // Climbs to the first ancestor with a click listener, because rows and tabs take the
            // click on a parent rather than on the label.
            while (!view.hasOnClickListeners()) {
                view = (View) view.getParent();
            }
            view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            return true;
        }
        // If this view is not a match, the children are searched in order and the search stops at
        // the first hit. A TextView's visibility is not checked here.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
