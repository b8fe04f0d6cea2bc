/*
 * Tests the logged-in home: brand selection, the drawer entries, the dashboard catalogue and
 * banners, the video screen and the offers badge. Its static helpers are shared with
 * HomeAccountTest. home logs in at the backend and waits for the dashboard to store the brand's
 * links. tapEntry clicks drawer entries by their text, and content and started read where a tap
 * led. Counts of live threads, from timers and pollers, check that background work stops when a
 * screen is left.
 */
package com.cynoria.liberty;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.cynoria.liberty.fragments.ChangePassword;
import com.cynoria.liberty.fragments.ConsolidatedLoyalityPointReportFragment;
import com.cynoria.liberty.fragments.ContactUsFragment;
import com.cynoria.liberty.fragments.DashboardHomeAfterLoginFragment;
import com.cynoria.liberty.fragments.FollowUsFragment;
import com.cynoria.liberty.fragments.MaintenanceTipsFragment;
import com.cynoria.liberty.fragments.ProfileFragment;
import com.cynoria.liberty.passbook.PassbookTabViewPager;
import com.cynoria.liberty.zxing.FullScannerFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The logged-in home: brand selection, the drawer and its entries, the dashboard, the badge. */
public class HomeDrawerTest extends AppTestBase {

    /** The drawer of a logged-in user, once the dashboard has stored the brand's links. */
    static DrawerActivityExpandable home(String userName, String password) throws Exception {
        // Logs in over HTTP without the guest screen and stores the session as that screen does.
        logInAtBackend(userName, password);
        // The brand type is spelled as the app compares it; it picks which brand's links the
        // dashboard loads.
        preferences().setType("Warrrior");
        DrawerActivityExpandable drawer = launch(DrawerActivityExpandable.class);
        // The testimonials link becomes non-empty only once the dashboard's answer is stored, so
        // later taps that use the brand's links have data.
        waitFor(() -> !preferences().getTestMomorialwarrior().isEmpty());
        return drawer;
    }

    /** Taps a drawer header, or a child after expanding its header. */
    static void tapEntry(DrawerActivityExpandable drawer, String name) {
        ExpandableListView list = (ExpandableListView) drawer.findViewById(R.id.lvExp);
        android.widget.ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Each group is checked first as a header, then through its children. When a name matches
        // both, the child wins, because packed is overwritten. A packed value of -1 means no match
        // in this group.
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            long packed = -1;
            if (adapter.getGroup(g).equals(name)) {
                packed = ExpandableListView.getPackedPositionForGroup(g);
            }
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (adapter.getChild(g, c).equals(name)) {
                    // The group is expanded first, because only visible children have a flat list
                    // position.
                    list.expandGroup(g);
                    packed = ExpandableListView.getPackedPositionForChild(g, c);
                }
            }
            if (packed != -1) {
                // Clicks by flat position, with no view and an id of 0, which is what the drawer's
                // click listeners receive.
                list.performItemClick(null, list.getFlatListPosition(packed), 0);
                // Idles so that the fragment transaction or started activity takes effect before
                // returning.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no drawer entry " + name);
    }

    static Fragment content(DrawerActivityExpandable drawer) {
        // The drawer shows its screens in the fllContent frame.
        return drawer.getSupportFragmentManager().findFragmentById(R.id.fllContent);
    }

