package com.cynoria.liberty.zxing;

import android.support.v7.app.AppCompatActivity;
public class BaseScannerActivity extends AppCompatActivity {
    public void setupToolbar() {
    }
}
