/*
 * Starts a BackendServer on seeded state at the port named by the backend.port property, 8080 if
 * unset, and points APIClient.BASE_URL at it. It then walks the app from its splash screen to the
 * next screen, printing the visible text of both; the backend is stopped in finally even if a
 * screen fails to build.
 */
package com.cynoria.liberty;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.BackendServer;
import backend.State;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the backend stand-in on 127.0.0.1, launches the launcher
 * screen under Robolectric, follows it to the screen it opens, and prints that screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer backend = new BackendServer(State.seeded());
        // The base URL uses the port that start returns.
        int port = backend.start(Integer.getInteger("backend.port", 8080));
        APIClient.BASE_URL = "http://127.0.0.1:" + port + "/";
        System.out.println("Backend stand-in listening on " + APIClient.BASE_URL);
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            print(splash);
            // Two seconds of looper time let the splash screen start its follow-up screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = shadowOf(splash).getNextStartedActivity();
            // The next screen is built from the splash screen's intent, so it gets the same
            // extras; its class comes from the intent's component name.
            Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            print(shown);
        } finally {
            backend.stop();
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // Invisible and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Text is printed as it is; an empty EditText shows its hint in brackets; a view with
            // neither prints nothing.
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : view instanceof EditText && text.getHint() != null ? "[" + text.getHint() + "]" : "";
            if (!shown.isEmpty()) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level down adds two spaces of indent.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
