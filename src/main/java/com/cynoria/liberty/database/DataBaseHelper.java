/*
 * Creates and upgrades the SQLite schema for the notificationOffers table, with one row per offer
 * notification: an autoincrement ID, text product and reward fields, a text isRead flag and a
 * dateTime stamp. SQLiteOpenHelper calls onCreate when no database file exists yet and onUpgrade
 * when the stored version is lower than the one given to the constructor.
 */
package com.cynoria.liberty.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataBaseHelper extends SQLiteOpenHelper {

    public DataBaseHelper(Context context, String name,
                          SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    // Called when no database exists in disk and the helper class needs
    // to create a new one.
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_TABLE1 = ""
                + "create table notificationOffers( "
                + "ID integer primary key autoincrement,"
                + "productName text,"
                + "productCode  text,"
                + "sapCode   text,"
                + "rewardName   text,"
                + "rewardDesc   text,"
                + "toDate   text,"
                + "isRead   text, "
                + "dateTime text) ";

        // Every column except ID is text, so isRead holds strings such as 'TRUE' or 'FALSE' rather
        // than booleans.
        db.execSQL(CREATE_TABLE1);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Log.w("TaskDBAdapter", "Upgrading from version " + oldVersion
                + " to " + newVersion + ", which will destroy all old data");

        // Upgrading drops the table and rebuilds it through onCreate, so every stored notification
        // is lost on any version bump.
        db.execSQL("DROP TABLE IF EXISTS notificationOffers");
        onCreate(db);

    }

}
