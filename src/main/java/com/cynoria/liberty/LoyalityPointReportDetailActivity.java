/*
 * Shows a loyalty points report for a date range, for the user named by the UserName extra of the
 * launching intent. onCreate fills both date fields with a default range ending today and fetches
 * the report at once when online. It then wires two date pickers that check the range, and a
 * button that revalidates through checkValidation before fetching again.
 * LoyalityPointsReport_Retrofit2Api sends the range and user name with Retrofit, then fills the
 * RecyclerView from the reply or opens a no-record screen. A shared running flag, read by a
 * Runnable posted on a Handler, shows a loading popup while a request is out and hides it when the
 * reply or failure arrives, so init must run before any request.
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

public class LoyalityPointReportDetailActivity extends AppCompatActivity {


    EditText et_date, et_date_to;
    TextView tv_loyalty_points_report;

    /**
     * year, month and day hold today's date from Calendar, with a 0-based month until onCreate
     * increments it; each picker click reloads them so the dialog opens at today. The _from and
     * _to triples hold the chosen range with 1-based months, and the range checks treat a zero in
     * any _to or _from part as not set.
     */
    int year, month, day, year_from, month_from, day_from, year_to, month_to, day_to;

    /**
     * Set when a picked date fails the range check; checkValidation refuses to fetch while either
     * is true, and an accepted pick in either dialog clears both.
     */
    boolean fromDateFlag = false;
    boolean toDateFlag = false;

    /**
     * The strings sent as the request range; the from string goes through
     * CommonMethod.DateFormatServer, while the to string is assembled directly as year-month-day
     * without zero padding.
     */
    String selectedFromDate, selectedToDate;
    private RecyclerView mRecyclerView;

    LoyalityPointReportAdapter loyalityPointReportAdapter;

    /**
     * Rows of the current report: replaced by the reply's Data on success and cleared when a new
     * request starts.
     */
    List<LoyalityPointsReportPojo.LoyalityPointsReportPojoInner> loyalityPointsReportPojoList;

    String UserName;

    private clsGeneral objGeneral = null;
    private Runnable runnable;
    private Handler handler = new Handler();
    /**
     * Read by runnable when it runs: true shows the loading popup, false dismisses it, so each
     * change is followed by a post.
     */
    private Boolean running = false;

    APIInterface apiInterface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loyality_point_report_detail);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        getSupportActionBar().setTitle("Loyality Point Detail");

        // init builds the loading popup and the runnable that the request method posts, so it has
        // to run before the first fetch below.
        init();

        // The Retrofit service is built here, before the first request in this method needs it.
        apiInterface = APIClient.getClient().create(APIInterface.class);

        et_date = (EditText) findViewById(R.id.et_date_from);
        et_date_to = (EditText) findViewById(R.id.et_date_to);
        tv_loyalty_points_report = (TextView) findViewById(R.id.tv_loyalty_points_report);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        UserName = getIntent().getStringExtra("UserName");

        Log.e("cynoria", "Loyality Point Details Activity -->");
        Log.e("cynoria", "UserName -->" + UserName);

        Calendar cal = Calendar.getInstance();
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);

        Log.e("cynoria", "year k ->" + year);
        Log.e("cynoria", "year k ->" + month);
        Log.e("cynoria", "year k ->" + day);

        // Calendar months count from 0, so the increment gives the 1-based month used in the text
        // and the _from/_to fields; March is read as 2 and becomes 3. This changes the month field
        // itself.
        month++;
        int month_Current = month;
        // Default From date is the day before today
        int day_Current = day - 1;

        // Dates are built as day-month-year without padding and handed to CommonMethod, which
        // makes the display text and the server string.
        et_date.setText(CommonMethod.DateFormatApp("" + day_Current + "-" + month_Current + "-" + year));
        et_date.setTextColor(getResources().getColor(R.color.select2));
        selectedFromDate = "" + CommonMethod.DateFormatServer("" + day_Current + "-" + month_Current + "-" + year);

        // Seeding both triples gives the picker handlers a complete range to compare against even
        // if the user changes only one side.
        year_from = year;
        month_from = month_Current;
        day_from = day_Current;

        et_date_to.setText(CommonMethod.DateFormatApp("" + day + "-" + month_Current + "-" + year));
        et_date_to.setTextColor(getResources().getColor(R.color.select2));
        // Unlike the from string, this one skips DateFormatServer and is sent as year-month-day.
        selectedToDate = "" + year + "-" + month_Current + "-" + day;

        year_to = year;
        month_to = month_Current;
        day_to = day;

        // The first fetch runs only when online and, unlike the button, shows no alert when
        // offline.
        if (CommonMethod.isNetworkAvailable(LoyalityPointReportDetailActivity.this)) {

            Log.e("cynoria", "oncreate AUTO selectedFromDate->" + selectedFromDate);
            Log.e("cynoria", "oncreate AUTO selectedToDate->" + selectedToDate);
            Log.e("cynoria", "oncreate AUTO current location ->" + LoginPreferences.getActiveInstance(LoyalityPointReportDetailActivity.this).getCity());

            LoyalityPointsReport_Retrofit2Api("" + selectedFromDate, "" + selectedToDate, "" + UserName);
        }

        tv_loyalty_points_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Validation runs before the network check, so a missing or rejected date is
                // reported even offline.
                boolean isAllFieldsChecked = checkValidation();

                if (isAllFieldsChecked) {

                    if (CommonMethod.isNetworkAvailable(LoyalityPointReportDetailActivity.this)) {

                        Log.e("cynoria", "oncreate selectedFromDate->" + selectedFromDate);
                        Log.e("cynoria", "oncreate selectedToDate->" + selectedToDate);
                        Log.e("cynoria", "oncreate current location ->" + LoginPreferences.getActiveInstance(LoyalityPointReportDetailActivity.this).getCity());

                        LoyalityPointsReport_Retrofit2Api("" + selectedFromDate, "" + selectedToDate, "" + UserName);

                    } else {
                        CommonMethod.showAlert("Internet Connectivity Failure", LoyalityPointReportDetailActivity.this);
                    }
                }
            }
        });

        et_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // The dialog opens at today each time, not at the last chosen From date.
                Calendar cal = Calendar.getInstance();
                year = cal.get(Calendar.YEAR);
                month = cal.get(Calendar.MONTH);
                day = cal.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(LoyalityPointReportDetailActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year_, int month_, int day_) {

                        // DatePicker reports months from 0 like Calendar, hence the increment.
                        month_ = month_ + 1;

                        // selectedFromDate is updated before the range check, so a rejected pick
                        // leaves it holding that date; fromDateFlag is what then blocks the fetch.
                        selectedFromDate = "" + CommonMethod.DateFormatServer("" + day_ + "-" + month_ + "-" + year_);

                        year_from = year_;
                        month_from = month_;
                        day_from = day_;

                        // These three comparisons, like the logs below them, only log and do not
                        // decide which branch runs.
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
                        Log.e("cynoria", "day_to Gera 2->" + (year_from <= year_to && month_from < month_to));
                        Log.e("cynoria", "day_to Gera 3->" + (year_from <= year_to && month_from <= month_to && day_from <= day_to));

                        // From date lies after a set To date
                        if (year_from >= year_to && (year_from > year_to || month_from >= month_to) && (year_from > year_to || month_from > month_to || day_from > day_to)
                                && (year_to != 0) && (month_to != 0) && (day_to != 0)) {

                            // Reached when the From date is strictly later than the To date,
                            // compared year, then month, then day: From on the 15th and To on the
                            // 10th of the same month and year passes all three parts, while From
                            // in February and To in March fails the month part. The field is
                            // cleared and the flag set so the button refuses to fetch.
                            et_date.setText("");

                            // Resetting the from parts to 1-1-1990 means a following To pick is
                            // compared against an early From date and passes the range check
                            // unless it is earlier still.
                            year_from = 1990;
                            month_from = 1;
                            day_from = 1;

                            fromDateFlag = true;

                            CommonMethod.showAlert("From Date should be less than To Date", LoyalityPointReportDetailActivity.this);

                        } else {

                            et_date.setText(CommonMethod.DateFormatApp("" + day_ + "-" + month_ + "-" + year_));
                            et_date.setTextColor(getResources().getColor(R.color.select2));

                            // On acceptance the to string is rebuilt from the _to parts and both
                            // flags are cleared; if a To pick was rejected before, those parts
                            // were reset to today, so the to date becomes today.
                            if ((year_to != 0) && (month_to != 0) && (day_to != 0)) {
                                selectedToDate = "" + year_to + "-" + month_to + "-" + day_to;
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
                // Future days cannot be picked; no minimum date is set.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        et_date_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {


                Calendar cal = Calendar.getInstance();
                // Reloads today so the dialog opens at the current date rather than the last
                // chosen To date.
                year = cal.get(Calendar.YEAR);
                month = cal.get(Calendar.MONTH);
                day = cal.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(LoyalityPointReportDetailActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year_, int month_, int day_) {

                        month_ = month_ + 1;

                        // Set before the range check; on rejection the string keeps the rejected
                        // date, while toDateFlag blocks the fetch until an accepted pick in either
                        // dialog clears it.
                        selectedToDate = "" + year_ + "-" + month_ + "-" + day_;

                        year_to = year_;
                        month_to = month_;
                        day_to = day_;

                        if (year_from <= year_to) {
                            Log.e("cynoria", " year_from ----");
                        }
                        if (month_from <= month_to) {
                            Log.e("cynoria", "month_from ----");
                        }
                        if (day_from <= day_to) {
                            Log.e("cynoria", "day_from ----");
                        }

                        Log.e("cynoria", "day_to Gera 1 ->" + (year_from < year_to));
                        Log.e("cynoria", "day_to Gera 2->" + (year_from <= year_to && month_from < month_to));
                        Log.e("cynoria", "day_to Gera 3->" + (year_from <= year_to && month_from <= month_to && day_from <= day_to));

                        // To date lies before the From date
                        if (year_from >= year_to && (year_from > year_to || month_from >= month_to) && (year_from > year_to || month_from > month_to || day_from > day_to)
                                && (year_to != 0) && (month_to != 0) && (day_to != 0)) {

                            // Same year-month-day test as for From: To on the 10th against From on
                            // the 15th of the same month is rejected. The field is cleared and the
                            // _to parts are moved to today, so the next From pick is compared with
                            // today.
                            et_date_to.setText("");

                            toDateFlag = true;

                            Calendar cal = Calendar.getInstance();
                            year_to = cal.get(Calendar.YEAR);
                            month_to = cal.get(Calendar.MONTH);

                            month_to = month_to + 1;
                            day_to = cal.get(Calendar.DAY_OF_MONTH);

                            CommonMethod.showAlert("To Date should be greater than From Date", LoyalityPointReportDetailActivity.this);

                        } else {

                            et_date_to.setText(CommonMethod.DateFormatApp("" + day_ + "-" + month_ + "-" + year_));
                            et_date_to.setTextColor(getResources().getColor(R.color.select2));

                            // On acceptance the from string is rebuilt from the _from parts, which
                            // hold 1-1-1990 if the last From pick was rejected.
                            if ((year_from != 0) && (month_from != 0) && (day_from != 0)) {

                                selectedFromDate = "" + CommonMethod.DateFormatServer("" + day_from + "-" + month_from + "-" + year_from);

                                fromDateFlag = false;
                                toDateFlag = false;
                            }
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
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The action bar home button closes the activity and returns false though it was handled;
        // other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void LoyalityPointsReport_Retrofit2Api(String fromDate, String toDate, String username) {

        // Old rows are removed from view while the new request is in flight.
        if (loyalityPointsReportPojoList != null) {
            loyalityPointsReportPojoList.clear();
            loyalityPointReportAdapter.notifyDataSetChanged();
        }

        Log.e("cynoria", "call APi  fromDate........." + fromDate);
        Log.e("cynoria", "call APi toDate........." + toDate);
        Log.e("cynoria", "call APi Username........." + username);

        // The request body carries the three strings passed in, in from, to, user order.
        LoyalityPointsReportPojo loyalityPointsReportPojo = new LoyalityPointsReportPojo(fromDate, toDate, username);

        Call<LoyalityPointsReportPojo> loyalityPointsReportPojoCall = apiInterface.LoyalityPointsReport(loyalityPointsReportPojo);

        // Setting running before posting makes the runnable show the popup; both callbacks set it
        // back to false and post again to hide it.
        running = true;
        handler.post(runnable);

        Log.e("cynoria", "call APi .........");

        // enqueue sends the call asynchronously; on Android, Retrofit delivers these callbacks on
        // the main thread, where the list, adapter and activity launch are touched.
        loyalityPointsReportPojoCall.enqueue(new Callback<LoyalityPointsReportPojo>() {
            @Override
            public void onResponse(Call<LoyalityPointsReportPojo> call, Response<LoyalityPointsReportPojo> response) {

                Log.e("cynoria", "response 1 --> " + response);

                if (response != null) {

                    Log.e("cynoria", "response 2 --> " + response.isSuccessful());
                    Log.e("cynoria", "response 3 --> " + response.errorBody());
                    Log.e("cynoria", "response 4 --> " + response.message());
                    Log.e("cynoria", "response StatusCode --> " + response.code());
                    Log.e("cynoria", "response 5 --> " + response);

                    LoyalityPointsReportPojo pojoResponse = response.body();
                    Log.e("cynoria", "dateWisePojoResponse 2 -> " + pojoResponse);

                    // HTTP status kept as text; ResponseCode and ResponseMessage stay null when
                    // Retrofit gives no parsed body, which it does for unsuccessful statuses.
                    String StatusCode = "" + response.code();
                    String ResponseCode = null;
                    String ResponseMessage = null;

                    if (pojoResponse != null) {

                        ResponseCode = pojoResponse.getResponseCode();
                        ResponseMessage = pojoResponse.getResponseMessage();

                        Log.e("cynoria", "ResponseCode   date ->" + ResponseCode);
                        Log.e("cynoria", "ResponseMessage date ->" + ResponseMessage);
                    }

                    // Only HTTP 200 is examined further; any other status just reaches the popup
                    // dismissal below with no message to the user.
                    if (StatusCode != null && StatusCode.equals("200")) {

                        // Body codes -100 and -1 are both treated as no records: the list is
                        // emptied and a result screen is opened with a title and message and a
                        // slide-down transition. A body code other than these and 200 leaves the
                        // screen as it was.
                        if (ResponseCode != null && (ResponseCode.equals("-100") || ResponseCode.equals("-1"))) {

                            Log.e("cynoria", "dateWisePojoList   404  ->" + loyalityPointsReportPojoList);

                            if (loyalityPointsReportPojoList != null) {
                                loyalityPointsReportPojoList.clear();
                                loyalityPointReportAdapter.notifyDataSetChanged();
                            }

                            Intent intent = new Intent(LoyalityPointReportDetailActivity.this, FeedbackSuccessActivity.class);
                            intent.putExtra("title", "No Record Found!");
                            intent.putExtra("message", "Please change the dates and then try again. Thank you.");
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_down_in, R.anim.slide_down_out);

                        } else if (ResponseCode != null && ResponseCode.equals("200")) {

                            // A 200 without Data lists no rows. Exceptions from reading the rows
                            // end up as a toast. The popup is still dismissed after this block.
                            try {

                                if (loyalityPointsReportPojoList != null) {
                                    loyalityPointsReportPojoList.clear();
                                }

                                // The new rows come from the reply's Data, or an empty list when
                                // Data is null; a fresh adapter is then built and attached each
                                // time instead of updating the old one.
                                loyalityPointsReportPojoList = pojoResponse.Data != null ? pojoResponse.Data : new ArrayList<LoyalityPointsReportPojo.LoyalityPointsReportPojoInner>();

                                List<LoyalityPointsReportPojo.LoyalityPointsReportPojoInner> loyalityPointsReportPojoList_local = new ArrayList<>();
                                loyalityPointsReportPojoList_local.addAll(loyalityPointsReportPojoList);

                                // Logs every field of each row.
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

                                if (loyalityPointsReportPojoList != null) {
                                    loyalityPointReportAdapter = new LoyalityPointReportAdapter(LoyalityPointReportDetailActivity.this, loyalityPointsReportPojoList);
                                    mRecyclerView.setAdapter(loyalityPointReportAdapter);
                                    loyalityPointReportAdapter.notifyDataSetChanged();
                                }

                            } catch (Exception ex) {
                                Toast.makeText(LoyalityPointReportDetailActivity.this, "Exception :- " + ex, Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                    // Runs for every non-null response whatever its codes, so the popup is hidden
                    // after errors and no-record replies too.
                    running = false;
                    handler.post(runnable);
                }
            }

            @Override
            public void onFailure(Call<LoyalityPointsReportPojo> call, Throwable t) {

                // On a network or parsing failure the user gets a toast and the popup is hidden;
                // the list was already emptied when the request started.
                call.cancel();
                Toast.makeText(LoyalityPointReportDetailActivity.this, "Internet Connectivity Failure", Toast.LENGTH_SHORT).show();

                running = false;
                handler.post(runnable);
            }
        });
    }

    /**
     * Checks run in order and the first failure shows its alert and returns false; the result is
     * true only when both strings are non-empty, the from string is not "1990-1-1", and neither
     * flag is set.
     */
    public boolean checkValidation() {

        if (selectedFromDate == null || (selectedFromDate != null && selectedFromDate.equals("")) || selectedFromDate.equals("1990-1-1")) {
            CommonMethod.showAlert("Please select From Date", this);
            return false;
        } else if (selectedToDate == null || (selectedToDate != null && selectedToDate.equals(""))) {
            CommonMethod.showAlert("Please select To Date", this);
            return false;
        } else if (fromDateFlag) {
            CommonMethod.showAlert("Please select From Date ", this);
            return false;
        } else if (toDateFlag) {
            CommonMethod.showAlert("Please select To Date ", this);
            return false;
        }
        return true;
    }

    private void init() {

        // The load popup is attached to the layout_root view group of this screen.
        objGeneral = new clsGeneral();
        objGeneral.InitLoadPopup(this, (ViewGroup) findViewById(R.id.layout_root));

        // Create the runnable
        runnable = new Runnable() {
            public void run() {

                // The choice uses running as it is when the runnable runs, not when it was posted.
                if (running) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            objGeneral.ShowLoadPopup();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // Checking again on the UI thread keeps a hide that was queued just
                            // before a new request started from closing that request's popup.
                            if (!running)
                                objGeneral.DismisLoadPopup();
                        }
                    });
                }
            }
        };

        // The first post runs with running false, so the popup starts hidden.
        running = false;
        handler.post(runnable);
    }
}
