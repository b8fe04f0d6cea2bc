/*
 * Robolectric tests of verifying a scanned label and of what the result screens show. A known
 * label gives a genuine product with its attributes and points, an unknown one an invalid status
 * with nothing earned, and a drawer scan opens product tabs with manuals, guide, video and a
 * full-screen image. Further tests check that the details slideshow stops with its screen, that
 * the tabs ask for location, that leaving the tabs during their timed waits crashes nothing, and
 * that a failed verify leaves the camera open. Results are read from intent extras, views and the
 * backend's state tables; camera reads the scanner's open camera by reflection.
 */
package com.cynoria.liberty;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.cynoria.liberty.ProductDetals.DetailsFragment;
import com.cynoria.liberty.ProductDetals.ProductDetailsFragment;
import com.cynoria.liberty.ProductDetals.ProductFragment;
import com.cynoria.liberty.utilities.MultiTouchActivity;
import com.cynoria.liberty.zxing.CustomViewFinderScannerActivity;
import com.cynoria.liberty.zxing.FullScannerFragment;
import com.google.gson.JsonObject;

import me.dm7.barcodescanner.core.BarcodeScannerView;
import me.dm7.barcodescanner.core.CameraWrapper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScanVerifyTest extends ScanTestBase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void knownLabelIsGenuineWithProductAndEarnsItsPoints() {
        logInAsha();
        // A URL whose code parameter holds the label is accepted; the ledger and scan rows below
        // are keyed by the bare code LBL-0001.
        DetailsActivity details = scan("https://verify.example/?code=LBL-0001").get();
        assertEquals("Product is valid", details.getIntent().getStringExtra("status"));
        assertEquals("Warrior Safety Shoe", details.getIntent().getStringExtra("ProductName"));
        assertEquals("Genuine Product", text(details.getWindow().getDecorView(), R.id.Status));
        // Attribute names and values sit in two parallel layouts, row by row; LBL-0001 has three,
        // the first being Color with the value " Black", leading space included.
        ViewGroup keys = details.findViewById(R.id.myLinearLayout);
        ViewGroup values = details.findViewById(R.id.myLinearLayout_2);
        assertEquals(3, keys.getChildCount());
        assertEquals("Color", ((TextView) keys.getChildAt(0)).getText().toString());
        assertEquals(" Black", ((TextView) values.getChildAt(0)).getText().toString());

        // A genuine scan by a signed-in user adds a ledger row for that email worth 50 points, the
        // same figure the drawer's product tabs show.
        JsonObject earned = backend.state.find("ledger", "labelCode", "LBL-0001");
        assertEquals("asha@example.com", earned.get("email").getAsString());
        assertEquals(50, earned.get("points").getAsInt());
        assertEquals("Genuine", backend.state.find("scans", "labelCode", "LBL-0001").get("status").getAsString());
    }

    @Test
    public void unknownLabelIsInvalidAndEarnsNothing() {
        logInAsha();
        DetailsActivity details = scan("LBL-9999").get();
        assertEquals("invalid Product !", text(details.getWindow().getDecorView(), R.id.Status));
        // An invalid product hides the rating section.
        assertEquals(View.GONE, details.findViewById(R.id.lly_main_rating).getVisibility());
        // The scan is still logged, with status Invalid, but no ledger row is added for it.
        assertEquals("Invalid", backend.state.find("scans", "labelCode", "LBL-9999").get("status").getAsString());
        assertNull(backend.state.find("ledger", "labelCode", "LBL-9999"));
    }

    @Test
    public void drawerScanOpensProductTabsWithInstallationMaterial() throws Exception {
        AppCompatActivity host = drawerScan("LBL-0001");
        // The drawer path marks the scan as a fragment scan and fills the static
        // FullScannerFragment.Manual list with the product's manual URLs.
        assertTrue(preferences().getIsFragmentScan());
        assertTrue(content(host) instanceof ProductFragment);
        assertEquals(Arrays.asList("http://127.0.0.1/manuals/ws-100.pdf"), FullScannerFragment.Manual);

        // The first child fragment of the product tabs is the details page.
        Fragment details = content(host).getChildFragmentManager().getFragments().get(0);
        assertTrue(details instanceof DetailsFragment);
        assertEquals("Warrior Safety Shoe", text(details.getView(), R.id.tv_product_name));
        assertEquals("50", text(details.getView(), R.id.tv_rewards_points));

        // The installation page is found among the tabs' child fragments; if several match, the
        // last one is used.
        ProductDetailsFragment installation = null;
        for (Fragment f : content(host).getChildFragmentManager().getFragments()) {
            if (f instanceof ProductDetailsFragment) {
                installation = (ProductDetailsFragment) f;
            }
        }
        installation.getView().findViewById(R.id.btn_installation_guide).performClick();
        assertEquals(InstallationGuideListActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // The video button is shown for this product.
        assertEquals(View.VISIBLE, installation.getView().findViewById(R.id.btn_installation_video).getVisibility());

        // The product image opens full screen.
        installation.getView().findViewById(R.id.img_pager_item).performClick();
        // Tapping the pager image starts MultiTouchActivity with the image URL under checkImage.
        Intent full = shadowOf(host).getNextStartedActivity();
        assertEquals(MultiTouchActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("http://127.0.0.1/images/ws-100-front.png", full.getStringExtra("checkImage"));
    }

    @Test
    public void productSlideshowStopsWithTheScreen() {
        ActivityController<DetailsActivity> details = scan("LBL-0001");
        // The view is taken before the screen is destroyed so its animation can still be read
        // afterwards.
        View picture = details.get().findViewById(R.id.iv_pic_image);
        details.pause().stop().destroy();
        // A first second lets any step already queued run out before the animation is recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Animation last = picture.getAnimation();
        // Two more seconds cover two 800 ms slideshow restarts; a running slideshow would set a
        // new Animation object, so finding the same one means it stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSame(last, picture.getAnimation());
    }

    @Test
    public void productTabsAskForLocationWithTheCamera() throws Exception {
        // With the camera already granted, location is what the tabs still ask for; it may come in
        // one request with other permissions, hence contains.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AppCompatActivity host = drawerScan("LBL-0001");
        assertTrue(Arrays.asList(shadowOf(host).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    @Test
    public void productTabsLeftBeforeTheirWaitsEndDoNotCrash() throws Exception {
        // Crashes on any thread reach the default handler; the list is thread-safe because that
        // handler may run off the test thread, and the previous handler is put back in finally.
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            JsonObject unmapped = new JsonObject();
            unmapped.addProperty("ResponseCode", "-2");
            unmapped.addProperty("ResponseMessage", "Product not mapped");
            // Verify answers ResponseCode -2 (Product not mapped), which, like the GPS result
            // below, leads the tabs into a wait before they act.
            backend.route("POST", "ProductAuthentication/Verify", request -> unmapped);
            DrawerActivityExpandable host = drawerScan("LBL-0001");
            // GPS switched on from the settings dialog starts a two-second wait too.
            content(host).getChildFragmentManager().getFragments().get(0).onActivityResult(100, Activity.RESULT_OK, null);
            // The tabs are left for Home while the waits run; await ends once the tabs are no
            // longer in the content area.
            HomeDrawerTest.tapEntry(host, "Home");
            await(() -> !(content(host) instanceof ProductFragment));
            // Real time must pass here, not looper time; 2.5 s is longer than the two-second
            // waits, so anything they run after the tabs are gone has happened before the check.
            Thread.sleep(2500);
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void scannerScansAgainAfterAFailedVerify() throws Exception {
        // Every verify request fails with HTTP 500.
        backend.route("POST", "ProductAuthentication/Verify", request -> {
            throw new BackendServer.HttpError(500, "down");
        });
        CustomViewFinderScannerActivity scanner = launch(CustomViewFinderScannerActivity.class);
        // The scanner opens its camera on its own schedule, so the test waits until one is held
        // before decoding.
        waitFor(() -> camera(scanner) != null);
        decode(scanner, "LBL-0001");
        // The failed verify shows the generic toast.
        await(() -> "Something Went Wrong".equals(ShadowToast.getTextOfLatestToast()));
        // Two further seconds give any delayed restart or release time to happen before the camera
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The camera stays open, so the preview can resume on it.
        assertFalse(shadowOf(camera(scanner)).isReleased());
    }

    /** The camera that the scanner holds open, or null once it has let it go. */
    private static Camera camera(CustomViewFinderScannerActivity scanner) {
        // The scanner view is the first child of content_frame; its camera wrapper is a private
        // field of BarcodeScannerView, read by reflection.
        ViewGroup frame = scanner.findViewById(R.id.content_frame);
        try {
            Field wrapper = BarcodeScannerView.class.getDeclaredField("mCameraWrapper");
            wrapper.setAccessible(true);
            CameraWrapper open = (CameraWrapper) wrapper.get(frame.getChildAt(0));
            return open == null ? null : open.mCamera;
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test instead of returning null, which would read as a
            // released camera.
            throw new AssertionError(e);
        }
    }
}
