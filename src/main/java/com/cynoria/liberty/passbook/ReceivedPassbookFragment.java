/*
 * Shows the signed-in user's received passbook entries for a date range in a RecyclerView, fetched
 * from a Retrofit endpoint. Every path ends in ALL_PASSBOOK_Report_Retrofit2Api, which empties the
 * current list, sends the range and on success swaps in a new ReceivedPassbookAdapter. These paths
 * are view creation, swipe-to-refresh, a spinner range, and a custom period stored on
 * SelectStatemenActivity. The running flag and one shared Runnable drive a loading popup: callers
 * set the flag, then post the Runnable, which shows or dismisses the popup to match. Custom
 * periods are read from static fields when the fragment resumes or becomes visible.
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
import com.cynoria.liberty.adapters.ReceivedPassbookAdapter;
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
 * Registers itself as the swipe listener in onCreateView, so a pull-down gesture lands in
 * onRefresh, which reloads the one-month range.
 */
public class ReceivedPassbookFragment  extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * selectStatment keeps the text of the last spinner item chosen beyond position 0 and is never
     * reset. KEY is filled from the arguments bundle.
     */
    String selectStatment,KEY;
    Spinner spinner_statments;
    /**
     * currentDate is built once in onCreateView and is the end date of every spinner, refresh and
     * initial request, so a fragment kept alive past midnight keeps sending the earlier day as its
     * end date.
     */
    String Username,currentDate;
    List<String> dateArrayList;

    private RecyclerView mRecyclerView;
    ReceivedPassbookAdapter receivedPassbookAdapter;
    SwipeRefreshLayout mSwipeRefreshLayout;

    APIInterface apiInterface;
    /**
     * Null until the first successful response. It is then passed to the current adapter, and
     * before each new request it is cleared and that adapter notified.
     */
    List<AllPassbookPojo.AllPassbookPojoInner> allPassbookPojoList;

    /**
     * objGeneral wraps the loading popup set up in onCreateView. running is written by the request
     * method and its callbacks and read by runnable, so it must be set before each
     * handler.post(runnable).
     */
    private clsGeneral objGeneral = null;
    private Handler handler = new Handler();
    private Runnable runnable;
    private Boolean running = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fragment_passbook_all,
                container, false);

        setHasOptionsMenu(true);

        apiInterface = APIClient.getClient().create(APIInterface.class);

        Bundle args = getArguments();

        try {
            // If getArguments returns null, getString throws and the catch only logs, leaving KEY
            // null.
            KEY  = args.getString("KEY");

        }catch (Exception e){
            Log.e("cynoria", "KEY--------------->" + KEY);
        }

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        spinner_statments = (Spinner)rootView.findViewById(R.id.spinner_statments);

        Username = LoginPreferences.getActiveInstance(getActivity()).getUserName();

        //get the current date
        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        int currentMonth = c.get(Calendar.MONTH); // Note: zero based!
        int currentDay = c.get(Calendar.DAY_OF_MONTH);
        // Neither month nor day is zero-padded, unlike fromDate from yyyy-MM-dd: a month index of
        // 2 becomes the text 3 here, where SimpleDateFormat would write 03.
        currentDate = "" + currentYear + "-" + (currentMonth+1) +"-" + currentDay;

        spinner_statments.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            // When position 0 is reported, selectStatment keeps its previous value. That value is
            // null on the first pass, so the placeholder alone sends nothing. Reselecting the
            // placeholder after a real choice runs that earlier choice's branch again.
            public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {

                Log.e("cynoria", "selectQty arg2 is  --> " + position);

                if(position > 0) {
                    selectStatment = spinner_statments.getSelectedItem().toString();
                    Log.e("cynoria", "selectStatment is 0 --> " + selectStatment);
                }
                // Each range branch steps back N months and then one more day with Calendar.add.
                // If the day does not exist in the target month, Calendar clamps it first: on the
                // 31st with a 30-day previous month, the month step gives the 30th and the day
                // step the 29th.
                if(selectStatment != null && selectStatment.equals("Last 1 month")){
                    Calendar now = Calendar.getInstance();
                    now.add(Calendar.MONTH, -1);
                    now.add(Calendar.DATE, -1);
                    Date myDate = now.getTime();

                    Log.e("cynoria ", "myDate 1 month -> " + new SimpleDateFormat("yyyy-MM-dd").format(myDate));
                    Log.e("cynoria ", "myDate currentDate -> " + currentDate);
                    // SimpleDateFormat uses the device's default locale and time zone. fromDate is
                    // the start of the range and currentDate its end.
                    String fromDate = new SimpleDateFormat("yyyy-MM-dd").format(myDate);
                    if (!CommonMethod.isNetworkAvailable(getActivity())) {
                        CommonMethod.showAlert("Internet Connectivity Failure", getActivity());
                    } else {
                        ALL_PASSBOOK_Report_Retrofit2Api("" + fromDate, "" + currentDate, "" + Username, "" + LoginPreferences.getActiveInstance(getActivity()).getLoginType());
                    }

                }
                // The labels compared in these branches must match the strings added to
                // dateArrayList exactly; a renamed spinner entry would match no branch and send no
                // request.
                if(selectStatment != null && selectStatment.equals("Last 3 months")){

                    Calendar now = Calendar.getInstance();
                    now.add(Calendar.MONTH, -3);
                    now.add(Calendar.DATE,-1);
                    Date myDate = now.getTime();

                    Log.e("cynoria ", "myDate 3 months -> " + new SimpleDateFormat("yyyy-MM-dd").format(myDate));
                    String fromDate = new SimpleDateFormat("yyyy-MM-dd").format(myDate);

                    if (!CommonMethod.isNetworkAvailable(getActivity())) {
                        CommonMethod.showAlert("Internet Connectivity Failure", getActivity());
                    } else {
                        ALL_PASSBOOK_Report_Retrofit2Api("" + fromDate, "" + currentDate, "" + Username, "" + LoginPreferences.getActiveInstance(getActivity()).getLoginType());
                    }

                }
                if(selectStatment != null && selectStatment.equals("Last 6 months")){

                    Calendar now = Calendar.getInstance();
                    now.add(Calendar.MONTH, -6);
                    now.add(Calendar.DATE,-1);
                    Date myDate = now.getTime();

                    Log.e("cynoria ", "myDate 6 months -> " + new SimpleDateFormat("yyyy-MM-dd").format(myDate));
                    String fromDate = new SimpleDateFormat("yyyy-MM-dd").format(myDate);

                    if (!CommonMethod.isNetworkAvailable(getActivity())) {
                        CommonMethod.showAlert("Internet Connectivity Failure", getActivity());
                    } else {
                        ALL_PASSBOOK_Report_Retrofit2Api("" + fromDate, "" + currentDate, "" + Username, "" + LoginPreferences.getActiveInstance(getActivity()).getLoginType());
                    }

                }
                if(selectStatment != null && selectStatment.equals("Last 9 months")){

                    Calendar now = Calendar.getInstance();
                    now.add(Calendar.MONTH, -9);
                    now.add(Calendar.DATE,-1);
                    Date myDate = now.getTime();

                    Log.e("cynoria ", "myDate 9 months -> " + new SimpleDateFormat("yyyy-MM-dd").format(myDate));
                    String fromDate = new SimpleDateFormat("yyyy-MM-dd").format(myDate);


                    if (!CommonMethod.isNetworkAvailable(getActivity())) {
                        CommonMethod.showAlert("Internet Connectivity Failure", getActivity());
                    } else {
                        ALL_PASSBOOK_Report_Retrofit2Api("" + fromDate, "" + currentDate, "" + Username, "" + LoginPreferences.getActiveInstance(getActivity()).getLoginType());
                    }

                }
                // This choice only opens the picker. The request for the picked period is sent
                // later from onResume or setUserVisibleHint, when
                // SelectStatemenActivity.selectPeriodflagEarned is true.
                if(selectStatment != null && selectStatment.equals("Select Period")){

                    Intent selectDate =new Intent(getActivity(),SelectStatemenActivity.class);
                    startActivity(selectDate);
                }
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // spinner Drop down elements
        dateArrayList = new ArrayList<String>();
        dateArrayList.clear();

        // Position 0 is the placeholder that the listener skips. The order of the entries that
        // follow sets each label's spinner position.
        dateArrayList.add("Select Statment");
        dateArrayList.add("Last 1 month");
        dateArrayList.add("Last 3 months");
        dateArrayList.add("Last 6 months");
        dateArrayList.add("Last 9 months");
        dateArrayList.add("Select Period");

        Log.e("cynoria", "dateArrayList size  is  --> " + dateArrayList.size());
        if (dateArrayList != null) {
            ArrayAdapter<String> dataAdapter;
            dataAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, dateArrayList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner_statments.setAdapter(dataAdapter);
        }


        objGeneral = new clsGeneral();
        // The popup is initialised here, before the first request below posts runnable with
        // running set to true.
        objGeneral.InitLoadPopup(getActivity(),(ViewGroup)rootView.findViewById(R.id.layout_root));

        // All popup work goes through runOnUiThread. The dismiss branch checks running again
        // inside its inner Runnable, so a request that starts between the outer check and the
        // inner run keeps the popup shown.
        runnable = new Runnable() {
            public void run() {
                // A detached fragment has no activity to show the popup on.
                if (getActivity() == null) {
                    return;
                }
                if(running)getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        objGeneral.ShowLoadPopup();
                    }
                });
                else getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(!running)objGeneral.DismisLoadPopup();
                    }
                });
            }
        };
        // Posting with running false first puts the popup in its dismissed state before any
        // request begins.
        running = false;
        handler.post(runnable);

        // mSwipeRefreshLayout is still null at this point, so the request method's null guard
        // skips the refresh indicator for this call and only the popup shows progress.
        if (!CommonMethod.isNetworkAvailable(getActivity())) {
            CommonMethod.showAlert("Internet Connectivity Failure", getActivity());
        } else {

            Calendar now = Calendar.getInstance();
            now.add(Calendar.MONTH, -1);
            now.add(Calendar.DATE, -1);
            Date myDate = now.getTime();
            Log.e("cynoria ", "myDate 1 month -> " + new SimpleDateFormat("yyyy-MM-dd").format(myDate));
            Log.e("cynoria ", "myDate currentDate -> " + currentDate);

            String fromDate = new SimpleDateFormat("yyyy-MM-dd").format(myDate);
            ALL_PASSBOOK_Report_Retrofit2Api("" + fromDate, "" + currentDate, "" + Username, "" + LoginPreferences.getActiveInstance(getActivity()).getLoginType());
        }

        mSwipeRefreshLayout =(SwipeRefreshLayout)rootView.findViewById(R.id.swipe_container);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark, android.R.color.holo_blue_dark);
        // The posted block runs after the view is attached. It turns the indicator on and sends
        // the same one-month range a second time, which shows the result and resets the indicator
        // when that call completes.
        mSwipeRefreshLayout.post(new Runnable(){
            @Override
            public void run() {

                if (mSwipeRefreshLayout != null ){
                    mSwipeRefreshLayout.setRefreshing(true);
                }

                if (!CommonMethod.isNetworkAvailable(getActivity())) {
                    CommonMethod.showAlert("Internet Connectivity Failure", getActivity());
                } else {

                    Calendar now = Calendar.getInstance();
                    now.add(Calendar.MONTH, -1);
                    now.add(Calendar.DATE, -1);
                    Date myDate = now.getTime();
                    Log.e("cynoria ", "myDate 1 month -> " + new SimpleDateFormat("yyyy-MM-dd").format(myDate));
                    Log.e("cynoria ", "myDate currentDate -> " + currentDate);

                    String fromDate = new SimpleDateFormat("yyyy-MM-dd").format(myDate);
                    ALL_PASSBOOK_Report_Retrofit2Api("" + fromDate, "" + currentDate, "" + Username, "" + LoginPreferences.getActiveInstance(getActivity()).getLoginType());
                }

            }
        } );

        return rootView;
    }

    /**
     * Clears the current list, shows the loading state and posts the range to the
     * received-passbook endpoint. loginType is sent as the login type. A non-null
     * allPassbookPojoList always has receivedPassbookAdapter set, because both are assigned
     * together on success.
     */
    private void ALL_PASSBOOK_Report_Retrofit2Api(String fromDate, String toDate, String username, String loginType) {

        if(allPassbookPojoList != null){
            allPassbookPojoList.clear();
            receivedPassbookAdapter.notifyDataSetChanged();
        }

        if (mSwipeRefreshLayout != null ){
            mSwipeRefreshLayout.setRefreshing(true);
        }

        Log.e("cynoria", "call APi  fromDate........." + fromDate);
        Log.e("cynoria", "call APi toDate........." + toDate);
        Log.e("cynoria", "call APi Username........." + username);
        Log.e("cynoria", "call APi LoginType........." + loginType);

        AllPassbookPojo request = new AllPassbookPojo(fromDate, toDate, username, loginType);

        Call<AllPassbookPojo> call = apiInterface.AllPassbookReportReceived(request);

        // running must be true before the post so runnable shows the popup. The response and
        // failure callbacks below set it back to false and post again.
        running = true;
        handler.post(runnable);

        Log.e("cynoria", "call APi .........");
        // On Android, Retrofit delivers enqueue callbacks on the main thread, so the list, adapter
        // and views are touched directly inside them.
        call.enqueue(new Callback<AllPassbookPojo>() {
            @Override
            public void onResponse(Call<AllPassbookPojo> call, Response<AllPassbookPojo> response) {
                // A detached fragment has no activity to show the answer on.
                if (getActivity() == null) {
                    return;
                }
                Log.e("cynoria", "response 1 --> " + response);
                if (response != null) {
                    Log.e("cynoria", "response 2 --> " + response.isSuccessful());
                    Log.e("cynoria", "response 3 --> " + response.errorBody());
                    Log.e("cynoria", "response 4 --> " + response.message());
                    Log.e("cynoria", "response StatusCode --> " + response.code());
                    Log.e("cynoria", "response 5 --> " + response);

                    AllPassbookPojo passbookResponse = response.body();
                    Log.e("cynoria", "dateWisePojoResponse 2 -> " + passbookResponse);

                    // statusCode comes from string concatenation and is never null. A non-200 HTTP
                    // code skips both inner branches and only ends the loading state.
                    String statusCode = "" + response.code();
                    String ResponseCode = null;
                    if (passbookResponse != null) {
                        ResponseCode = passbookResponse.getResponseCode();
                        String ResponseMessage = passbookResponse.getResponseMessage();
                        Log.e("cynoria", "ResponseCode   date ->" + ResponseCode);
                        Log.e("cynoria", "ResponseMessage date ->" + ResponseMessage);
                    }
                    if (statusCode != null && statusCode.equals("200")) {
                        // ResponseCode -100 and -1 both mean no records: the list is emptied and
                        // FeedbackSuccessActivity asks for other dates. Any ResponseCode other
                        // than these and 200 leaves the list as the pre-request clear left it.
                        if (ResponseCode != null && (ResponseCode.equals("-100") || ResponseCode.equals("-1"))) {
                            Log.e("cynoria", "dateWisePojoList   404  ->" + allPassbookPojoList);
                            if(allPassbookPojoList != null){
                                allPassbookPojoList.clear();
                                receivedPassbookAdapter.notifyDataSetChanged();
                            }
                            Intent i = new Intent(getActivity(), FeedbackSuccessActivity.class);
                            i.putExtra("title", "No Record Found!");
                            i.putExtra("message", "Please change the dates and then try again. Thank you.");
                            startActivity(i);
                            // Called right after startActivity, so the slide animations apply to
                            // that transition.
                            getActivity().overridePendingTransition(R.anim.slide_down_in, R.anim.slide_down_out);
                        } else if (ResponseCode != null && ResponseCode.equals("200")) {
                            // The points label shows the value saved in LoginPreferences, not a
                            // figure taken from this response.
                            PassbookTabViewPager.tv_rewards_point.setText("Available Points : " + LoginPreferences.getActiveInstance(getActivity()).getLoyaltyPoints());
                            try {
                                if(allPassbookPojoList != null){
                                    // Empties the previous list object, the one the old adapter
                                    // was built with, before the field is pointed at the new data.
                                    allPassbookPojoList.clear();
                                }

                                // A 200 without Data lists no rows.
                                allPassbookPojoList = passbookResponse.Data != null ? passbookResponse.Data : new ArrayList<AllPassbookPojo.AllPassbookPojoInner>();
                                List<AllPassbookPojo.AllPassbookPojoInner> data = new ArrayList<>();
                                data.addAll(allPassbookPojoList);

                                for (AllPassbookPojo.AllPassbookPojoInner entry : allPassbookPojoList) {
                                    Log.e("cynoria", "Date -> " + entry.Date);
                                    Log.e("cynoria", "Points -> " + entry.Points);
                                    Log.e("cynoria", "Name -> " + entry.Name);
                                    Log.e("cynoria", "NameTo Point -> " + entry.NameTo);
                                    Log.e("cynoria", "Status -> " + entry.Status);
                                }

                                Log.e("cynoria", "loyalityPointsReportPojoList -> " + allPassbookPojoList);
                                if (allPassbookPojoList != null) {
                                    // A new adapter is made for each successful response instead
                                    // of updating the old one.
                                    receivedPassbookAdapter = new ReceivedPassbookAdapter(getActivity(), allPassbookPojoList);
                                    mRecyclerView.setAdapter(receivedPassbookAdapter);
                                    receivedPassbookAdapter.notifyDataSetChanged();
                                }
                            } catch (Exception e) {
                                // An exception while building the list or adapter is only shown as
                                // a toast. Execution then falls through to the lines that end the
                                // loading state.
                                Toast.makeText(getActivity(), "Exception :- " + e, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    // Reached for every non-null response while attached, whatever the HTTP or
                    // body codes, so the popup and the refresh indicator stop here.
                    running = false;
                    handler.post(runnable);

                    if (mSwipeRefreshLayout != null ){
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
                // Retrofit calls onFailure for network errors and for errors while processing the
                // response, so each of these is reported to the user as a connectivity failure.
                call.cancel();
                Toast.makeText(getActivity(),"Internet Connectivity Failure",Toast.LENGTH_SHORT).show();

                running = false;
                handler.post(runnable);

                if (mSwipeRefreshLayout != null ){
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A ViewPager adapter calls this when the tab is shown. The getActivity check below covers
        // calls made while the fragment is not attached.
        if (isVisibleToUser) {
            // ReceivedPassbookFragment is recalled so do operations what you want to do
            PassbookTabViewPager.PassbookType = "Earned";
            Log.e("SHOW","Video Called Earned");

            if(SelectStatemenActivity.selectPeriodflagEarned) {
                if (getActivity() != null) {
                    if (CommonMethod.isNetworkAvailable(getActivity())) {
                        // Uses Username as read in onCreateView, together with the start and end
                        // dates stored statically on SelectStatemenActivity.
                        ALL_PASSBOOK_Report_Retrofit2Api("" + SelectStatemenActivity.selectPeriodfromDate, "" + SelectStatemenActivity.selectPeriodToDate, "" + Username, "" + LoginPreferences.getActiveInstance(getActivity()).getLoginType());
                        // The flag is cleared only after a request is sent, so an offline attempt
                        // leaves it set and the next resume or visibility change tries again.
                        SelectStatemenActivity.selectPeriodflagEarned = false;
                    } else {
                        CommonMethod.showAlert("Internet Connectivity Failure", getActivity());
                    }
                }
            }

        }
    }

    @Override
    public void onResume()
    {
        Log.e("cynoria", "onResume of ReceivedPassbookFragment called");
        super.onResume();

        // Whichever of this method and setUserVisibleHint sees the flag first clears it, so only
        // one of them sends a request. Both send the stored period.
        if(SelectStatemenActivity.selectPeriodflagEarned) {
            // There is no getActivity null check here, because the fragment is attached whenever
            // onResume runs. When offline the flag stays set, as in setUserVisibleHint.
            if (!CommonMethod.isNetworkAvailable(getActivity())) {
                CommonMethod.showAlert("Internet Connectivity Failure", getActivity());
            } else {
                ALL_PASSBOOK_Report_Retrofit2Api("" + SelectStatemenActivity.selectPeriodfromDate, "" + SelectStatemenActivity.selectPeriodToDate, "" + Username, "" + LoginPreferences.getActiveInstance(getActivity()).getLoginType());
                SelectStatemenActivity.selectPeriodflagEarned = false;
            }
        }
    }


    @Override
    public void onRefresh() {
        if (!CommonMethod.isNetworkAvailable(getActivity())) {
            CommonMethod.showAlert("Internet Connectivity Failure", getActivity());
        } else {

            Calendar now = Calendar.getInstance();
            now.add(Calendar.MONTH, -1);
            now.add(Calendar.DATE, -1);
            Date myDate = now.getTime();
            Log.e("cynoria ", "myDate 1 month -> " + new SimpleDateFormat("yyyy-MM-dd").format(myDate));
            Log.e("cynoria ", "myDate currentDate -> " + currentDate);

            String fromDate = new SimpleDateFormat("yyyy-MM-dd").format(myDate);
            ALL_PASSBOOK_Report_Retrofit2Api("" + fromDate, "" + currentDate, "" + Username, "" + LoginPreferences.getActiveInstance(getActivity()).getLoginType());
        }

    }
}
