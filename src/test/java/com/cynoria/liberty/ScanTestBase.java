package com.cynoria.liberty;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.cynoria.liberty.zxing.CustomViewFinderScannerActivity;
import com.cynoria.liberty.zxing.FullScannerFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Scanning helpers for the scan and product tests. */
public abstract class ScanTestBase extends AppTestBase {

    @Before
    public void sounds() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /**
     * Hands the scanner the text. From then on frames run only when the clock moves (see await):
     * the details screen's image slideshow restarts a view animation every 800 ms, and with a frame
     * on each idle the looper would never be idle.
     */
    protected static void decode(ZXingScannerView.ResultHandler scanner, String text) {
        ShadowChoreographer.setPaused(true);
        scanner.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE));
    }

    /** Like waitFor, moving the clock 20 ms a round so that frames (and layout) run. */
    protected static void await(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    protected static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The session GuestUserActivity stores for asha@example.com. */
    protected static void logInAsha() {
        preferences().setEmail("asha@example.com");
        preferences().setMobile("9000000001");
        preferences().setName("Asha Rao");
        preferences().setUserId("1");
        preferences().setIsVerificationLogSubmit(true);
    }

    /** Hands the text to the scanner screen and opens the DetailsActivity it starts. */
    protected static ActivityController<DetailsActivity> scan(String text) {
        CustomViewFinderScannerActivity scanner = launch(CustomViewFinderScannerActivity.class);
        decode(scanner, text);
        await(scanner::isFinishing);
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<DetailsActivity> details = Robolectric.buildActivity(DetailsActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return details;
    }

    /** Opens the drawer's Scan as asha@example.com and hands the scanner the text. */
    protected static DrawerActivityExpandable drawerScan(String text) throws Exception {
        DrawerActivityExpandable drawer = HomeDrawerTest.home("asha@example.com", "asha123");
        HomeDrawerTest.tapEntry(drawer, "Scan");
        decode((FullScannerFragment) content(drawer), text);
        await(() -> !(content(drawer) instanceof FullScannerFragment));
        // Twice: the tabs' pages are made in the first pass, their own pagers in the second.
        layout(drawer.getWindow().getDecorView());
        layout(drawer.getWindow().getDecorView());
        return drawer;
    }

    protected static Fragment content(AppCompatActivity host) {
        return host.getSupportFragmentManager().findFragmentById(R.id.fllContent);
    }
}
