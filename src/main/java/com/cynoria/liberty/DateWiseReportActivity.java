/*
 * Shows a date-range report screen: a from/to range defaulting to yesterday through today, a
 * location filter and a list of report rows. onCreate wires the views and, when the network is up,
 * starts two calls: one loads a comma-separated location list for a separate picker screen, and
 * the other asks for the report. It then installs the click handlers. The two date pickers keep
 * the int fields year_from..day_to and the strings selectedFromDate and selectedToDate in step,
 * and raise fromDateFlag or toDateFlag when a pick breaks the order. The picked location travels
 * through the static ListViewAdapter.searchedValue, which onResume shows and the report button
 * reads.
 */
package com.cynoria.liberty;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoria.liberty.adapters.DateWiseReportAdapter;
import com.cynoria.liberty.pojos.DateWisePojo;
import com.cynoria.liberty.pojos.GetLocationDropDownPojo;
import com.cynoria.liberty.search.ListViewAdapter;
import com.cynoria.liberty.search.LocationListPojo;
import com.cynoria.liberty.search.SearchViewActivity;
import com.cynoria.liberty.utilities.LoginPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DateWiseReportActivity extends AppCompatActivity {

    ImageView iv_report_back;
    private RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    APIInterface apiInterface;
    ProgressBar progress;
    LinearLayout lly_progress;
    /**
     * year, month and day are scratch copies of today's date, reloaded before each picker opens.
     * The _from and _to fields hold the picked range with a 1-based month and are compared field
     * by field to order the two dates.
     */
    int visibleItemCount, totalItemCount, pastVisiblesItems, year, month, day, day_from, month_from, year_from, day_to, month_to, year_to;
    /**
     * Set when a date pick was rejected. checkValidation refuses to search while either is true,
     * and a later valid pick of either date clears both.
     */
    boolean fromDateFlag = false, toDateFlag = false;
    EditText et_date_from, et_date_to;
    List<String> locationList;
    TextView toolbar_title, tv_view_report_location_wise, tv_search;
    ProgressBar progress_report;
    /**
     * Both strings go through CommonMethod.SimpleDateFormat before being sent. selectedToDate is
     * built as unpadded year-month-day, while selectedFromDate comes from
     * CommonMethod.DateFormatServer.
     */
    String selectedFromDate, selectedToDate;
    private boolean loading = true;
    /**
     * Rows handed to the location picker, with "ALL" first. It stays null until the location
     * response arrives.
     */
    ArrayList<LocationListPojo> locationListPojoArrayList;
    private Dialog mDialogLocation;
    /**
     * Rows of the current report, and the same list object the adapter displays. It only becomes
     * non-null in the success branch, right before an adapter is built on it, which is why the
     * clear-then-notify calls elsewhere can use dateWiseReportAdapter once this is non-null.
     */
    List<DateWisePojo.DateWisePojoInner> dateWisePojoList;
    private Dialog mDialog;
    DateWiseReportAdapter dateWiseReportAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date_wise_report);

        // searchedValue is static and outlives this screen, so it is reset to keep a location
        // picked on an earlier visit from filtering this one.
        ListViewAdapter.searchedValue = null;

        progress_report = (ProgressBar) findViewById(R.id.progress_report);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(DateWiseReportActivity.this));

        apiInterface = APIClient.getClient().create(APIInterface.class);

        progress = (ProgressBar) findViewById(R.id.progress);
        lly_progress = (LinearLayout) findViewById(R.id.lly_progress);
        tv_view_report_location_wise = (TextView) findViewById(R.id.tv_view_report_location_wise);
        et_date_from = (EditText) findViewById(R.id.et_date_from);
        et_date_to = (EditText) findViewById(R.id.et_date_to);
        tv_search = (TextView) findViewById(R.id.tv_search);
        iv_report_back = (ImageView) findViewById(R.id.iv_report_back);

        final Calendar currentCalenderFrom = Calendar.getInstance();
        year = currentCalenderFrom.get(Calendar.YEAR);
        month = currentCalenderFrom.get(Calendar.MONTH);
        day = currentCalenderFrom.get(Calendar.DAY_OF_MONTH);


        Log.e("cynoria", "year k ->" + year);
        Log.e("cynoria", "year k ->" + month);
        Log.e("cynoria", "year k ->" + day);
        // Calendar.MONTH is 0-based, so March arrives as 2 and becomes 3 here. The pickers instead
        // reload the 0-based value, because DatePickerDialog expects it.
        month = month + 1;
        // Default range: from the previous day up to today
        int fromDay = day - 1;

        // For example, on day 15 of month 3 the from field shows
        // CommonMethod.DateFormatApp("14-3-<year>") and the to field shows "15-3-<year>" passed
        // through the same method.
        et_date_from.setText(CommonMethod.DateFormatApp(fromDay + "-" + month + "-" + year));
        et_date_from.setTextColor(getResources().getColor(R.color.white));

        selectedFromDate = "" + CommonMethod.DateFormatServer(fromDay + "-" + month + "-" + year);

        // The int fields must mirror the displayed range, because both pickers compare against
        // them.
        year_from = year;
        month_from = month;
        day_from = fromDay;

        et_date_to.setText(CommonMethod.DateFormatApp(day + "-" + month + "-" + year));
        et_date_to.setTextColor(getResources().getColor(R.color.white));

        // Built unpadded, e.g. "2024-3-15". It is the same shape the to picker and the from
        // picker's resync produce.
        selectedToDate = "" + year + "-" + month + "-" + day;

        year_to = year;
        month_to = month;
        day_to = day;

        ListViewAdapter.searchedValue = null;
        tv_search.setText("Location");

        // Without a network, neither the location list nor the first report is requested, and the
        // picker then receives a null list.
        if (CommonMethod.isNetworkAvailable(DateWiseReportActivity.this)) {
            GetLocationsRetrofit2Api();
            Log.e("cynoria", "oncreate selectedFromDate->" + selectedFromDate);
            Log.e("cynoria", "oncreate selectedToDate->" + selectedToDate);
            Log.e("cynoria", "oncreate current location ->" + LoginPreferences.getActiveInstance(DateWiseReportActivity.this).getCity());

            String emailId = LoginPreferences.getActiveInstance(DateWiseReportActivity.this).getEmail();

            // The default range is sent with "%" as the fourth argument, for every city.
            DateWiseRetrofit2Api(CommonMethod.SimpleDateFormat(selectedFromDate), CommonMethod.SimpleDateFormat(selectedToDate), emailId, "%");
        } else {
            CommonMethod.showAlert("Internet Connectivity Failure", DateWiseReportActivity.this);
        }
        iv_report_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker shows the locations loaded above (or loads them itself when there are
                // none yet); the row tapped there comes back in ListViewAdapter.searchedValue.
                Intent intent = new Intent(DateWiseReportActivity.this, SearchViewActivity.class);
                intent.putExtra("batchList", locationListPojoArrayList);
                startActivity(intent);
            }
        });
        // Builds the report for the current range after validation. The location filter decides
        // the last request argument.
        tv_view_report_location_wise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkValidation()) {
                    if (CommonMethod.isNetworkAvailable(DateWiseReportActivity.this)) {

                        Log.e("cynoria", "selectedFromDate   ->" + selectedFromDate);
                        Log.e("cynoria", "selectedToDate     ->" + selectedToDate);
                        Log.e("cynoria", "ListViewAdapter.searchedValue     ->" + ListViewAdapter.searchedValue);

                        // Null means no location has been picked since the reset. That branch and
                        // "ALL" send "%" for every city; a picked location is sent as the report
                        // type.
                        if (ListViewAdapter.searchedValue == null) {
                            String emailId = LoginPreferences.getActiveInstance(DateWiseReportActivity.this).getEmail();
                            DateWiseRetrofit2Api(CommonMethod.SimpleDateFormat(selectedFromDate), CommonMethod.SimpleDateFormat(selectedToDate), emailId, "%");
                        } else {
                            // Empties the shown rows before the filtered request. The adapter
                            // exists whenever this list is non-null.
                            if (dateWisePojoList != null) {
                                dateWisePojoList.clear();
                                dateWiseReportAdapter.notifyDataSetChanged();
                            }
                            if (ListViewAdapter.searchedValue != null && ListViewAdapter.searchedValue.equals("ALL")) {

                                // Setting "" instead of null means a later press takes the outer
                                // else branch with an empty value rather than the null branch.
                                ListViewAdapter.searchedValue = "";
                                Log.e("cynoria", "ListViewAdapter.searchedValue if all cities  ->" + ListViewAdapter.searchedValue);
                                String emailId = LoginPreferences.getActiveInstance(DateWiseReportActivity.this).getEmail();
                                DateWiseRetrofit2Api(CommonMethod.SimpleDateFormat(selectedFromDate), CommonMethod.SimpleDateFormat(selectedToDate), emailId, "%");
                            } else {

                                String emailId = LoginPreferences.getActiveInstance(DateWiseReportActivity.this).getEmail();
                                DateWiseRetrofit2Api(CommonMethod.SimpleDateFormat(selectedFromDate), CommonMethod.SimpleDateFormat(selectedToDate), emailId, ListViewAdapter.searchedValue);
                            }
                        }
                    } else {
                        CommonMethod.showAlert("Internet Connectivity Failure", DateWiseReportActivity.this);
                    }
                }
            }
        });

        et_date_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reloads today with a 0-based month, which the dialog is opened on below. This
                // overwrites the 1-based month set in onCreate.
                final Calendar currentCalender = Calendar.getInstance();
                year = currentCalender.get(Calendar.YEAR);
                month = currentCalender.get(Calendar.MONTH);
                day = currentCalender.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dateDialog = new DatePickerDialog(DateWiseReportActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                        // The local month shadows the field and is 1-based, e.g. a picked index of
                        // 0 becomes January as 1.
                        int month = selectedMonth + 1;
                        // Stored before the order check, so a rejected date stays in
                        // selectedFromDate. fromDateFlag is what stops it being sent.
                        selectedFromDate = "" + CommonMethod.DateFormatServer(selectedDay + "-" + month + "-" + selectedYear);
                        year_from = selectedYear;
                        month_from = month;
                        day_from = selectedDay;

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

                        // Logs the three orderings whose joint failure rejects the pick below.
                        Log.e("cynoria", "day_to Gera 1 ->" + (year_from < year_to));
                        Log.e("cynoria", "day_to Gera 2->" + (year_from <= year_to && month_from < month_to));
                        Log.e("cynoria", "day_to Gera 3->" + (year_from <= year_to && month_from <= month_to && day_from <= day_to));

                        // From date lies after a set to date
                        if (!(year_from < year_to) && !(year_from <= year_to && month_from < month_to) && !(year_from <= year_to && month_from <= month_to && day_from <= day_to) && year_to != 0 && month_to != 0 && day_to != 0) {
                            et_date_from.setText("");

                            // Sentinel from date, earlier than any to date the pickers allow. A
                            // later valid to pick therefore passes the comparison and rebuilds
                            // selectedFromDate from these values. checkValidation separately
                            // rejects a from string equal to "1990-1-1".
                            year_from = 1990;
                            month_from = 1;
                            day_from = 1;
                            fromDateFlag = true;

                            CommonMethod.showAlert("From Date should be less than To Date", DateWiseReportActivity.this);
                        } else {
                            et_date_from.setText(CommonMethod.DateFormatApp(selectedDay + "-" + month + "-" + selectedYear));
                            et_date_from.setTextColor(getResources().getColor(R.color.white));

                            // Rewrites selectedToDate from the to fields and clears both flags.
                            // After a rejected to pick, those fields were reset to today while
                            // selectedToDate still held the rejected date, so this brings the two
                            // back in step.
                            if (year_to != 0 && month_to != 0 && day_to != 0) {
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

                dateDialog.setTitle("Please select from date");
                // Caps the picker at the current moment, so a future date cannot be picked.
                dateDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dateDialog.show();

            }
        });

        et_date_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same reload as in the from picker: today with a 0-based month, as the dialog's
                // initial date.
                final Calendar currentCalender = Calendar.getInstance();
                year = currentCalender.get(Calendar.YEAR);
                month = currentCalender.get(Calendar.MONTH);
                day = currentCalender.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dateDialog = new DatePickerDialog(DateWiseReportActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                        int month = selectedMonth + 1;
                        // Stored before the order check, so a rejected to date stays here until a
                        // valid pick of either date rebuilds it. toDateFlag blocks the search
                        // meanwhile.
                        selectedToDate = "" + selectedYear + "-" + month + "-" + selectedDay;
                        year_to = selectedYear;
                        month_to = month;
                        day_to = selectedDay;

                        if (year_from <= year_to) {
                            Log.e("cynoria", " year_from ----");
                        }
                        if (month_from <= month_to) {
                            Log.e("cynoria", "month_from ----");
                        }
                        if (day_from <= day_to) {
                            Log.e("cynoria", "day_from ----");
                        }

                        // Logs the same three orderings tested below, now with the new to date.
                        Log.e("cynoria", "day_to Gera 1 ->" + (year_from < year_to));
                        Log.e("cynoria", "day_to Gera 2->" + (year_from <= year_to && month_from < month_to));
                        Log.e("cynoria", "day_to Gera 3->" + (year_from <= year_to && month_from <= month_to && day_from <= day_to));

                        // To date lies before the from date
                        if (!(year_from < year_to) && !(year_from <= year_to && month_from < month_to) && !(year_from <= year_to && month_from <= month_to && day_from <= day_to) && year_to != 0 && month_to != 0 && day_to != 0) {

                            et_date_to.setText("");
                            toDateFlag = true;

                            // Resets the to fields to today with a 1-based month, so a following
                            // from pick is compared against today. The text field is left empty.
                            Calendar c = Calendar.getInstance();
                            year_to = c.get(Calendar.YEAR);
                            month_to = c.get(Calendar.MONTH);
                            month_to = month_to + 1;
                            day_to = c.get(Calendar.DAY_OF_MONTH);

                            CommonMethod.showAlert("To Date should be greater than From Date", DateWiseReportActivity.this);
                        } else {
                            et_date_to.setText(CommonMethod.DateFormatApp(selectedDay + "-" + month + "-" + selectedYear));
                            et_date_to.setTextColor(getResources().getColor(R.color.white));

                            // Rebuilds selectedFromDate from the from fields, which may be the
                            // 1990 sentinel after a rejected from pick. It then clears both flags.
                            if (year_from != 0 && month_from != 0 && day_from != 0) {
                                selectedFromDate = "" + CommonMethod.DateFormatServer(day_from + "-" + month_from + "-" + year_from);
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
                dateDialog.setTitle("Please select to date");
                dateDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dateDialog.show();
            }
        });


    }


    /**
     * The toolbar home item closes the screen. Any other item falls through to the default
     * handling.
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

    /** Validates the selected from and to dates. */
    public boolean checkValidation() {
        // Checks run in order: from date missing or empty or equal to "1990-1-1", then to date
        // missing or empty, then the rejection flags. Only the first failure is reported.
        if ((selectedFromDate == null || (selectedFromDate != null && selectedFromDate.equals(""))) || (selectedFromDate.equals("1990-1-1"))) {
            CommonMethod.showAlert("Please select From Date", DateWiseReportActivity.this);
            return false;
        }
        if ((selectedToDate == null || (selectedToDate != null && selectedToDate.equals("")))) {
            CommonMethod.showAlert("Please select To Date", DateWiseReportActivity.this);
            return false;
        }
        // The flags are needed because a rejected pick leaves a non-empty string in
        // selectedFromDate or selectedToDate, which the checks above would accept.
        if (fromDateFlag) {
            CommonMethod.showAlert("Please select From Date ", DateWiseReportActivity.this);
            return false;
        }
        if (toDateFlag) {
            CommonMethod.showAlert("Please select To Date ", DateWiseReportActivity.this);
            return false;
        }
        return true;
    }

    /**
     * Requests the location list with an empty request object. It rebuilds
     * locationListPojoArrayList from the comma-separated reply and hides the loading views on
     * success or failure.
     */
    private void GetLocationsRetrofit2Api() {

        GetLocationDropDownPojo locationDropDownPojo = new GetLocationDropDownPojo();

        Call<GetLocationDropDownPojo> getLocationDropDownPojoCall = apiInterface.getLocationDropDownPojoCall(locationDropDownPojo);
        getLocationDropDownPojoCall.enqueue(new Callback<GetLocationDropDownPojo>() {
            @Override
            public void onResponse(Call<GetLocationDropDownPojo> call, Response<GetLocationDropDownPojo> response) {

                GetLocationDropDownPojo getLocationDropDownPojo = response.body();
                Log.e("cynoria", "getLocationDropDownPojo 1 --> " + getLocationDropDownPojo);

                if (getLocationDropDownPojo != null) {

                    String responseCode = getLocationDropDownPojo.getResponseCode();
                    String responseMessage = getLocationDropDownPojo.getResponseMessage();
                    String location = getLocationDropDownPojo.getLocation();

                    Log.e("cynoria", "responseCode     ->" + responseCode);
                    Log.e("cynoria", "responseMessage  ->" + responseMessage);
                    Log.e("cynoria", "location   ->" + location);

                    try {
                        // For example, "X,Y" becomes ["X","Y"]. If location is null, split throws,
                        // the exception is caught and locationList keeps its earlier value, which
                        // is null on the first load.
                        locationList = Arrays.asList(location.split(","));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A fresh list replaces the one already handed to any earlier picker launch.
                    locationListPojoArrayList = new ArrayList<>();
                    locationListPojoArrayList.clear();
                    if (locationList != null) {

                        for (int i = 0; i < locationList.size(); i++) {
                            Log.e("cynoria", "location   ->" + locationList.get(i));
                            Log.e("cynoria", "location  size ->" + locationList.size());

                            LocationListPojo locationListObject = new LocationListPojo();

                            // "ALL" entry goes before the first location
                            if (i == 0) {
                                Log.e("cynoria", "location  1is  ==0 ->");
                                LocationListPojo allLocationsEntry = new LocationListPojo();
                                allLocationsEntry.setBatchName("ALL");
                                locationListPojoArrayList.add(allLocationsEntry);
                            }
                            locationListObject.setBatchName(locationList.get(i));
                            locationListPojoArrayList.add(locationListObject);

                        }
                    } else {
                        Log.e("cynoria", "locationList is null ");
                    }
                }
                // Hidden whether or not the body parsed, so the loading views never stay up after
                // a reply.
                progress.setVisibility(View.INVISIBLE);
                lly_progress.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(Call<GetLocationDropDownPojo> call, Throwable t) {
                Toast.makeText(DateWiseReportActivity.this, "Internet Connectivity Failure", Toast.LENGTH_SHORT).show();
                call.cancel();
                progress.setVisibility(View.INVISIBLE);
                lly_progress.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("onResume", "DateWiseReportActivity ");

        // Shows the location picked on the picker screen when returning from it. A null value
        // keeps the current label.
        if (ListViewAdapter.searchedValue != null) {
            Log.e("onResume", "DateWiseReportActivity -> " + ListViewAdapter.searchedValue);
            tv_search.setText("" + ListViewAdapter.searchedValue);
        }
    }

    /**
     * Posts the range, the email and reportType, which is "%" or a picked location name, with a
     * Bearer token. It empties the shown rows first, so stale results vanish while the request
     * runs.
     */
    private void DateWiseRetrofit2Api(String fromDate, String toDate, String emailId, String reportType) {

        if (dateWisePojoList != null) {
            dateWisePojoList.clear();
            dateWiseReportAdapter.notifyDataSetChanged();
        }
        Log.e("cynoria", "call APi  fromDate........." + fromDate);
        Log.e("cynoria", "call APi toDate........." + toDate);
        Log.e("cynoria", "call APi emailId........." + emailId);
        Log.e("cynoria", "call APi reportType........." + reportType);

        final DateWisePojo dateWisePojo = new DateWisePojo(fromDate, toDate, emailId, reportType);
        // The stored login token is sent as a Bearer Authorization value.
        String sendToken = "Bearer " + LoginPreferences.getActiveInstance(DateWiseReportActivity.this).getLoginToken();

        Log.e("cynoria", "call APi sendToken.........");
        Call<DateWisePojo> call = apiInterface.VerificationCityWise(sendToken, dateWisePojo);
        // Hidden again at the end of onResponse or in onFailure.
        progress_report.setVisibility(View.VISIBLE);

        Log.e("cynoria", "call APi .........");
        call.enqueue(new Callback<DateWisePojo>() {
            @Override
            public void onResponse(Call<DateWisePojo> call, Response<DateWisePojo> response) {

                Log.e("cynoria", "response 1 --> " + response);

                if (response != null) {
                    Log.e("cynoria", "response 2 --> " + response.isSuccessful());
                    Log.e("cynoria", "response 3 --> " + response.errorBody());
                    Log.e("cynoria", "response 4 --> " + response.message());
                    Log.e("cynoria", "response StatusCode --> " + response.code());

                    Log.e("cynoria", "response 5 --> " + response);

                    String responseCode = null;
                    String responseMessage;

                    DateWisePojo dateWisePojoResponse = response.body();
                    Log.e("cynoria", "dateWisePojoResponse 2 -> " + dateWisePojoResponse);
                    // The HTTP status as text, while responseCode is the code inside the body.
                    // Both must match for rows to be shown.
                    String statusCode = "" + response.code();
                    if (dateWisePojoResponse != null) {
                        responseCode = dateWisePojoResponse.getResponseCode();
                        responseMessage = dateWisePojoResponse.getResponseMessage();


                        Log.e("cynoria", "ResponseCode   date ->" + responseCode);
                        Log.e("cynoria", "ResponseMessage date ->" + responseMessage);

                    }

                    // Any other HTTP status, or a body code other than "-100", "-1" or "200",
                    // shows nothing new: the list was already cleared and only the progress bar is
                    // hidden.
                    if (statusCode != null && statusCode.equals("200")) {

                        // Body codes "-100" and "-1" both mean an empty result. The rows are
                        // cleared and a message screen asks for other dates.
                        if (responseCode != null && (responseCode.equals("-100") || responseCode.equals("-1"))) {

                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                            Log.e("cynoria", "dateWisePojoList   404  ->" + dateWisePojoList);
                            if (dateWisePojoList != null) {
                                dateWisePojoList.clear();
                                dateWiseReportAdapter.notifyDataSetChanged();
                            }
                            Intent intent = new Intent(DateWiseReportActivity.this, FeedbackSuccessActivity.class);
                            intent.putExtra("title", "No Record Found!");
                            intent.putExtra("message", "Please change the dates and then try again. Thank you.");
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_down_in, R.anim.slide_down_out);

                        } else if (responseCode != null && responseCode.equals("200")) {

                            try {
                                if (dateWisePojoList != null) {
                                    // Clears the old list object, which the current adapter still
                                    // holds, before the reference moves to the new details list.
                                    dateWisePojoList.clear();
                                }
                                dateWisePojoList = dateWisePojoResponse.details;
                                // A copy of the details rows. A null details list makes addAll
                                // throw, which the catch below reports in a toast.
                                List<DateWisePojo.DateWisePojoInner> dateWisePojoInnerSets = new ArrayList<>();
                                dateWisePojoInnerSets.addAll(dateWisePojoList);

                                Log.e("cynoria", "dateWisePojoList -> " + dateWisePojoList);

                                if (dateWisePojoList != null) {
                                    // A new adapter is built on dateWisePojoList itself, so later
                                    // clear() calls on that list empty the shown rows.
                                    dateWiseReportAdapter = new DateWiseReportAdapter(DateWiseReportActivity.this, dateWisePojoList);
                                    mRecyclerView.setAdapter(dateWiseReportAdapter);
                                    dateWiseReportAdapter.notifyDataSetChanged();
                                }
                            } catch (Exception exception) {
                                // Shows the exception text, e.g. when details is missing from a
                                // code-200 body.
                                Toast.makeText(DateWiseReportActivity.this, "Exception :- " + exception, Toast.LENGTH_LONG).show();
                            }

                        }
                    }
                    // Cleanup shared by every branch of a received response, so the progress bar
                    // is hidden whatever the codes were.
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                    progress_report.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<DateWisePojo> call, Throwable t) {
                // A transport failure shows a toast and leaves the already-cleared list empty.
                call.cancel();
                Toast.makeText(DateWiseReportActivity.this, "Internet Connectivity Failure", Toast.LENGTH_SHORT).show();
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                progress_report.setVisibility(View.GONE);
            }
        });
    }


}
