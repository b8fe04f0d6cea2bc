/*
 * Sets the layout, enables the Up arrow and puts the title extra on the action bar, then has Glide
 * load the image link extra into the single ImageView.
 */
package com.cynoria.liberty.utilities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cynoria.liberty.R;

/**
 * Shows one image full screen. The title comes in the "setTitle" extra and the image link in
 * "checkImage" (see ViewPagerAdapterImages).
 */
public class MultiTouchActivity extends AppCompatActivity {

    ImageView iv_multi_touch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_touch);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("setTitle"));
        iv_multi_touch = (ImageView) findViewById(R.id.iv_multi_touch);
        // Glide.with(this) ties the load to this activity's lifecycle, so it is cancelled when the
        // activity is destroyed.
        Glide.with(this).load(getIntent().getStringExtra("checkImage")).into(iv_multi_touch);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up just finishes, returning to whichever screen launched this one.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
