/*
 * Asks the user to confirm moving a number of loyalty points to a distributor, both named in the
 * starting intent, and on OK sends the redeem request through Retrofit with the logged-in user
 * name. A loading popup built in init follows the running flag: it is shown while running is true
 * and hidden when it is false. Each change of running is followed by posting the runnable that
 * applies it. A redeem the server accepts stores the new point balance, sets a statement period
 * and static flags on SelectStatemenActivity and ActivityRedeem, and closes the screen. The
 * failure codes that are handled end in a toast.
 */
package com.cynoria.liberty;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoria.liberty.pojos.ReedemPojo;
import com.cynoria.liberty.utilities.LoginPreferences;
import com.cynoria.liberty.webservice.clsGeneral;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReedemPointConfirmActivity extends Activity {

    APIInterface apiInterface;
    Button btn_logout_ok, btn_logout_cancel;
    /**
     * All three come from the starting intent as strings; point is the number of points to
     * transfer, kept as text.
     */
    String selectDestributorId, selectDestributorName, point;
    TextView tv_name, tv_sure;
    private clsGeneral objGeneral = null;
    private Runnable runnable;
    private Handler handler = new Handler();
    /**
     * Read by the popup runnable from init: true shows the loading popup, false hides it.
     */
    private Boolean running = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm);
        // Touching outside leaves this screen open, so the user has to answer through the buttons
        // or leave with Back.
        setFinishOnTouchOutside(false);
        // init must run after setContentView, since it looks up layout_root.
        init();
        apiInterface = APIClient.getClient().create(APIInterface.class);
        tv_name = findViewById(R.id.tv_name);
        tv_sure = findViewById(R.id.tv_sure);
        btn_logout_ok = findViewById(R.id.btn_logout_ok);
        btn_logout_cancel = findViewById(R.id.btn_logout_cancel);

        selectDestributorId = getIntent().getStringExtra("selectDestributorId");
        selectDestributorName = getIntent().getStringExtra("selectDestributorName");
        point = getIntent().getStringExtra("point");
        Log.e("loyaltyapp", "selectDestributorId" + selectDestributorId);
        Log.e("loyaltyapp", "point" + point);
        tv_name.setText(selectDestributorName + "");
        // point must not be null here, since equals is called on it. "1" chooses the singular, so
        // "1" reads "transfer 1 point to" and "5" reads "transfer 5 points to".
        if (point.equals("1")) {
            tv_sure.setText("Are you sure, you want to transfer " + point + " point to " + selectDestributorName);
        } else {
            tv_sure.setText("Are you sure, you want to transfer " + point + " points to " + selectDestributorName);
        }

        btn_logout_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored user name is sent as redeemById; each argument gets + "" so that it
                // travels as a String.
                String userName = LoginPreferences.getActiveInstance(ReedemPointConfirmActivity.this).getUserName();
                Log.e("loyaltyapp", "Hit Api AppRedeemPoints email->" + userName);
                ReedemPojoRetrofit2Api(userName + "", selectDestributorId + "", point + "");

            }
        });

        btn_logout_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void ReedemPojoRetrofit2Api(String redeemById, String distributorId, String redeemPoints) {
        Log.e("loyaltyapp", "Hit ReedemPojoRetrofit2Api API");
        Log.e("loyaltyapp", "Hit redeemById -->" + redeemById);
        Log.e("loyaltyapp", "Hit distributorId -->" + distributorId);
        Log.e("loyaltyapp", "Hit redeemPoints -->" + redeemPoints);
        ReedemPojo redeemRequest = new ReedemPojo(redeemById, distributorId, redeemPoints);
        Call<ReedemPojo> call = apiInterface.redeemLoyalityPoints(redeemRequest);
        Log.e("loyaltyapp", "Hit POJO object  -->" + redeemRequest);
        Log.e("loyaltyapp", "Hit call1 -->" + call);
        // The popup blocks the screen from here until onResponse or onFailure hides it.
        running = true;
        handler.post(runnable);
        call.enqueue(new Callback<ReedemPojo>() {

            @Override
            public void onResponse(Call<ReedemPojo> call, Response<ReedemPojo> response) {
                Log.e("loyaltyapp", "response 1 --> " + response);
                if (response != null) {
                    Log.e("loyaltyapp", "response 2 --> " + response.isSuccessful());
                    Log.e("loyaltyapp", "response 3 --> " + response.errorBody());
                    Log.e("loyaltyapp", "response 4 --> " + response.message());
                    Log.e("loyaltyapp", "response StatusCode --> " + response.code());
                    Log.e("loyaltyapp", "response 5 --> " + response);
                    ReedemPojo reedemPojoResponse = response.body();
                    Log.e("loyaltyapp", "reedemPojoResponse 2 --> " + reedemPojoResponse);
                    String statusCode = response.code() + "";
                    // Only HTTP 200 reaches the body checks; every other status shows the general
                    // error toast.
                    if (statusCode.equals("200")) {
                        if (reedemPojoResponse != null) {

                            String ResponseCode = reedemPojoResponse.getResponseCode();
                            String ResponseMessage = reedemPojoResponse.getResponseMessage();
                            String Points = reedemPojoResponse.getPoints();
                            Log.e("loyaltyapp", "ResponseCode 1 --> " + ResponseCode);
                            Log.e("loyaltyapp", "ResponseMessage 1 --> " + ResponseMessage);
                            Log.e("loyaltyapp", "Points 1 --> " + Points);
                            // The body's ResponseCode must be non-null, since equals is called on
                            // it; "200" means the redeem went through.
                            if (ResponseCode.equals("200")) {
                                // The passbook tabs reload the period stored here: the last month,
                                // which holds this redeem.
                                Calendar cal = Calendar.getInstance();
                                // Both dates use yyyy-MM-dd and go back one month, then one day. A
                                // redeem on the 15th gives a from-date of the 14th of the previous
                                // month; on the 31st, when the previous month has 30 days, it
                                // gives that month's 29th.
                                SelectStatemenActivity.selectPeriodToDate = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
                                cal.add(Calendar.MONTH, -1);
                                cal.add(Calendar.DATE, -1);
                                SelectStatemenActivity.selectPeriodfromDate = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
                                // Three flags are set to true together with the new period.
                                SelectStatemenActivity.selectPeriodflagALL = true;
                                SelectStatemenActivity.selectPeriodflagEarned = true;
                                SelectStatemenActivity.selectPeriodflagRedeem = true;
                                // Uses the same singular and plural rule as the confirmation text.
                                if (redeemPoints.equals("1")) {
                                    Toast.makeText(ReedemPointConfirmActivity.this, redeemPoints + " Point Redeem Successfully", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(ReedemPointConfirmActivity.this, redeemPoints + " Points Redeem Successfully", Toast.LENGTH_LONG).show();
                                }
                                ActivityRedeem.ActivityRedeemApi = true;
                                // The new balance returned by the server replaces the stored
                                // loyalty points.
                                LoginPreferences.getActiveInstance(ReedemPointConfirmActivity.this).setLoyaltyPoints(Points + "");
                                finish();
                            } else if (ResponseCode.equals("-1")) {
                                Toast.makeText(ReedemPointConfirmActivity.this, "Something Went Wrong " + statusCode, Toast.LENGTH_LONG).show();
                            } else if (ResponseCode.equals("-100")) {
                                Toast.makeText(ReedemPointConfirmActivity.this, "Something Went Wrong " + statusCode, Toast.LENGTH_LONG).show();
                            } else if (ResponseCode.equals("-2")) {
                                Toast.makeText(ReedemPointConfirmActivity.this, "Insufficient Balance", Toast.LENGTH_LONG).show();
                            }
                        }
                    } else {
                        Toast.makeText(ReedemPointConfirmActivity.this, "Something Went Wrong ", Toast.LENGTH_LONG).show();
                    }
                }
                // Reached after all branches, including a null response and the branch that calls
                // finish, so every response clears the popup.
                running = false;
                handler.post(runnable);
            }

            @Override
            public void onFailure(Call<ReedemPojo> call, Throwable t) {
                Log.e("loyaltyapp", "getResponseMessage  -->  " + t.getMessage());
                Toast.makeText(getApplicationContext(), "Internet Connectivity Failure", Toast.LENGTH_SHORT).show();
                // The failed call is cancelled and the popup cleared, which leaves the dialog open
                // so the user can retry or cancel.
                call.cancel();
                running = false;
                handler.post(runnable);
            }
        });
    }

    private void init() {
        objGeneral = new clsGeneral();
        objGeneral.InitLoadPopupCancelableFalse(this, (ViewGroup) findViewById(R.id.layout_root));
        // Only running decides what this runnable does, so it must be posted after each change to
        // take effect. handler runs it on the main thread, where runOnUiThread runs the inner task
        // at once.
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
                            // The inner task checks running again when it runs and dismisses only
                            // if it is still false.
                            if (!running) {
                                objGeneral.DismisLoadPopup();
                            }
                        }
                    });
                }
            }
        };
        // The first post, with running false, starts the screen with the popup hidden.
        running = false;
        handler.post(runnable);
    }
}
