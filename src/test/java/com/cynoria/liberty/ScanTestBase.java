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

    /**
     * Frames run only when the clock moves (see await): the details screen's image slideshow
     * restarts a view animation every 800 ms, and with a frame on each idle the looper would never
     * be idle.
     */
    @Before
    public void soundsAndFrames() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowChoreographer.setPaused(true);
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

    protected static Result qr(String text) {
        return new Result(text, null, null, BarcodeFormat.QR_CODE);
    }

    /** Hands the text to the scanner screen and opens the DetailsActivity it starts. */
    protected static ActivityController<DetailsActivity> scan(String text) {
        CustomViewFinderScannerActivity scanner = launch(CustomViewFinderScannerActivity.class);
        scanner.handleResult(qr(text));
        await(scanner::isFinishing);
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<DetailsActivity> details = Robolectric.buildActivity(DetailsActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return details;
    }

    /** Shows the drawer's scanner in the drawer layout's content area and hands it the text. */
    protected static AppCompatActivity drawerScan(String text) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setContentView(R.layout.activity_drawer_expandable);
        DrawerActivityExpandable.toolbar = host.findViewById(R.id.toolbar);
        FullScannerFragment scanner = new FullScannerFragment();
        host.getSupportFragmentManager().beginTransaction().replace(R.id.fllContent, scanner).commitNow();
        scanner.handleResult(qr(text));
        await(() -> !(content(host) instanceof FullScannerFragment));
        // Twice: the tabs' pages are made in the first pass, their own pagers in the second.
        layout(host.getWindow().getDecorView());
        layout(host.getWindow().getDecorView());
        return host;
    }

    protected static Fragment content(AppCompatActivity host) {
        return host.getSupportFragmentManager().findFragmentById(R.id.fllContent);
    }
}
