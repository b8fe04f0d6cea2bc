package com.cynoria.liberty;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
public class DrawerActivityExpandable extends AppCompatActivity {
    public static DrawerActivityExpandable drawerActivityExpandable;
    public static Toolbar toolbar;
    public static View root_content;

    public interface CustomCallBack {
        void customCallBack(String msg);
    }

    public static void setupBadge(int count) {
    }
}
