package com.cynoria.liberty;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.cynoria.liberty.pojos.LoginResponse;
import com.cynoria.liberty.utilities.LoginPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.State;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts a fresh backend stand-in for each test, points APIClient at it, and gives the app a clean
 * session. waitFor idles the main looper until the backend's answer has been delivered.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(State.seeded());
        APIClient.BASE_URL = "http://127.0.0.1:" + backend.start(0) + "/";
        LoginPreferences.getActiveInstance(RuntimeEnvironment.getApplication())
                .setmPreferences(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Makes the backend answer POSTs to the path with a body that the app can't read, and counts them. */
    protected AtomicInteger unreadable(String path) {
        AtomicInteger asked = new AtomicInteger();
        backend.route("POST", path, request -> {
            asked.incrementAndGet();
            return "unreadable";
        });
        return asked;
    }

    /** Holds the backend's answers to the paths until the latch opens, counting the requests. */
    protected void held(String method, CountDownLatch open, AtomicInteger asked, BackendServer.Route answer, String... paths) {
        for (String path : paths) {
            backend.route(method, path, request -> {
                asked.incrementAndGet();
                try {
                    open.await();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                return answer.handle(request);
            });
        }
    }

    /** Lets the held answers go and delivers them. */
    protected static void release(CountDownLatch open) throws InterruptedException {
        open.countDown();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the requests to reach the count, then checks that no more follow. */
    protected static void assertAskedOnly(int count, AtomicInteger asked) throws InterruptedException {
        waitFor(() -> asked.get() >= count);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, asked.get());
    }

    protected static LoginPreferences preferences() {
        return LoginPreferences.getActiveInstance(RuntimeEnvironment.getApplication());
    }

    /** Logs in at the backend as the app does and stores the session as GuestUserActivity does. */
    protected static void logInAtBackend(String userName, String password) throws Exception {
        LoginResponse session = APIClient.getClient().create(APIInterface.class)
                .MobileLogin(new LoginResponse(userName, password)).execute().body();
        preferences().setLoginToken(session.Token);
        preferences().setLoginId(session.LoginId);
        preferences().setUserName(session.UserName);
        preferences().setEmail(session.EmailId);
        preferences().setName(session.Name);
        preferences().setMobile(session.MobileNumber);
        preferences().setUserId(session.UserId);
        preferences().setLoginType(session.LoginType);
        preferences().setIsVerificationLogSubmit(true);
    }

    protected static <T extends Activity> T launch(Class<T> activityClass) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Waits for the next screen that the activity starts, checks it and opens it. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The message of the newest alert (not the loading popup), or null when none was shown. */
    protected static String alertMessage() {
        String message = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) {
                message = String.valueOf(shadowOf((AlertDialog) dialog).getMessage());
            }
        }
        return message;
    }

    protected static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
