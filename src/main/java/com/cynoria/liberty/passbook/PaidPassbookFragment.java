/*
 * Shows a user's paid (redeem) passbook entries for a chosen date range in a pull-to-refresh list.
 * Each request path ends in ALL_PASSBOOK_Report_Retrofit2Api: first display, a swipe, a spinner
 * pick, or a custom period picked in SelectStatemenActivity. That method sends the range, username
 * and login type through Retrofit and fills a RecyclerView from the reply. A shared running flag
 * and a Handler-posted runnable show or hide a loading popup around each request, and the swipe
 * layout's spinner is switched on and off alongside it. Custom periods arrive through static
 * fields on SelectStatemenActivity, which are read when the fragment resumes or becomes the
 * visible page.
 */
package com.cynoria.liberty.passbook;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.cynoria.liberty.APIClient;
import com.cynoria.liberty.APIInterface;
import com.cynoria.liberty.CommonMethod;
import com.cynoria.liberty.FeedbackSuccessActivity;
import com.cynoria.liberty.R;
import com.cynoria.liberty.SelectStatemenActivity;
import com.cynoria.liberty.adapters.PaidPassbookAdapter;
import com.cynoria.liberty.pojos.AllPassbookPojo;
import com.cynoria.liberty.utilities.LoginPreferences;
import com.cynoria.liberty.webservice.clsGeneral;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaidPassbookFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Read from the fragment arguments in onCreateView and stays null when no arguments were
     * supplied.
     */
    String KEY;

    List<String> dateArrayList;

    /**
     * selectStatment keeps the last non-header spinner label; picking the header row does not
     * reset it. currentDate is the end date of every request and is fixed once, at view creation.
     */
    String selectStatment, Username, currentDate;

    Spinner spinner_statments;

    SwipeRefreshLayout mSwipeRefreshLayout;

    private clsGeneral objGeneral = null;

    /**
     * The runnable reads running at the moment it runs, so each caller sets running first and then
     * posts, and the popup follows the latest value.
     */
    private Handler handler = new Handler();
    private Boolean running = false;
    private Runnable runnable;

    APIInterface apiInterface;

    private RecyclerView mRecyclerView;

    /**
     * The same list object is handed to paidPassbookAdapter, so clearing it and notifying the
     * adapter empties the rows on screen.
     */
    List<AllPassbookPojo.AllPassbookPojoInner> allPassbookPojoList;

    /**
     * Built anew on each successful reply and null until the first one.
     */
    PaidPassbookAdapter paidPassbookAdapter;

    /**
     * Builds the view, wires the spinner, loader and swipe layout, and starts a one-month request;
     * the steps run in this order because the loader needs the popup and the request needs
     * apiInterface and Username.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_passbook_all, container, false);

        setHasOptionsMenu(true);
        // Created before any request, since every call goes through this interface.
        apiInterface = APIClient.getClient().create(APIInterface.class);

        // Read once here and reused as the username for every request, including custom periods.
        Username = LoginPreferences.getActiveInstance(getActivity()).getUserName();


        spinner_statments = (Spinner) view.findViewById(R.id.spinner_statments);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Calendar months are zero-based, hence the +1. Parts are joined without zero padding, so
        // the third month's fifth day ends in "-3-5".
        currentDate = mYear + "-" + (mMonth + 1) + "-" + mDay;

        // getArguments() returns null when the fragment was created without arguments; the
        // resulting exception is caught, so view creation continues with KEY still null.
        Bundle bundle = getArguments();
        try {
            KEY = bundle.getString("KEY");
        } catch (Exception e) {
            Log.e("acmeapp", "KEY--------------->" + KEY);
        }

        spinner_statments.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                Log.e("acmeapp", "selectQty arg2 is  --> " + position);

                // Position 0 is the header row and leaves selectStatment unchanged. A null value
                // (nothing picked yet) skips every branch below, while re-picking the header after
                // another choice re-runs that earlier choice's branch.
                if (position > 0) {
                    selectStatment = spinner_statments.getSelectedItem().toString();
                    Log.e("acmeapp", "selectStatment is 0 --> " + selectStatment);
                }

                //<------------- Statement api call option 1--------------->

                if (selectStatment != null && selectStatment.equals("Last 1 month")) {
                    //api for last 1 month
                    final Calendar cal = Calendar.getInstance();
                    // The from-date is one month back, then one more day back. From the 15th this
                    // gives the 14th of the previous month. From the 31st into a 30-day month, the
                    // month step stops at the 30th and the day step gives the 29th.
                    cal.add(Calendar.MONTH, -1);
                    cal.add(Calendar.DAY_OF_MONTH, -1);
                    Date myDate = cal.getTime();
                    Log.e("acmeapp ", "myDate 1 month -> " + new SimpleDateFormat("yyyy-MM-dd").format(myDate));
                    Log.e("acmeapp ", "myDate currentDate -> " + currentDate);

                    String fromDate = new SimpleDateFormat("yyyy-MM-dd").format(myDate);

                    // When CommonMethod.isNetworkAvailable returns false, an alert is shown in
                    // place of the request.
                    if (CommonMethod.isNetworkAvailable(getActivity())) {
                        ALL_PASSBOOK_Report_Retrofit2Api("" + fromDate, "" + currentDate, "" + Username, "" + LoginPreferences.getActiveInstance(getActivity()).getLoginType());
                    } else {
                        CommonMethod.showAlert("Internet Connectivity Failure", getActivity());
                    }

                }


                //<------------- Statement api call option 2--------------->

                if (selectStatment != null && selectStatment.equals("Last 3 months")) {
                    //api for last 3 month
                    final Calendar cal = Calendar.getInstance();
                    // Same steps as the one-month branch, with three months; the range still ends
                    // at currentDate, not at today's time of selection.
                    cal.add(Calendar.MONTH, -3);
                    cal.add(Calendar.DAY_OF_MONTH, -1);
                    Date myDate = cal.getTime();
                    Log.e("acmeapp ", "myDate 3 months -> " + new SimpleDateFormat("yyyy-MM-dd").format(myDate));

                    String fromDate = new SimpleDateFormat("yyyy-MM-dd").format(myDate);

                    if (CommonMethod.isNetworkAvailable(getActivity())) {
                        ALL_PASSBOOK_Report_Retrofit2Api("" + fromDate, "" + currentDate, "" + Username, "" + LoginPreferences.getActiveInstance(getActivity()).getLoginType());
                    } else {
                        CommonMethod.showAlert("Internet Connectivity Failure", getActivity());
                    }

                }


                //<------------- Statement api call option 3--------------->

                if (selectStatment != null && selectStatment.equals("Last 6 months")) {
                    //api for last 6 month
                    final Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.MONTH, -6);
                    cal.add(Calendar.DAY_OF_MONTH, -1);
                    Date myDate = cal.getTime();
                    Log.e("acmeapp ", "myDate 6 months -> " + new SimpleDateFormat("yyyy-MM-dd").format(myDate));

                    String fromDate = new SimpleDateFormat("yyyy-MM-dd").format(myDate);

                    if (CommonMethod.isNetworkAvailable(getActivity())) {
                        ALL_PASSBOOK_Report_Retrofit2Api("" + fromDate, "" + currentDate, "" + Username, "" + LoginPreferences.getActiveInstance(getActivity()).getLoginType());

                    } else {
                        CommonMethod.showAlert("Internet Connectivity Failure", getActivity());
                    }
                }


                //<------------- Statement api call option 4--------------->

                if (selectStatment != null && selectStatment.equals("Last 9 months")) {
                    //api for last 9 month
                    final Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.MONTH, -9);
                    cal.add(Calendar.DAY_OF_MONTH, -1);
                    Date myDate = cal.getTime();
                    Log.e("acmeapp ", "myDate 9 months -> " + new SimpleDateFormat("yyyy-MM-dd").format(myDate));

                    String fromDate = new SimpleDateFormat("yyyy-MM-dd").format(myDate);

                    if (CommonMethod.isNetworkAvailable(getActivity())) {
                        ALL_PASSBOOK_Report_Retrofit2Api("" + fromDate, "" + currentDate, "" + Username, "" + LoginPreferences.getActiveInstance(getActivity()).getLoginType());
                    } else {
                        CommonMethod.showAlert("Internet Connectivity Failure", getActivity());
                    }
                }

                //<------------- Statement api call option 5--------------->

                if (selectStatment != null && selectStatment.equals("Select Period")) {
                    // Sends no request itself. The chosen range comes back through
                    // SelectStatemenActivity's static fields and is sent from onResume or
                    // setUserVisibleHint.
                    Intent intent = new Intent(getActivity(), SelectStatemenActivity.class);
                    startActivity(intent);

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        dateArrayList = new ArrayList<>();
        dateArrayList.clear();
        // Index 0 is the header the listener skips. The labels at 1 to 5 must equal the strings
        // the listener compares, or picking them does nothing.
        dateArrayList.add("Select Statment");
        dateArrayList.add("Last 1 month");
        dateArrayList.add("Last 3 months");
        dateArrayList.add("Last 6 months");
        dateArrayList.add("Last 9 months");
        dateArrayList.add("Select Period");


        Log.e("acmeapp", "dateArrayList size  is  --> " + dateArrayList.size());

        if (dateArrayList != null) {
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, dateArrayList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_statments.setAdapter(dataAdapter);
        }


        objGeneral = new clsGeneral();
        // The popup is set up before the runnable is first posted below, since the runnable shows
        // or dismisses it.
        objGeneral.InitLoadPopup(getActivity(), (ViewGroup) view.findViewById(R.id.layout_root));


        // Chooses show or dismiss from running, then hands the work to the UI thread. The dismiss
        // branch checks running again, so if a newer request set it to true in between, the popup
        // is not hidden under that request.
        this.runnable = new Runnable() {
            public void run() {
                // A detached fragment has no activity to show the popup on.
                if (getActivity() == null) {
                    return;
                }
                if (running) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            objGeneral.ShowLoadPopup();
                        }
                    });

                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            if (!running) {
                                objGeneral.DismisLoadPopup();
                            }
                        }
                    });
                }
            }
        };

        // Starts with the popup dismissed.
        running = false;
        handler.post(runnable);

        // This first request runs before mSwipeRefreshLayout is assigned further down, so the
        // request method's null check skips the refresh spinner this time.
        if (CommonMethod.isNetworkAvailable(getActivity())) {
            final Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MONTH, -1);
            cal.add(Calendar.DAY_OF_MONTH, -1);
            Date myDate = cal.getTime();
            Log.e("acmeapp ", "myDate 1 month -> " + new SimpleDateFormat("yyyy-MM-dd").format(myDate));
            Log.e("acmeapp ", "myDate currentDate -> " + currentDate);

            String fromDate = new SimpleDateFormat("yyyy-MM-dd").format(myDate);

            ALL_PASSBOOK_Report_Retrofit2Api("" + fromDate, "" + currentDate, "" + Username, "" + LoginPreferences.getActiveInstance(getActivity()).getLoginType());
        } else {
            CommonMethod.showAlert("Internet Connectivity Failure", getActivity());
        }


        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        // This fragment is the listener, so a pull gesture calls onRefresh.
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Configure the refreshing colors
        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.colorAccent,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        // Posted to the view's queue, so it runs after onCreateView has returned. By then
        // mSwipeRefreshLayout is assigned: it turns on the refresh spinner and issues the
        // one-month request again.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(true);
                }


                if (CommonMethod.isNetworkAvailable(getActivity())) {
                    final Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.MONTH, -1);
                    cal.add(Calendar.DAY_OF_MONTH, -1);
                    Date myDate = cal.getTime();
                    Log.e("acmeapp ", "myDate 1 month -> " + new SimpleDateFormat("yyyy-MM-dd").format(myDate));
                    Log.e("acmeapp ", "myDate currentDate -> " + currentDate);

                    String fromDate = new SimpleDateFormat("yyyy-MM-dd").format(myDate);
                    ALL_PASSBOOK_Report_Retrofit2Api("" + fromDate, "" + currentDate, "" + Username, "" + LoginPreferences.getActiveInstance(getActivity()).getLoginType());
                } else {
                    CommonMethod.showAlert("Internet Connectivity Failure", getActivity());
                }
            }
        });

        return view;
    }


    /**
     * Sends one passbook request for FromDate to ToDate and shows the reply. It empties the old
     * rows, starts both indicators, and enqueues the call; the callbacks handle the outcome and
     * stop both indicators.
     */
    private void ALL_PASSBOOK_Report_Retrofit2Api(String FromDate, String ToDate, String Username, String LoginType) {

        // Removes the rows already shown so they do not stay up while a different range loads; the
        // list is null before the first successful reply.
        if (allPassbookPojoList != null) {
            allPassbookPojoList.clear();
            paidPassbookAdapter.notifyDataSetChanged();
        }


        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }

        Log.e("acmeapp", "call APi  fromDate........." + FromDate);
        Log.e("acmeapp", "call APi toDate........." + ToDate);
        Log.e("acmeapp", "call APi Username........." + Username);
        Log.e("acmeapp", "call APi LoginType........." + LoginType);

        // The request body is an AllPassbookPojo built from the four strings. The reply is parsed
        // into the same type, whose Data field holds the rows.
        final AllPassbookPojo allPassbookPojo = new AllPassbookPojo(FromDate, ToDate, Username, LoginType);

        Call<AllPassbookPojo> call;
        call = apiInterface.AllPassbookReportPaid(allPassbookPojo);
        // running is set before posting so the runnable shows the popup; enqueue runs the call in
        // the background and returns at once.
        running = true;
        handler.post(runnable);//loader start
        Log.e("acmeapp", "call APi .........");
        call.enqueue(new Callback<AllPassbookPojo>() {
            public void onResponse(Call<AllPassbookPojo> call, Response<AllPassbookPojo> response) {
                // A detached fragment has no activity to show the answer on.
                if (getActivity() == null) {
                    return;
                }

                Log.e("acmeapp", "response 1 --> " + response);
                if (response != null) {
                    Log.e("acmeapp", "response 2 --> " + response.isSuccessful());
                    Log.e("acmeapp", "response 3 --> " + response.errorBody());
                    Log.e("acmeapp", "response 4 --> " + response.message());
                    Log.e("acmeapp", "response StatusCode --> " + response.code());

                    Log.e("acmeapp", "response 5 --> " + response);

                    // body() is null when the reply is not successful or has no body. ResponseCode
                    // and ResponseMessage then stay null, and neither inner branch matches.
                    AllPassbookPojo passbookResponse = response.body();
                    Log.e("acmeapp", "dateWisePojoResponse 2 -> " + passbookResponse);


                    String ResponseCode = null, ResponseMessage = null;

                    String statusCode = "" + response.code();

                    if (passbookResponse != null) {
                        ResponseCode = passbookResponse.getResponseCode();
                        ResponseMessage = passbookResponse.getResponseMessage();
                        Log.e("acmeapp", "ResponseCode   date ->" + ResponseCode);
                        Log.e("acmeapp", "ResponseMessage date ->" + ResponseMessage);
                    }


                    // response.code() is an int turned into a string, so statusCode is never
                    // null. When the HTTP status is 200, the body code chooses the outcome: "-100"
                    // or "-1" means no records, "200" means data. Any other body code or HTTP
                    // status leaves the list empty with no message, and the loader is still
                    // stopped below.
                    if (statusCode != null && statusCode.equals("200")) {
                        // With HTTP 200 and a body code of "-1", for example, the rows are cleared
                        // and a message screen is opened in place of the list.
                        if (ResponseCode != null && (ResponseCode.equals("-100") || ResponseCode.equals("-1"))) {
                            Log.e("acmeapp", "dateWisePojoList   404  ->" + allPassbookPojoList);

                            if (allPassbookPojoList != null) {
                                allPassbookPojoList.clear();
                                paidPassbookAdapter.notifyDataSetChanged();
                            }

                            // The title and message travel as extras; overridePendingTransition
                            // replaces the default transition with the slide-down animations.
                            Intent intent = new Intent(getActivity(), FeedbackSuccessActivity.class);
                            intent.putExtra("title", "No Record Found!");
                            intent.putExtra("message", "Please change the dates and then try again. Thank you.");
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_down_in, R.anim.slide_down_out);

                        } else if (ResponseCode != null && ResponseCode.equals("200")) {
                            // A 200 without Data lists no rows. The catch turns any exception here
                            // into a toast, and because the loader and refresh steps sit outside
                            // this try, they still run.
                            try {
                                // This sits inside the try, so if updating the shared header text
                                // throws, the rows below are not replaced and a toast shows the
                                // exception.
                                PassbookTabViewPager.tv_rewards_point.setText("Available Points : "+LoginPreferences.getActiveInstance(getActivity()).getLoyaltyPoints());

                                if (allPassbookPojoList != null) {
                                    // Clears the previous list object, which the existing adapter
                                    // still holds, before the field moves to the new Data list.
                                    allPassbookPojoList.clear();
                                }

                                allPassbookPojoList = passbookResponse.Data != null ? passbookResponse.Data : new ArrayList<AllPassbookPojo.AllPassbookPojoInner>();
                                List<AllPassbookPojo.AllPassbookPojoInner> tempAllPassbookPojoList = new ArrayList<>();
                                tempAllPassbookPojoList.addAll(allPassbookPojoList);


                                for (AllPassbookPojo.AllPassbookPojoInner allPassbookPojoInner : allPassbookPojoList) {
                                    Log.e("acmeapp", "Date -> " + allPassbookPojoInner.Date);
                                    Log.e("acmeapp", "Points -> " + allPassbookPojoInner.Points);
                                    Log.e("acmeapp", "Name -> " + allPassbookPojoInner.Name);
                                    Log.e("acmeapp", "NameTo Point -> " + allPassbookPojoInner.NameTo);
                                    Log.e("acmeapp", "Status -> " + allPassbookPojoInner.Status);
                                }


                                Log.e("acmeapp", "loyalityPointsReportPojoList -> " + allPassbookPojoList);

                                if (allPassbookPojoList != null) {
                                    // A new adapter wraps the new list, so later clear-and-notify
                                    // steps act on the adapter that holds the current list object.
                                    paidPassbookAdapter = new PaidPassbookAdapter(getActivity(), allPassbookPojoList);
                                    mRecyclerView.setAdapter(paidPassbookAdapter);
                                    paidPassbookAdapter.notifyDataSetChanged();

                                }

                            } catch (Exception e) {
                                Toast.makeText(getActivity(), "Exception :- " + e, Toast.LENGTH_LONG).show();

                            }
                        }
                    }


                    // Reached for every HTTP status once response is non-null, so the loader and
                    // refresh spinner stop whether or not rows were shown.
                    running = false;
                    handler.post(runnable);//loader stop

                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            }

            public void onFailure(Call<AllPassbookPojo> call, Throwable t) {
                // A detached fragment has no activity to show the answer on.
                if (getActivity() == null) {
                    return;
                }
                // The failed call is cancelled, a toast is shown, and then the indicators are
                // stopped the same way as on the response path.
                call.cancel();

                Toast.makeText(getActivity(), "Internet Connectivity Failure", Toast.LENGTH_SHORT).show();
                running = false;
                handler.post(runnable);//loader stop

                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }


    /**
     * Each time this page is made visible, sets the shared PassbookTabViewPager.PassbookType to
     * "Redeem" and sends any custom period that is still waiting.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            PassbookTabViewPager.PassbookType = "Redeem";

            Log.e("SHOW", "Video Called Redeem");
            // The flag is cleared only after a request is sent. With no network the period stays
            // pending for the next resume or visibility change. The getActivity check skips calls
            // that arrive while no activity is attached.
            if (SelectStatemenActivity.selectPeriodflagRedeem ) {
                if (getActivity() != null) {
                    if (CommonMethod.isNetworkAvailable(getActivity())) {
                        ALL_PASSBOOK_Report_Retrofit2Api("" + SelectStatemenActivity.selectPeriodfromDate, "" + SelectStatemenActivity.selectPeriodToDate, "" + Username, "" + LoginPreferences.getActiveInstance(getActivity()).getLoginType());
                        SelectStatemenActivity.selectPeriodflagRedeem = false;
                    } else {
                        CommonMethod.showAlert("Internet Connectivity Failure", getActivity());
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {

        Log.e("acmeapp", "onResume of PaidPassbookFragment called");

        super.onResume();

        // Handles the return from SelectStatemenActivity. Whichever of onResume or
        // setUserVisibleHint first runs with network sends the custom period and clears the flag,
        // so the other does not send it again.
        if (SelectStatemenActivity.selectPeriodflagRedeem) {
            if (CommonMethod.isNetworkAvailable(getActivity())) {
                ALL_PASSBOOK_Report_Retrofit2Api("" + SelectStatemenActivity.selectPeriodfromDate, "" + SelectStatemenActivity.selectPeriodToDate, "" + Username, "" + LoginPreferences.getActiveInstance(getActivity()).getLoginType());
                SelectStatemenActivity.selectPeriodflagRedeem = false;
            } else {
                CommonMethod.showAlert("Internet Connectivity Failure", getActivity());
            }
        }
    }

    /**
     * A pull always reloads the last month ending at currentDate, regardless of the spinner's
     * choice or an earlier custom period.
     */
    @Override
    public void onRefresh() {
        if (CommonMethod.isNetworkAvailable(getActivity())) {
            // The range is built the same way as in the spinner's one-month branch, so the 15th
            // gives a from-date of the 14th of the previous month.
            final Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MONTH, -1);
            cal.add(Calendar.DAY_OF_MONTH, -1);
            Date myDate = cal.getTime();
            Log.e("acmeapp ", "myDate 1 month -> " + new SimpleDateFormat("yyyy-MM-dd").format(myDate));
            Log.e("acmeapp ", "myDate currentDate -> " + currentDate);

            String fromDate = new SimpleDateFormat("yyyy-MM-dd").format(myDate);
            ALL_PASSBOOK_Report_Retrofit2Api("" + fromDate, "" + currentDate, "" + Username, "" + LoginPreferences.getActiveInstance(getActivity()).getLoginType());
        } else {
            CommonMethod.showAlert("Internet Connectivity Failure", getActivity());
        }
    }
}
