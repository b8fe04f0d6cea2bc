/*
 * Exercises the push-notification path under Robolectric: a data message goes into
 * MyFirebaseMessagingService, and the tests read back what it left behind. They check the row
 * count in MyDataBase, the badge count in preferences, the posted system notification and the
 * activity its tap opens. The list test then reads the stored offers through the offers screen's
 * RecyclerView adapter and taps rows to mark them read. Further tests cover the database helper at
 * a higher version and the storing of a refreshed token.
 */
package com.cynoria.liberty;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cynoria.liberty.adapters.NotificationAdapterDB;
import com.cynoria.liberty.database.DataBaseHelper;
import com.cynoria.liberty.database.MyDataBase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class NotificationsTest extends AppTestBase {

    /**
     * Builds a data-only RemoteMessage with a fixed product code, SAP code and title, and hands it
     * to a newly created service instance each time, so every push goes through the service's
     * create step.
     */
    private static void push(String productName) {
        Map<String, String> data = new HashMap<>();
        data.put("ProductName", productName);
        data.put("ProductCode", "P-100");
        data.put("SapCode", "S-100");
        data.put("Title", "New offer");
        data.put("Body", productName + " now earns double points");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage("sender", data));
    }

    private static int unread() {
        // Opens its own MyDataBase handle and closes it after reading, so the count reflects
        // whatever the service or adapter has written so far.
        MyDataBase db = new MyDataBase(RuntimeEnvironment.getApplication());
        db.open();
        int count = db.getNotificationCount();
        db.close();
        return count;
    }

    private static String openedBy(Notification notification) {
        // The shadow returns the Intent wrapped in the notification's PendingIntent; its component
        // names the activity a tap would start.
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void pushIsStoredNotifiedAndCountedOnTheBadge() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // With the verification flag set the notification should open
        // Notification_Offers_Activity; further down the flag is cleared and GuestUserActivity is
        // expected instead.
        preferences().setIsVerificationLogSubmit(true);
        push("Ceiling Fan");
        assertEquals(1, unread());
        // The badge count is kept as a string in preferences, hence the comparison with "1".
        assertEquals("1", preferences().getBadgeCount());
        // Both pushes are looked up under notification id 0, so the second one is expected to
        // replace the first in the manager.
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals("New offer", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Notification_Offers_Activity.class.getName(), openedBy(shown));

        preferences().setIsVerificationLogSubmit(false);
        push("Table Fan");
        assertEquals("2", preferences().getBadgeCount());
        assertEquals(GuestUserActivity.class.getName(), openedBy(shadowOf(manager).getNotification(0)));
    }

    @Test
    public void listShowsTheOfferAndATapMarksItRead() {
        push("Ceiling Fan");
        push("Table Fan");
        Notification_Offers_Activity list = launch(Notification_Offers_Activity.class);
        RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recyclerView_notification);
        // Position 0 holds the later push, so the list is ordered newest first.
        assertEquals(2, recycler.getAdapter().getItemCount());
        RecyclerView.ViewHolder newest = recycler.findViewHolderForAdapterPosition(0);
        assertEquals("Table Fan", ((TextView) newest.itemView.findViewById(R.id.tv_productName)).getText().toString());

        // The older row's holder is taken now, while it is still bound at position 1, so its click
        // can be tried after the rows shift.
        RecyclerView.ViewHolder older = recycler.findViewHolderForAdapterPosition(1);
        // Tapping a row marks it read: the unread count and badge both drop from 2 to 1.
        newest.itemView.findViewById(R.id.lly_main_route).performClick();
        assertEquals(1, unread());
        assertEquals("1", preferences().getBadgeCount());

        // The tapped row stays read when it is bound again.
        recycler.getAdapter().notifyDataSetChanged();
        // notifyDataSetChanged only requests a layout; waiting until none is pending ensures
        // position 0 has been rebound before its colour is read.
        waitFor(() -> !recycler.isLayoutRequested());
        TextView name = recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_productName);
        // Read rows are drawn in this grey, so a rebind that lost the read state would show
        // another colour.
        assertEquals(Color.parseColor("#7A7A7A"), name.getCurrentTextColor());
        // Once a row above it is removed, a tap marks the offer that the row shows.
        ((NotificationAdapterDB) recycler.getAdapter()).removeItem(0);
        // After removeItem the older holder sits at position 0; the count reaching zero shows the
        // tap marked the Ceiling Fan offer and not a slot from its earlier position.
        older.itemView.findViewById(R.id.lly_main_route).performClick();
        assertEquals(0, unread());
    }

    @Test
    public void aNewerDatabaseVersionRebuildsTheTable() {
        push("Ceiling Fan");
        // Asking for version 2 of the same file makes SQLiteOpenHelper run its upgrade when the
        // stored version is lower; the pushed row is gone afterwards, so the table is rebuilt
        // empty.
        SQLiteDatabase upgraded = new DataBaseHelper(RuntimeEnvironment.getApplication(), "liberty.db", null, 2).getWritableDatabase();
        assertEquals(0, DatabaseUtils.queryNumEntries(upgraded, "notificationOffers"));
        upgraded.close();
    }

    @Test
    public void refreshedTokenIsStored() {
        // onTokenRefresh is called straight on a created service; the value stored in preferences
        // must equal the token FirebaseInstanceId reports.
        Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get().onTokenRefresh();
        assertEquals(FirebaseInstanceId.getInstance().getToken(), preferences().getFcmToken());
    }
}
