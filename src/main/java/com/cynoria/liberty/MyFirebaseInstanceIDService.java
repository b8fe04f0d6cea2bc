package com.cynoria.liberty;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.cynoria.liberty.utilities.LoginPreferences;

/**
 * Keeps the latest FCM token in LoginPreferences so other code can read it later.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    private static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onTokenRefresh() {
        Log.e("FirebaseService", "called");
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.e(TAG, "Refreshed token received");
        // A token that is not there yet is stored as null, not as the text "null".
        LoginPreferences.getActiveInstance(this).setFcmToken(refreshedToken);
        sendRegistrationToServer(refreshedToken);
    }

    /**
     * Only logs the call; the token is not sent anywhere.
     *
     * @param token The new token.
     */
    private void sendRegistrationToServer(String token) {
        Log.e(TAG, "sendRegistrationToServer called");
    }
}