    static String started(Activity activity) {
        // getNextStartedActivity removes the Intent it returns, so successive calls read
        // successive starts.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Logs in through the guest screen and returns the screen it opens. */
    static Intent logInAsGuest(String userName, String password) {
        GuestUserActivity guest = launch(GuestUserActivity.class);
        setText(guest, R.id.et_email_mobile, userName);
        setText(guest, R.id.et_password, password);
        click(guest, R.id.btn_login);
        // The guest screen finishes only after a successful login, so the next started Intent is
        // its target.
        waitFor(guest::isFinishing);
        return shadowOf(guest).getNextStartedActivity();
    }

    /** Opens the drawer and waits for the dashboard's banners and catalogue. */
    static DrawerActivityExpandable dashboard(Intent next) {
        // Only login types that skip brand selection reach this check directly.
        assertEquals(DrawerActivityExpandable.class.getName(), next.getComponent().getClassName());
        DrawerActivityExpandable drawer = Robolectric.buildActivity(DrawerActivityExpandable.class, next).setup().get();
        ViewPager banners = (ViewPager) drawer.findViewById(R.id.pager_introduction);
        RecyclerView catalogue = (RecyclerView) drawer.findViewById(R.id.recycler_view);
        // Waits until the catalogue has an adapter and the banner pager holds the three banners
        // that the seeded backend serves.
        waitFor(() -> catalogue.getAdapter() != null && banners.getAdapter().getCount() == 3);
        assertTrue(content(drawer) instanceof DashboardHomeAfterLoginFragment);
        return drawer;
    }

    /** The live timer threads. */
    private static long timers() {
        // java.util.Timer names its threads "Timer-" followed by a number, so this counts live
        // timers of every origin.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().startsWith("Timer-")).count();
    }

    @Test
    public void dashboardLeftBeforeItsAnswersStopsItsWork() throws Exception {
        logInAtBackend("asha@example.com", "asha123");
        preferences().setType("Warrrior");
        CountDownLatch leave = new CountDownLatch(1);
        AtomicInteger asked = new AtomicInteger();
        // Holds both dashboard requests and answers them with a body the app can't read.
        held("GET", leave, asked, request -> "unreadable", "BrandMaster/GetBrand", "ProductMaster/GetProductCatalouge");
        // Takes a baseline, because timers from earlier work may still be alive.
        long before = timers();
        DrawerActivityExpandable drawer = launch(DrawerActivityExpandable.class);
        // Both requests are pending and the dashboard has started exactly one new timer.
        waitFor(() -> asked.get() == 2 && timers() == before + 1);
        // Leaves the dashboard while its answers are still held.
        tapEntry(drawer, "My Profile");
        release(leave);
        // After the late answers arrive, the dashboard's timer must end.
        waitFor(() -> timers() == before);
    }

    @Test
    public void brandSelectionOpensDrawerWithBrandBannersAndCatalogue() {
        Intent next = logInAsGuest("asha@example.com", "asha123");
        BrandSelectionActivity brands = Robolectric.buildActivity(BrandSelectionActivity.class, next).setup().get();
        // Picks the brand whose links the assertions below expect.
        click(brands, R.id.btn_warrrior);
        DrawerActivityExpandable drawer = dashboard(shadowOf(brands).getNextStartedActivity());
        RecyclerView catalogue = (RecyclerView) drawer.findViewById(R.id.recycler_view);
        // Only the two active catalogue items are listed.
        assertEquals(2, catalogue.getAdapter().getItemCount());
        // Brand selection and the dashboard stored this brand's links in preferences.
        assertEquals("http://127.0.0.1/warrior/testimonials", preferences().getTestMomorialwarrior());
        assertEquals("http://127.0.0.1/warrior/maintenance-tips.png", preferences().getMaintenanceTipsWarrior());
    }

    @Test
    public void dashboardBackAsksBeforeExitAndEnquiryOpensContactUs() throws Exception {
        DrawerActivityExpandable drawer = home("asha@example.com", "asha123");
        // Back on the dashboard asks for confirmation instead of closing the screen.
        content(drawer).getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("Are you sure,You want to exit ", alertMessage());

        RecyclerView catalogue = (RecyclerView) drawer.findViewById(R.id.recycler_view);
        // Rows are bound during layout, so the test waits for the first row to exist.
        waitFor(() -> catalogue.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder row = catalogue.findViewHolderForAdapterPosition(0);
        assertEquals("Safety Shoe", ((TextView) row.itemView.findViewById(R.id.tv_random_number)).getText().toString());
        // A tapped row stays expanded when the list is bound again, until it is tapped again.
        View details = row.itemView.findViewById(R.id.lly_hsn_code);
        row.itemView.findViewById(R.id.lly_main).performClick();
        // Waits for the layout pass to finish with the details shown.
        waitFor(() -> !catalogue.isLayoutRequested() && details.getVisibility() == View.VISIBLE);
        // Rebinding the whole list must keep the tapped row expanded.
        catalogue.getAdapter().notifyDataSetChanged();
        waitFor(() -> !catalogue.isLayoutRequested());
        assertEquals(View.VISIBLE, details.getVisibility());
        row.itemView.findViewById(R.id.lly_main).performClick();
        waitFor(() -> !catalogue.isLayoutRequested() && details.getVisibility() == View.GONE);
        // Enquiry switches the content to Contact Us and sets the static toolbar's title.
        row.itemView.findViewById(R.id.btn_enquiry).performClick();
        waitFor(() -> content(drawer) instanceof ContactUsFragment);
        assertEquals("Contact Us", DrawerActivityExpandable.toolbar.getTitle().toString());
    }

    @Test
    public void eachEntryOfAnEndUserOpensItsScreen() throws Exception {
        DrawerActivityExpandable drawer = home("asha@example.com", "asha123");
        // Insertion order fixes the tap order; entries that start an activity leave the drawer
        // open, so the loop can go on.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("My Profile", ProfileFragment.class);
        screens.put("Change Password", ChangePassword.class);
        screens.put("Scan", FullScannerFragment.class);
        screens.put("Follow Us", FollowUsFragment.class);
        screens.put("Contact Us", ContactUsFragment.class);
        screens.put("Maintenance Tips", MaintenanceTipsFragment.class);
        screens.put("Passbook", PassbookTabViewPager.class);
        screens.put("Home", DashboardHomeAfterLoginFragment.class);
        screens.put("Product Info", MyProfileRewardTransactionActivity.class);
        screens.put("Logout", LogoutDialogActivity.class);
        for (Map.Entry<String, Class<?>> screen : screens.entrySet()) {
            tapEntry(drawer, screen.getKey());
            // Fragment entries are checked by the content frame, and the others by the next
            // started activity.
            String shown = Fragment.class.isAssignableFrom(screen.getValue())
                    ? content(drawer).getClass().getName() : started(drawer);
            // The entry name is the failure message, so a failure names the entry.
            assertEquals(screen.getKey(), screen.getValue().getName(), shown);
        }
        tapEntry(drawer, "Testimonials");
        // Testimonials opens a web screen with the brand link stored earlier, under the Grid_Link
        // extra.
        Intent testimonials = shadowOf(drawer).getNextStartedActivity();
        assertEquals(LoadUrlActivity.class.getName(), testimonials.getComponent().getClassName());
        assertEquals("http://127.0.0.1/warrior/testimonials", testimonials.getStringExtra("Grid_Link"));
    }

    @Test
    public void eachEntryOfARetailerOpensItsScreen() {
        // This account's login type skips brand selection, so the guest screen opens the drawer
        // directly.
        DrawerActivityExpandable drawer = dashboard(logInAsGuest("dev@example.com", "dev123"));
        // The redeem-points action is hidden for this user.
        assertFalse(DrawerActivityExpandable.toolbar.getMenu().findItem(R.id.action_redeem_points).isVisible());
        tapEntry(drawer, "Customer Name");
        assertTrue(content(drawer) instanceof ConsolidatedLoyalityPointReportFragment);
        tapEntry(drawer, "Enter Points");
        // next waits for the started screen, checks its class and opens it.
        next(drawer, ActivityRedeem.class);
        tapEntry(drawer, "Validation Report");
        assertEquals(DateWiseReportActivity.class.getName(), started(drawer));
    }

    /** The threads that run the video screen's polling. */
    private static long pollers() {
        // Counts threads with any stack frame in a nested or anonymous class of PlayVideoActivity,
        // which is where the polling runs.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> Arrays.stream(thread.getStackTrace())
                .anyMatch(frame -> frame.getClassName().startsWith(PlayVideoActivity.class.getName() + "$"))).count();
    }

    @Test
    public void followUsContactUsAndEnterManuallyOpenTheirTargets() throws Exception {
        DrawerActivityExpandable drawer = home("asha@example.com", "asha123");
        // The enter-manually menu action opens the video screen.
        shadowOf(drawer).clickMenuItem(R.id.action_enter_manually);
        Intent video = shadowOf(drawer).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), video.getComponent().getClassName());

