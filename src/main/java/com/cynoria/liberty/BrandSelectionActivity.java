/*
 * Offers two brand buttons as a full-screen start page. Warrrior saves the brand, login type "1"
 * and a verification-log flag in LoginPreferences, then opens DrawerActivityExpandable and closes
 * this screen. Liberty saves the same preferences but only shows a "Coming soon" toast and stays
 * open.
 */
package com.cynoria.liberty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.cynoria.liberty.utilities.LoginPreferences;

public class BrandSelectionActivity extends AppCompatActivity {
    Button btn_warrrior, btn_liberty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_brand_selection);

        btn_warrrior = (Button)findViewById(R.id.btn_warrrior);
        btn_liberty = (Button)findViewById(R.id.btn_liberty);

        btn_warrrior.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish() only asks for the activity to close, so the preference writes placed
                // after it still run in this click.
                LoginPreferences.getActiveInstance(BrandSelectionActivity.this).setType("Warrrior");
                Intent intent = new Intent(BrandSelectionActivity.this,DrawerActivityExpandable.class);
                startActivity(intent);
                finish();
                LoginPreferences.getActiveInstance(BrandSelectionActivity.this).setLoginType("1");
                LoginPreferences.getActiveInstance(BrandSelectionActivity.this).setIsVerificationLogSubmit(true);

            }
        });

        btn_liberty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No new screen is opened here, so the user stays on this page with these
                // preferences already saved.
                LoginPreferences.getActiveInstance(BrandSelectionActivity.this).setType("Liberty");
                Toast.makeText(BrandSelectionActivity.this, "Coming soon.......!", Toast.LENGTH_SHORT).show();
                LoginPreferences.getActiveInstance(BrandSelectionActivity.this).setLoginType("1");
                LoginPreferences.getActiveInstance(BrandSelectionActivity.this).setIsVerificationLogSubmit(true);
            }
        });

    }

    /**
     * The lifecycle overrides below only pass through to the superclass and log each state change.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Log.e("keshav", "BrandSelectionActivity onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("keshav", "BrandSelectionActivity onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("keshav", "BrandSelectionActivity onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("keshav", "BrandSelectionActivity onStop");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("keshav", "BrandSelectionActivity onRestart");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("keshav", "BrandSelectionActivity onDestroy");
    }
}
