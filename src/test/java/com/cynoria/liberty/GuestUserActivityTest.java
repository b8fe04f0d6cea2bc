/*
 * Tests the login screen: logIn fills the identifier and password, taps login and returns without
 * waiting. Each test then waits for its own outcome: the screen finishing on success, an alert for
 * a server refusal, or an alert shown at once for an empty field. The tests check routing by login
 * type and the session values stored in preferences.
 */
package com.cynoria.liberty;

import android.content.Intent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuestUserActivityTest extends AppTestBase {

    private GuestUserActivity logIn(String userName, String password) {
        GuestUserActivity activity = launch(GuestUserActivity.class);
        setText(activity, R.id.et_email_mobile, userName);
        setText(activity, R.id.et_password, password);
        // click idles the looper once, but the backend's answer may arrive later, so callers must
        // wait.
        click(activity, R.id.btn_login);
        return activity;
    }

    @Test
    public void loginStoresSessionAndOpensBrandSelection() {
        // The identifier may be a mobile number as well as an email.
        GuestUserActivity activity = logIn("9000000001", "asha123");
        // The screen finishes only after a successful answer has been stored.
        waitFor(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrandSelectionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("asha@example.com", preferences().getEmail());
        assertEquals("Asha Rao", preferences().getName());
        assertEquals("1", preferences().getUserId());
        assertEquals("1", preferences().getLoginType());
        // The token comes from the backend, so only its presence is checked.
        assertFalse(preferences().getLoginToken().isEmpty());
        assertTrue(preferences().getIsVerificationLogSubmit());
    }

    @Test
    public void otherLoginTypesSkipBrandSelection() {
        // This account has login type "4", which goes straight to the drawer instead of brand
        // selection.
        GuestUserActivity activity = logIn("dev@example.com", "dev123");
        waitFor(() -> activity.isFinishing());
        assertEquals(DrawerActivityExpandable.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("4", preferences().getLoginType());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStoresNothing() {
        GuestUserActivity activity = logIn("asha@example.com", "wrong");
        // A refusal from the server arrives asynchronously, unlike the empty-field alerts.
        waitFor(() -> alertMessage() != null);
        assertEquals("Invalid Email ID / Mobile No. or Password", alertMessage());
        // Empty email and a false verification flag are the defaults, so they show that nothing
        // was stored.
        assertEquals("", preferences().getEmail());
        assertFalse(preferences().getIsVerificationLogSubmit());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsAreRefused() {
        // Both launches happen in one test; alertMessage returns the newest alert, so the second
        // check reads the second screen's alert.
        logIn("", "asha123");
        assertEquals("Please Enter Email ID / Mobile No.", alertMessage());
        logIn("asha@example.com", "");
        assertEquals("Please Enter Password", alertMessage());
    }

    @Test
    public void signupEmailIsPrefilled() {
        // Uses the same extra key that a successful sign-up sends.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), GuestUserActivity.class)
                .putExtra("SignUpemaidId", "new@example.com");
        GuestUserActivity activity = org.robolectric.Robolectric.buildActivity(GuestUserActivity.class, intent).setup().get();
        assertEquals("new@example.com", ((android.widget.EditText) activity.findViewById(R.id.et_email_mobile)).getText().toString());
    }
}
