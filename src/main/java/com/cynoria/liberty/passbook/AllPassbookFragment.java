/*
 * Shows the user's passbook entries for a date range in a swipe-refreshable list filled by a
 * Retrofit call. Every load goes through ALL_PASSBOOK_Report_Retrofit2Api. It empties the current
 * rows and starts the refresh indicator and loading popup. A 200 answer then rebuilds the adapter
 * from the returned Data, while codes -100 and -1 open a no-record screen. The running flag and a
 * single runnable posted to a Handler keep the popup in step with requests. The fragment also
 * writes PassbookTabViewPager's static tab type and points label, and clears
 * SelectStatemenActivity's shared period flag once that period has been requested.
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
import com.cynoria.liberty.adapters.AllPassbookAdapter;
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

/**
 * Passbook tab listing all entries for a date range. It loads the last month on creation and on
 * swipe, the period in SelectStatemenActivity's statics when its flag is set (by the period screen
 * or after a redeem), and other ranges from the spinner.
 */
public class AllPassbookFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Owns the loading popup; InitLoadPopup must run before the runnable below shows or dismisses
     * it.
     */
    private clsGeneral objGeneral = null;
    /**
     * Built with the fragment, so it posts to the thread that created it, normally the main
     * thread; the popup runnable is queued here after every change of running.
     */
    private Handler handler = new Handler();
    private Runnable runnable;
    /**
     * True while a request is in flight. It is set true when a request is sent and false when one
     * is answered or fails. One flag serves all requests, and the popup runnable reads it.
     */
    private Boolean running = false;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;

    APIInterface apiInterface;
    Spinner spinner_statments;
    List<String> dateArrayList;
    /**
     * Last range label picked in the spinner other than the placeholder at position 0; null until
     * the first such pick.
     */
    String selectStatment;
    String Username;
    /**
     * End date of every request, built once per onCreateView.
     */
    String currentDate;
    /**
     * Rows shown by allPassbookAdapter; null until the first successful answer, then the Data list
     * of the latest one.
     */
    List<AllPassbookPojo.AllPassbookPojoInner> allPassbookPojoList;
    AllPassbookAdapter allPassbookAdapter;

    int iCurrentSelection;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_passbook_all, container, false);
        setHasOptionsMenu(true);

        apiInterface = APIClient.getClient().create(APIInterface.class);
        spinner_statments = (Spinner) rootView.findViewById(R.id.spinner_statments);

        // Read once per view creation and reused by every request, including those sent from
        // setUserVisibleHint and onResume.
        Username = LoginPreferences.getActiveInstance(getActivity()).getUserName();


        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1. Neither month nor day is zero-padded, so
        // month 3 day 5 gives year-3-5, unlike the yyyy-MM-dd start dates. The value is fixed
        // here, so a view kept past midnight keeps requesting up to the earlier day.
        currentDate = "" + calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE);


        spinner_statments.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                Log.e("tracelog", "onItemSelected called");
                Log.e("loyaltyapp", "selectQty arg2 is  --> " + position);

                // Position 0 is the placeholder. Picking it leaves selectStatment unchanged, so
                // the previous range, if any, is requested again; before any real pick, nothing
                // happens.
                if (position > 0) {
                    selectStatment = spinner_statments.getSelectedItem().toString();
                    Log.e("loyaltyapp", "selectStatment is 0 --> " + selectStatment);

                }

                if (selectStatment != null) {
                    // Labels are matched exactly against the entries added to dateArrayList below,
                    // so renaming an entry there needs the same change here. Each range goes back
                    // the given months and then one more day: from day 15 of month 6, one month
                    // back gives day 15 of month 5, then day 14.
                    if (selectStatment.equals("Last 1 month")) {
                        Calendar cal = Calendar.getInstance();
                        cal.add(Calendar.MONTH, -1);
                        cal.add(Calendar.DATE, -1);
                        Date myDate = cal.getTime();
                        Log.e("loyaltyapp ", "myDate 1 month -> " + new SimpleDateFormat("yyyy-MM-dd").format(myDate));
                        Log.e("loyaltyapp ", "myDate currentDate -> " + currentDate);

                        String sAgoDate = new SimpleDateFormat("yyyy-MM-dd").format(myDate);

                        if (CommonMethod.isNetworkAvailable(getActivity())) {
                            ALL_PASSBOOK_Report_Retrofit2Api("" + sAgoDate, "" + currentDate, "" + Username, "" + LoginPreferences.getActiveInstance(getActivity()).getLoginType());
                        } else {
                            CommonMethod.showAlert("Internet Connectivity Failure", getActivity());
                        }
                    }


                    if (selectStatment.equals("Last 3 months")) {
                        Calendar cal = Calendar.getInstance();
                        cal.add(Calendar.MONTH, -3);
                        cal.add(Calendar.DATE, -1);
                        Date myDate = cal.getTime();
                        Log.e("loyaltyapp ", "myDate 3 months -> " + new SimpleDateFormat("yyyy-MM-dd").format(myDate));
                        String sAgoDate = new SimpleDateFormat("yyyy-MM-dd").format(myDate);

                        if (CommonMethod.isNetworkAvailable(getActivity())) {
                            ALL_PASSBOOK_Report_Retrofit2Api("" + sAgoDate, "" + currentDate, "" + Username, "" + LoginPreferences.getActiveInstance(getActivity()).getLoginType());
                        } else {
                            CommonMethod.showAlert("Internet Connectivity Failure", getActivity());
                        }
                    }


                    if (selectStatment.equals("Last 6 months")) {
                        Calendar cal = Calendar.getInstance();
                        cal.add(Calendar.MONTH, -6);
                        cal.add(Calendar.DATE, -1);
                        Date myDate = cal.getTime();
                        Log.e("loyaltyapp ", "myDate 6 months -> " + new SimpleDateFormat("yyyy-MM-dd").format(myDate));
                        String sAgoDate = new SimpleDateFormat("yyyy-MM-dd").format(myDate);

                        if (CommonMethod.isNetworkAvailable(getActivity())) {
                            ALL_PASSBOOK_Report_Retrofit2Api("" + sAgoDate, "" + currentDate, "" + Username, "" + LoginPreferences.getActiveInstance(getActivity()).getLoginType());
                        } else {
                            CommonMethod.showAlert("Internet Connectivity Failure", getActivity());
                        }
                    }


                    if (selectStatment.equals("Last 9 months")) {
                        Calendar cal = Calendar.getInstance();
                        cal.add(Calendar.MONTH, -9);
                        cal.add(Calendar.DATE, -1);
                        Date myDate = cal.getTime();
                        Log.e("loyaltyapp ", "myDate 9 months -> " + new SimpleDateFormat("yyyy-MM-dd").format(myDate));
                        String sAgoDate = new SimpleDateFormat("yyyy-MM-dd").format(myDate);

                        if (CommonMethod.isNetworkAvailable(getActivity())) {
                            ALL_PASSBOOK_Report_Retrofit2Api("" + sAgoDate, "" + currentDate, "" + Username, "" + LoginPreferences.getActiveInstance(getActivity()).getLoginType());
                        } else {
                            CommonMethod.showAlert("Internet Connectivity Failure", getActivity());
                        }
                    }


                    // Opens the period picker, which hands its dates back through
                    // SelectStatemenActivity's statics; onResume or the visibility hint loads them
                    // once the flag is set.
                    if (selectStatment.equals("Select Period")) {
                        Intent intent = new Intent(getActivity(), SelectStatemenActivity.class);
                        startActivity(intent);
                    }

                }
                Log.e("loyaltyapp", "selectStatment iss---------->" + selectStatment);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                Log.e("tracelog", "onNothingSelected called");
            }
        });


        // Order matters: position 0 must stay the placeholder that the listener skips.
        dateArrayList = new ArrayList<String>();

        dateArrayList.clear();
        dateArrayList.add("Select Statment");
        dateArrayList.add("Last 1 month");
        dateArrayList.add("Last 3 months");
        dateArrayList.add("Last 6 months");
        dateArrayList.add("Last 9 months");
        dateArrayList.add("Select Period");

        Log.e("loyaltyapp", "dateArrayList size  is  --> " + dateArrayList.size());


        if (dateArrayList != null) {
            ArrayAdapter dataAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, dateArrayList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_statments.setAdapter(dataAdapter);
        }


        mRecyclerView = rootView.findViewById(R.id.recycler_view);

        // Rows are stacked vertically; the adapter itself is set only when an answer arrives.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


        objGeneral = new clsGeneral();
        // The popup is attached to layout_root of this view, so it lives and dies with the view.
        objGeneral.InitLoadPopup(getActivity(), (ViewGroup) rootView.findViewById(R.id.layout_root));

        // Shows or hides the loading popup depending on whether a request is running
        runnable = new Runnable() {

            public void run() {
                // A detached fragment has no activity to show the popup on.
                if (getActivity() == null) {
                    return;
                }
                if (running) {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            objGeneral.ShowLoadPopup();
                        }
                    });
                } else {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Re-checked on the UI thread. If a new request set running to true
                            // between posting and running, the popup stays up instead of being
                            // dismissed.
                            if (!running) {

                                objGeneral.DismisLoadPopup();
                            }
                        }
                    });
                }
            }
        };

        // Starts with the popup hidden; the request below posts the runnable again with running
        // true.
        running = false;
        handler.post(runnable);


        // First load on view creation covers the last month, the same range as the spinner's first
        // choice and the swipe refresh.
        if (CommonMethod.isNetworkAvailable(getActivity())) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MONTH, -1);
            cal.add(Calendar.DATE, -1);
            Date myDate = cal.getTime();
            Log.e("loyaltyapp ", "myDate 1 month -> " + new SimpleDateFormat("yyyy-MM-dd").format(myDate));
            Log.e("loyaltyapp ", "myDate currentDate -> " + currentDate);
            ALL_PASSBOOK_Report_Retrofit2Api("" + new SimpleDateFormat("yyyy-MM-dd").format(myDate), "" + currentDate, "" + Username, "" + LoginPreferences.getActiveInstance(getActivity()).getLoginType());
        } else {
            CommonMethod.showAlert("Internet Connectivity Failure", getActivity());
        }



        mSwipeRefreshLayout =  rootView.findViewById(R.id.swipe_container);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        mSwipeRefreshLayout.setColorSchemeResources(
                R.color.colorAccent,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);


        // Runs once the layout is attached, so setRefreshing shows on screen. It sends the same
        // one-month request again. Each answer replaces the adapter, so when the two overlap the
        // one answered last is shown.
        mSwipeRefreshLayout.post(new Runnable() {

            @Override
            public void run() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(true);
                }
                if (CommonMethod.isNetworkAvailable(getActivity())) {
                    Calendar cal = Calendar.getInstance();
                    cal.add(Calendar.MONTH, -1);
                    cal.add(Calendar.DATE, -1);
                    Date myDate = cal.getTime();
                    Log.e("loyaltyapp ", "myDate 1 month -> " + new SimpleDateFormat("yyyy-MM-dd").format(myDate));
                    Log.e("loyaltyapp ", "myDate currentDate -> " + currentDate);
                    String sAgoDate = new SimpleDateFormat("yyyy-MM-dd").format(myDate);

                    ALL_PASSBOOK_Report_Retrofit2Api("" + sAgoDate, "" + currentDate, "" + Username, "" + LoginPreferences.getActiveInstance(getActivity()).getLoginType());

                } else {
                    CommonMethod.showAlert("Internet Connectivity Failure", getActivity());
                }
            }
        });

        return rootView;
    }


    /**
     * Sends one passbook request and handles its answer; callers check the network first. All four
     * values arrive as strings built with "" +, so a null becomes the text null, and the dates go
     * to the server as given.
     */
    private void ALL_PASSBOOK_Report_Retrofit2Api(String FromDate, String ToDate, String UserName, String LoginType) {

        // allPassbookPojoList is null until a successful response has arrived. The adapter
        // is created in the same step, so allPassbookAdapter is non-null whenever the list is.
        if (allPassbookPojoList != null) {
            // Emptying the rows up front means a failed or unhandled answer leaves nothing from
            // the previous range on screen.
            allPassbookPojoList.clear();
            allPassbookAdapter.notifyDataSetChanged();
        }

        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
        }
        Log.e("loyaltyapp", "call APi  fromDate........." + FromDate);
        Log.e("loyaltyapp", "call APi toDate........." + ToDate);
        Log.e("loyaltyapp", "call APi Username........." + UserName);
        Log.e("loyaltyapp", "call APi LoginType........." + LoginType);

        // The request body carries the range, user name and login type; the same class also parses
        // the answer.
        AllPassbookPojo pojo = new AllPassbookPojo(FromDate, ToDate, UserName, LoginType);

        Call<AllPassbookPojo> call = apiInterface.AllPassbookReport(pojo);

        // The popup is shown by the posted runnable, not here, so this is safe from the listener
        // and lifecycle callbacks alike.
        running = true;
        handler.post(runnable);

        Log.e("loyaltyapp", "call APi .........");


        call.enqueue(new Callback<AllPassbookPojo>() {
            @Override
            public void onResponse(Call<AllPassbookPojo> call, Response<AllPassbookPojo> response) {
                // A detached fragment has no activity to show the answer on.
                if (getActivity() == null) {
                    return;
                }

                Log.e("loyaltyapp", "response 1 --> " + response);

                if (response != null) {
                    Log.e("loyaltyapp", "response 2 --> " + response.isSuccessful());
                    Log.e("loyaltyapp", "response 3 --> " + response.errorBody());
                    Log.e("loyaltyapp", "response 4 --> " + response.message());
                    Log.e("loyaltyapp", "response StatusCode --> " + response.code());
                    Log.e("loyaltyapp", "response 5 --> " + response);

                    // Retrofit gives a null body for an unsuccessful HTTP answer. ResponseCode
                    // then stays null, and only the popup and refresh resets below run.
                    AllPassbookPojo passbookResponse = response.body();

                    Log.e("loyaltyapp", "dateWisePojoResponse 2 -> " + passbookResponse);

                    String statusCode = "" + response.code();
                    String ResponseCode = null;

                    if (passbookResponse != null) {

                        ResponseCode = passbookResponse.getResponseCode();
                        String ResponseMessage = passbookResponse.getResponseMessage();


                        Log.e("loyaltyapp", "ResponseCode   date ->" + ResponseCode);
                        Log.e("loyaltyapp", "ResponseMessage date ->" + ResponseMessage);

                    }

                    // Only HTTP 200 is handled further. Inside it, the body's own ResponseCode
                    // picks the branch, and any code other than -100, -1 or 200 changes nothing
                    // beyond the earlier clearing.
                    if ((statusCode != null && statusCode.equals("200"))) {

                        // && binds tighter than ||, so this reads as a non-null -100 or a non-null
                        // -1.
                        if (ResponseCode != null && ResponseCode.equals("-100")
                                || ResponseCode != null && ResponseCode.equals("-1")) {
                            Log.e("loyaltyapp", "dateWisePojoList   404  ->" + allPassbookPojoList);

                            if (allPassbookPojoList != null) {
                                allPassbookPojoList.clear();
                                allPassbookAdapter.notifyDataSetChanged();
                            }

                            // The no-record screen is a separate activity given its title and
                            // message as extras; the slide-down transition applies because it is
                            // set right after startActivity.
                            Intent intent = new Intent(getActivity(), FeedbackSuccessActivity.class);
                            intent.putExtra("title", "No Record Found!");
                            intent.putExtra("message", "Please change the dates and then try again. Thank you.");
                            startActivity(intent);
                            getActivity().overridePendingTransition(R.anim.slide_down_in, R.anim.slide_down_out);


                        } else if (ResponseCode != null && ResponseCode.equals("200")) {
                            // The points label is a static view owned by PassbookTabViewPager; it
                            // shows the points stored in LoginPreferences, not a value from this
                            // answer.
                            PassbookTabViewPager.tv_rewards_point.setText("Available Points : " + LoginPreferences.getActiveInstance(getActivity()).getLoyaltyPoints());

                            try {

                                if (allPassbookPojoList != null) {
                                    // Empties the previous answer's list before the reference is
                                    // replaced.
                                    allPassbookPojoList.clear();
                                }

                                // A 200 without Data lists no rows.
                                allPassbookPojoList = passbookResponse.Data != null ? passbookResponse.Data : new ArrayList<AllPassbookPojo.AllPassbookPojoInner>();


                                List<AllPassbookPojo.AllPassbookPojoInner> dateWisePojoList = new ArrayList<AllPassbookPojo.AllPassbookPojoInner>();

                                dateWisePojoList.addAll(allPassbookPojoList);

                                for (AllPassbookPojo.AllPassbookPojoInner allPassbookPojoInner : allPassbookPojoList) {
                                    Log.e("loyaltyapp", "Date -> " + allPassbookPojoInner.Date);
                                    Log.e("loyaltyapp", "Points -> " + allPassbookPojoInner.Points);
                                    Log.e("loyaltyapp", "Name -> " + allPassbookPojoInner.Name);
                                    Log.e("loyaltyapp", "NameTo Point -> " + allPassbookPojoInner.NameTo);
                                    Log.e("loyaltyapp", "Status -> " + allPassbookPojoInner.Status);
                                    Log.e("loyaltyapp", "ProductName -> " + allPassbookPojoInner.getProductName());
                                }


                                Log.e("loyaltyapp", "loyalityPointsReportPojoList -> " + allPassbookPojoList);

                                if (allPassbookPojoList != null) {

                                    // A new adapter is bound on every successful answer instead of
                                    // updating the old one, so the list always reflects the latest
                                    // Data.
                                    allPassbookAdapter = new AllPassbookAdapter(getContext(), allPassbookPojoList);
                                    mRecyclerView.setAdapter(allPassbookAdapter);
                                    allPassbookAdapter.notifyDataSetChanged();
                                }


                            } catch (Exception e) {

                                // A failure while binding is only logged; the popup and refresh
                                // are still reset below.
                                Log.e("loyaltyapp", "Exception" + e.getMessage());

                            }


                        }

                    }


                    // Reached for every non-null response, whichever branch ran, so the popup and
                    // refresh indicator always stop after an answer.
                    running = false;
                    handler.post(runnable);

                    if (mSwipeRefreshLayout != null) {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                }


            }

            @Override
            public void onFailure(Call<AllPassbookPojo> call, Throwable t) {
                // A detached fragment has no activity to show the answer on.
                if (getActivity() == null) {
                    return;
                }
                // Every failure, timeouts and unreadable answers included, ends here and is
                // reported as a connectivity problem.
                call.cancel();

                Toast.makeText(getContext(), "Internet Connectivity Failure", Toast.LENGTH_SHORT).show();

                // Mirrors the reset in onResponse so the popup does not stay up after a failure.
                running = false;
                handler.post(runnable);

                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {


            // Static marker of the visible passbook tab, held by PassbookTabViewPager; it is set
            // each time this tab becomes visible.
            PassbookTabViewPager.PassbookType = "All";

            Log.e("SHOW", "Video Called All");


            // The flag is static and shared with the period picker, which also stores the period to
            // load. It is cleared only after a request is sent, so without a network the next visit
            // tries again.
            if (SelectStatemenActivity.selectPeriodflagALL) {

                // ViewPager may deliver this hint before the fragment is attached. With no
                // activity the request is skipped and the flag stays set, so onResume can pick the
                // period up.
                if(getActivity() != null)
                {
                    if (CommonMethod.isNetworkAvailable(getActivity())) {
                        ALL_PASSBOOK_Report_Retrofit2Api("" + SelectStatemenActivity.selectPeriodfromDate, "" + SelectStatemenActivity.selectPeriodToDate, "" + Username, "" + LoginPreferences.getActiveInstance(getActivity()).getLoginType());
                        SelectStatemenActivity.selectPeriodflagALL = false;

                    } else {
                        CommonMethod.showAlert("Internet Connectivity Failure", getActivity());
                    }
                }


            }


        }
    }



    @Override
    public void onResume() {
        super.onResume();


        Log.e("loyaltyapp", "onResume of AllPassbookFragment called " +  SelectStatemenActivity.selectPeriodflagALL);

        // Covers returning from the period picker while this tab is already visible, when no new
        // visibility hint arrives. Clearing the flag after sending keeps setUserVisibleHint from
        // loading the same period again.
        if (SelectStatemenActivity.selectPeriodflagALL) {

            if (CommonMethod.isNetworkAvailable(getActivity())) {
                ALL_PASSBOOK_Report_Retrofit2Api("" + SelectStatemenActivity.selectPeriodfromDate, "" + SelectStatemenActivity.selectPeriodToDate, "" + Username, "" + LoginPreferences.getActiveInstance(getActivity()).getLoginType());
                SelectStatemenActivity.selectPeriodflagALL = false;

            } else {
                CommonMethod.showAlert("Internet Connectivity Failure", getActivity());
            }
        }

    }



    @Override
    public void onRefresh() {
        // A swipe always reloads the last month, whatever the spinner shows, and the spinner's
        // selection is left as it is.
        if (CommonMethod.isNetworkAvailable(getActivity())) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MONTH, -1);
            cal.add(Calendar.DATE, -1);
            Date myDate = cal.getTime();
            Log.e("loyaltyapp ", "myDate 1 month -> " + new SimpleDateFormat("yyyy-MM-dd").format(myDate));
            Log.e("loyaltyapp ", "myDate currentDate -> " + currentDate);
            ALL_PASSBOOK_Report_Retrofit2Api("" + new SimpleDateFormat("yyyy-MM-dd").format(myDate), "" + currentDate, "" + Username, "" + LoginPreferences.getActiveInstance(getActivity()).getLoginType());
        } else {
            CommonMethod.showAlert("Internet Connectivity Failure", getActivity());
        }
    }
}
