/*
 * Drives the passbook, redeem, loyalty-points report, date-wise verification report and product
 * info screens against an in-process backend whose ledger and scans tables the helpers seed. Data
 * flows from those rows through the app's HTTP calls into each screen's RecyclerView, which rows()
 * lays out at a fixed size so its children can be read. Some tests make routes unreadable, failing
 * or held on a latch, to check that requests stop after a fixed number of tries and that answers
 * arriving after the user has left start nothing. SelectStatemenActivity keeps the chosen period
 * in static fields, which clearPeriod resets before each test.
 */
package com.cynoria.liberty;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cynoria.liberty.passbook.AllPassbookFragment;
import com.cynoria.liberty.passbook.PaidPassbookFragment;
import com.cynoria.liberty.passbook.PassbookTabViewPager;
import com.cynoria.liberty.passbook.ReceivedPassbookFragment;
import com.cynoria.liberty.pojos.VerifyProductPojo;
import com.cynoria.liberty.search.LocationListPojo;
import com.cynoria.liberty.search.SearchViewActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendServer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Passbook, redeem, loyalty points reports, date-wise verification report and product info. */
public class PointsAndReportsTest extends AppTestBase {

    @Before
    public void clearPeriod() {
        // These fields are static and outlive a test in the same process; a period left by an
        // earlier test would filter the passbook rows of the next one.
        SelectStatemenActivity.selectPeriodflagALL = false;
        SelectStatemenActivity.selectPeriodflagEarned = false;
        SelectStatemenActivity.selectPeriodflagRedeem = false;
        SelectStatemenActivity.selectPeriodfromDate = null;
        SelectStatemenActivity.selectPeriodToDate = null;
    }

    // ---- helpers ----

