/*
 * Tests the change-password and profile fragments opened from a logged-in drawer, using
 * HomeDrawerTest's home, tapEntry and content helpers. The fragments' views belong to the drawer
 * activity, so fields are found through drawer.findViewById. Outcomes are read from the
 * FeedbackSuccessActivity intents that are started, from toasts, and from the backend's users row
 * whose loginId is "101".
 */
package com.cynoria.liberty;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import static com.cynoria.liberty.HomeDrawerTest.content;
import static com.cynoria.liberty.HomeDrawerTest.home;
import static com.cynoria.liberty.HomeDrawerTest.tapEntry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Change password and profile, opened from the drawer. */
public class HomeAccountTest extends AppTestBase {

    /**
     * Sets the new and confirm fields to the same value, so only the current password and the
     * stored token decide the outcome. It waits for either a started screen or a toast, then
     * returns the next started Intent, or null when only a toast appeared.
     */
    private static Intent changePassword(DrawerActivityExpandable drawer, String current, String next) {
        setText(drawer, R.id.edtCurrentPass, current);
        setText(drawer, R.id.edtNewPass, next);
        setText(drawer, R.id.edtConfirmPass, next);
        click(drawer, R.id.loginSub);
        // The toast branch covers a missing token, which starts no screen.
        waitFor(() -> shadowOf(drawer).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null);
        return shadowOf(drawer).getNextStartedActivity();
    }

    /**
     * Re-reads the row on each call, so assertions see the state after the latest request.
     */
    private JsonObject asha() {
        return backend.state.find("users", "loginId", "101");
    }

