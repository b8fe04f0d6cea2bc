/*
 * Lets the user pick a from and to date, keeps the pair in order and posts them with the user name
 * through Retrofit to fetch a reward-points report, which it lists in a RecyclerView. Each date is
 * held twice: as a year/month/day triple with a 1-based month, which the ordering checks compare,
 * and as a request string. A pick that breaks the order raises fromDateFlag or toDateFlag, and
 * checkValidation refuses to send the request while either flag is set. A Handler-posted runnable
 * built in init shows or hides a loading popup by reading the running flag, so init must run
 * before any request starts.
 */
package com.cynoria.liberty;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoria.liberty.adapters.LoyalityPointReportAdapter;
import com.cynoria.liberty.pojos.LoyalityPointsReportPojo;
import com.cynoria.liberty.utilities.LoginPreferences;
import com.cynoria.liberty.webservice.clsGeneral;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RewardPointsPassbookActivity extends AppCompatActivity {

    APIInterface apiInterface;
    TextView tv_loyalty_points_report;
    /**
     * Set true when a picked from date falls after the to date, and cleared by the next accepted
     * pick on either side.
     */
    boolean fromDateFlag = false;
    boolean toDateFlag = false;
    String UserName, selectedFromDate, selectedToDate;
    EditText et_date, et_date_to;
    /**
     * Scratch copy of today's date. Month is 0-based here, as Calendar gives it, except briefly in
     * onCreate, and both pickers overwrite these values.
     */
    int year, month, day;
    /**
     * Last accepted from date, with a 1-based month. It is set to 1990/1/1 after a rejected pick.
     */
    int year_from, month_from, day_from;
    /**
     * Last accepted to date, with a 1-based month. It is reset to today after a rejected pick.
     */
    int year_to, month_to, day_to;
    private RecyclerView mRecyclerView;
    List<LoyalityPointsReportPojo.LoyalityPointsReportPojoInner> loyalityPointsReportPojoList;
    LoyalityPointReportAdapter loyalityPointReportAdapter;
    private clsGeneral objGeneral = null;
    private Handler handler = new Handler();
    private Runnable runnable;
    /**
     * Read by the runnable built in init: true shows the loading popup and false dismisses it.
     */
    private Boolean running = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loyality_point_report_detail);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Loyality Point Detail");

        // Runs before the request code so that runnable and objGeneral exist before any
        // handler.post(runnable) call.
        init();

        apiInterface = APIClient.getClient().create(APIInterface.class);
        et_date = (EditText) findViewById(R.id.et_date_from);
        et_date_to = (EditText) findViewById(R.id.et_date_to);
        tv_loyalty_points_report = (TextView) findViewById(R.id.tv_loyalty_points_report);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        UserName = getIntent().getStringExtra("UserName");


        Log.e("cynoria", "Loyality Point Details Activity -->");
        Log.e("cynoria", "UserName -->" + UserName);

        //Current Date
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);


        Log.e("cynoria", "year k ->" + year);
        Log.e("cynoria", "year k ->" + month);
        Log.e("cynoria", "year k ->" + day);

        // Calendar.MONTH is 0-based, so March reads as 2 and becomes 3 here, matching the picker
        // callbacks, which also add 1.
        month = month + 1;
        // The default from date uses the day before today's day number. The +1 step below restores
        // it, so the default to date is today.
        day = day - 1;
        String FromDate = day + "-" + month + "-" + year;
        et_date.setText(CommonMethod.DateFormatApp(FromDate));
        et_date.setTextColor(getResources().getColor(R.color.select2));
        // The from date goes to the server through DateFormatServer, while the to date below is
        // joined by hand as year-month-day with no zero padding, e.g. day 5 of month 3 gives
        // "…-3-5".
        selectedFromDate = "" + CommonMethod.DateFormatServer(FromDate);

        // These triples seed the ordering checks in both pickers, so a first pick is compared
        // against the defaults rather than against zeros.
        year_from = year;
        month_from = month ;
        day_from = day ;

        day = day + 1;
        String dateTo = day + "-" + month + "-" + year;
        et_date_to.setText(CommonMethod.DateFormatApp(dateTo));
        et_date_to.setTextColor(getResources().getColor(R.color.select2));

        selectedToDate = year + "-" + month + "-" + day;

        year_to = year;
        month_to = month ;
        day_to = day ;

        tv_loyalty_points_report.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only when both dates pass checkValidation and a network is
                // available, otherwise an alert is shown.
                if (checkValidation()) {

                    if (CommonMethod.isNetworkAvailable(RewardPointsPassbookActivity.this)) {

                        Log.e("cynoria", "oncreate selectedFromDate->" + selectedFromDate);
                        Log.e("cynoria", "oncreate selectedToDate->" + selectedToDate);
                        Log.e("cynoria", "oncreate current location ->" + LoginPreferences.getActiveInstance(RewardPointsPassbookActivity.this).getCity());
                        LoyalityPointsReport_Retrofit2Api("" + selectedFromDate, "" + selectedToDate, "" + UserName);

                    } else {
                        CommonMethod.showAlert("Internet Connectivity Failure", RewardPointsPassbookActivity.this);

                    }

                }
            }
        });

        et_date.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {


                //Current Date
                Calendar c = Calendar.getInstance();
                // Refreshes today's date, with a 0-based month as DatePickerDialog expects, so the
                // dialog opens on today rather than on the last pick.
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(RewardPointsPassbookActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int pickedYear, int monthOfYear, int dayOfMonth) {


                        // The picker reports a 0-based month. Adding 1 makes it comparable with
                        // month_to, which is stored 1-based.
                        monthOfYear = monthOfYear + 1;

                        // Set before the order check, so a rejected pick still replaces this
                        // string. fromDateFlag is what keeps it from being sent.
                        selectedFromDate = "" + CommonMethod.DateFormatServer(dayOfMonth + "-" + monthOfYear + "-" + pickedYear);


                        year_from = pickedYear;
                        month_from = monthOfYear ;
                        day_from = dayOfMonth ;

                        // These three checks only log; they decide nothing.
                        if (year_from <= year_to) {

                            Log.e("cynoria", " year_from ----");
                        }
                        if (month_from <= month_to) {

                            Log.e("cynoria", "month_from ----");
                        }
                        if (day_from <= day_to) {

                            Log.e("cynoria", "day_from ----");
                        }


                        Log.e("cynoria", "------------- From Date  -----------------");

                        Log.e("cynoria", "year_from 1 ->" + year_from);
                        Log.e("cynoria", "month_from 1 ->" + month_from);
                        Log.e("cynoria", "day_from 1 ->" + day_from);

                        Log.e("cynoria", "year_to 1 ->" + year_to);
                        Log.e("cynoria", "month_to 1 ->" + month_to);
                        Log.e("cynoria", "day_to 1 ->" + day_to);

                        Log.e("cynoria", "day_to Gera 1 ->" + (year_from < year_to));
                        Log.e("cynoria", "day_to Gera 2->" + ((year_from <= year_to) && (month_from < month_to)));
                        Log.e("cynoria", "day_to Gera 3->" + ((year_from <= year_to) && (month_from <= month_to) && (day_from <= day_to)));

                        // True exactly when the from date is strictly later than the to date,
                        // comparing year, then month, then day, and only when the to triple is
                        // non-zero. For example, from 10/3 and to 9/3 in the same year fails the
                        // month test (3 >= 3) and the day test (10 > 9), so it is rejected. Equal
                        // dates pass.
                        if ((year_from >= year_to) && ((year_from > year_to) || (month_from >= month_to)) && ((year_from > year_to) || (month_from > month_to) || (day_from > day_to)) && year_to != 0 && month_to != 0 && day_to != 0) {

                            et_date.setText("");
                            // Stores a placeholder from-triple, and fromDateFlag makes
                            // checkValidation refuse until a valid from date is picked.
                            year_from = 1990;
                            month_from = 1;
                            day_from = 1;

                            fromDateFlag = true;
                            CommonMethod.showAlert("From Date should be less than To Date", RewardPointsPassbookActivity.this);

                        } else {
                            et_date.setText(CommonMethod.DateFormatApp(dayOfMonth + "-" + monthOfYear + "-" + pickedYear));
                            et_date.setTextColor(getResources().getColor(R.color.select2));

                            // Rebuilding selectedToDate from the accepted to-triple and clearing
                            // both flags means fixing one side also clears an error raised on the
                            // other side.
                            if (year_to != 0 && month_to != 0 && day_to != 0) {

                                selectedToDate = year_to + "-" + month_to + "-" + day_to;
                                fromDateFlag = false;
                                toDateFlag = false;
                            }


                        }

                        Log.e("cynoria", "------------- From Date -----------------");
                        Log.e("cynoria", "year_from ->" + year_from);
                        Log.e("cynoria", "month_from ->" + month_from);
                        Log.e("cynoria", "day_from ->" + day_from);

                        Log.e("cynoria", "year_to ->" + year_to);
                        Log.e("cynoria", "month_to ->" + month_to);
                        Log.e("cynoria", "day_to ->" + day_to);

                        Log.e("cynoria", "selectedFromDate ->" + selectedFromDate);

                    }
                }, year, month, day);
                datePickerDialog.setTitle("Please select from date");
                // Limits both ends of the range to today or earlier.
                datePickerDialog.getDatePicker().setMaxDate((System.currentTimeMillis()));
                datePickerDialog.show();
            }
        });

        et_date_to.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {


                //Current Date
                Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(RewardPointsPassbookActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int pickedYear, int monthOfYear, int dayOfMonth) {

                        monthOfYear = monthOfYear + 1;

                        // Like the from picker, this string is replaced before the check.
                        // toDateFlag blocks a rejected value from being sent.
                        selectedToDate = "" + pickedYear + "-" + monthOfYear + "-" + dayOfMonth;


                        year_to = pickedYear;
                        month_to = monthOfYear ;
                        day_to = dayOfMonth ;


                        if (year_from <= year_to) {

                            Log.e("cynoria", " year_from ----");
                        }
                        if (month_from <= month_to) {

                            Log.e("cynoria", "month_from ----");
                        }
                        if (day_from <= day_to) {

                            Log.e("cynoria", "day_from ----");
                        }



                        Log.e("cynoria", "day_to Gera 1 ->"+(year_from<year_to));
                        Log.e("cynoria", "day_to Gera 2->"+((year_from<=year_to) && (month_from<month_to)));
                        Log.e("cynoria", "day_to Gera 3->"+((year_from<=year_to) && (month_from<=month_to) && (day_from<=day_to)));

                        // True when the from date is on or before the to date, checked year, then
                        // month, then day. Equal dates are accepted. Unlike the from picker, this
                        // check does not test the triples for zero.
                        if ((year_from < year_to) || (year_from <= year_to && (month_from < month_to)) || (year_from <= year_to && month_from <= month_to && day_from <= day_to)) {

                            et_date_to.setText(CommonMethod.DateFormatApp(dayOfMonth + "-" + monthOfYear + "-" + pickedYear));
                            et_date_to.setTextColor(getResources().getColor(R.color.select2));

                            if (year_from != 0 && month_from != 0 && day_from !=0){
                                // Re-derives the from string from the stored triple, so it matches
                                // the last accepted from pick.
                                selectedFromDate = "" + CommonMethod.DateFormatServer(day_from + "-" + month_from + "-" + year_from);
                                fromDateFlag = false;
                                toDateFlag = false;

                            }


                        } else {
                            et_date_to.setText("");
                            toDateFlag = true;

                            // After a rejected to date, the to-triple goes back to today with a
                            // 1-based month, so the next from pick is compared against today.
                            Calendar c = Calendar.getInstance();
                            year_to = c.get(Calendar.YEAR);
                            month_to = c.get(Calendar.MONTH);
                            month_to = month_to + 1;
                            day_to = c.get(Calendar.DAY_OF_MONTH);

                            CommonMethod.showAlert("To Date should be greater than From Date", RewardPointsPassbookActivity.this);

                        }

                        Log.e("cynoria", "------------- To Date -----------------");
                        Log.e("cynoria", "year_from ->" + year_from);
                        Log.e("cynoria", "month_from ->" + month_from);
                        Log.e("cynoria", "day_from ->" + day_from);

                        Log.e("cynoria", "year_to ->" + year_to);
                        Log.e("cynoria", "month_to ->" + month_to);
                        Log.e("cynoria", "day_to ->" + day_to);

                        Log.e("cynoria", "selectedToDate ->" + selectedToDate);

                    }
                }, year, month, day);
                datePickerDialog.setTitle("Please select to date");
                datePickerDialog.getDatePicker().setMaxDate((System.currentTimeMillis()));
                datePickerDialog.show();
            }
        });
    }


    /**
     * Up navigation closes the activity. Other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                return false;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Clears any rows already shown, starts the loading popup, then sends the request
     * asynchronously. The callback fills the list or routes to a no-record screen.
     */
    private void LoyalityPointsReport_Retrofit2Api(String fromDate, String toDate, String username) {

        // The list and adapter are created together on a successful response, so a non-null list
        // here means an adapter already exists to notify.
        if (loyalityPointsReportPojoList != null) {
            loyalityPointsReportPojoList.clear();
            loyalityPointReportAdapter.notifyDataSetChanged();
        }

        Log.e("cynoria", "call APi  fromDate........." + fromDate);
        Log.e("cynoria", "call APi toDate........." + toDate);
        Log.e("cynoria", "call APi Username........." + username);

        LoyalityPointsReportPojo loyalityPointsReportPojo = new LoyalityPointsReportPojo(fromDate, toDate, username);
        Call<LoyalityPointsReportPojo> call = apiInterface.LoyalityPointsReport(loyalityPointsReportPojo);
        running = true;
        // With running set to true, the posted runnable shows the loading popup before the call is
        // queued.
        handler.post(runnable);

        Log.e("cynoria", "call APi .........");

        // enqueue returns at once. Retrofit on Android runs these callbacks on the main thread, so
        // they can touch views directly.
        call.enqueue(new Callback<LoyalityPointsReportPojo>() {
            @Override
            public void onResponse(Call<LoyalityPointsReportPojo> call, Response<LoyalityPointsReportPojo> response) {
                Log.e("cynoria", "response 1 --> " + response);
                if (response != null) {
                    Log.e("cynoria", "response 2 --> " + response.isSuccessful());
                    Log.e("cynoria", "response 3 --> " + response.errorBody());
                    Log.e("cynoria", "response 4 --> " + response.message());
                    Log.e("cynoria", "response StatusCode --> " + response.code());
                    Log.e("cynoria", "response 5 --> " + response);
                    LoyalityPointsReportPojo reportResponse = response.body();
                    Log.e("cynoria", "dateWisePojoResponse 2 -> " + reportResponse);

                    // The HTTP status is turned into a string, so "200" here is the transport
                    // result, while ResponseCode below is the server's own code inside the body.
                    String StatusCode = "" + response.code();
                    String ResponseCode = null, ResponseMessage;
                    if (reportResponse != null) {
                        ResponseCode = reportResponse.getResponseCode();
                        ResponseMessage = reportResponse.getResponseMessage();
                        Log.e("cynoria", "ResponseCode   date ->" + ResponseCode);
                        Log.e("cynoria", "ResponseMessage date ->" + ResponseMessage);
                    }
                    if (StatusCode != null) {
                        if (StatusCode.equals("200")) {
                            // A body code of "-100" or "-1" is treated as an empty result: the
                            // list is cleared and a separate screen asks the user to change the
                            // dates.
                            if (ResponseCode != null && (ResponseCode.equals("-100") || ResponseCode.equals("-1"))) {
                                Log.e("cynoria", "dateWisePojoList   404  ->" + loyalityPointsReportPojoList);
                                if (loyalityPointsReportPojoList != null) {
                                    loyalityPointsReportPojoList.clear();
                                    loyalityPointReportAdapter.notifyDataSetChanged();
                                }
                                Intent i = new Intent(RewardPointsPassbookActivity.this, FeedbackSuccessActivity.class);
                                i.putExtra("title", "No Record Found!");
                                i.putExtra("message", "Please change the dates and then try again. Thank you.");
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_down_in, R.anim.slide_down_out);
                            } else if (ResponseCode != null && ResponseCode.equals("200")) {

                                try {
                                    if (loyalityPointsReportPojoList != null) {
                                        loyalityPointsReportPojoList.clear();
                                    }

                                    // The response's Data list becomes the adapter's backing list
                                    // directly; a 200 without Data lists no rows.
                                    loyalityPointsReportPojoList = reportResponse.Data != null ? reportResponse.Data : new ArrayList<LoyalityPointsReportPojo.LoyalityPointsReportPojoInner>();
                                    List<LoyalityPointsReportPojo.LoyalityPointsReportPojoInner> pojoList = new ArrayList<>();
                                    pojoList.addAll(loyalityPointsReportPojoList);
                                    for (LoyalityPointsReportPojo.LoyalityPointsReportPojoInner reportRow : loyalityPointsReportPojoList) {
                                        Log.e("cynoria", "UID -> " + reportRow.UID);
                                        Log.e("cynoria", "Verfieddate -> " + reportRow.VerfiedDate);
                                        Log.e("cynoria", "Rewards Point -> " + reportRow.RewardPoints);
                                        Log.e("cynoria", "Name -> " + reportRow.Name);
                                        Log.e("cynoria", "Email -> " + reportRow.EmailId);
                                        Log.e("cynoria", "ProductCode -> " + reportRow.ProductCode);
                                        Log.e("cynoria", "ProductName -> " + reportRow.ProductName);
                                        Log.e("cynoria", "SapCode -> " + reportRow.SapCode);
                                    }
                                    Log.e("cynoria", "loyalityPointsReportPojoList -> " + loyalityPointsReportPojoList);

                                    // A new adapter is built on every successful response rather
                                    // than reusing the old one.
                                    if (loyalityPointsReportPojoList != null) {
                                        loyalityPointReportAdapter = new LoyalityPointReportAdapter(RewardPointsPassbookActivity.this, loyalityPointsReportPojoList);
                                        mRecyclerView.setAdapter(loyalityPointReportAdapter);
                                        loyalityPointReportAdapter.notifyDataSetChanged();
                                    }
                                } catch (Exception e) {
                                    // Any exception while reading the rows is shown to the user as
                                    // a toast with the exception text, rather than crashing the
                                    // activity.
                                    Toast.makeText(RewardPointsPassbookActivity.this, "Exception :- " + e, Toast.LENGTH_LONG).show();
                                }
                            }

                        }
                    }
                    // Dismisses the popup after any HTTP status, including non-200 codes, which
                    // otherwise produce no message.
                    running = false;
                    handler.post(runnable);

                }
            }

            @Override
            public void onFailure(Call<LoyalityPointsReportPojo> call, Throwable t) {
                // On a transport failure the call is cancelled, the user sees a connectivity toast
                // and the popup is dismissed.
                call.cancel();
                Toast.makeText(RewardPointsPassbookActivity.this, "Internet Connectivity Failure", Toast.LENGTH_SHORT).show();
                running = false;
                handler.post(runnable);
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure, each showing its own alert. Empty or
     * missing strings fail, and so does the from value "1990-1-1". After those, a set fromDateFlag
     * or toDateFlag means the last pick on that side was rejected.
     */
    public boolean checkValidation() {

        if (selectedFromDate == null || (selectedFromDate != null && selectedFromDate.equals("")) || selectedFromDate.equals("1990-1-1")) {

            CommonMethod.showAlert("Please select From Date", RewardPointsPassbookActivity.this);
            return false;
        }
        if (selectedToDate == null || (selectedToDate != null && selectedToDate.equals(""))) {

            CommonMethod.showAlert("Please select To Date", RewardPointsPassbookActivity.this);
            return false;
        }

        if (fromDateFlag) {

            CommonMethod.showAlert("Please select From Date ", RewardPointsPassbookActivity.this);
            return false;
        }
        if (toDateFlag) {

            CommonMethod.showAlert("Please select To Date ", RewardPointsPassbookActivity.this);
            return false;
        }

        return true;
    }


    /**
     * Sets up the loading popup on R.id.layout_root and the runnable that shows or hides it. Each
     * request path posts the same runnable after changing running.
     */
    private void init() {

        objGeneral = new clsGeneral();
        objGeneral.InitLoadPopup(this, ((ViewGroup) findViewById(R.id.layout_root)));


        runnable = new Runnable() {
            public void run() {
                // running is read when the runnable executes, not when it is posted, so the latest
                // value decides.
                if (running) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            objGeneral.ShowLoadPopup();

                        }
                    });
                } else {

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Checked again on the UI thread, so a request that started after the
                            // post is not hidden by an older dismiss.
                            if (!running) {

                                objGeneral.DismisLoadPopup();
                            }
                        }
                    });
                }
            }
        };
        // The first post dismisses the popup, so the screen opens without the loading indicator.
        running = false;
        handler.post(runnable);
    }

}
