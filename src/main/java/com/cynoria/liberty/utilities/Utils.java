/*
 * Keeps the chosen theme in a static field that lasts until the process ends, and applies it to
 * activities.
 */
package com.cynoria.liberty.utilities;

import android.app.Activity;
import android.content.Intent;

import com.cynoria.liberty.R;

public class Utils {
    public static final int THEME_DEFAULT = 0;
    public static final int THEME_BLACK = 1;

    private static int sTheme;

    public static void changeToTheme(Activity activity, int theme){
        // Stored before the restart so the new instance's onActivityCreateSetTheme reads it.
        sTheme = theme;
        activity.finish();
        activity.startActivity(new Intent(activity, activity.getClass()));
    }

    public static void onActivityCreateSetTheme(Activity activity){
        if (sTheme != THEME_BLACK)
            activity.setTheme(R.style.AppTheme);
        else
            activity.setTheme(R.style.AppThemeNew);
    }
}