        // A clip shorter than a second shows 0%; its polling ends when it is prepared again and
        // when the screen closes.
        ActivityController<PlayVideoActivity> player = Robolectric.buildActivity(PlayVideoActivity.class, video).setup();
        ShadowVideoView clip = shadowOf((VideoView) player.get().findViewById(R.id.videoView));
        // A 500 ms clip is shorter than one second.
        clip.setDuration(500);
        clip.getOnPreparedListener().onPrepared(null);
        // Preparing twice must leave exactly one poller, so the second prepare ends the first's
        // polling.
        clip.getOnPreparedListener().onPrepared(null);
        waitFor(() -> pollers() == 1);
        assertEquals("0%", ((TextView) player.get().findViewById(R.id.textView)).getText().toString());
        // Destroying the screen must end the remaining poller.
        player.pause().stop().destroy();
        waitFor(() -> pollers() == 0);

        tapEntry(drawer, "Follow Us");
        // The Facebook icon opens the brand's social link as the data of the started Intent.
        click(drawer, R.id.iv_fb);
        assertEquals("http://127.0.0.1/social/warrior-facebook", shadowOf(drawer).getNextStartedActivity().getDataString());

        tapEntry(drawer, "Contact Us");
        // Email opens a chooser that wraps a send Intent carrying the support address in
        // EXTRA_EMAIL.
        click(drawer, R.id.tv_email_id);
        Intent mail = shadowOf(drawer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, mail.getAction());
        assertEquals("support@shop.example",
                ((Intent) mail.getParcelableExtra(Intent.EXTRA_INTENT)).getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The number opens the dialer with a tel: URI, not a direct call.
        click(drawer, R.id.mobileNumberTv);
        Intent dial = shadowOf(drawer).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+15550100100", dial.getDataString());
    }

    @Test
    public void badgeShowsUnreadOffersAndOpensThem() throws Exception {
        DrawerActivityExpandable drawer = home("asha@example.com", "asha123");
        TextView badge = (TextView) drawer.findViewById(R.id.badge_count);
        java.util.Map<String, String> offer = new java.util.HashMap<>();
        offer.put("ProductName", "Ceiling Fan");
        // The service is created directly, and one offer message is passed to it, without any real
        // messaging.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new com.google.firebase.messaging.RemoteMessage("sender", offer));
        // Idles so the badge update posted to the main looper runs before checking.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("1", badge.getText().toString());
        assertEquals(android.view.View.VISIBLE, badge.getVisibility());
        ((android.view.View) badge.getParent()).performClick();
        assertEquals(Notification_Offers_Activity.class.getName(), started(drawer));
        // setupBadge is static; a count of 0 hides the badge.
        DrawerActivityExpandable.setupBadge(0);
        assertEquals(android.view.View.GONE, badge.getVisibility());
    }
}
