/*
 * Robolectric tests of what the app does with a scan result: rating a product, sending feedback
 * signed in and as a guest, registering a warranty, raising an issue for a scanned product,
 * opening the brand's Facebook page, sharing a screenshot and refusing the camera. Most tests
 * start from scan, which decodes a label on the scanner screen and opens the details screen it
 * starts, or from drawerScan, which does the same through the signed-in drawer and leaves product
 * tabs in its content area. Each test then drives the screens with the inherited click, setText
 * and next helpers. It checks alerts, toasts, started intents and the rows the backend's state
 * holds afterwards.
 */
package com.cynoria.liberty;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cynoria.liberty.fragments.WarrantySubmtFragment;
import com.cynoria.liberty.zxing.CustomViewFinderScannerActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScanResultTest extends ScanTestBase {

    /** The next start of the given screen, passing over others (the location settings check may start one). */
    private static Intent started(Activity from, Class<?> screen) {
        // Each call consumes the started intents it passes over, so a later getNextStartedActivity
        // will not see them; the result is null once the queue runs out.
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                return i;
            }
        }
        return null;
    }

    /**
     * Opens the rating screen from the details screen, sets the stars on its RatingBar and
     * submits, returning once the rating screen is finishing; await moves the clock while it
     * waits.
     */
    private static void rate(DetailsActivity details, float stars) {
        click(details, R.id.lly_rating_submit);
        RateUsProductActivity rate = next(details, RateUsProductActivity.class);
        ((RatingBar) rate.findViewById(R.id.rate_us)).setRating(stars);
        click(rate, R.id.btn_rate_us);
        await(rate::isFinishing);
    }

    @Test
    public void ratingIsStoredAndTheProductAverageShown() {
        // The first rating comes from a separate scan, so the product already holds one rating
        // when the second details screen is rated.
        rate(scan("LBL-0001").get(), 4);
        ActivityController<DetailsActivity> details = scan("LBL-0002");
        rate(details.get(), 2);
        // Pausing and resuming makes the details screen refresh its rating section, which is where
        // the count and average are read.
        details.pause().resume();
        // Two ratings, 4 and 2, give the count 2 in the label and the average (4 + 2) / 2 = 3.0,
        // checked within 0.01.
        assertEquals("Rate Product 2", ((TextView) details.get().findViewById(R.id.tv_rate_product)).getText().toString());
        assertEquals(3.0f, ((RatingBar) details.get().findViewById(R.id.ratingBar)).getRating(), 0.01);
    }

    @Test
    public void loggedInFeedbackIsSentInlineOnlyWithText() {
        // With a stored session, the feedback box on the details screen sends directly instead of
        // opening the guest form.
        logInAsha();
        DetailsActivity details = scan("LBL-0101").get();
        click(details, R.id.lly_feedback);
        // An empty box is refused with an alert before anything is sent.
        assertEquals("Please Enter Feedback Message", alertMessage());
        setText(details, R.id.et_feedback, "Fits well");
        click(details, R.id.lly_feedback);
        // A one-element array lets the lambda below keep the intent it finds, since a lambda
        // cannot assign a local variable.
        Intent[] sent = new Intent[1];
        // started passes over any other screen started in between, such as a location settings
        // one.
        await(() -> (sent[0] = started(details, FeedbackSuccessActivity.class)) != null);
        assertEquals("Success ! ", sent[0].getStringExtra("title"));
        // The typed text is stored under Feedback in the first feedback row.
        assertEquals("Fits well", backend.state.table("feedback").get(0).get("Feedback").getAsString());
    }

    /** Opens a guest's feedback form for a scanned product and fills it in, with no feedback yet. */
    private static FeedbackSubmtActivity feedbackForm() {
        // No session is stored here, so the feedback button opens FeedbackSubmtActivity rather
        // than sending inline.
        DetailsActivity details = scan("LBL-0101").get();
        click(details, R.id.lly_feedback);
        FeedbackSubmtActivity form = next(details, FeedbackSubmtActivity.class);
        setText(form, R.id.et_name_feedback, "Kiran");
        setText(form, R.id.et_mobile_feedback, "9876543210");
        setText(form, R.id.et_email_feedback, "kiran@example.com");
        setText(form, R.id.et_purchase_from_where, "Shoe Mart");
        // The feedback field is cleared explicitly so each caller starts from an empty message.
        setText(form, R.id.et_feedback, "");
        return form;
    }

    @Test
    public void guestFeedbackFormChecksAndSends() {
        FeedbackSubmtActivity form = feedbackForm();
        // Every field but the feedback is filled, so the only refusal left is the feedback alert.
        click(form, R.id.btn_feedback_submit);
        assertEquals("Please enter feedback", alertMessage());
        setText(form, R.id.et_feedback, "Sole came off");
        click(form, R.id.btn_feedback_submit);
        await(form::isFinishing);
        assertEquals("Success ! ", shadowOf(form).getNextStartedActivity().getStringExtra("title"));
        // The mobile number and shop typed into the form arrive as MobileNumber and PurchasedFrom.
        assertEquals("9876543210", backend.state.table("feedback").get(0).get("MobileNumber").getAsString());
        assertEquals("Shoe Mart", backend.state.table("feedback").get(0).get("PurchasedFrom").getAsString());
    }

    @Test
    public void feedbackAcceptedWithAnEmptyAnswerStillShowsSuccess() {
        // The feedback route answers with null, so the app gets an empty answer; the success
        // screen must open all the same.
        backend.route("POST", "ProductAuthentication/Feedback", request -> null);
        FeedbackSubmtActivity form = feedbackForm();
        setText(form, R.id.et_feedback, "Sole came off");
        click(form, R.id.btn_feedback_submit);
        await(form::isFinishing);
        assertEquals("Success ! ", shadowOf(form).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void warrantyRegistersOnceThenIsRefused() throws Exception {
        // drawerScan signs in through the drawer, so the warranty is created by that account.
        AppCompatActivity host = drawerScan("LBL-0003");
        WarrantySubmtFragment warranty = null;
        // The warranty form is one of the product tabs' child fragments; if several match, the
        // last one is used.
        for (Fragment f : content(host).getChildFragmentManager().getFragments()) {
            if (f instanceof WarrantySubmtFragment) {
                warranty = (WarrantySubmtFragment) f;
            }
        }
        View form = warranty.getView();
        ((TextView) form.findViewById(R.id.et_warranty_consumer_name)).setText("Kiran");
        ((TextView) form.findViewById(R.id.et_warranty_consumer_mobile)).setText("9876543210");
        ((TextView) form.findViewById(R.id.et_warranty_consumer_address)).setText("MG Road, Pune");
        ((TextView) form.findViewById(R.id.et_warranty_bill_no)).setText("B-77");
        ((TextView) form.findViewById(R.id.et_warranty_bill_date)).setText("01-02-2026");
        ((TextView) form.findViewById(R.id.et_warranty_party_name)).setText("Shoe Mart");
        // All text fields are filled, so the missing bill image is what the first submit is
        // refused for.
        form.findViewById(R.id.btn_warranty_submit).performClick();
        assertEquals("Please select bill Image", alertMessage());
        // The camera hands back its thumbnail.
        warranty.onActivityResult(0, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));

        // With the thumbnail delivered, this submit reaches the backend.
        form.findViewById(R.id.btn_warranty_submit).performClick();
        await(() -> "Warranty Registered Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // CreatedBy "1" is the same user id that logInAsha stores for this account.
        assertEquals("1", backend.state.find("warranties", "scanNumber", "LBL-0003").get("CreatedBy").getAsString());
        // A second submit for the same scan number is refused; only the start of the toast is
        // checked.
        form.findViewById(R.id.btn_warranty_submit).performClick();
        await(() -> ShadowToast.getTextOfLatestToast().startsWith("Warranty Already Registered"));
    }

    /** Scans the text from the issue form's Scan Product and opens the form it comes back to. */
    private static IssueManagementActivity scanForIssue(IssueManagementActivity form, String text) {
        // The scanner hands its result to a new IssueManagementActivity, so callers read the
        // returned screen; the form passed in stays usable for starting the next scan.
        click(form, R.id.btn_issue_management_scan_product);
        CustomViewFinderScannerActivity scanner = next(form, CustomViewFinderScannerActivity.class);
        decode(scanner, text);
        await(scanner::isFinishing);
        return next(scanner, IssueManagementActivity.class);
    }

    @Test
    public void issueIsRaisedFromTheMenuForTheScannedProduct() throws Exception {
        DrawerActivityExpandable drawer = HomeDrawerTest.home("asha@example.com", "asha123");
        shadowOf(drawer).clickMenuItem(R.id.action_raise_issue);
        IssueManagementActivity form = next(drawer, IssueManagementActivity.class);

        // An unknown label leaves the form in its no-record state with the description field
        // hidden.
        IssueManagementActivity invalid = scanForIssue(form, "LBL-9999");
        assertEquals(View.VISIBLE, invalid.findViewById(R.id.no_record_found).getVisibility());
        assertEquals(View.GONE, invalid.findViewById(R.id.til_description).getVisibility());
        assertEquals("invalid Product !", ((TextView) invalid.findViewById(R.id.tv_status)).getText().toString());

        // A known label fills the product name and MRP from the verify answer.
        IssueManagementActivity issue = scanForIssue(form, "LBL-0001");
        assertEquals("Warrior Safety Shoe", ((TextView) issue.findViewById(R.id.et_ProductName)).getText().toString());
        assertEquals("1499", ((TextView) issue.findViewById(R.id.et_MRP)).getText().toString());
        // Submit is refused until a description is entered.
        click(issue, R.id.btn_warranty_submit);
        assertEquals("Please enter issue description", alertMessage());
        setText(issue, R.id.et_Description, "Stitching loose");
        click(issue, R.id.btn_warranty_submit);
        await(issue::isFinishing);
        assertEquals("Issue Raised Successfully", ShadowToast.getTextOfLatestToast());
        // The issue row carries the product id, the MRP and the signed-in user's email.
        assertEquals("P100", backend.state.table("issues").get(0).get("productID").getAsString());
        assertEquals("1499", backend.state.table("issues").get(0).get("MRP").getAsString());
        assertEquals("asha@example.com", backend.state.table("issues").get(0).get("userName").getAsString());
    }

    @Test
    public void guestResultOpensTheBrandsFacebookAndSharesAScreenshot() {
        DetailsActivity details = scan("LBL-0001").get();
        // The screen is laid out at 480 by 800 first, so the screenshot taken for sharing has a
        // size.
        layout(details.getWindow().getDecorView());
        click(details, R.id.iv_facebook);
        // The Facebook button opens the brand's page URL as served from 127.0.0.1.
        assertEquals("http://127.0.0.1/social/warrior-facebook", shadowOf(details).getNextStartedActivity().getDataString());
        click(details, R.id.iv_share);
        // Share starts a chooser; the send intent inside it carries the screenshot as a
        // FileProvider content URI ending in .jpg.
        Intent chooser = shadowOf(details).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.cynoria.liberty.fileprovider", image.getAuthority());
        assertTrue(image.getPath().endsWith(".jpg"));
    }

    @Test
    public void refusedCameraLeadsToThePermissionScreen() {
        GuestUserActivity guest = launch(GuestUserActivity.class);
        // Scan asks for the camera; the test answers the request itself with a denial under
        // request code 1.
        click(guest, R.id.btn_guest_scan);
        guest.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        POPUPActivity popup = next(guest, POPUPActivity.class);
        // The popup's settings button opens this app's system details page, addressed by a
        // package: URI.
        click(popup, R.id.btn_open_settings);
        Intent settings = shadowOf(popup).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.cynoria.liberty", settings.getData().toString());
    }

    @Test
    public void drawerScanAsksForTheCameraAndARefusalLeadsToThePermissionScreen() throws Exception {
        DrawerActivityExpandable drawer = HomeDrawerTest.home("asha@example.com", "asha123");
        // Tapping Scan in the drawer requests the camera permission through the drawer activity.
        HomeDrawerTest.tapEntry(drawer, "Scan");
        assertEquals(Manifest.permission.CAMERA, shadowOf(drawer).getLastRequestedPermission().requestedPermissions[0]);
        // The denial goes to the fragment in the content area, and it opens the permission popup.
        content(drawer).onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        next(drawer, POPUPActivity.class);
    }
}
