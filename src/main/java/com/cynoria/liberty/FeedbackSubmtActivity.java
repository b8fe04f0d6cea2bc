/*
 * Collects a feedback form (name, ten-digit mobile, email, feedback text, place of purchase) and
 * posts it through Retrofit. onCreate wires the views and attaches a digit filter to the mobile
 * field. A TextWatcher changes the filter's blocked-character set as the field's length changes.
 * For a user whose verification log is already submitted, onCreate also pre-fills and locks the
 * contact fields. The submit button runs checkValidation, which copies the trimmed field values
 * into the fields that FeedbackSubmitRetrofit2Api then sends, so validation must run before the
 * call. The HTTP status of the reply sets the static isFeedbackSubmit flag and picks the title
 * FeedbackSuccessActivity shows.
 */
package com.cynoria.liberty;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoria.liberty.pojos.FeedbackPojo;
import com.cynoria.liberty.utilities.LoginPreferences;
import com.cynoria.liberty.webservice.clsGeneral;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedbackSubmtActivity extends AppCompatActivity {
    EditText et_name_feedback, et_mobile_feedback, et_email_feedback, et_feedback, et_purchase_from_where;
    APIInterface apiInterface;
    String name, mobile, email, feedback, purchasedFrom;
    private Button btn_feedback_submit;
    private Dialog mDialog;
    TextView toolbar_title;
    /**
     * Static, so it outlives this screen: set true on an HTTP 200 reply and false on any other
     * status code, while a network failure leaves it as it was.
     */
    public static boolean isFeedbackSubmit = false;
    /**
     * Holds the loading popup that init attaches to layout_root and that the posted runnable shows
     * or dismisses depending on running.
     */
    private clsGeneral objGeneral = null;
    private Handler handler = new Handler();
    private Runnable runnable;
    private Boolean running = false;


    String batchID, batchName, expDate, imageUrl, mfgdate, productID, productName, productSize, unitPrice, UOM, Status, feedbackId;

    String FeedbackMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_submit);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Feedback");

        apiInterface = APIClient.getClient().create(APIInterface.class);
        init();
        btn_feedback_submit = (Button) findViewById(R.id.btn_feedback_submit);
        et_name_feedback = (EditText) findViewById(R.id.et_name_feedback);
        et_mobile_feedback = (EditText) findViewById(R.id.et_mobile_feedback);
        et_email_feedback = (EditText) findViewById(R.id.et_email_feedback);
        et_feedback = (EditText) findViewById(R.id.et_feedback);
        et_purchase_from_where = (EditText) findViewById(R.id.et_purchase_from_where);


        // Both values come from the launching intent: the text seeds the feedback box and the id
        // is later sent as the feedback code.
        FeedbackMessage = getIntent().getStringExtra("FeedbackMessage");
        feedbackId = getIntent().getStringExtra("feedbackId");

        et_feedback.setText(""+FeedbackMessage);




        // For a user whose verification log is already submitted, name, mobile and email come from
        // stored preferences, are greyed out and stop taking focus from touch, so the stored
        // values are the ones validated and sent; otherwise the user types them.
        if (LoginPreferences.getActiveInstance(FeedbackSubmtActivity.this).getIsVerificationLogSubmit())
        {
            et_name_feedback.setText("" + LoginPreferences.getActiveInstance(FeedbackSubmtActivity.this).getName());
            et_mobile_feedback.setText("" + LoginPreferences.getActiveInstance(FeedbackSubmtActivity.this).getMobile());
            et_email_feedback.setText("" + LoginPreferences.getActiveInstance(FeedbackSubmtActivity.this).getEmail());

            et_name_feedback.setTextColor(getResources().getColor(R.color.GrayAlpha));
            et_mobile_feedback.setTextColor(getResources().getColor(R.color.GrayAlpha));
            et_email_feedback.setTextColor(getResources().getColor(R.color.GrayAlpha));

            et_name_feedback.setClickable(false);
            et_name_feedback.setLongClickable(false);
            et_name_feedback.setCursorVisible(false);
            et_name_feedback.setFocusableInTouchMode(false);

            et_mobile_feedback.setClickable(false);
            et_mobile_feedback.setLongClickable(false);
            et_mobile_feedback.setCursorVisible(false);
            et_mobile_feedback.setFocusableInTouchMode(false);

            et_email_feedback.setClickable(false);
            et_email_feedback.setLongClickable(false);
            et_email_feedback.setCursorVisible(false);
            et_email_feedback.setFocusableInTouchMode(false);


        }
        // The filter reads blockCharacterSet on each insertion, and the watcher below rewrites it
        // after each change, so what may be typed next depends on the current length.
        et_mobile_feedback.setFilters(new InputFilter[]{filter});

        et_mobile_feedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field blocks 1 to 6 and 0, any non-empty length clears the block, and
                // length 10 blocks every digit. For example, typing 5 into an empty field is
                // dropped, while 9 is kept and clears the block, and an eleventh digit is refused.
                if (et_mobile_feedback.getText().toString().length() == 0) {
                    blockCharacterSet = "1234560";
                } else {
                    blockCharacterSet = "";
                }
                if (et_mobile_feedback.getText().toString().length() == 10) {
                    blockCharacterSet = "1234567890";
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        batchID = getIntent().getStringExtra("batchID");
        batchName = getIntent().getStringExtra("batchName");
        expDate = getIntent().getStringExtra("expDate");
        imageUrl = getIntent().getStringExtra("imageUrl");
        mfgdate = getIntent().getStringExtra("mfgdate");
        productID = getIntent().getStringExtra("productID");
        productName = getIntent().getStringExtra("productName");
        productSize = getIntent().getStringExtra("productSize");
        unitPrice = getIntent().getStringExtra("unitPrice");
        UOM = getIntent().getStringExtra("UOM");


        Log.e("cynoria", "Deatils Activity -------------------------");
        Log.e("cynoria", "batchID         -->  " + batchID);
        Log.e("cynoria", "batchName       -->  " + batchName);
        Log.e("cynoria", "expDate         -->  " + expDate);
        Log.e("cynoria", "imageUrl        -->  " + imageUrl);
        Log.e("cynoria", "mfgdate         -->  " + mfgdate);
        Log.e("cynoria", "productID       -->  " + productID);
        Log.e("cynoria", "productName     -->  " + productName);
        Log.e("cynoria", "productSize     -->  " + productSize);
        Log.e("cynoria", "unitPrice       -->  " + unitPrice);
        Log.e("cynoria", "UOM             -->  " + UOM);


        Status = "Product is valid";

        // Submission happens only when validation passes and CommonMethod reports a network;
        // otherwise an alert is shown and nothing is sent.
        btn_feedback_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkValidation()) {
                    if (CommonMethod.isNetworkAvailable(FeedbackSubmtActivity.this)) {

                        Log.e("cynoria","Hit Api");

                        LoginPreferences.getActiveInstance(FeedbackSubmtActivity.this).getName();
                        LoginPreferences.getActiveInstance(FeedbackSubmtActivity.this).getEmail();
                        DateFormat.format("yyyy-MM-dd HH:mm", new Date()).toString();
                        // The values passed here are the ones checkValidation just copied from the
                        // fields; CreatedBy is sent as an empty string.
                        FeedbackSubmitRetrofit2Api("" + feedbackId, name, mobile, feedback, email, "", purchasedFrom);

                    } else {
                        CommonMethod.showAlert("Internet Connectivity Failure", FeedbackSubmtActivity.this);
                    }
                }
            }
        });
    }

    /**
     * Copies the trimmed text of every field into name, mobile, email, feedback and purchasedFrom,
     * then checks in a fixed order: name present, mobile present, mobile exactly ten characters,
     * email present, email pattern, feedback present. It alerts on the first failure and returns
     * false. Place of purchase is never checked, so it may be empty. A bad mobile or email turns
     * red. The email and feedback branches set the mobile text back to colorPrimary, and the
     * feedback and success branches do the same for a valid email.
     */
    public boolean checkValidation() {
        name = et_name_feedback.getText().toString().trim();
        mobile = et_mobile_feedback.getText().toString().trim();
        email = et_email_feedback.getText().toString().trim();
        feedback = et_feedback.getText().toString().trim();
        purchasedFrom = et_purchase_from_where.getText().toString().trim();

        Log.e("cynoria", "name is -> " + name);
        Log.e("cynoria", "mobile is -> " + mobile);
        Log.e("cynoria", "email is -> " + email);
        Log.e("cynoria", "feedback is -> " + feedback);



        if (et_name_feedback.getText().toString().trim().length() == 0) {
            CommonMethod.showAlert("Please enter name", FeedbackSubmtActivity.this);
            return false;
        } else if (et_mobile_feedback.getText().toString().trim().length() == 0) {
            CommonMethod.showAlert("Please enter mobile", FeedbackSubmtActivity.this);
            return false;
        } else if (et_mobile_feedback.getText().toString().trim().length() != 10) {
            CommonMethod.showAlert("In valid mobile", FeedbackSubmtActivity.this);
            et_mobile_feedback.setTextColor(Color.RED);
            return false;
        } else if (et_email_feedback.getText().toString().trim().length() == 0) {
            {
                et_mobile_feedback.setTextColor(getResources().getColor(R.color.colorPrimary));
                CommonMethod.showAlert("Please enter Email", FeedbackSubmtActivity.this);
                return false;
            }
        } else if (!isValidEmail(email)) {
            et_mobile_feedback.setTextColor(getResources().getColor(R.color.colorPrimary));
            CommonMethod.showAlert("Please enter valid email.", FeedbackSubmtActivity.this);
            et_email_feedback.setTextColor(Color.RED);
            return false;
        }else if (et_feedback.getText().toString().trim().length() == 0) {
            if (isValidEmail(email)) {
                {
                    et_mobile_feedback.setTextColor(getResources().getColor(R.color.colorPrimary));
                    et_email_feedback.setTextColor(getResources().getColor(R.color.colorPrimary));
                    et_email_feedback.setText(et_email_feedback.getText().toString());
                }
            }
            CommonMethod.showAlert("Please enter feedback", FeedbackSubmtActivity.this);
            return false;
        }

        else {
            if (isValidEmail(email))
            {
                et_email_feedback.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
            return true;
        }
    }


    //valid email
    private boolean isValidEmail(String email) {
        // Accepts a local part of letters, digits, _, - or + with optional dot-separated pieces,
        // then @, a domain label and further dot-separated labels. The value must end in a dot
        // followed by two or more letters, so one whose domain has no dot fails. The pattern is
        // compiled again on every call.
        String EMAIL_PATTERN = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*"
                + "@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                // Up/Home only finishes this screen rather than navigating to a parent activity.
                finish();
                return false;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Creates the loading popup under layout_root and posts the runnable once. Because running is
     * false when it is posted, the runnable takes the branch that dismisses the popup on the UI
     * thread.
     */
    private void init() {
        objGeneral = new clsGeneral();
        objGeneral.InitLoadPopup(this, (ViewGroup) findViewById(R.id.layout_root));
        runnable = new Runnable() {
            @Override
            public void run() {
                // Both branches hop to the UI thread because the popup is a view; the dismiss
                // branch checks running again at the moment it runs.
                if (running) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            objGeneral.ShowLoadPopup();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (!running) {
                                objGeneral.DismisLoadPopup();
                            }
                        }
                    });
                }
            }
        };
        running = false;
        handler.post(runnable);
    }


    /*
       Feedback submit;
    */
    private void FeedbackSubmitRetrofit2Api(String feedBackCode, String Name, String Mobile, String Feedback, String Email, String CreatedBy, String PurchaseFrom) {
        Log.e("cynoria", "Hit Login Retrofit API");
        Log.e("cynoria", "Hit name -->" + Name);
        Log.e("cynoria", "Hit mobile -->" + mobile);


        // Bundles the form values into one FeedbackPojo, which APIInterface.FeedbackPojo turns
        // into the call that is enqueued below.
        FeedbackPojo feedbackPojoObj = new FeedbackPojo(feedBackCode, Name, Mobile, Feedback, Email, CreatedBy, PurchaseFrom);

        Call<FeedbackPojo> feedbackCall = apiInterface.FeedbackPojo(feedbackPojoObj);
        Log.e("cynoria", "Hit feedbackPojoObj -->" + feedbackPojoObj);
        Log.e("cynoria", "Hit call1 -->" + feedbackCall);

        // The blocking progress dialog is shown before enqueue and dismissed in both callbacks; on
        // a response that happens after the next screen has been started.
        mDialog = ProgressDialog.show(FeedbackSubmtActivity.this, "", "Please wait", true);

        feedbackCall.enqueue(new Callback<FeedbackPojo>() {
            @Override
            public void onResponse(Call<FeedbackPojo> call, Response<FeedbackPojo> response) {
                FeedbackPojo feedbackResponse = response.body();
                Log.e("cynoria", "loginResponse 1 --> " + feedbackResponse);
                // Only an HTTP 200 counts as success. The body's own response code and message are
                // just logged and never change the outcome, and a null body at 200 still counts as
                // success.
                if (response != null) {
                    String responseCode = response.code() + "";
                    if (responseCode.equals("200")) {
                        if (feedbackResponse != null) {
                            Log.e("cynoria", "loginResponse 1 --> " + feedbackResponse);
                            Log.e("cynoria", "loginResponse 2 --> " + response.isSuccessful());
                            Log.e("cynoria", "loginResponse 3 --> " + response.errorBody());
                            Log.e("cynoria", "loginResponse 4 --> " + response.message());
                            Log.e("cynoria", "loginResponse 5 --> " + response.code());
                            String responseMessage  = feedbackResponse.getResponseMessage();
                            String Code  = feedbackResponse.getResponseCode();
                            Log.e("cynoria", "Message        -->  " + responseMessage);
                            Log.e("cynoria", "Code  -->  " + Code);
                        }
                        Log.e("cynoria", "responseCode.equals  if -->  " + responseCode);

                        // Success finishes this screen after opening the result screen. A failure
                        // below keeps this screen open under the "Failed!" result so the form can
                        // be retried; FeedbackSuccessActivity matches that exact title to pick its
                        // invalid image.
                        isFeedbackSubmit = true;

                        Intent intent = new Intent(FeedbackSubmtActivity.this, FeedbackSuccessActivity.class);
                        intent.putExtra("title", "Success ! ");
                        intent.putExtra("message", "Thank You! We've received your \n message. We'll get back to you \n     as soon as possible");
                        startActivity(intent);
                        finish();
                    } else {

                        isFeedbackSubmit = false;
                        Intent intent = new Intent(FeedbackSubmtActivity.this, FeedbackSuccessActivity.class);
                        intent.putExtra("title", "Failed!");
                        intent.putExtra("message", "\n Feedback Not Submitted Something went Wrong please try again");
                        startActivity(intent);
                    }
                }
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }


            @Override
            public void onFailure(Call<FeedbackPojo> call, Throwable t) {
                // A transport failure only shows a toast and closes the progress dialog, so the
                // form stays filled and no result screen opens.
                Log.e("cynoria", "getResponseMessage  -->  " + t.getMessage());
                Toast.makeText(getApplicationContext(), "Internet Connectivity Failure", Toast.LENGTH_SHORT).show();
                call.cancel();
                if (mDialog != null) {
                    mDialog.dismiss();
                }

            }
        });
    }


    /**
     * Characters blocked as the first character of inserted text. It starts as 1 to 6 and 0, so
     * the first digit typed into an empty field must be 7, 8 or 9.
     */
    String blockCharacterSet = "1234560";
    private InputFilter filter = new InputFilter() {

        // Returning an empty string drops the insertion and returning null keeps it as typed. Only
        // the first character of the inserted text is tested. The catch is there for an empty
        // source, as in a deletion, where charAt(0) has nothing to read.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                if (source != null && blockCharacterSet.contains(("" + source.charAt(0)))) {
                    return "";
                }
            } catch (StringIndexOutOfBoundsException ex) {
            }
            return null;
        }
    };

}
