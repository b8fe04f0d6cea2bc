/*
 * Stand-in for Firebase Cloud Messaging's service (Google's push service can't be had here):
 * only the members that the app calls. The push is handed to onMessageReceived by whoever
 * delivers it (a test, or the start command).
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
