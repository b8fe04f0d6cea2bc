/*
 * Drives the sign-up, login, forgot-password, logout and result-dialog screens through Robolectric
 * against the per-test backend that AppTestBase starts. openFromGuest and signUp chain together:
 * each sign-up test begins at the guest screen, follows its link, fills the form and submits.
 * signUp returns without waiting, so each test waits for its own outcome before reading the
 * started Intent. Refusals are proven by reading the backend's stored rows directly, and session
 * effects are read through preferences().
 */
package com.cynoria.liberty;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

    /** Opens the screen the guest screen starts from the given link. */
    private static <T extends android.app.Activity> T openFromGuest(int link, Class<T> screen) {
        GuestUserActivity guest = launch(GuestUserActivity.class);
        click(guest, link);
        Intent intent = shadowOf(guest).getNextStartedActivity();
        // Fails early, naming the wrong class, if the link starts another screen; otherwise
        // building that screen would hide the mismatch.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the captured Intent passes its extras on, and setup() runs create, start
        // and resume so the views exist.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Fills every field with the confirm password equal to the password and the city fixed. It
     * does not wait, because the outcome differs: the screen finishes on success, starts a result
     * screen on refusal, or shows an alert at once on a validation error.
     */
    private static SignupRegisteredUserActivity signUp(String name, String mobile, String email, String password) {
        SignupRegisteredUserActivity signup = openFromGuest(R.id.tv_sign_up, SignupRegisteredUserActivity.class);
        setText(signup, R.id.et_userName, name);
        setText(signup, R.id.et_mobile, mobile);
        setText(signup, R.id.et_email, email);
        setText(signup, R.id.et_city, "Nashik");
        setText(signup, R.id.et_password, password);
        setText(signup, R.id.et_confirm_password, password);
        click(signup, R.id.btn_subit_sgnup);
        return signup;
    }

    @Test
    public void signUpThenLogInWithTheNewAccount() {
        SignupRegisteredUserActivity signup = signUp("Neha Joshi", "9123456780", "neha@example.com", "neha123");
        // The screen finishing marks a successful answer; waitFor idles the main looper until
        // then, failing after ten seconds.
        waitFor(signup::isFinishing);
        Intent toGuest = shadowOf(signup).getNextStartedActivity();
        assertEquals(GuestUserActivity.class.getName(), toGuest.getComponent().getClassName());
        // The extra key is spelled exactly as the guest screen reads it.
        assertEquals("neha@example.com", toGuest.getStringExtra("SignUpemaidId"));
        // Reading the stored city proves that the whole form, not just the key fields, reached the
        // backend.
        assertEquals("Nashik", backend.state.find("users", "email", "neha@example.com").get("city").getAsString());

        // Only the password is typed, because the guest screen fills the identifier field from the
        // SignUpemaidId extra.
        GuestUserActivity guest = Robolectric.buildActivity(GuestUserActivity.class, toGuest).setup().get();
        setText(guest, R.id.et_password, "neha123");
        click(guest, R.id.btn_login);
        waitFor(guest::isFinishing);
        assertEquals(BrandSelectionActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Neha Joshi", preferences().getName());
        assertEquals("1", preferences().getLoginType());
    }

    @Test
    public void signUpWithATakenEmailIsRefused() {
        SignupRegisteredUserActivity signup = signUp("Asha R", "9123456781", "asha@example.com", "x1");
        // A refused sign-up does not finish the screen, so the test waits for a started screen
        // instead.
        waitFor(() -> shadowOf(signup).peekNextStartedActivity() != null);
        Intent result = shadowOf(signup).getNextStartedActivity();
        assertEquals(FeedbackSuccessActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("Registration Failed!", result.getStringExtra("title"));
        // The sign-up screen stays open so the form can be corrected.
        assertFalse(signup.isFinishing());
        // The lookup uses the new mobile number, because a row with the taken email already
        // exists.
        assertNull(backend.state.find("users", "mobile", "9123456781"));
    }

    @Test
    public void signUpWithAnEmptyFieldIsRefusedWithItsAlert() {
        SignupRegisteredUserActivity signup = signUp("Neha Joshi", "9123456780", "neha@example.com", "");
        // Validation runs inside the click, so the alert is already shown and no waitFor is
        // needed.
        assertEquals("Please enter password", alertMessage());
        // Only the password field is refilled and the confirm field stays empty, so the next check
        // must report a mismatch. This shows that emptiness is checked before the two fields are
        // compared.
        setText(signup, R.id.et_password, "neha123");
        click(signup, R.id.btn_subit_sgnup);
        assertEquals("Password and confirm password do not match", alertMessage());
        assertNull(shadowOf(signup).getNextStartedActivity());
        // No row was stored for the email, so neither refusal reached the backend.
        assertNull(backend.state.find("users", "email", "neha@example.com"));
    }

    @Test
    public void forgotPasswordRefusesAnInvalidEmail() {
        ForgotPasswordActivity forgot = openFromGuest(R.id.tv_forgot_password, ForgotPasswordActivity.class);
        setText(forgot, R.id.et_mobile, "9000000001");
        // An address with no dot after the @ is refused before any request is made.
        setText(forgot, R.id.edtEmail, "asha@example");
        click(forgot, R.id.btn_submit_forget);
        assertEquals("Please Enter Valid Email.", alertMessage());
    }

    @Test
    public void logOutClearsTheSessionAndOpensTheGuestScreen() {
        // Writes a logged-in session straight into preferences, without the backend, so that the
        // test can see logout clear it.
        preferences().setEmail("asha@example.com");
        preferences().setUserId("1");
        preferences().setLoginType("1");
        preferences().setIsVerificationLogSubmit(true);
        // The drawer is built but never set up. It is stored in the static field that logout
        // finishes, and its finishing flag is checked at the end.
        DrawerActivityExpandable drawer = Robolectric.buildActivity(DrawerActivityExpandable.class).get();
        DrawerActivityExpandable.drawerActivityExpandable = drawer;

        LogoutDialogActivity logout = launch(LogoutDialogActivity.class);
        click(logout, R.id.btn_logout_ok);
        assertEquals(GuestUserActivity.class.getName(), shadowOf(logout).getNextStartedActivity().getComponent().getClassName());
        // Logout resets the stored strings to empty, not null.
        assertEquals("", preferences().getEmail());
        assertEquals("", preferences().getUserId());
        assertEquals("", preferences().getLoginType());
        assertFalse(preferences().getIsVerificationLogSubmit());
        assertTrue(logout.isFinishing());
        assertTrue(drawer.isFinishing());
    }

    @Test
    public void resultDialogShowsTheInvalidAnimationForNoRecordFound() {
        // The "No Record Found!" title is the case that should select the invalid animation.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackSuccessActivity.class)
                .putExtra("title", "No Record Found!").putExtra("message", "No data");
        FeedbackSuccessActivity dialog = Robolectric.buildActivity(FeedbackSuccessActivity.class, intent).setup().get();
        ImageView gif = (ImageView) dialog.findViewById(R.id.GifImageView_feedback);
        // The image is set after the screen starts, so the test waits for a drawable before
        // inspecting it.
        waitFor(() -> gif.getDrawable() != null);
        Drawable shown = gif.getDrawable();
        // getCreatedFromResId tells which resource the drawable was loaded from.
        assertEquals(R.mipmap.invalid, shadowOf(shown).getCreatedFromResId());
    }
}
