/*
 * Stand-in for Firebase's instance-id service (Google's push service can't be had here): the app
 * overrides onTokenRefresh, which is called when the push token changes.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
