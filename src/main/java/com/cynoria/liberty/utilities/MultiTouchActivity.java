package com.cynoria.liberty.utilities;

import android.support.v7.app.AppCompatActivity;
public class MultiTouchActivity extends AppCompatActivity {

}
