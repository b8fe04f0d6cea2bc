/*
 * Lets a user pick a payee from a server-supplied distributor list and enter a number of loyalty
 * points, then hands the choice to ReedemPointConfirmActivity. onCreate requests the distributor
 * list; the asynchronous callback fills three parallel lists (email, mobile, name) and loads the
 * names into the spinner. Spinner selection maps a row back to an id through those lists, and the
 * redeem button runs checkValidation against the balance stored in LoginPreferences before
 * starting the confirm screen and closing this one.
 */
package com.cynoria.liberty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoria.liberty.pojos.DistributorListPojo;
import com.cynoria.liberty.pojos.RetailerListPojo;
import com.cynoria.liberty.utilities.LoginPreferences;
import com.cynoria.liberty.webservice.clsGeneral;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityRedeem extends Activity {
    ArrayAdapter<String> redeemAdapter;
    APIInterface apiInterface;
    Spinner spinner_points;
    EditText et_points_reedem;
    Button btn_redeem;
    ProgressBar progress;
    /**
     * Public static flags that other screens can read or set; nothing in this class reads them.
     */
    public static boolean flagGetPoints;
    /**
     * Gets one empty RetailerListPojo per distributor in each successful response and is cleared
     * first; the spinner is filled from retailerNameArrayList, not from this list.
     */
    ArrayList<RetailerListPojo> retailerListPojoArrayList = new ArrayList<>();
    /**
     * The email and mobile lists share indexes with each other, while retailerNameArrayList is
     * shifted by one because its index 0 holds "Select Payee".
     */
    ArrayList<String> retailerEmailIDArrayList;
    ArrayList<String> retailerMobileNumberArrayList;
    ArrayList<String> retailerNameArrayList;
    TextView tv_Points;
    String selectedDistributorId;
    String selectedPayeeName;
    /**
     * Points the user asked to redeem, set by checkValidation and passed as a string extra;
     * savedPoints holds the balance parsed from preferences for the same check.
     */
    int point = 0;
    int savedPoints;
    /**
     * Counts failed distributor-list requests for the life of this activity; onFailure compares it
     * with 2 to stop retrying.
     */
    int distributorListRetries = 0;
    private clsGeneral objGeneral = null;
    private Handler handler = new Handler();
    private Boolean running = false;
    private Runnable runnable;
    public static boolean ActivityRedeemApi = false;
    List<DistributorListPojo.DistributorListInnerPojo> distributorListInnerPojos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_redeem);
        // init runs before the views below are looked up, and the distributor request is started
        // before progress is assigned, which is why the request method null-checks progress.
        init();
        // The Retrofit callback for the request started below is delivered later on the main
        // thread, after onCreate has returned, so spinner_points is assigned before the response
        // code uses it.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        String fcmToken = LoginPreferences.getActiveInstance(ActivityRedeem.this).getFcmToken();
        // The token itself is not written to the log
        Log.e("keshav", "token is " + "Activity Redeem" + " -->" + (fcmToken != null ? "[present]" : "null"));

        if (CommonMethod.isNetworkAvailable(ActivityRedeem.this)) {

            String userName = LoginPreferences.getActiveInstance(ActivityRedeem.this).getUserName();
            String loginType = LoginPreferences.getActiveInstance(ActivityRedeem.this).getLoginType();
            // A login type of "3" sends the stored user name to the distributor endpoint; every
            // other login type sends an empty string.
            if (loginType.equals("3")) {
                GetDistributorListRetrofit2Api(userName);
            } else {
                GetDistributorListRetrofit2Api("");
            }

        } else {
            Toast.makeText(this, "Internet Connectivity Failure", Toast.LENGTH_SHORT).show();
        }


        btn_redeem = (Button) findViewById(R.id.btn_redeem);
        tv_Points = (TextView) findViewById(R.id.tv_Points);
        spinner_points = (Spinner) findViewById(R.id.spinner_points);
        et_points_reedem = (EditText) findViewById(R.id.et_points_reedem);
        progress = (ProgressBar) findViewById(R.id.progress);
        tv_Points.setText("Available Points " + LoginPreferences.getActiveInstance(ActivityRedeem.this).getLoyaltyPoints());

        btn_redeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonMethod.isNetworkAvailable(ActivityRedeem.this)) {
                    boolean isValid = checkValidation();
                    // On a valid entry the name, id and points are all sent as strings, and
                    // finish() removes this screen so Back from the confirm screen does not return
                    // here.
                    if (isValid == true) {
                        Intent intent = new Intent(ActivityRedeem.this, ReedemPointConfirmActivity.class);
                        intent.putExtra("selectDestributorName", "" + selectedPayeeName);
                        intent.putExtra("selectDestributorId", "" + selectedDistributorId);
                        intent.putExtra("point", "" + point);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    CommonMethod.showAlert("Internet Connectivity Failure", ActivityRedeem.this);
                }

            }
        });

        spinner_points.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                Log.e("cynoria", "selectQty arg2 is  --> " + position);

                // Position 0 is the "Select Payee" placeholder
                if (position > 0) {
                    selectedPayeeName = spinner_points.getSelectedItem().toString();
                    Log.e("cynoria", "selectQty email is 0 --> " + retailerEmailIDArrayList.get(position - 1));
                    Log.e("cynoria", "selectQty mobile is 0 --> " + retailerMobileNumberArrayList.get(position - 1));
                    Log.e("cynoria", "selectQty is 0 --> " + selectedPayeeName);
                    // Example: the user picks position 2, the second real payee, so index 1 of the
                    // email list gives the id; if that email is null the mobile number at index 1
                    // is used instead.
                    selectedDistributorId = retailerEmailIDArrayList.get(position - 1);
                    Log.e("cynoria", "selectDestributorId ID       is  1 --> " + selectedDistributorId);
                    if (selectedDistributorId == null) {
                        selectedDistributorId = retailerMobileNumberArrayList.get(position - 1);
                    }
                    Log.e("cynoria", "selectDestributorId ID       is  1 --> " + selectedDistributorId);

                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }


    /**
     * Checks run in a fixed order and stop at the first failure: payee chosen, then a non-zero
     * amount, then amount not above the stored balance; each failure shows an alert and returns
     * false.
     */
    public boolean checkValidation() {
        // If the stored balance is null, savedPoints keeps whatever value it already had (0 on
        // first use); an empty string counts as a zero balance.
        if (LoginPreferences.getActiveInstance(this).getLoyaltyPoints() != null) {
            Log.e("cynoria", "LoyaltyPoints  is -> " + LoginPreferences.getActiveInstance(this).getLoyaltyPoints());
            if (LoginPreferences.getActiveInstance(this).getLoyaltyPoints().equals("")) {
                savedPoints = 0;
            } else {
                savedPoints = Integer.parseInt(LoginPreferences.getActiveInstance(this).getLoyaltyPoints());
            }
        }
        if (!et_points_reedem.getText().toString().trim().isEmpty()) {
            try {
                // Example: entering 3000000000 overflows int, so point becomes Integer.MAX_VALUE
                // and the later comparison reports "Insufficient Balance".
                point = Integer.parseInt(et_points_reedem.getText().toString().trim());
            } catch (NumberFormatException e) {
                // More points than an int holds is more than any balance.
                point = Integer.MAX_VALUE;
            }
        } else {
            point = 0;
        }


        // Reads the payee name again from the spinner, so a null selection (no adapter yet, before
        // the list arrives) and the placeholder row both fail the payee check.
        selectedPayeeName = spinner_points.getSelectedItem() != null ? spinner_points.getSelectedItem().toString() : null;
        Log.e("cynoria", "spinner  is -> " + selectedPayeeName);
        Log.e("cynoria", "point is -> " + point);
        Log.e("cynoria", "savedPoints is -> " + savedPoints);
        if (selectedPayeeName == null || (selectedPayeeName != null && selectedPayeeName.equals("Select Payee"))) {
            CommonMethod.showAlert("Please select distributor", this);
            return false;
        } else if (point == 0) {
            CommonMethod.showAlert("Please enter points", this);
            return false;
        } else if (point > savedPoints) {
            CommonMethod.showAlert("Insufficient Balance", this);
            return false;
        }

        return true;
    }


    /**
     * Sets up the clsGeneral load popup attached to layout_root and a Runnable that shows it while
     * running is true and dismisses it otherwise.
     */
    private void init() {

        objGeneral = new clsGeneral();
        objGeneral.InitLoadPopupCancelableFalse(ActivityRedeem.this, (ViewGroup) findViewById(R.id.layout_root));

        runnable = new Runnable() {
            @Override
            public void run() {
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
                            if (!running) {
                                objGeneral.DismisLoadPopup();
                            }
                        }
                    });
                }
            }
        };
        // running is false when the Runnable is posted, so its first run takes the dismiss branch.
        running = false;
        handler.post(runnable);
    }


    //Distributor list api
    private void GetDistributorListRetrofit2Api(String userName) {
        Log.e("cynoria", "..........Call APi  GetDistributorListRetrofit2Api ...........");
        Log.e("cynoria", "..........Call APi  GetDistributorListRetrofit2Api .....progress......>" + progress);
        // Hidden again in onResponse once a response arrives, or in onFailure after the third
        // failed attempt.
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
        DistributorListPojo distributorListPojo = new DistributorListPojo(userName);
        Call<DistributorListPojo> distributorListCall = apiInterface.GetDistributorList(distributorListPojo);
        Log.e("cynoria", "call APi .........");
        Log.e("cynoria", "call APi ........." + userName);
        // enqueue runs the request off the main thread; both callbacks below update views directly
        // because they are delivered back on the main thread.
        distributorListCall.enqueue(new Callback<DistributorListPojo>() {
            @Override
            public void onResponse(Call<DistributorListPojo> call, Response<DistributorListPojo> response) {
                Log.e("cynoria", "response 1 --> " + response);
                if (null != response) {

                    Log.e("cynoria", "response 2 --> " + response.isSuccessful());
                    Log.e("cynoria", "response 3 --> " + response.errorBody());
                    Log.e("cynoria", "response 4 --> " + response.message());
                    Log.e("cynoria", "response StatusCode --> " + response.code());
                    Log.e("cynoria", "response 5 --> " + response);
                    DistributorListPojo distributorListPojoResponse = response.body();
                    Log.e("cynoria", "dateWisePojoResponse 2 -> " + distributorListPojoResponse);
                    String statusCode = "" + response.code();
                    String ResponseCode = null;


                    if (null != distributorListPojoResponse) {

                        ResponseCode = distributorListPojoResponse.getResponseCode();
                        String ResponseMessage = distributorListPojoResponse.getResponseMessage();
                        Log.e("cynoria", "ResponseCode   date ->" + ResponseCode);
                        Log.e("cynoria", "ResponseMessage date ->" + ResponseMessage);
                    }
                    // Both the HTTP status and the ResponseCode in the body must equal "200";
                    // otherwise the spinner keeps its previous adapter, or none on the first load.
                    if (statusCode != null && statusCode.equals("200")) {

                        if (ResponseCode != null && ResponseCode.equals("200")) {

                            try {
                                // Clears the list from the previous response before replacing the
                                // reference with the new Data list.
                                if (distributorListInnerPojos != null) {
                                    distributorListInnerPojos.clear();
                                }
                                distributorListInnerPojos = distributorListPojoResponse.Data;


                                // Any exception while building the lists, such as a null Data
                                // list, is caught below and shown as a toast instead of closing
                                // the screen.
                                List<DistributorListPojo.DistributorListInnerPojo> distributorListInnerPojoLIst = new ArrayList<>();
                                distributorListInnerPojoLIst.addAll(distributorListInnerPojos);

                                // The three lists are created fresh for each successful response,
                                // so spinner positions always match the indexes used by the item
                                // listener.
                                retailerEmailIDArrayList = new ArrayList<>();
                                retailerMobileNumberArrayList = new ArrayList<>();
                                retailerNameArrayList = new ArrayList<>();
                                retailerListPojoArrayList.clear();
                                retailerNameArrayList.add("Select Payee");
                                for (DistributorListPojo.DistributorListInnerPojo distributorListInnerPojo : distributorListInnerPojos) {
                                    Log.e("cynoria", "getUserId -> " + distributorListInnerPojo.getEmailId());
                                    Log.e("cynoria", "getMobileNumber -> " + distributorListInnerPojo.getMobileNumber());
                                    Log.e("cynoria", "getName -> " + distributorListInnerPojo.getName());

                                    RetailerListPojo retailerListPojo = new RetailerListPojo();
                                    retailerEmailIDArrayList.add(distributorListInnerPojo.getEmailId());
                                    retailerMobileNumberArrayList.add(distributorListInnerPojo.getMobileNumber());
                                    retailerNameArrayList.add(distributorListInnerPojo.getName());

                                    retailerListPojoArrayList.add(retailerListPojo);
                                }
                                if (retailerListPojoArrayList != null) {
                                    Log.e("Array List ", "is --> " + retailerListPojoArrayList);
                                    ArrayAdapter<String> payeeAdapter = new ArrayAdapter<String>(ActivityRedeem.this, android.R.layout.simple_spinner_item, retailerNameArrayList);
                                    payeeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spinner_points.setAdapter(payeeAdapter);
                                }


                            } catch (Exception e) {
                                Toast.makeText(ActivityRedeem.this, "Exception :- " + e, Toast.LENGTH_LONG).show();
                            }

                        }
                    }

                    // Runs for every non-null response, whatever its status, so the progress bar
                    // is hidden even when the list was not loaded.
                    if (progress != null) {
                        progress.setVisibility(View.GONE);
                    }

                }

            }

            @Override
            public void onFailure(Call<DistributorListPojo> call, Throwable t) {

                // Each failure shows a toast and sends the same request again, at most twice; after
                // that the progress bar is hidden.
                call.cancel();
                Toast.makeText(ActivityRedeem.this, "Internet Connectivity Failure", Toast.LENGTH_SHORT).show();
                String userName = LoginPreferences.getActiveInstance(ActivityRedeem.this).getUserName();
                String loginType = LoginPreferences.getActiveInstance(ActivityRedeem.this).getLoginType();
                // Trace: first failure makes the counter 1 and retries, the second makes it 2 and
                // retries, the third makes it 3, which exceeds 2, so only the progress bar is
                // hidden; three attempts in all.
                if (++distributorListRetries > 2) {
                    progress.setVisibility(View.GONE);
                } else if (loginType.equals("3")) {
                    GetDistributorListRetrofit2Api(userName);
                } else {
                    GetDistributorListRetrofit2Api("");
                }
            }
        });

    }


}
