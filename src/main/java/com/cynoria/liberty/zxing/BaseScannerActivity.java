package com.cynoria.liberty.zxing;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.cynoria.liberty.R;

/**
 * Base of the scanner screens: the layout's toolbar becomes the action bar, with the Up arrow.
 */
public class BaseScannerActivity extends AppCompatActivity {
    public void setupToolbar() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }
}
