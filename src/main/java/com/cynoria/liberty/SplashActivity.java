package com.cynoria.liberty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.cynoria.liberty.utilities.LoginPreferences;

/**
 * The launcher. After a short pause (none when splashCome is set, as DetailsActivity does on its
 * way back) it opens the guest screen for a user with no session, and for a logged-in user the
 * drawer, or first the brand selection for an end user (loginType "1") who has not chosen one;
 * other login types get the brand that BrandSelectionActivity's working button stores.
 */
public class SplashActivity extends AppCompatActivity {

    private static final int SPLASH_TIME_OUT = 1500;
    public static boolean splashCome = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LoginPreferences preferences = LoginPreferences.getActiveInstance(SplashActivity.this);
                Intent intent;
                if (!preferences.getIsVerificationLogSubmit()) {
                    intent = new Intent(SplashActivity.this, GuestUserActivity.class);
                } else if (preferences.getLoginType().equals("1") && preferences.getType().equals("")) {
                    intent = new Intent(SplashActivity.this, BrandSelectionActivity.class);
                } else {
                    if (preferences.getType().equals("")) {
                        preferences.setType("Warrrior");
                    }
                    intent = new Intent(SplashActivity.this, DrawerActivityExpandable.class);
                }
                startActivity(intent);
                finish();
            }
        }, splashCome ? 0 : SPLASH_TIME_OUT);
        splashCome = false;
    }
}
