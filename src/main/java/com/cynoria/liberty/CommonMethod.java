package com.cynoria.liberty;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.ParseException;
import java.util.Locale;

/**
 * Network checks, alerts and the date formats that the screens show and send. Dates are built by
 * the callers as day-month-year ("7-3-2026"); the server takes year-month-day ("2026-03-07").
 */
public class CommonMethod {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    public static void showAlert(String message, Context context) {
        showAlertWithTitle("", message, context);
    }

    public static void showAlertWithTitle(String title, String message, Context context) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }

    /** "d-M-yyyy" to the date shown on screen, "dd-MM-yyyy". */
    public static String DateFormatApp(String date) {
        return convert(date, "d-M-yyyy", "dd-MM-yyyy");
    }

    /** "d-M-yyyy" to the date the server takes, "yyyy-MM-dd". */
    public static String DateFormatServer(String date) {
        return convert(date, "d-M-yyyy", "yyyy-MM-dd");
    }

    /** "yyyy-M-d" to the date the server takes, "yyyy-MM-dd". */
    public static String SimpleDateFormat(String date) {
        return convert(date, "yyyy-M-d", "yyyy-MM-dd");
    }

    private static String convert(String date, String from, String to) {
        try {
            return new java.text.SimpleDateFormat(to, Locale.US)
                    .format(new java.text.SimpleDateFormat(from, Locale.US).parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }
}
