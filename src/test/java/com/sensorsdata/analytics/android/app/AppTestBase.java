/*
 * Base for Robolectric tests that drive the app against a local HTTP server started anew for each
 * test. Before each test the server binds a free port, its address is kept in serverUrl and the
 * application context in app. After each test the server stops, and the static state of the listed
 * app classes, of SensorsDataAPI and of EventBus's default instance is cleared by reflection, so
 * one test's login, caches and subscribers never reach the next. Subclasses call signIn first and
 * then use waitFor to let answers from network threads land on the main looper; logged, showCamera
 * and find help them check what the app did.
 */
package com.sensorsdata.analytics.android.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sensorsdata.analytics.android.app.biz.CacheManager;
import com.sensorsdata.analytics.android.app.biz.UserManager;
import com.sensorsdata.analytics.android.app.model.LoginToken;
import com.sensorsdata.analytics.android.app.network.CallBack;
import com.sensorsdata.analytics.android.app.network.HttpError;
import com.sensorsdata.analytics.android.app.network.ServiceGenerator;
import com.sensorsdata.analytics.android.app.utils.UrlUtils;
import com.sensorsdata.analytics.android.app.utils.VersionUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import standin.server.StandInServer;

/** Runs each job against a fresh stand-in server, with the app's singletons reset between tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Class names relative to the app package whose static non-final fields are cleared after each
     * test; a name that no longer resolves makes the teardown throw ClassNotFoundException.
     */
    private static final String[] SINGLETONS = {"app.ActivityManager", "network.ApiUtil",
            "network.ServiceGenerator", "activities.LoginActivity", "biz.ShareManager", "biz.UserManager",
            "biz.ScreenShotListenManager", "biz.VersionManager", "biz.CacheManager", "biz.ProjectManager",
            "utils.ProductUtils", "utils.LoginUtils", "utils.ProjectUtils", "utils.DialogUtil", "utils.SPUtils",
            "utils.VersionUtils", "utils.FastClickUtil"};
    /**
     * Classes that keep their instance in a nested enum named MyEnumSingleton; these are not
     * nulled but given a new object built through their private no-argument constructor.
     */
    private static final String[] ENUM_SINGLETONS = {"biz.DashManager", "module.navigation.NavigationDataGet",
            "module.timelimit.LimitTimeUtils"};

    protected StandInServer server;
    protected String serverUrl;
    protected Context app;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and serverUrl is built from the port actually
        // bound.
        server = StandInServer.start(0);
        serverUrl = "http://127.0.0.1:" + server.port();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        for (String name : SINGLETONS) {
            reset(Class.forName("com.sensorsdata.analytics.android.app." + name));
        }
        for (String name : ENUM_SINGLETONS) {
            Class<?> type = Class.forName("com.sensorsdata.analytics.android.app." + name);
            // The holder is found by the binary name with "$MyEnumSingleton"; the field replaced
            // is the one on the first enum constant.
            Class<?> holder = Class.forName(type.getName() + "$MyEnumSingleton");
            Field instance = holder.getDeclaredField("instance");
            instance.setAccessible(true);
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            // A newly constructed object replaces the old one, so whatever the previous test
            // cached in it is gone while the class still has an instance to hand out.
            instance.set(holder.getEnumConstants()[0], constructor.newInstance());
        }
        reset(SensorsDataAPI.class);
        // EventBus.getDefault creates defaultInstance lazily when it is null, so clearing it drops
        // every subscriber that the test's screens registered.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * Clears the static non-final fields declared by the type itself, not those of its
     * superclasses: boolean fields become false, long fields 0, all others null. A static field of
     * any other primitive type would make set throw IllegalArgumentException, since null cannot be
     * unboxed, so the listed classes may hold only boolean, long or reference statics.
     */
    private static void reset(Class<?> type) throws ReflectiveOperationException {
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.setAccessible(true);
                field.set(null, field.getType() == boolean.class ? false : field.getType() == long.class ? 0L : null);
            }
        }
    }

    /** Runs the main looper until the condition holds: the server's answers arrive on other threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // A wall-clock deadline 10 seconds away; each round drains the main looper, tests the
        // condition, then sleeps 10 ms so work posted from network threads can arrive before the
        // next round.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // Fails with "timed out" once the deadline passes with the condition still false.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Signs in as the QR login does: the server's address, an access token exchanged for a session, the version. */
    protected void signIn(String account, String project) throws Exception {
        // Order matters: the API client is pointed at the server before any request, the project
        // is cached before the token exchange, and the login token is cached before the version
        // request, which needs the session.
        ServiceGenerator.getInstance().changeApiBaseUrl(UrlUtils.formatServerUrl(serverUrl));
        CacheManager.getInstance().cacheProjectName(project);
        AtomicReference<Object> answer = new AtomicReference<>();
        // The access token the server issues is valid for 60 000 ms, far longer than the exchange
        // takes.
        UserManager.getInstance().apiGetToken(server.issueAccessToken(account, project, 60_000), app, new CallBack<LoginToken>() {
            @Override
            public void onSuccess(LoginToken token) {
                answer.set(token);
            }

            @Override
            public void onFault(HttpError error) {
                answer.set(error);
            }
        });
        waitFor(() -> answer.get() != null);
        // A failed exchange leaves an HttpError in answer, so this cast throws ClassCastException
        // and the test fails here rather than later.
        CacheManager.getInstance().cacheToken(((LoginToken) answer.get()).getToken());
        // Both callbacks set the flag: the version request is only awaited, and its result is not
        // checked.
        AtomicReference<Boolean> versionDone = new AtomicReference<>(false);
        VersionUtils.getInstance().getVersion(app, new VersionUtils.VersionCallback() {
            @Override
            public void success() {
                versionDone.set(true);
            }

            @Override
            public void error(String errorMessage) {
                versionDone.set(true);
            }
        });
        waitFor(versionDone::get);
    }

    /** How many lines, starting with the text, the stand-in's log (tag given) holds: what the app reported to it. */
    protected static long logged(String tag, String start) {
        // Counts the messages captured by Robolectric's ShadowLog under that tag whose text starts
        // with start; it returns 0 when nothing matches.
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(start)).count();
    }

    /** The camera frame for the capture stand-in: a picture of the code, named by its setting. */
    protected static void showCamera(String code) throws Exception {
        // Encodes the text as a 400 by 400 QR matrix and paints set modules 0 and unset ones
        // 0xFFFFFF, one pixel per module. The PNG is written to a temp file removed when the JVM
        // exits, and its path is published in the system property capture.image.
        BitMatrix bits = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 400, 400);
        BufferedImage image = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) {
                image.setRGB(x, y, bits.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File png = File.createTempFile("qrcode", ".png");
        png.deleteOnExit();
        ImageIO.write(image, "png", png);
        System.setProperty("capture.image", png.getPath());
    }

    /** The first view of the type in the tree, depth first. */
    protected static <T> T find(View view, Class<T> type) {
        // Pre-order: the view itself is tested before its children, and the first match in child
        // order wins; the result is null when nothing matches. A view that is not a ViewGroup
        // fails the instanceof test in the loop condition, so the loop ends at once.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
