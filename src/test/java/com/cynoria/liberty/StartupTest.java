/*
 * Checks which screen SplashActivity opens after two seconds of looper time: the guest screen when
 * there is no session, and the drawer for a retailer signed in at the backend, whose brand type is
 * then stored in preferences.
 */
package com.cynoria.liberty;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class StartupTest extends AppTestBase {

    private static String launchedAfterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void launcherRoutesNewUserToGuestScreen() {
        assertEquals(GuestUserActivity.class.getName(), launchedAfterSplash());
    }

    @Test
    public void launcherGivesALoggedInRetailerTheBrandAndTheDrawer() throws Exception {
        // Signing in first stores the session that the splash screen reads.
        logInAtBackend("dev@example.com", "dev123");
        assertEquals(DrawerActivityExpandable.class.getName(), launchedAfterSplash());
        assertEquals("Warrrior", preferences().getType());
    }
}