    private static String daysAgo(int days) {
        // Counts back from the current day and formats as yyyy-MM-dd with Locale.US so the digits
        // do not depend on the device locale; daysAgo(3) on the 10th of a month gives the 7th.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -days);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    /** A ledger row (and its scan) standing for an earlier genuine scan. */
    private void earned(String email, int points, int days, String city) {
        // The label code is built from the points, so 50 points gives LBL-50; the Earned type
        // makes the row show on the earned tab.
        JsonObject row = new JsonObject();
        row.addProperty("email", email);
        row.addProperty("points", points);
        row.addProperty("type", "Earned");
        row.addProperty("ProductName", "Warrior Safety Shoe");
        row.addProperty("ProductCode", "WS-100");
        row.addProperty("labelCode", "LBL-" + points);
        row.addProperty("date", daysAgo(days));
        backend.state.table("ledger").add(row);
        // The matching scan carries status Genuine and the city that the verification report lists
        // and filters by.
        JsonObject scan = new JsonObject();
        scan.addProperty("email", email);
        scan.addProperty("ProductId", "P100");
        scan.addProperty("ProductName", "Warrior Safety Shoe");
        scan.addProperty("status", "Genuine");
        scan.addProperty("date", daysAgo(days));
        scan.addProperty("city", city);
        scan.addProperty("country", "India");
        scan.addProperty("pincode", "411001");
        backend.state.table("scans").add(scan);
    }

    /** Opens the newest date picker at the day so many days back and confirms it. */
    private static void pick(View dateField, int days) {
        // Clicking the field is expected to open a DatePickerDialog; Calendar.MONTH is zero-based,
        // as updateDate expects, and idling the main looper lets the date listener run before the
        // next step.
        dateField.performClick();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -days);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the view with the id in each row of the list, once it has rows. */
    private static List<String> rows(View root, int id) {
        // A RecyclerView only creates children during a layout pass, so an exact 480 by 4000
        // measure and layout forces one; rows that do not fit that height would not be listed.
        RecyclerView list = root.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static boolean loaded(View root) {
        // A screen counts as loaded once it has set an adapter on its list, which the tests use as
        // the sign that its data arrived.
        return ((RecyclerView) root.findViewById(R.id.recycler_view)).getAdapter() != null;
    }

    private static <T extends Fragment> View tab(PassbookTabViewPager passbook, Class<T> type) {
        // Looks the tab up by class among the pager's attached child fragments and fails the test
        // when none matches.
        for (Fragment f : passbook.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + type);
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // The selection listener is called directly with the position also passed as the id, so
        // the choice takes effect at once; idling then runs any posted work.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // ---- passbook ----

    @Test
    public void passbookShowsBalanceAndEarnedRows() throws Exception {
        // Asha has 50 points today and 30 from three days back; Ravi's 70 belongs to another user
        // and must not appear, so her balance reads 50 + 30 = 80.
        earned("asha@example.com", 50, 0, "Pune");
        earned("asha@example.com", 30, 3, "Pune");
        earned("ravi@example.com", 70, 0, "Delhi");
        DrawerActivityExpandable drawer = HomeDrawerTest.home("asha@example.com", "asha123");
        HomeDrawerTest.tapEntry(drawer, "Passbook");
        PassbookTabViewPager passbook = (PassbookTabViewPager) HomeDrawerTest.content(drawer);
        waitFor(() -> PassbookTabViewPager.tv_rewards_point.getText().toString().equals("Available Points : 80"));
        View earnedTab = tab(passbook, ReceivedPassbookFragment.class);
        waitFor(() -> loaded(earnedTab) && loaded(tab(passbook, AllPassbookFragment.class)));
        // The earned tab lists newest first, so +50 comes before +30.
        assertEquals(asList("+ 50", "+ 30"), rows(earnedTab, R.id.tv_rewards_point));
        assertEquals(asList("Warrior Safety Shoe", "Warrior Safety Shoe"), rows(earnedTab, R.id.tv_name));
        assertEquals(asList("+ 50", "+ 30"), rows(tab(passbook, AllPassbookFragment.class), R.id.tv_rewards_point));
    }

    @Test
    public void chosenPeriodListsOnlyItsRows() throws Exception {
        logInAtBackend("asha@example.com", "asha123");
        // Rows sit 0, 60 and 100 days back; the period picked below runs from 70 to 50 days back,
        // so only the 20-point row falls inside it.
        earned("asha@example.com", 10, 0, "Pune");
        earned("asha@example.com", 20, 60, "Pune");
        earned("asha@example.com", 40, 100, "Pune");
        preferences().setType("Warrrior");
        ActivityController<DrawerActivityExpandable> host = Robolectric.buildActivity(DrawerActivityExpandable.class).setup();
        HomeDrawerTest.tapEntry(host.get(), "Passbook");
        PassbookTabViewPager passbook = (PassbookTabViewPager) HomeDrawerTest.content(host.get());
        View all = tab(passbook, AllPassbookFragment.class);
        waitFor(() -> loaded(all));

        // Spinner position 5 is expected to start SelectStatemenActivity rather than filter the
        // list in place.
        select((Spinner) all.findViewById(R.id.spinner_statments), 5);
        Intent period = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(SelectStatemenActivity.class.getName(), period.getComponent().getClassName());
        // The picker is built from the captured intent so it gets the same extras the app sent.
        SelectStatemenActivity picker = Robolectric.buildActivity(SelectStatemenActivity.class, period).setup().get();
        pick(picker.findViewById(R.id.et_date_from), 70);
        pick(picker.findViewById(R.id.et_date_to), 50);
        pick(picker.findViewById(R.id.et_date_from), 30); // after the to date: refused
        // The refused from date leaves the form without one, so Show answers with the From Date
        // alert.
        click(picker, R.id.tv_show);
        assertEquals("Please select From Date ", alertMessage());
        pick(picker.findViewById(R.id.et_date_to), 20); // the from date is still refused
        click(picker, R.id.tv_show);
        // With a to date set the check still fails on From, and Show keeps the picker open.
        assertEquals("Please select From Date", alertMessage());
        assertFalse(picker.isFinishing());
        pick(picker.findViewById(R.id.et_date_from), 70);
        pick(picker.findViewById(R.id.et_date_to), 50);
        click(picker, R.id.tv_show);
        // A valid 70-to-50-day range lets Show finish the picker, leaving the period in the static
        // fields.
        assertTrue(picker.isFinishing());

        // Pausing and resuming the host makes the passbook tabs load again with the stored period;
        // only the +20 row from 60 days back lies between 70 and 50.
        host.pause().resume();
        waitFor(() -> rows(all, R.id.tv_rewards_point).equals(asList("+ 20")));
        waitFor(() -> rows(tab(passbook, ReceivedPassbookFragment.class), R.id.tv_rewards_point).equals(asList("+ 20")));
    }

    @Test
    public void balanceStopsAskingAfterThreeFailures() throws Exception {
        // The returned counter counts each request to the balance route, whose answer the app
        // cannot parse; exactly three requests are expected.
        AtomicInteger asked = unreadable("loyaltyPointsMobile");
        DrawerActivityExpandable drawer = HomeDrawerTest.home("asha@example.com", "asha123");
        HomeDrawerTest.tapEntry(drawer, "Passbook");
        assertAskedOnly(3, asked);
    }

    @Test
    public void passbookAnswersThatArriveAfterLeavingAreDropped() throws Exception {
        DrawerActivityExpandable drawer = HomeDrawerTest.home("asha@example.com", "asha123");
        // A reply holding only a ResponseCode of -100, used as the report routes' answer in the
        // first round.
        JsonObject none = new JsonObject();
        none.addProperty("ResponseCode", "-100");
        // The same leave-early scenario runs twice: once with the -100 reply and once with a body
        // that is not JSON.
        for (BackendServer.Route reports : new BackendServer.Route[]{request -> none, request -> "unreadable"}) {
            CountDownLatch leave = new CountDownLatch(1);
            AtomicInteger asked = new AtomicInteger();
            // The three report routes and the balance route share one latch and one counter, so
            // four counted requests means all of them reached the backend.
            held("POST", leave, asked, reports, "RedeemPointReport", "RedeemPointReceived", "RedeemPointPaid");
            held("POST", leave, asked, request -> {
                throw new BackendServer.HttpError(500, "down");
            }, "loyaltyPointsMobile");
            HomeDrawerTest.tapEntry(drawer, "Passbook");
            waitFor(() -> asked.get() == 4);
            // Moving to My Profile leaves the passbook before the latch lets the held answers go.
            HomeDrawerTest.tapEntry(drawer, "My Profile");
            release(leave);
            // None of the late answers, whether a report reply or the 500 from the balance route,
            // may start an activity.
            assertNull(shadowOf(drawer).getNextStartedActivity());
        }
    }

    // ---- redeem ----

    /** Picks the first distributor, enters the points and taps Redeem. */
    private static void enter(ActivityRedeem form, String points) {
        Spinner payees = form.findViewById(R.id.spinner_points);
        // The payee spinner gets its adapter only once the distributor list has arrived, so
        // selecting earlier would have nothing to pick.
        waitFor(() -> payees.getAdapter() != null);
        select(payees, 1);
        setText(form, R.id.et_points_reedem, points);
        click(form, R.id.btn_redeem);
    }

    /** Confirms the redeem that the form passed on. */
    private static ReedemPointConfirmActivity confirm(ActivityRedeem form) {
        ReedemPointConfirmActivity confirm = next(form, ReedemPointConfirmActivity.class);
        // The distributor chosen on the form must reach the confirm screen through the
        // selectDestributorName extra.
        assertEquals("Sharma Traders", confirm.getIntent().getStringExtra("selectDestributorName"));
        // The confirm screen's accept button uses the btn_logout_ok id.
        click(confirm, R.id.btn_logout_ok);
        return confirm;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void endUserRedeemsFromTheMenuAndThePassbookShowsTheMove() throws Exception {
        APIInterface api = APIClient.getClient().create(APIInterface.class);
        for (String label : new String[]{"LBL-0001", "LBL-0002"}) { // 50 points each
            // Verifying two labels through the app's own API client gives Asha 2 × 50 = 100 points
            // before she logs in.
            api.verifyProduct(new VerifyProductPojo(label, "asha@example.com", "", "asha@example.com",
                    "", "", "Android", "", "", "", "", "")).execute();
        }
        DrawerActivityExpandable drawer = HomeDrawerTest.home("asha@example.com", "asha123");
        shadowOf(drawer).clickMenuItem(R.id.action_redeem_points);
        ActivityRedeem form = next(drawer, ActivityRedeem.class);
        assertEquals("Available Points 100", text(form, R.id.tv_Points));
        enter(form, "40");
        ReedemPointConfirmActivity confirm = confirm(form);
        waitFor(confirm::isFinishing);
        // After redeeming 40 of 100 the stored balance is 100 − 40 = 60, kept as a string.
        assertEquals("40 Points Redeem Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("60", preferences().getLoyaltyPoints());
        // The backend records the redeem as a ledger row with negative points and the chosen
        // distributor's email.
        JsonObject move = backend.state.find("ledger", "type", "Redeemed");
        assertEquals(-40, move.get("points").getAsInt());
        assertEquals("sharma.traders@example.com", move.get("distributor").getAsString());

        HomeDrawerTest.tapEntry(drawer, "Passbook");
        PassbookTabViewPager passbook = (PassbookTabViewPager) HomeDrawerTest.content(drawer);
        waitFor(() -> "Available Points : 60".equals(PassbookTabViewPager.tv_rewards_point.getText().toString()));
        View paid = tab(passbook, PaidPassbookFragment.class);
        // The paid tab shows the move as "- 40" against the distributor's name.
        waitFor(() -> loaded(paid) && rows(paid, R.id.tv_rewards_point).equals(asList("- 40")));
        assertEquals(asList("Sharma Traders"), rows(paid, R.id.tv_name));
    }

    @Test
    public void retailerRedeemsFromEnterPointsWithinTheSeededBalance() {
        // The retailer logs in through the guest flow and the dashboard; the backend holds a
        // balance of 500 for this account.
        DrawerActivityExpandable drawer = HomeDrawerTest.dashboard(HomeDrawerTest.logInAsGuest("meena@example.com", "meena123"));
        HomeDrawerTest.tapEntry(drawer, "Enter Points");
        ActivityRedeem form = next(drawer, ActivityRedeem.class);
        assertEquals("Available Points 500", text(form, R.id.tv_Points));
        // 600 exceeds the 500 shown, so the form refuses locally with an alert and starts no
        // confirm screen.
        enter(form, "600");
        assertEquals("Insufficient Balance", alertMessage());
        assertNull(shadowOf(form).getNextStartedActivity());
        // 200 is within 500, and the stored balance ends at 500 − 200 = 300.
        enter(form, "200");
        waitFor(confirm(form)::isFinishing);
        assertEquals("300", preferences().getLoyaltyPoints());
        assertEquals("meena@example.com", backend.state.find("ledger", "type", "Redeemed").get("email").getAsString());
    }

    @Test
    public void redeemPastTheBackendsBalanceIsRefused() throws Exception {
        logInAtBackend("ravi@example.com", "ravi123");
        preferences().setLoyaltyPoints("1000"); // a stale balance lets the form pass; the backend decides
        ActivityRedeem form = launch(ActivityRedeem.class);
        // 700 passes the form's check against the stored 1000, so the refusal must come from the
        // backend: no Redeemed row, the balance unchanged and the confirm screen left open.
        enter(form, "700");
        ReedemPointConfirmActivity confirm = confirm(form);
        waitFor(() -> "Insufficient Balance".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(backend.state.find("ledger", "type", "Redeemed"));
        assertEquals("1000", preferences().getLoyaltyPoints());
        assertFalse(confirm.isFinishing());
    }

    @Test
    public void payeeListStopsAskingAfterThreeFailures() throws Exception {
        AtomicInteger asked = unreadable("distributor");
        logInAtBackend("ravi@example.com", "ravi123");
        ActivityRedeem form = launch(ActivityRedeem.class);
        // The distributor list is requested three times and no more, and the progress view is
        // hidden once the form stops asking.
        assertAskedOnly(3, asked);
        assertEquals(View.GONE, form.findViewById(R.id.progress).getVisibility());
    }

    // ---- loyalty points reports ----

    @Test
    public void loyaltyReportListsUserPointsBetweenDatesAndRefusesFromAfterTo() throws Exception {
        // Asha has 50 points today and 30 from 60 days back; Ravi's 70 must be left out of her
        // report.
        earned("asha@example.com", 50, 0, "Pune");
        earned("asha@example.com", 30, 60, "Pune");
        earned("ravi@example.com", 70, 0, "Delhi");
        // The UserName extra picks whose points the report lists.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), RewardPointsPassbookActivity.class)
                .putExtra("UserName", "asha.rao");
        RewardPointsPassbookActivity report = Robolectric.buildActivity(RewardPointsPassbookActivity.class, intent).setup().get();
        View root = report.findViewById(R.id.layout_root);
        // With From set 70 days back both of Asha's rows, today's and the one from 60 days back,
        // are in range.
        pick(report.findViewById(R.id.et_date_from), 70);
        click(report, R.id.tv_loyalty_points_report);
        waitFor(() -> loaded(root));
        assertEquals(asList("50", "30"), rows(root, R.id.tv_rewards_point));

        // To is set 40 days back, then From 30 days back, which lies after To and is refused as
        // soon as it is picked.
        pick(report.findViewById(R.id.et_date_to), 40);
        pick(report.findViewById(R.id.et_date_from), 30);
        assertEquals("From Date should be less than To Date", alertMessage());
        // The refused From is not kept, so the report button reports no From Date.
        click(report, R.id.tv_loyalty_points_report);
        assertEquals("Please select From Date ", alertMessage());
    }

    @Test
    public void customerListOpensTheCustomersPointsReport() {
        earned("asha@example.com", 50, 0, "Pune");
        DrawerActivityExpandable drawer = HomeDrawerTest.dashboard(HomeDrawerTest.logInAsGuest("ravi@example.com", "ravi123"));
        HomeDrawerTest.tapEntry(drawer, "Customer Name");
        Fragment customers = HomeDrawerTest.content(drawer);
        waitFor(() -> loaded(customers.getView()));
        // Ravi's customer list shows Asha with the 50 points earned today.
        assertEquals(asList("Asha Rao"), rows(customers.getView(), R.id.tv_name));
        assertEquals(asList("50"), rows(customers.getView(), R.id.tv_rewards_point));

        ((RecyclerView) customers.getView()).getChildAt(0).performClick();
        LoyalityPointReportDetailActivity report = next(drawer, LoyalityPointReportDetailActivity.class);
        assertEquals("asha.rao", report.getIntent().getStringExtra("UserName"));
        View root = report.findViewById(R.id.layout_root);
        waitFor(() -> loaded(root));
        assertEquals(asList("Asha Rao"), rows(root, R.id.tv_name));
    }

    // ---- date-wise verification report ----

    /** Picks the location at the position in the report's location picker. */
    private static void pickLocation(DateWiseReportActivity report, int position, String name) {
        // The search field starts the location picker; its intent is caught below instead of being
        // run.
        click(report, R.id.tv_search);
        // A device hands the picker a copy of the locations, which its search filters in place.
        Parcel copy = Parcel.obtain();
        shadowOf(report).getNextStartedActivity().writeToParcel(copy, 0);
        // The data position must go back to 0 after writing, or createFromParcel would start
        // reading past the written data.
        copy.setDataPosition(0);
        SearchViewActivity picker = Robolectric.buildActivity(SearchViewActivity.class, Intent.CREATOR.createFromParcel(copy)).setup().get();
        ListView list = picker.findViewById(R.id.listview);
        // The item's name is checked before the tap so a shifted position fails here rather than
        // as a wrong filter later.
        assertEquals(name, ((LocationListPojo) list.getAdapter().getItem(position)).getBatchName());
        // getView with no view to reuse builds a fresh row, whose click is expected to hand the
        // location back and finish the picker.
        list.getAdapter().getView(position, null, list).performClick();
        assertTrue(picker.isFinishing());
    }

    @Test
    public void validationReportListsTheVerificationsOfTheDatesAndThePickedLocation() {
        // Scans are made today and 60 days back; the report's first load lists the two from today,
        // Asha's in Pune and Ravi's in Delhi, across both users.
        earned("asha@example.com", 50, 0, "Pune");
        earned("asha@example.com", 30, 60, "Pune");
        earned("ravi@example.com", 70, 0, "Delhi");
        DrawerActivityExpandable drawer = HomeDrawerTest.dashboard(HomeDrawerTest.logInAsGuest("dev@example.com", "dev123"));
        HomeDrawerTest.tapEntry(drawer, "Validation Report");
        DateWiseReportActivity report = next(drawer, DateWiseReportActivity.class);
        View root = report.findViewById(android.R.id.content);
        waitFor(() -> loaded(root));
        assertEquals(asList(daysAgo(0), daysAgo(0)), rows(root, R.id.tv_date));
        assertEquals(asList("Pune", "Delhi"), rows(root, R.id.tv_city));

        // Position 3 of the picker holds Delhi; viewing the report with it leaves only the Delhi
        // scan.
        pickLocation(report, 3, "Delhi");
        click(report, R.id.tv_view_report_location_wise);
        waitFor(() -> rows(root, R.id.tv_city).equals(asList("Delhi")));
        // ALL at position 0 lifts the location filter, so both of today's scans come back.
        pickLocation(report, 0, "ALL");
        click(report, R.id.tv_view_report_location_wise);
        waitFor(() -> rows(root, R.id.tv_city).equals(asList("Pune", "Delhi")));

        // No scan lies between 100 and 90 days back, so the report opens FeedbackSuccessActivity
        // titled "No Record Found!" instead of listing rows.
        pick(report.findViewById(R.id.et_date_from), 100);
        pick(report.findViewById(R.id.et_date_to), 90);
        click(report, R.id.tv_view_report_location_wise);
        Intent empty = next(report, FeedbackSuccessActivity.class).getIntent();
        assertEquals("No Record Found!", empty.getStringExtra("title"));
    }

    @Test
    public void locationPickerStopsAskingAfterThreeFailures() throws Exception {
        // Counts requests to the location route, whose answer the app cannot parse.
        AtomicInteger asked = unreadable("Location");
        unreadable("Reports/VerificationReport"); // no "No Record Found!" screen ahead of the picker
        logInAtBackend("dev@example.com", "dev123");
        DateWiseReportActivity report = launch(DateWiseReportActivity.class);
        // Launching the report asks once; opening the picker then asks again, and the total must
        // stop at four.
        waitFor(() -> asked.get() == 1);
        click(report, R.id.tv_search);
        SearchViewActivity picker = next(report, SearchViewActivity.class);
        assertAskedOnly(4, asked);
        // Once the picker stops asking, its progress view is hidden.
        assertEquals(View.GONE, picker.findViewById(R.id.progress).getVisibility());
    }

    // ---- product info ----

    @Test
    public void productInfoListsTheBackendsActiveProducts() throws Exception {
        DrawerActivityExpandable drawer = HomeDrawerTest.home("asha@example.com", "asha123");
        HomeDrawerTest.tapEntry(drawer, "Product Info");
        MyProfileRewardTransactionActivity activity = next(drawer, MyProfileRewardTransactionActivity.class);
        // The screen lists products only after tv_click is tapped.
        click(activity, R.id.tv_click);
        View root = activity.findViewById(android.R.id.content);
        waitFor(() -> loaded(root));
        assertNull(alertMessage());
        // The backend's two active products appear in its order, with their sub-category names
        // alongside.
        assertEquals(asList("Warrior Safety Shoe", "Warrior Gumboot"), rows(root, R.id.tv_productName));
        assertEquals(asList("Safety Shoes", "Gumboots"), rows(root, R.id.tv_sub_Category_name));
    }
}