    @Test
    public void changedPasswordLogsInAgain() throws Exception {
        DrawerActivityExpandable drawer = home("asha@example.com", "asha123");
        tapEntry(drawer, "Change Password");
        Intent result = changePassword(drawer, "asha123", "asha456");
        assertEquals("Success!", result.getStringExtra("title"));

        FeedbackSuccessActivity success = Robolectric.buildActivity(FeedbackSuccessActivity.class, result).setup().get();
        // The enter-manually button on the success screen finishes the drawer and starts the guest
        // screen, so the test can log in with the new password.
        click(success, R.id.btn_enter_manually);
        assertTrue(drawer.isFinishing());
        GuestUserActivity guest = Robolectric.buildActivity(GuestUserActivity.class,
                shadowOf(success).getNextStartedActivity()).setup().get();
        setText(guest, R.id.et_password, "asha456");
        click(guest, R.id.btn_login);
        waitFor(guest::isFinishing);
        assertEquals(BrandSelectionActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changePasswordAnsweredAfterBackIsDropped() throws Exception {
        DrawerActivityExpandable drawer = home("asha@example.com", "asha123");
        tapEntry(drawer, "Change Password");
        // The latch holds back the changepassword answer, which carries responseCode 200, until it
        // is released.
        CountDownLatch leave = new CountDownLatch(1);
        AtomicInteger asked = new AtomicInteger();
        JsonObject changed = new JsonObject();
        changed.addProperty("responseCode", "200");
        held("POST", leave, asked, request -> changed, "changepassword");
        setText(drawer, R.id.edtCurrentPass, "asha123");
        setText(drawer, R.id.edtNewPass, "asha456");
        setText(drawer, R.id.edtConfirmPass, "asha456");
        click(drawer, R.id.loginSub);
        // Waits until the request has reached the backend, so that back is pressed while the
        // answer is still pending.
        waitFor(() -> asked.get() == 1);
        // Back is dispatched to the fragment's own view, where the fragment handles the key.
        content(drawer).getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // release opens the latch, sleeps, then idles the looper, so the late answer is delivered
        // after the fragment has been left.
        release(leave);
        // The late success must not start the result screen.
        assertNull(shadowOf(drawer).getNextStartedActivity());
    }

    @Test
    public void wrongOldPasswordAndMissingTokenAreRefused() throws Exception {
        DrawerActivityExpandable drawer = home("asha@example.com", "asha123");
        tapEntry(drawer, "Change Password");
        // With a wrong current password, the backend answers and a result screen titled "Failed!"
        // is started.
        assertEquals("Failed!", changePassword(drawer, "wrong1", "asha456").getStringExtra("title"));

        // With an empty token, the request is stopped before it is sent, and only a toast is
        // shown.
        preferences().setLoginToken("");
        assertNull(changePassword(drawer, "asha123", "asha456"));
        assertEquals("Session expired ,Please login", ShadowToast.getTextOfLatestToast());
        // The stored password is unchanged after both attempts.
        assertEquals("asha123", asha().get("password").getAsString());
    }

    @Test
    public void profileUpdateIsStoredAndLogged() throws Exception {
        DrawerActivityExpandable drawer = home("asha@example.com", "asha123");
        tapEntry(drawer, "My Profile");
        setText(drawer, R.id.et_first_name, "Asha R");
        setText(drawer, R.id.et_email, "asha.rao@example.com");
        setText(drawer, R.id.et_mobile, "");
        setText(drawer, R.id.et_mobile, "8000000009");
        setText(drawer, R.id.et_country, "India");
        setText(drawer, R.id.et_state, "Maharashtra");
        setText(drawer, R.id.et_city, "Pune");
        setText(drawer, R.id.et_address, "1 Main Road");
        setText(drawer, R.id.et_pincode, "411001");
        click(drawer, R.id.btn_submt_profile);
        // Waits for the result screen, which is started only after the backend answers.
        waitFor(() -> shadowOf(drawer).peekNextStartedActivity() != null);

        assertEquals("Success!", shadowOf(drawer).getNextStartedActivity().getStringExtra("title"));
        assertEquals("asha.rao@example.com", asha().get("email").getAsString());
        assertEquals("8000000009", asha().get("mobile").getAsString());
        assertEquals("asha.rao@example.com", preferences().getEmail());
        // Leaving and reopening the profile rebuilds it, so the first name shown must come from
        // what was stored.
        tapEntry(drawer, "Home");
        tapEntry(drawer, "My Profile");
        assertEquals("Asha R", ((android.widget.TextView) drawer.findViewById(R.id.et_first_name)).getText().toString());
        // The test expects the profile update to be the first row in the activityLog table.
        JsonObject logged = backend.state.table("activityLog").get(0);
        assertEquals("My Profile", logged.get("activity").getAsString());
        // The log records the new email, not the old one, as the updater.
        assertEquals("asha.rao@example.com", logged.get("lastUpdatedBy").getAsString());
    }

    @Test
    public void profileKeepsTheMobileWhenItResumesAgain() throws Exception {
        logInAtBackend("asha@example.com", "asha123");
        // The brand type is spelled exactly as the app compares it.
        preferences().setType("Warrrior");
        // Keeps the controller so the host can be paused and resumed later.
        ActivityController<DrawerActivityExpandable> host = Robolectric.buildActivity(DrawerActivityExpandable.class).setup();
        tapEntry(host.get(), "My Profile");
        // After a pause and resume, the mobile field must still show the stored mobile.
        host.pause().resume();
        assertEquals(preferences().getMobile(), ((TextView) host.get().findViewById(R.id.et_mobile)).getText().toString());
    }

    @Test
    public void profileWithInvalidEmailIsRefused() throws Exception {
        DrawerActivityExpandable drawer = home("asha@example.com", "asha123");
        tapEntry(drawer, "My Profile");
        // The invalid email is refused inside the click, so no request is sent and the stored
        // email stays unchanged.
        setText(drawer, R.id.et_email, "asha@");
        click(drawer, R.id.btn_submt_profile);
        assertEquals("Please Enter Valid Email.", alertMessage());
        assertNull(shadowOf(drawer).getNextStartedActivity());
        assertEquals("asha@example.com", asha().get("email").getAsString());
    }
}
