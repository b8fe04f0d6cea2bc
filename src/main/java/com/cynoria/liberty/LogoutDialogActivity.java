/*
 * Confirms logout in a dialog-style screen that a touch outside cannot dismiss. OK resets the
 * listed login preferences to empty text or false and starts GuestUserActivity in a cleared task.
 * It then finishes both this screen and the drawer activity held in that class's static field.
 * Cancel only closes this screen.
 */
package com.cynoria.liberty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cynoria.liberty.utilities.LoginPreferences;

public class LogoutDialogActivity extends Activity {
    Button btn_logout_ok, btn_logout_cancel;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_logout);
        // Without this, a tap outside the dialog window would close it with no choice made.
        setFinishOnTouchOutside(false);
        btn_logout_ok = (Button) findViewById(R.id.btn_logout_ok);
        btn_logout_cancel = (Button) findViewById(R.id.btn_logout_cancel);
        btn_logout_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Remove From Start When Logout is done and login time reset.
                LoginPreferences.getActiveInstance(LogoutDialogActivity.this).setUserId("");
                // The FCM token is not among the values reset, so it stays in preferences after
                // logout.
                LoginPreferences.getActiveInstance(LogoutDialogActivity.this).setLoginType("");
                LoginPreferences.getActiveInstance(LogoutDialogActivity.this).setName("");
                LoginPreferences.getActiveInstance(LogoutDialogActivity.this).setUserType("");
                LoginPreferences.getActiveInstance(LogoutDialogActivity.this).setUserTypeID("");
                LoginPreferences.getActiveInstance(LogoutDialogActivity.this).setEmail("");
                LoginPreferences.getActiveInstance(LogoutDialogActivity.this).setFirstName("");
                LoginPreferences.getActiveInstance(LogoutDialogActivity.this).setLastName("");
                LoginPreferences.getActiveInstance(LogoutDialogActivity.this).setReferenceId("");
                LoginPreferences.getActiveInstance(LogoutDialogActivity.this).setMacAddress("");
                LoginPreferences.getActiveInstance(LogoutDialogActivity.this).setLatitude("");
                LoginPreferences.getActiveInstance(LogoutDialogActivity.this).setLongitude("");
                LoginPreferences.getActiveInstance(LogoutDialogActivity.this).setProfileImage("");
                LoginPreferences.getActiveInstance(LogoutDialogActivity.this).setTime("");
                LoginPreferences.getActiveInstance(LogoutDialogActivity.this).setLoyaltyPoints("");
                // The three flag settings are reset to false rather than to empty text because
                // they are booleans.
                LoginPreferences.getActiveInstance(LogoutDialogActivity.this).setIsUploadImage(false);
                LoginPreferences.getActiveInstance(LogoutDialogActivity.this).setIsVerificationLogSubmit(false);
                LoginPreferences.getActiveInstance(LogoutDialogActivity.this).setIsFragmentScan(false);
                // NEW_TASK together with CLEAR_TASK empties the current task, so Back from the
                // guest screen cannot return to logged-in screens.
                Intent intent = new Intent(LogoutDialogActivity.this, GuestUserActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                // Relies on the static drawerActivityExpandable field holding the running drawer
                // instance at this point.
                DrawerActivityExpandable.drawerActivityExpandable.finish();
            }
        });
        btn_logout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
