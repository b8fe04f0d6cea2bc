/*
 * Has no state of its own. One button opens the system app-details settings for this package,
 * where the user can grant the camera permission by hand. Either button finishes the activity.
 */
package com.cynoria.liberty;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

/**
 * Shown once the camera permission was refused (GuestUserActivity.cameraPermissionCount is 1):
 * says the permission is needed and offers the app's settings page, or closes.
 */
public class POPUPActivity extends AppCompatActivity {

    Button btn_open_settings, btn_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup);
        getSupportActionBar().setTitle("Camera Permission");
        btn_open_settings = (Button) findViewById(R.id.btn_open_settings);
        btn_close = (Button) findViewById(R.id.btn_close);

        btn_open_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_APPLICATION_DETAILS_SETTINGS needs a "package" URI with this app's
                // package name to open this app's page. Finishing right after means the popup is
                // gone when the user comes back from settings.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                finish();
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
