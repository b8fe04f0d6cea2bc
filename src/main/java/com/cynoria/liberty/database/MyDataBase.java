/*
 * Wraps the notificationOffers table of liberty.db. The constructor builds a DataBaseHelper, and
 * open() or any method that calls getWritableDatabase itself sets the shared db field the other
 * queries use. Rows are added with a formatted timestamp, listed newest first as
 * NotificationPojoDB objects, counted while isRead is the string 'FALSE', flagged read or unread,
 * and trimmed to the newest three. Methods that only use db need open() first, and
 * deleteTableDetailsWithID closes db when it finishes.
 */
package com.cynoria.liberty.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;
import android.util.Log;

import com.cynoria.liberty.pojos.NotificationPojoDB;

import java.util.ArrayList;
import java.util.Date;

public class MyDataBase {

    /**
     * Name of the database file; removedb deletes this same file.
     */
    static final String DATABASE_NAME = "liberty.db";//Database name
    /**
     * Passed to DataBaseHelper; raising it makes onUpgrade drop and recreate the table, wiping all
     * rows.
     */
    static final int DATABASE_VERSION = 1;
    private final Context context;
    private DataBaseHelper dbHelper;
    /**
     * Shared handle set by open(), clear(), insertFavourite() and deleteTableDetailsWithID.
     * getNotificationCount, deleteTop3Notification, the list query and both update methods use it
     * as it is and fail while it is still null.
     */
    public SQLiteDatabase db;

    public MyDataBase(Context c) {
        context = c;
        dbHelper = new DataBaseHelper(context, DATABASE_NAME, null,
                DATABASE_VERSION);
    }


    static final String CREATE_TABLE1 = ""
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

    public String productName;
    public String productCode;
    public String sapCode;
    public String rewardName;
    public String rewardDesc;
    public String toDate;
    public String isRead;



    /**
     * Opens the writable database, creating it on first use, and returns this so calls can be
     * chained, e.g. new MyDataBase(c).open().
     */
    public MyDataBase open() throws SQLException {
        db = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        db.close();
    }

    public void clear() {
        db = dbHelper.getWritableDatabase();
        // Removes every row but keeps the table; SQLite's AUTOINCREMENT keeps its counter, so new
        // IDs continue above the old ones.
        db.execSQL("delete from notificationOffers");
    }

    public SQLiteDatabase getDatabaseInstance() {
        return db;
    }


    public void insertFavourite(String productName, String productCode, String sapCode, String rewardName, String rewardDesc, String toDate, String isRead) {

        ContentValues newValues = new ContentValues();

        // Local time at insert in the form yyyy-MM-dd HH:mm:ss with a 24-hour HH, so the stamps
        // sort correctly as plain text.
        String str_dateTime = ""
                + DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date());

        newValues.put("productName", productName);
        newValues.put("productCode", productCode);
        newValues.put("sapCode", sapCode);
        newValues.put("rewardName", rewardName);
        newValues.put("rewardDesc", rewardDesc);
        newValues.put("toDate", toDate);
        newValues.put("isRead", isRead);
        newValues.put("dateTime", str_dateTime);

        Log.e("newValues", "" + newValues);
        // Fetches the writable handle here, so inserting works even if open() was never called.
        db = dbHelper.getWritableDatabase();
        Log.e("db", "" + db);

        Log.e("jordan_insert", "productName ->" + productName);
        Log.e("jordan_insert", "productCode ->" + productCode);
        Log.e("jordan_insert", "sapCode ->" + sapCode);
        Log.e("jordan_insert", "rewardName ->" + rewardName);
        Log.e("jordan_insert", "rewardDesc ->" + rewardDesc);
        Log.e("jordan_insert", "toDate ->" + toDate);
        Log.e("jordan_insert", "isRead ->" + isRead);
        Log.e("jordan_insert", "dateTime ->" + str_dateTime);

