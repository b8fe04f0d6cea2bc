package com.cynoria.liberty;

import android.support.v7.app.AppCompatActivity;
public class POPUPActivity extends AppCompatActivity {

}
