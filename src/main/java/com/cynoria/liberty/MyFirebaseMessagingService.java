/*
 * Receives FCM data messages, saves each message's offer fields in the local database as an unread
 * offer and posts a notification that opens the offers or guest screen. It then recounts the
 * stored notifications to update the saved badge count and, through a static reference, the drawer
 * badge on the UI thread. The database is opened and closed twice per message, once for the insert
 * and once for the count, so a successful insert is already counted. A second path builds a
 * big-picture notification with a downloaded image inside an AsyncTask and posts it through the
 * static manager that onMessageReceived assigns.
 */
package com.cynoria.liberty;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.cynoria.liberty.database.MyDataBase;
import com.cynoria.liberty.utilities.LoginPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

/**
 * Handles incoming FCM data messages: it stores the offer in the notificationOffers table as unread,
 * shows a notification, then refreshes the stored badge count and, if the drawer screen exists, its
 * badge.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    private static final String BIG_PICTURE_URL = "http://www.shop.example/ProductImage/4148/Large";
    private static final int NORMAL = 0;
    private static final int BIG_TEXT_STYLE = 1;
    private static final int BIG_PICTURE_STYLE = 2;
    private static final int INBOX_STYLE = 3;
    private static final int CUSTOM_VIEW = 4;
    /**
     * Static and assigned only in onMessageReceived, so CreateNotification can post only after at
     * least one message has been received.
     */
    private static NotificationManager mNotificationManager;
    MyDataBase myDataBase;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Assigned on every message so that CreateNotification, an inner task, finds a manager
        // ready.
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        myDataBase = new MyDataBase(this);
        myDataBase.open();

        Log.e(TAG, "From: " + remoteMessage.getFrom());
        Log.e(TAG, "dev 1 " + remoteMessage.getData());
        // The data map holds only string values; wrapping it in a JSONObject lets the optString
        // calls read each field.
        Map params = remoteMessage.getData();

        JSONObject object = null;
        try {
            object = new JSONObject(params);
            Log.e(TAG, "JSON_OBJECT getData --> " + remoteMessage.getData().toString());
            Log.e(TAG, "JSON_OBJECT params  --> " + params.toString());
            Log.e(TAG, "JSON_OBJECT         --> " + object.toString());
            // optString returns an empty string for a missing key, so an absent field is stored as
            // "" rather than failing the insert.
            String productName = object.optString("ProductName");
            String productCode = object.optString("ProductCode");
            String sapCode = object.optString("SapCode");
            String rewardName = object.optString("RewardName");
            String description = object.optString("Description");
            String toDate = object.optString("ToDate");
            String body = object.optString("Body");
            String title = object.optString("Title");

            Log.e("dev_insert", "productName ->" + productName);
            Log.e("dev_insert", "productCode ->" + productCode);
            Log.e("dev_insert", "sapCode ->" + sapCode);
            Log.e("dev_insert", "rewardName ->" + rewardName);
            Log.e("dev_insert", "rewardDesc ->" + description);
            Log.e("dev_insert", "toDate ->" + toDate);
            Log.e("dev_insert", "Body ->" + body);
            Log.e("dev_insert", "Title ->" + title);
            // Stores the offer as unread and shows it; the count below then includes it.
            myDataBase.insertFavourite(productName, productCode, sapCode, rewardName, description, toDate, "FALSE");
            sendNotification(title, body);
            myDataBase.close();
        } catch (Exception e) {
            Log.e("dev_insert", "Exception ->" + e.getMessage());
            myDataBase.close();
        }

        // Set regardless of whether the insert above succeeded.
        LoginPreferences.getActiveInstance(this).setIsOfferBadgeCount(false);
        try {


            // A fresh database instance is needed because the first one was closed in both
            // branches above.
            myDataBase = new MyDataBase(this);
            myDataBase.open();
            final int notificationCount = myDataBase.getNotificationCount();
            // Stored as a string; for example, three unread rows are saved as "3".
            LoginPreferences.getActiveInstance(this).setBadgeCount("" + notificationCount);
            // The drawer screen is reached through a static field, so the badge is refreshed only
            // while that instance exists.
            if (DrawerActivityExpandable.drawerActivityExpandable != null) {
                // onMessageReceived runs off the main thread, so the badge view is updated through
                // runOnUiThread; notificationCount is final so the Runnable can capture it.
                DrawerActivityExpandable.drawerActivityExpandable.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("dev", "DrawerActivityExpandable.setupBadge() is called");
                        DrawerActivityExpandable.setupBadge(notificationCount);
                    }
                });
            }

            myDataBase.close();
        } catch (Exception ex) {
            Log.e("dev", "DrawerActivityExpandable.setupBadge() is Exception");
            Log.e("dev", "MyFirebaseMessagingService Exception " + ex.getMessage());
        }
    }

    /**
     * Shows a simple notification with the given title and message.
     *
     * @param title       notification title.
     * @param messageBody notification text.
     */
    private void sendNotification(String title, String messageBody) {
        Log.e(TAG, "sendNotification called: title --> " + title + " message -->" + messageBody);

        Intent intent = null;
        // Users with a submitted verification log open the offers list; everyone else opens the
        // guest screen.
        if (LoginPreferences.getActiveInstance(this).getIsVerificationLogSubmit()) {

            intent = new Intent(this, Notification_Offers_Activity.class);

        } else {
            intent = new Intent(this, GuestUserActivity.class);
        }
        // CLEAR_TOP reuses an existing instance of the target activity and removes the activities
        // above it instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT makes the PendingIntent usable only once, so a second tap on the same
        // notification does nothing.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ozoneoverseas_icon_notification_100)
                .setContentTitle("" + title)
                .setContentText("" + messageBody)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(pendingIntent);
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // A fixed ID of 0 means each new offer replaces the previous notification rather than
        // adding another.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }


    /**
     * Downloads the picture synchronously, so it must be called from a background thread, as
     * CreateNotification does.
     */
    private Notification setBigPictureStyleNotification() {
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();

        bigPictureStyle.setBigContentTitle("New Offers Added  ");

        // The summary greets the saved user name, or a guest when no name is stored.
        if (LoginPreferences.getActiveInstance(this).getName() != null)
            bigPictureStyle.setSummaryText("Welcome " + LoginPreferences.getActiveInstance(this).getName());
        else
            bigPictureStyle.setSummaryText("Welcome Guest?");

        Bitmap bitmap = null;
        // try-with-resources closes the stream; on an IOException the bitmap stays null and the
        // notification is shown without a picture.
        try (InputStream picture = (InputStream) new URL(BIG_PICTURE_URL).getContent()) {
            bitmap = BitmapFactory.decodeStream(picture);
        } catch (IOException e) {
            e.printStackTrace();
        }
        bigPictureStyle.bigPicture(bitmap);

        Intent intent = new Intent(this, DrawerActivityExpandable.class);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        // Adds the manifest parents of DrawerActivityExpandable to the back stack, so Back from
        // the opened screen goes through those parents.
        stackBuilder.addParentStack(DrawerActivityExpandable.class);
        stackBuilder.addNextIntent(intent);

        // FLAG_UPDATE_CURRENT lets a later notification replace the extras of an existing
        // PendingIntent that has request code 0.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        Bitmap largeIcon = ((BitmapDrawable) getResources().getDrawable(R.mipmap.ozoneoverseas_icon_notification_100)).getBitmap();
        return new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ozoneoverseas_icon_notification_100)
                .setAutoCancel(true) //Dismiss the notification from notification area when the user clicks on it
                .setLargeIcon(largeIcon)
                .setContentIntent(pendingIntent) //Open DrawerActivityExpandable when the notification is clicked.
                .setContentTitle("Rewards")
                .setContentText("Offers Added Successfully!")
                .setStyle(bigPictureStyle)
                .build();
    }

    /**
     * Runs the big-picture build in doInBackground, which keeps the image download off the main
     * thread.
     */
    public class CreateNotification extends AsyncTask<Void, Void, Void> {
        int style = 0;

        public CreateNotification(int style) {
            this.style = style;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            Notification notification = new Notification();

            notification = setBigPictureStyleNotification();

            // The OR assignments add the system default lights, vibration and sound to the built
            // notification's defaults while keeping any defaults already set.
            notification.defaults |= Notification.DEFAULT_LIGHTS;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notification.defaults |= Notification.DEFAULT_SOUND;

            //Alert only once
            notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;

            //Send the notification
            mNotificationManager.notify(0, notification);

            // Void tasks have no result, so null is returned.
            return null;
        }
    }
}