        // The row ID returned by insert, or -1 on failure, is not read here.
        db.insert("notificationOffers", null, newValues);
    }


    public void delete(String pid, String main_url) {
        db = dbHelper.getWritableDatabase();
        db.execSQL("DELETE FROM notificationOffers WHERE DATAID=? AND STATUS=? ", new Object[]{pid, main_url});
        db.close();
    }

    public int getNotificationCount() {
        // isRead is compared with the exact text 'FALSE', the value updateTableDetails writes;
        // 'TRUE', any other spelling or NULL counts as read.
        Cursor cursor = db.rawQuery("SELECT  * FROM notificationOffers where isRead='FALSE'", null);
        Log.e("FetchingData", "notification getCount        -->  " + cursor.getCount());

        int count = cursor.getCount();
        cursor.close();
        return count;
    }


    // Keeps only the three newest notifications
    public void deleteTop3Notification() {

        // The subquery keeps the three largest IDs; with IDs 1 to 5, rows 1 and 2 are deleted, and
        // with three or fewer rows nothing is.
        db.execSQL("DELETE FROM notificationOffers WHERE ID not IN  ( SELECT ID FROM notificationOffers ORDER BY ID desc LIMIT 3 )");

    }

    public ArrayList<NotificationPojoDB> getFavouriteListItemsPojoArrayList() {

        ArrayList<NotificationPojoDB> arrayList = new ArrayList<>();


        // Descending ID gives newest-first order because IDs grow with each insert.
        Cursor cursorFav = db.rawQuery("SELECT  * FROM notificationOffers ORDER BY ID DESC", null);
        cursorFav.getColumnCount();
        Log.e("FetchingData", "getColumnCount  -->  " + cursorFav.getColumnCount());
        Log.e("FetchingData", "getCount        -->  " + cursorFav.getCount());


        // moveToFirst is false on an empty table, so an empty list is returned.
        if (cursorFav.moveToFirst()) {

            Log.e("FetchingData", cursorFav.getColumnIndex("productName") + "");
            Log.e("FetchingData", cursorFav.getColumnIndex("productCode") + "");
            Log.e("FetchingData", cursorFav.getColumnIndex("sapCode") + "");
            Log.e("FetchingData", cursorFav.getColumnIndex("rewardName") + "");
            Log.e("FetchingData", cursorFav.getColumnIndex("rewardDesc") + "");
            Log.e("FetchingData", cursorFav.getColumnIndex("toDate") + "");
            Log.e("FetchingData", cursorFav.getColumnIndex("isRead") + "");
            Log.e("FetchingData", cursorFav.getColumnIndex("dateTime") + "");


            do {


                NotificationPojoDB notificationPojoDB = new NotificationPojoDB();
                // ID is read as text, e.g. '7', in the same form updateTableDetailsWithID and
                // deleteTableDetailsWithID take it.
                notificationPojoDB.setID(cursorFav.getString(cursorFav.getColumnIndex("ID")));
                notificationPojoDB.setProductName(cursorFav.getString(cursorFav.getColumnIndex("productName")));
                notificationPojoDB.setProductCode(cursorFav.getString(cursorFav.getColumnIndex("productCode")));
                notificationPojoDB.setSapCode(cursorFav.getString(cursorFav.getColumnIndex("sapCode")));
                notificationPojoDB.setRewardName(cursorFav.getString(cursorFav.getColumnIndex("rewardName")));
                notificationPojoDB.setRewardDesc(cursorFav.getString(cursorFav.getColumnIndex("rewardDesc")));
                notificationPojoDB.setToDate(cursorFav.getString(cursorFav.getColumnIndex("toDate")));
                notificationPojoDB.setIsRead(cursorFav.getString(cursorFav.getColumnIndex("isRead")));
                notificationPojoDB.setDateTime(cursorFav.getString(cursorFav.getColumnIndex("dateTime")));

                arrayList.add(notificationPojoDB);

                Log.e("FetchingData", "isRead -->" + cursorFav.getString(cursorFav.getColumnIndex("isRead")));
                Log.e("FetchingData", "dateTime -->" + cursorFav.getString(cursorFav.getColumnIndex("dateTime")));

            }
            while (cursorFav.moveToNext());

        }

        cursorFav.close();

        return arrayList;
    }


    public boolean updateTableDetails(){

        ContentValues values = new ContentValues();
        values.put("isRead", "FALSE");


        // Marks every row unread, since autoincrement IDs start at 1 and so all match 'ID >0';
        // returns true only if at least one row exists.
        return db.update("notificationOffers", values, "ID >0", null) > 0;
    }


    public boolean updateTableDetailsWithID(String ID) {

        ContentValues values = new ContentValues();
        values.put("isRead", "TRUE");

        // Bound argument ID; returns false when no row has that ID.
        return db.update("notificationOffers", values, "ID" + " =?", new String[]{ID}) > 0;
    }

    public void deleteTableDetailsWithID(String id) {
        db = dbHelper.getWritableDatabase();
        // The ID is bound as a parameter; db is closed afterwards, so open() must be called again
        // before the methods that rely on db.
        db.execSQL("DELETE FROM notificationOffers WHERE ID=?", new Object[]{id});
        db.close();
    }

    public void removedb() {
        // Deletes the whole liberty.db file through the Context, taking the table and all its rows
        // with it.
        context.deleteDatabase(DATABASE_NAME);
    }
}
