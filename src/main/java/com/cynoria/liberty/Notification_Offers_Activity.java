package com.cynoria.liberty;

import android.support.v7.app.AppCompatActivity;
public class Notification_Offers_Activity extends AppCompatActivity {
    public static boolean clickAdapter = false;
}
