/*
 * Builds the passbook screen: a fragment that hosts three tab pages, shows the user's available
 * loyalty points and lets the user pick a from/to date range. onCreateView does all the wiring: it
 * attaches the pager adapter and tabs, starts an asynchronous points request when a network is
 * reported, fills both date fields with yesterday and today, and installs the two date-picker
 * listeners. The pickers read and write shared fields (the from and to year/month/day, the two
 * selected date strings and two error flags), which checkValidation also reads. A rejected pick
 * sets a flag that blocks the report button until a later accepted pick clears it. A failed points
 * request can start itself again through the same method.
 */
package com.cynoria.liberty.passbook;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoria.liberty.APIClient;
import com.cynoria.liberty.APIInterface;
import com.cynoria.liberty.CommonMethod;
import com.cynoria.liberty.DrawerActivityExpandable;
import com.cynoria.liberty.R;
import com.cynoria.liberty.pojos.LoyaltyPointsMobilePojo;
import com.cynoria.liberty.utilities.LoginPreferences;
import com.cynoria.liberty.webservice.clsGeneral;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PassbookTabViewPager extends Fragment {

    /**
     * These four fields are static, so every instance shares them and the latest onCreateView
     * overwrites the views; int_items is the page count the adapter reports.
     */
    public static int int_items = 3;
    public static TextView tv_rewards_point;
    public static TabLayout tabLayout;
    public static ViewPager viewPager;
    /**
     * Each flag is set when its picker rejects a date, and checkValidation refuses the range while
     * either one is true.
     */
    boolean fromDateFlag = false;
    boolean toDateFlag = false;
    TextView tv_loyalty_points_report;
    ProgressBar progress_reward_point;
    EditText et_date;
    EditText et_date_to;
    /**
     * selectedFromDate is passed through DateFormatServer, while selectedToDate is built directly
     * as an unpadded year-month-day string.
     */
    String selectedFromDate;
    String selectedToDate;
    APIInterface apiInterface;
    /**
     * Holds today's date; onCreateView stores a one-based month here, but each picker click
     * overwrites it with Calendar's zero-based month for the dialog.
     */
    int day, month, year;
    /**
     * These months are one-based, and the pickers' guards treat a zero field as unset.
     */
    int year_from, month_from, day_from;
    int year_to, month_to, day_to;
    /**
     * Counts retries after failed points requests over the fragment's lifetime; the shown code
     * never resets it.
     */
    int pointsRetries = 0;
    public static String PassbookType;
    private clsGeneral objGeneral = null;
    private Handler handler = new Handler();
    private Runnable runnable;
    private Boolean running = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.passbook_tab_view_pager, null);

        setHasOptionsMenu(true);
        DrawerActivityExpandable.toolbar.setTitle("Passbook ");

        Log.e("app_log", "PassbookTabViewPager ----------called-------");

        // Builds the Retrofit service from the shared client; GetLoyaltyPointsRetrofitApi uses it
        // for the points call.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        et_date = (EditText) rootView.findViewById(R.id.et_date_from);
        et_date_to = (EditText) rootView.findViewById(R.id.et_date_to);
        tv_loyalty_points_report = (TextView) rootView.findViewById(R.id.tv_loyalty_points_report);
        tabLayout = (TabLayout) rootView.findViewById(R.id.account_tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.account_viewpager);
        progress_reward_point = (ProgressBar) rootView.findViewById(R.id.progress_reward_point);
        tv_rewards_point = (TextView) rootView.findViewById(R.id.tv_rewards_point);
        // A limit of 3 with only three pages keeps every page alive while swiping, so no page is
        // recreated.
        viewPager.setOffscreenPageLimit(3);

        // The child fragment manager makes the pages nested fragments owned by this fragment.
        viewPager.setAdapter(new PassbookTabViewPager.MyAdapter(getChildFragmentManager()));


        //Set the tabs on ViewPager
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // This runs from the tab layout's message queue, after the current setup, and
                // setupWithViewPager labels the tabs from the adapter's getPageTitle.
                tabLayout.setupWithViewPager(viewPager);
            }
        });

        tv_loyalty_points_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the dates are valid and a network is available, the selected range and
                // PassbookType are written to the log; without a network, an alert is shown
                // instead.
                if (checkValidation()) {
                        if (CommonMethod.isNetworkAvailable(getActivity())) {
                            Log.e("app_log", "oncreate selectedFromDate->" + selectedFromDate);
                            Log.e("app_log", "oncreate selectedToDate->" + selectedToDate);
                            Log.e("app_log", "oncreate TYPE->" + PassbookType);
                        } else {

                            CommonMethod.showAlert("Internet Connectivity Failure", getActivity());
                        }
                }
            }
        });



        // Without a network, no points request is sent here.
        if (CommonMethod.isNetworkAvailable(getActivity())) {

            String email = LoginPreferences.getActiveInstance(getActivity()).getEmail();
            Log.e("app_log", "Hit Api Get Loyality Points email->" + email);
            GetLoyaltyPointsRetrofitApi(email);
        }

        // default range: from yesterday to today
        Log.e("app_log", "Loyality Point Details Activity -->");
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
        Log.e("app_log", "year k ->" + year);
        Log.e("app_log", "year k ->" + month);
        Log.e("app_log", "year k ->" + day);
        // Calendar.MONTH is zero-based, so a value of 0 becomes month 1 in the strings built
        // below.
        month = month + 1;
        // On the first of a month yesterday is the last day of the month before.
        Calendar yesterday = Calendar.getInstance();
        // Subtracting a day also rolls the year back when today is the first day of a year.
        yesterday.add(Calendar.DATE, -1);
        year_from = yesterday.get(Calendar.YEAR);
        month_from = yesterday.get(Calendar.MONTH) + 1;
        day_from = yesterday.get(Calendar.DAY_OF_MONTH);
        et_date.setText(CommonMethod.DateFormatApp(day_from + "-" + month_from + "-" + year_from));
        et_date.setTextColor(getResources().getColor(R.color.select2));
        // DateFormatServer receives day-month-year, the same order that DateFormatApp gets for the
        // visible text.
        selectedFromDate = ""+CommonMethod.DateFormatServer(day_from + "-" + month_from + "-" + year_from);

        et_date_to.setText(CommonMethod.DateFormatApp(day + "-" + month + "-" + year));
        et_date_to.setTextColor(getResources().getColor(R.color.select2));
        // The to string skips DateFormatServer, so month 3 and day 7 give "year-3-7" with no
        // padding.
        selectedToDate = year + "-" + month + "-" + day;
        // The to fields are filled now, so the first from-pick is compared against today rather
        // than against zeros.
        year_to = year;
        month_to = month;
        day_to = day;
        et_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Today's date is reloaded with a zero-based month because DatePickerDialog
                // expects one; the dialog opens on today.
                final Calendar c = Calendar.getInstance();
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
                final DatePickerDialog fromDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        monthOfYear = monthOfYear + 1;
                        // The string is updated before the check, so after a rejected pick it
                        // still holds the rejected date; fromDateFlag is what blocks it.
                        selectedFromDate = ""+CommonMethod.DateFormatServer(dayOfMonth + "-" + monthOfYear + "-" + year);
                        year_from = year;
                        month_from = monthOfYear;
                        day_from = dayOfMonth;
                        // These three comparisons only write to the log.
                        if (year_from <= year_to) {
                            Log.e("app_log", " year_from ----");
                        }
                        if (month_from <= month_to) {
                            Log.e("app_log", "month_from ----");
                        }
                        if (day_from <= day_to) {
                            Log.e("app_log", "day_from ----");
                        }

                        Log.e("app_log", "------------- From Date  -----------------");
                        Log.e("app_log", "year_from 1 ->" + year_from);
                        Log.e("app_log", "month_from 1 ->" + month_from);
                        Log.e("app_log", "day_from 1 ->" + day_from);
                        Log.e("app_log", "year_to 1 ->" + year_to);
                        Log.e("app_log", "month_to 1 ->" + month_to);
                        Log.e("app_log", "day_to 1 ->" + day_to);


                        Log.e("app_log", "day_to Gera 1 ->" + (year_from < year_to));
                        Log.e("app_log", "day_to Gera 2->" + ((year_from <= year_to && month_from < month_to)));
                        Log.e("app_log", "day_to Gera 3->" + ((year_from <= year_to && month_from <= month_to && day_from <= day_to)));

                        // The test is true only when the from date is strictly after the to date,
                        // compared by year, then month, then day. For example, from month 5 day 10
                        // and to month 5 day 9 in the same year gives equal years, mf >= mt, and
                        // df > dt, so the pick is rejected. Month 4 against month 5 fails the
                        // second clause and is accepted, and equal dates are accepted. Any zero to
                        // field skips the rejection.
                        if ((year_from >= year_to) && ((year_from > year_to) ||(month_from >= month_to)) && ((year_from > year_to)|| (month_from>month_to)||(day_from > day_to))&&(year_to !=0)&&(month_to!=0)&&(day_to != 0)) {

                            et_date.setText("");

                            // The from fields are reset to 1990-1-1, which puts them before any to
                            // date in later to-picker comparisons; checkValidation also rejects
                            // the literal "1990-1-1" string.
                            year_from = 1990;
                            month_from = 1;
                            day_from = 1;
                            fromDateFlag=true;
                            CommonMethod.showAlert("From Date should be less than To Date", getActivity());

                        } else {
                            et_date.setText(CommonMethod.DateFormatApp(dayOfMonth + "-" + monthOfYear + "-" + year));
                            et_date.setTextColor(getResources().getColor(R.color.select2));
                            // On acceptance, selectedToDate is rebuilt from the to fields, so
                            // after an earlier rejected to-pick it matches the to fields again,
                            // and both flags are cleared.
                            if (year_to!=0&&month_to!=0&&day_to!=0) {
                                selectedToDate = year_to + "-" + month_to + "-" + day_to;
                                fromDateFlag=false;
                                toDateFlag=false;
                            }

                        }
                        Log.e("app_log", "------------- From Date -----------------");
                        Log.e("app_log", "year_from ->" + year_from);
                        Log.e("app_log", "month_from ->" + month_from);
                        Log.e("app_log", "day_from ->" + day_from);
                        Log.e("app_log", "year_to ->" + year_to);
                        Log.e("app_log", "month_to ->" + month_to);
                        Log.e("app_log", "day_to ->" + day_to);
                        Log.e("app_log", "selectedFromDate ->" + selectedFromDate);
                    }
                }, year, month, day);

                fromDatePicker.setTitle("Please select from date");
                // Setting the maximum date to now blocks future dates, but from and to still need
                // the ordering check above.
                fromDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                fromDatePicker.show();
            }
        });

        et_date_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final Calendar c = Calendar.getInstance();
                // As in the from picker, the fields are reset to today with a zero-based month for
                // the dialog.
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);

                final DatePickerDialog toDatePicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        monthOfYear = monthOfYear + 1;
                        // This string is also set before the check, so a rejected to date stays
                        // here until a later accepted pick rebuilds it.
                        selectedToDate = year + "-" + monthOfYear + "-" + dayOfMonth;
                        year_to = year;
                        month_to = monthOfYear;
                        day_to = dayOfMonth;
                        if (year_from <= year_to) {
                            Log.e("app_log", " year_from ----");
                        }
                        if (month_from <= month_to) {
                            Log.e("app_log", "month_from ----");
                        }
                        if (day_from <= day_to) {
                            Log.e("app_log", "day_from ----");
                        }
                        Log.e("app_log", "day_to Gera 1 ->" + (year_from < year_to));
                        Log.e("app_log", "day_to Gera 2->" + ((year_from <= year_to && month_from < month_to)));
                        Log.e("app_log", "day_to Gera 3->" + ((year_from <= year_to && month_from <= month_to && day_from <= day_to)));
                        // This is the same strictly-after test as the from picker, so equal from
                        // and to dates are accepted here too.
                        if ((year_from >= year_to) && ((year_from > year_to) ||(month_from >= month_to)) && ((year_from > year_to)|| (month_from>month_to)||(day_from > day_to))&&(year_to !=0)&&(month_to!=0)&&(day_to != 0)) {
                            et_date_to.setText("");
                            toDateFlag=true;
                            final Calendar c = Calendar.getInstance();
                            // The to fields are reset to today with a one-based month, so later
                            // from-picks are compared against today.
                            year_to = c.get(Calendar.YEAR);
                            month_to = c.get(Calendar.MONTH);
                            month_to = month_to + 1;
                            day_to = c.get(Calendar.DAY_OF_MONTH);
                            CommonMethod.showAlert("To Date should be greater than From Date", getActivity());

                        } else {
                            et_date_to.setText(CommonMethod.DateFormatApp(dayOfMonth + "-" + monthOfYear + "-" + year));
                            et_date_to.setTextColor(getResources().getColor(R.color.select2));
                        // selectedFromDate is rebuilt from the from fields; after a rejected
                        // from-pick, those fields hold 1990-1-1.
                        if(year_from!=0&&month_from!=0&&day_from!=0) {
                            selectedFromDate =""+CommonMethod.DateFormatServer(day_from+"-"+month_from+"-"+year_from);
                            fromDateFlag=false;toDateFlag=false;
                        }
                        }
                        Log.e("app_log", "------------- To Date -----------------");
                        Log.e("app_log", "year_from ->" + year_from);
                        Log.e("app_log", "month_from ->" + month_from);
                        Log.e("app_log", "day_from ->" + day_from);
                        Log.e("app_log", "year_to ->" + year_to);
                        Log.e("app_log", "month_to ->" + month_to);
                        Log.e("app_log", "day_to ->" + day_to);
                        Log.e("app_log", "selectedToDate ->" + selectedToDate);
                    }
                }, year, month, day);

                toDatePicker.setTitle("Please select to date");
                toDatePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                toDatePicker.show();
            }
        });

        return rootView;
    }

    /**
     * The checks run in order, and the first failure shows its alert and returns false. A null
     * string is caught before equals is called, and true comes back only when both strings are
     * non-empty, the from string is not "1990-1-1" and neither flag is set.
     */
    public boolean checkValidation() {
        if (selectedFromDate == null || (selectedFromDate != null && selectedFromDate.equals("")) || selectedFromDate.equals("1990-1-1")) {
            CommonMethod.showAlert("Please select From Date", getActivity());
            return false;
        } else if (selectedToDate == null || (selectedToDate != null && selectedToDate.equals(""))) {
            CommonMethod.showAlert("Please select To Date", getActivity());
            return false;
        }
        else if(fromDateFlag){
            CommonMethod.showAlert("Please select From Date ", getActivity());
            return false;
        }
        else if(toDateFlag){
            CommonMethod.showAlert("Please select To Date ", getActivity());
            return false;
        }
        return true;
    }



    /**
     * Shows the spinner, posts the user's email to the points endpoint and, on success, puts the
     * returned points into the label and login preferences.
     */
    private void GetLoyaltyPointsRetrofitApi(String email) {
        Log.e("app_log", "Hit GetLoyaltyPoints Retrofit API");
        Log.e("app_log", "Hit email -->" + email);
        // The spinner is shown and the label is reset on every call, retries included.
        progress_reward_point.setVisibility(View.VISIBLE);
        tv_rewards_point.setText("Available Points : ");
        final LoyaltyPointsMobilePojo pointsRequest = new LoyaltyPointsMobilePojo(email);
        final Call<LoyaltyPointsMobilePojo> call = apiInterface.loyaltyPointsMobile(pointsRequest);
        Log.e("app_log", "Hit POJO object  -->" + pointsRequest);
        Log.e("app_log", "Hit call1 -->" + call);

        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, where the views can be changed.
        call.enqueue(new Callback<LoyaltyPointsMobilePojo>() {
            @Override
            public void onResponse(final Call<LoyaltyPointsMobilePojo> call, final Response<LoyaltyPointsMobilePojo> response) {
                Log.e("app_log", "response 1 --> " + response);
                // A detached fragment has no activity for the preferences or the toast.
                if (getActivity() == null) {
                    return;
                }
                if (response != null) {
                    Log.e("app_log", "response 2 --> " + response.isSuccessful());
                    Log.e("app_log", "response 3 --> " + response.errorBody());
                    Log.e("app_log", "response 4 --> " + response.message());
                    Log.e("app_log", "response StatusCode --> " + response.code());
                    Log.e("app_log", "response 5 --> " + response);


                    LoyaltyPointsMobilePojo pointsResponse = response.body();
                    Log.e("app_log", "loginResponse 2 --> " + pointsResponse);
                    // The HTTP status is compared as text. A 200 with a null body changes nothing
                    // but the spinner, and any other status shows a toast.
                    if (("" + response.code()).equals("200")) {

                        if (pointsResponse != null) {
                            String responseCode = pointsResponse.getResponseCode();
                            String ResponseMessage = pointsResponse.getResponseMessage();
                            String loyPoints = pointsResponse.getRewardPoints();

                            Log.e("app_log", "ResponseCode 1 --> " + responseCode);
                            Log.e("app_log", "ResponseMessage 1 --> " + ResponseMessage);
                            // The body carries its own response code, and only the string "200"
                            // stores and shows the points.
                            if (responseCode != null && responseCode.equals("200")) {
                                // String concatenation stores the text "null" when the body has no
                                // reward points.
                                LoginPreferences.getActiveInstance(getActivity()).setLoyaltyPoints("" + loyPoints);
                                tv_rewards_point.setText("Available Points : " + loyPoints);
                                Log.e("app_log", "Available points --> " + loyPoints);
                            }
                        }
                    } else {
                        Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_LONG).show();
                    }
                }
                // This runs for every response that gets past the detached check, whether or not
                // the response is null.
                progress_reward_point.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<LoyaltyPointsMobilePojo> call, Throwable t) {
                Log.e("app_log", "getResponseMessage  -->  " + t.getMessage());
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Internet Connectivity Failure", Toast.LENGTH_SHORT).show();
                }
                call.cancel();
                if (getActivity() != null) {
                    // Because && short-circuits, the counter is incremented only when a network is
                    // reported. Failures then count 1 and 2, each starting a retry, and the third
                    // makes 3 > 2 and stops, so at most three requests are sent in total.
                    boolean isConnected = CommonMethod.isNetworkAvailable(getActivity());
                    // A failure while a network is reported starts another request, at most twice.
                    if (isConnected && ++pointsRetries <= 2) {
                        String email = LoginPreferences.getActiveInstance(getActivity()).getEmail();
                        Log.e("app_log", "Hit Api Get Loyality Points email->" + email);
                        GetLoyaltyPointsRetrofitApi(email);
                    } else {
                        // Otherwise the spinner is hidden and the label stays without a number.
                        progress_reward_point.setVisibility(View.GONE);
                        tv_rewards_point.setText("Available Points : ");
                    }
                }
            }
        });
    }

    /**
     * Supplies the three passbook pages and their tab titles to the pager.
     */
    class MyAdapter extends FragmentPagerAdapter {
        PassbookTabViewPager passbookTabViewPager = new PassbookTabViewPager();
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // getCount keeps positions between 0 and 2; any other position gets null.
            switch (position) {
                case 0: {
                    return new AllPassbookFragment();
                }
                case 1:
                    return new ReceivedPassbookFragment();
                case 2:
                    return new PaidPassbookFragment();
            }
            return null;
        }

        @Override
        public int getCount() {

            // Returns the shared static int_items, which is 3 unless changed elsewhere.
            return int_items;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // These titles become the tab labels when setupWithViewPager runs.
            switch (position) {
                case 0:
                    return "All";
                case 1:
                    return "Earned";
                case 2:
                    return "Redeemed";
            }
            return null;
        }
    }

}
