/*
 * Shows a dialog-style screen where the user picks a product rating and sends it through Retrofit,
 * together with the feedbackId from the starting intent. init builds a loading popup and a
 * runnable that shows or hides it according to the running flag. Each change of running is
 * followed by posting that runnable, and this is how the popup follows the request. When the HTTP
 * status is 200 and the body also reports ResponseCode 200, the returned rating and rating count
 * are saved to LoginPreferences and the screen closes. Other HTTP statuses lead to a toast or an
 * error screen.
 */
package com.cynoria.liberty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.Toast;

import com.cynoria.liberty.pojos.RatingPojo;
import com.cynoria.liberty.utilities.LoginPreferences;
import com.cynoria.liberty.webservice.clsGeneral;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RateUsProductActivity extends Activity {

    APIInterface apiInterface;
    RatingBar ratingBar;
    float rating;
    Button btn_rate_us;
    String feedbackId;
    private clsGeneral objGeneral = null;
    private Runnable runnable;
    /**
     * Created with the looper of the thread that builds the activity, the main thread, so the
     * popup runnable runs there.
     */
    private Handler handler = new Handler();
    /**
     * Read by the popup runnable each time it runs: true shows the loading popup and false hides
     * it.
     */
    private Boolean running = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_us);
        // Touching outside the window closes this screen.
        setFinishOnTouchOutside(true);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        // init must follow setContentView, because it looks up layout_root in this layout.
        init();
        ratingBar = findViewById(R.id.rate_us);
        btn_rate_us = findViewById(R.id.btn_rate_us);
        // getStringExtra gives null when the extra is missing, and that null is passed on to the
        // request.
        feedbackId = getIntent().getStringExtra("feedbackId");
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Keeps at least one star: a change to 0 or 0.5 is raised to 1.0, which calls this
                // listener again with a value that passes the check.
                if (rating < 1.0f)
                    ratingBar.setRating(1.0f);
            }
        });

        ratingBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingBar.setRating(ratingBar.getRating());
                rating = ratingBar.getRating();
            }
        });

        btn_rate_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The rating is read from the bar at click time; the rating field set on tap is
                // not what is sent.
                float ratingValue = ratingBar.getRating();
                String email = LoginPreferences.getActiveInstance(RateUsProductActivity.this).getEmail();
                RatingRetrofit2Api(ratingValue, feedbackId);
            }
        });
    }

    private void init() {
        objGeneral = new clsGeneral();
        objGeneral.InitLoadPopupCancelableFalse(this, (ViewGroup) findViewById(R.id.layout_root));
        runnable = new Runnable() {
            @Override
            public void run() {
                // Only the running flag decides the action, so one runnable serves for both
                // showing and hiding, and it must be posted after each change of running to take
                // effect.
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
        // Posted once at start with running false, so the screen opens with the popup hidden.
        running = false;
        handler.post(runnable);
    }


    private void RatingRetrofit2Api(float ratingValue, String feedbackId) {
        Log.e("loyaltyapp", "Hit rating Retrofit API");
        Log.e("loyaltyapp", "Hit rating -->" + ratingValue);
        Log.e("loyaltyapp", "Hit feedbackId -->" + feedbackId);
        RatingPojo ratingRequest = new RatingPojo(ratingValue, feedbackId);
        Call<RatingPojo> call = apiInterface.Rating(ratingRequest);
        Log.e("loyaltyapp", "Hit call1 -->" + call);
        // The loading popup blocks the screen until the answer or the failure arrives.
        running = true;
        handler.post(runnable);
        // Retrofit on Android delivers these callbacks on the main thread, so the views and toasts
        // below can be used directly.
        call.enqueue(new Callback<RatingPojo>() {

            @Override
            public void onResponse(Call<RatingPojo> call, Response<RatingPojo> response) {
                // Hidden before any branch, so every response clears the popup, whatever its code.
                running = false;
                handler.post(runnable);
                Log.e("loyaltyapp", "response 1 --> " + response);
                if (response != null) {
                    Log.e("loyaltyapp", "response 2 --> " + response.isSuccessful());
                    Log.e("loyaltyapp", "response 3 --> " + response.errorBody());
                    Log.e("loyaltyapp", "response 4 --> " + response.message());
                    Log.e("loyaltyapp", "response StatusCode --> " + response.code());
                    Log.e("loyaltyapp", "response 5 --> " + response);
                    RatingPojo ratingResponse = response.body();
                    Log.e("loyaltyapp", "ratingResponse 2 --> " + ratingResponse);
                    // The numeric code becomes text for the comparisons below; for example, 404
                    // gives "404".
                    String statusCode = response.code() + "";
                    Log.e("loyaltyapp", "statusCode  --> " + statusCode);
                    if (statusCode != null && statusCode.equals("200")) {
                        if (ratingResponse != null) {

                            String ResponseCode = ratingResponse.getResponseCode();
                            String ResponseMessage = ratingResponse.getResponseMessage();
                            Log.e("loyaltyapp", "ResponseCode 1 --> " + ResponseCode);
                            Log.e("loyaltyapp", "ResponseMessage 1 --> " + ResponseMessage);

                            // Both the HTTP status and the body's own ResponseCode must be "200";
                            // any other ResponseCode leaves the screen open with no message.
                            if (ResponseCode != null && ResponseCode.equals("200")) {

                                String Ratings = ratingResponse.getProductRating();
                                String TotalRatings = ratingResponse.getTotalRatingCount();
                                Log.e("loyaltyapp", "Ratings  -->  " + Ratings);
                                Log.e("loyaltyapp", "TotalRatings  -->  " + TotalRatings);
                                // The returned rating and count are kept as strings in
                                // LoginPreferences before the screen closes.
                                LoginPreferences.getActiveInstance(RateUsProductActivity.this).setRatings(Ratings + "");
                                LoginPreferences.getActiveInstance(RateUsProductActivity.this).setTotalRatings(TotalRatings + "");
                                Toast.makeText(RateUsProductActivity.this, "Product Rating Submitted Successfully! ", Toast.LENGTH_SHORT).show();
                                finish();
                            }

                        }
                    } else if (statusCode != null && statusCode.equals("404")) {
                        try {
                            // A 404 carries its reason in the error body as JSON; if the body is
                            // missing, is not JSON or lacks ResponseMessage, the exception's
                            // message is shown instead.
                            String result = response.errorBody().string();
                            JSONObject jObjectError = new JSONObject(result);
                            String error = jObjectError.getString("ResponseMessage");
                            Toast.makeText(RateUsProductActivity.this, error + "", Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            Toast.makeText(RateUsProductActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    } else if ((statusCode != null && statusCode.equals("400")) || (statusCode != null && statusCode.equals("500"))) {
                        // A 400 or 500 opens the error screen with fixed text, and this screen
                        // stays open beneath it.
                        Intent intent = new Intent(RateUsProductActivity.this, FeedbackSuccessActivity.class);
                        intent.putExtra("title", "Error!");
                        intent.putExtra("message", "Internal Server Error");
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_down_in, R.anim.slide_down_out);
                    } else {
                        Toast.makeText(RateUsProductActivity.this, "Something Went Wrong", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<RatingPojo> call, Throwable t) {
                Log.e("loyaltyapp", "getResponseMessage onFailure  -->  " + t.getMessage());
                // A transport failure also clears the popup, so the user can try again.
                running = false;
                handler.post(runnable);
                Toast.makeText(getApplicationContext(), "Internet Connectivity Failure", Toast.LENGTH_SHORT).show();
                call.cancel();
            }
        });
    }

}
