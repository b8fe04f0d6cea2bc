/*
 * Reads the notification list once in onCreate through MyDataBase, opening and closing the
 * database around the read. It passes the list to NotificationAdapterDB with this activity as the
 * callback. When the adapter reports a change, update counts again from the database, stores the
 * count in LoginPreferences and pushes it to the drawer badge. The list itself is not reloaded
 * while the screen is open.
 */
package com.cynoria.liberty;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;

import com.cynoria.liberty.adapters.NotificationAdapterDB;
import com.cynoria.liberty.database.MyDataBase;
import com.cynoria.liberty.pojos.NotificationPojoDB;
import com.cynoria.liberty.utilities.LoginPreferences;

import java.util.ArrayList;

/**
 * Lists the stored offer notifications, newest first. A tapped row is marked read by the adapter,
 * which sets clickAdapter and calls update, so the unread count is stored and shown on the
 * drawer's badge.
 */
public class Notification_Offers_Activity extends AppCompatActivity implements NotificationAdapterDB.UpdationCallback {
    public static boolean clickAdapter = false;

    RecyclerView recyclerView_notification;
    NotificationAdapterDB notificationAdapterDB;
    ArrayList<NotificationPojoDB> notificationPojoDBArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_offers);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.notification);

        MyDataBase myDataBase = new MyDataBase(this);
        // Each read opens and closes its own database connection; update follows the same pattern.
        myDataBase.open();
        notificationPojoDBArrayList = myDataBase.getFavouriteListItemsPojoArrayList();
        myDataBase.close();
        Log.e("appdev", "notifications -->" + notificationPojoDBArrayList.size());

        recyclerView_notification = (RecyclerView) findViewById(R.id.recyclerView_notification);
        recyclerView_notification.setLayoutManager(new LinearLayoutManager(this));
        notificationAdapterDB = new NotificationAdapterDB(this, notificationPojoDBArrayList, this);
        recyclerView_notification.setAdapter(notificationAdapterDB);
    }

    /**
     * Stores the unread count and shows it on the drawer's badge when the drawer exists.
     */
    @Override
    public void update(String isRead) {
        MyDataBase myDataBase = new MyDataBase(this);
        myDataBase.open();
        // The count is read fresh from the database, so it includes the row the adapter has just
        // marked.
        int count = myDataBase.getNotificationCount();
        myDataBase.close();
        LoginPreferences.getActiveInstance(this).setBadgeCount("" + count);
        // The reference is null when no drawer was ever created; the stored count is applied when
        // the drawer later builds its menu.
        if (DrawerActivityExpandable.drawerActivityExpandable != null) {
            DrawerActivityExpandable.setupBadge(count);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate finishes this screen and returns to the previous one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
