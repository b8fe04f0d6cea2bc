/*
 * Collects a registration form, checks it field by field and posts it to the signup endpoint
 * through Retrofit. The request mixes typed fields with location data that a background geocoding
 * thread saves in LoginPreferences. onCreate wires the views, starts the location lookup and
 * attaches the same validate-then-submit path to the password field's done action and to the
 * submit button. A shared running flag and one Runnable posted to the main Handler show or hide
 * the loading popup around the request. A successful reply saves the returned profile and moves on
 * to GuestUserActivity; other outcomes open a failure screen or show a toast.
 */
package com.cynoria.liberty;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.cynoria.liberty.gps.GPSTracker;
import com.cynoria.liberty.pojos.SignupPojo;
import com.cynoria.liberty.utilities.LoginPreferences;
import com.cynoria.liberty.webservice.clsGeneral;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

public class SignupRegisteredUserActivity extends AppCompatActivity {


    private GoogleApiClient googleApiClient;
    GPSTracker gps;
    static final int REQUEST_LOCATION = 199;
    TextView txtLogo;
    Button loginSub;
    EditText et_userName, et_email, et_mobile, et_username_liberty, et_city, et_password, et_confirm_password;
    public static String rslt_signUP = "";
    private static final String TAG = "SignupRegisteredUserActivity";
    APIInterface apiInterface;
    /**
     * Holds the loading popup; it is created in init, and the runnable calls it, so init must run
     * before any request starts.
     */
    private clsGeneral objGeneral = null;

    /**
     * On each submit, country, state, address and pincode are reloaded from preferences and city
     * is taken from the form; these fields are then passed to signupRetrofit2Api.
     */
    String country, state, city, pincode, address, locationAddress;
    String afterSpiltScanCode;
    private Handler handler = new Handler();
    /**
     * Read by the runnable when it executes on the main thread: true shows the popup and false
     * dismisses it. It is set true just before the request is enqueued and false in both
     * callbacks.
     */
    private Boolean running = false;
    private Runnable runnable;
    private Dialog mDialog;
    String userName, mobile, email, username_liberty, password, confirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because InitLoadPopup looks up layout_root in it.
        setContentView(R.layout.activity_sign_up_registered_user);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        init();
        // The lookup finishes on another thread, so a quick submit may send whatever location
        // values the preferences held before this lookup wrote its own.
        callLocationGpsTracker();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("User Registration");

        txtLogo = (TextView) findViewById(R.id.txtLogo);
        loginSub = (Button) findViewById(R.id.btn_subit_sgnup);
        et_userName = (EditText) findViewById(R.id.et_userName);
        et_email = (EditText) findViewById(R.id.et_email);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_username_liberty = (EditText) findViewById(R.id.et_username_liberty);
        et_city = (EditText) findViewById(R.id.et_city);
        et_password = (EditText) findViewById(R.id.et_password);
        et_confirm_password = (EditText) findViewById(R.id.et_confirm_password);
        afterSpiltScanCode = getIntent().getStringExtra("afterSpiltScanCode");
        Log.e("devLog", "afterSpiltScanCode Signup  :- " + afterSpiltScanCode);

        // On the 0–255 alpha scale, 128 makes the button background about half transparent;
        // nothing here changes it back.
        loginSub.getBackground().setAlpha(128);
        et_password.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reacts to a hardware Enter key or the keyboard's Done action; any other editor
                // action falls through and does nothing.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    Log.i("appLog", "Hit APi");
                    if (checkValidation()) {
                        if (CommonMethod.isNetworkAvailable(SignupRegisteredUserActivity.this)) {
                            Log.i("appLog", "Hit APi");
                            String fcmToken = "" + LoginPreferences.getActiveInstance(SignupRegisteredUserActivity.this).getFcmToken();
                            country = LoginPreferences.getActiveInstance(SignupRegisteredUserActivity.this).getCountry();
                            state = LoginPreferences.getActiveInstance(SignupRegisteredUserActivity.this).getState();
                            city = et_city.getText().toString().trim();
                            address = LoginPreferences.getActiveInstance(SignupRegisteredUserActivity.this).getLocationAddress();
                            pincode= LoginPreferences.getActiveInstance(SignupRegisteredUserActivity.this).getPinCode();
                            // The profile picture goes as an empty string; the "" + prefix turns
                            // each argument into text, so a null from preferences would be sent as
                            // the word null.
                            signupRetrofit2Api("" +   password, "" + userName, "" + address, "" + city, ""+state,""+country,""+    pincode, "" + mobile, "",  "" + email);

                        } else {
                            CommonMethod.showAlert("Internet Connectivity Failure", SignupRegisteredUserActivity.this);
                        }

                    }
                }
                // Returning false leaves the action unconsumed, so TextView still applies its
                // default handling.
                return false;
            }
        });
        loginSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same path as the editor action: checkValidation must pass first, because it
                // fills the password, userName, mobile and email fields that the call sends.
                if (checkValidation()) {
                    if (CommonMethod.isNetworkAvailable(SignupRegisteredUserActivity.this)) {
                        Log.i("appLog", "Hit APi");
                        String fcmToken = "" + LoginPreferences.getActiveInstance(SignupRegisteredUserActivity.this).getFcmToken();
                        // These values are re-read from preferences on every submit, except the
                        // city, which is the one typed into the form.
                        country = LoginPreferences.getActiveInstance(SignupRegisteredUserActivity.this).getCountry();
                        state = LoginPreferences.getActiveInstance(SignupRegisteredUserActivity.this).getState();
                        city = et_city.getText().toString().trim();
                        address = LoginPreferences.getActiveInstance(SignupRegisteredUserActivity.this).getLocationAddress();
                        pincode= LoginPreferences.getActiveInstance(SignupRegisteredUserActivity.this).getPinCode();
                        signupRetrofit2Api("" +   password, "" + userName, "" + address, "" + city, ""+state,""+country,""+    pincode, "" + mobile, "",  "" + email);

                    } else {
                        // When offline, no request is made and the loading popup stays hidden.
                        CommonMethod.showAlert("Internet Connectivity Failure", SignupRegisteredUserActivity.this);
                    }

                }

            }
        });

    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar Up arrow closes this screen with a slide animation instead of
            // navigating to a parent activity.
            case android.R.id.home:
                overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_left_to_right);
                finish();
                return false;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Copies every form field into the member strings before checking. Checks run in a fixed
     * order, and the first failure shows one alert and returns false; true comes back only when
     * all pass. Emptiness checks use trimmed text, but the stored values and the pattern checks
     * use the text as typed.
     */
    public boolean checkValidation() {
        userName = et_userName.getText().toString();
        mobile = et_mobile.getText().toString();
        email = et_email.getText().toString();
        username_liberty = et_username_liberty.getText().toString();
        city = et_city.getText().toString();
        password = et_password.getText().toString();
        confirmPassword = et_confirm_password.getText().toString();

        if (et_userName.getText().toString().trim().length() == 0) {
            CommonMethod.showAlert("Please enter userName ", SignupRegisteredUserActivity.this);
            return false;
        } else if (et_mobile.getText().toString().trim().length() == 0) {
            CommonMethod.showAlert("Please enter mobile", SignupRegisteredUserActivity.this);
            return false;
        } else  if (et_mobile.getText().toString().trim().length() != 10) {
           CommonMethod.showAlert("Invalid  mobile number", SignupRegisteredUserActivity.this);
            return false;
        } else  if (!isValidMobile(et_mobile.getText().toString())) {
                        CommonMethod.showAlert("Invalid  mobile number", SignupRegisteredUserActivity.this);
            return false;
        }
        else if (et_email.getText().toString().trim().length() == 0) {
            CommonMethod.showAlert("Please enter Email", SignupRegisteredUserActivity.this);
            return false;
        } else if (!isValidEmail(email)) {
            CommonMethod.showAlert("Please Enter Valid Email.", SignupRegisteredUserActivity.this);
            return false;
        } else if (et_city.getText().toString().trim().length() == 0) {
            CommonMethod.showAlert("Please enter city", SignupRegisteredUserActivity.this);
            return false;
        } else if (!isValidCity(et_city.getText().toString())) {
            CommonMethod.showAlert("Please enter valid city", SignupRegisteredUserActivity.this);
            return false;
        } else if (et_password.getText().toString().trim().equals("")) {
            isValidEmail(email);
            CommonMethod.showAlert("Please enter password", SignupRegisteredUserActivity.this);
            return false;
        } else if (!password.equals(confirmPassword)) {
            CommonMethod.showAlert("Password and confirm password do not match", SignupRegisteredUserActivity.this);
            return false;
        }
        else {
            return true;
        }
    }
    /**
     * find() takes the first match and the result is accepted only if it equals the whole input,
     * which amounts to a full match. The first digit must be 6–9 and nine digits follow:
     * "9123456789" is true, "5123456789" is false, and "91234567890" is false because the match
     * covers only its first ten characters.
     */
    public static boolean isValidMobile(String numbers) {

        Pattern p = Pattern.compile("[6-9][0-9]{9}");
        Matcher m = p.matcher(numbers);

        if(m.find() && m.group().equals(numbers)) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Accepts one or more ASCII letters and nothing else: "Pune" is true, while "New Delhi" is
     * false because find() stops at "New", which differs from the input.
     */
    public static boolean isValidCity(String cityName) {
        Pattern p = Pattern.compile("[a-zA-Z]+");
        Matcher m = p.matcher(cityName);
        if(m.find() && m.group().equals(cityName)) {
            return true;
        } else {
            return false;
        }
    }
    private boolean isValidEmail(String email) {
        String regex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
                + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(email);
        return m.matches();
    }


    /**
     * Geocodes only when the tracker reports it can get a location; otherwise nothing is written,
     * and earlier preference values stay in use at submit.
     */
    private void callLocationGpsTracker() {
        Log.e("appLog", "callLocationGpsTracker Step 4 Called ... fetch Location Signup");
        gps = new GPSTracker(SignupRegisteredUserActivity.this);
        // check if GPS enabled
        if (gps.canGetLocation()) {
            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();
            Log.e("MainActivity", "latitude -> " + latitude);
            Log.e("MainActivity", "longitude -> " + longitude);
            // The geocoder blocks on the network, so it runs off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getAddress(latitude, longitude);
                }
            }).start();
        }
    }
    /**
     * Runs on a background thread. It reverse-geocodes the position, asking for at most one
     * result, then stores the latitude, longitude, joined address, city, state, country and postal
     * code in LoginPreferences. An IOException, such as an unreachable geocoding service, skips
     * every write.
     */
    private void getAddress(double latitude, double longitude) {
        String cityName ="";
        String stateName="";
        String countryName="";
        String postalCode="";
        StringBuilder result = new StringBuilder();
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            Log.e("appLog", "addresses Signup  -> " + addresses);
            // nothing is stored when no address was found
            if (addresses == null || addresses.size() <= 0) {
                return;
            }
            // If reading the address fields throws, the error is logged and the code still goes on
            // to store the values read so far, with empty strings for the rest, plus the
            // coordinates.
            try {
                 cityName = addresses.get(0).getLocality();
                 stateName = addresses.get(0).getAdminArea();
                countryName = addresses.get(0).getCountryName();
                postalCode = addresses.get(0).getPostalCode();

                if (addresses.get(0).getAddressLine(0) != null) {
                    result.append(addresses.get(0).getAddressLine(0));
                }

                if (addresses.get(0).getAddressLine(1) != null) {
                    result.append(" " + addresses.get(0).getAddressLine(1));
                }

                if (addresses.get(0).getAddressLine(2) != null) {
                    result.append(" " + addresses.get(0).getAddressLine(2));
                }

                if (addresses.get(0).getAddressLine(3) != null) {
                    result.append(" " + addresses.get(0).getAddressLine(3));
                }


                Log.e("appLog", "addres 0   ->  " + addresses.get(0).getAddressLine(0));
                Log.e("appLog", "addres 1   ->  " + addresses.get(0).getAddressLine(1));
                Log.e("appLog", "addres 2   ->  " + addresses.get(0).getAddressLine(2));
                Log.e("appLog", "addres 3   ->  " + addresses.get(0).getAddressLine(3));
                Log.e("appLog", "addres final   ->  " + result);

            } catch (Exception e) {
                Log.e("appLog", "Exception occurd    ->  " + e.getMessage());

                e.printStackTrace();

            }

            Log.e("appLog", "SignupRegisteredUserActivity --------------");
            Log.e("appLog", "cityName   ->  " + cityName);
            Log.e("appLog", "stateName ->  " + stateName);
                   Log.e("appLog", "countryName ->  " + countryName);
            Log.e("appLog", "PostalCode ->  " + postalCode);

           // "" + turns a null field, such as a missing postal code, into the text null, and that
           // text is what a later signup sends.
           LoginPreferences.getActiveInstance(this).setLatitude(""+latitude);
         LoginPreferences.getActiveInstance(this).setLongitude(""+longitude);
         LoginPreferences.getActiveInstance(this).setLocationAddress(""+result);
         LoginPreferences.getActiveInstance(this).setCity(""+cityName);
         LoginPreferences.getActiveInstance(this).setState(""+stateName);
         LoginPreferences.getActiveInstance(this).setCountry(""+countryName);
           LoginPreferences.getActiveInstance(this).setPinCode(""+postalCode);


        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide animation is applied for the hardware back button as well as for the Up arrow.
        overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_left_to_right);
        finish();
    }

    /**
     * Builds the popup and the show/hide runnable, then posts it once with running false so the
     * popup starts dismissed.
     */
    private void init() {
        objGeneral = new clsGeneral();

        objGeneral.InitLoadPopup(SignupRegisteredUserActivity.this,
                (ViewGroup) findViewById(R.id.layout_root));


        // The runnable reads running when it executes, not when it was posted. The dismiss branch
        // checks again on the UI thread, so a request started in between keeps its popup.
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

        running = false;

        handler.post(runnable);

    }


    /**
     * Builds a SignupPojo, the same type used for the reply, and enqueues it asynchronously. On
     * Android, Retrofit delivers the callbacks on the main thread, so they may touch views and
     * start activities directly. The popup is shown before enqueue and hidden at the end of either
     * callback.
     */
    private void signupRetrofit2Api(String password, String name, String address, String city, String state, String country, String pincode, String mobile, String profilePicture, String emailId) {

        Log.e("appLog", "Hit SignUP Retrofit API");
        Log.e("appLog", "Hit emailID -->" + emailId);
        Log.e("appLog", "Hit name -->" + name);
        Log.e("appLog", "Hit mobile -->" + mobile);
        Log.e("appLog", "Hit address -->" + address);
        Log.e("appLog", "Hit city -->" + city);
        Log.e("appLog", "Hit state -->" + state);
        Log.e("appLog", "Hit country -->" + country);
        Log.e("appLog", "Hit pincode -->" + pincode);

        SignupPojo signupRequest = new SignupPojo(password, name, address, city, state, country, pincode, mobile, profilePicture, emailId);
        Call<SignupPojo> call = apiInterface.signUP(signupRequest);
        Log.e("appLog", "Hit POJO object  -->" + signupRequest);

        Log.e("appLog", "Hit call1 -->" + call);
        // Set before posting so the posted runnable shows the popup rather than dismissing it.
        running = true;
        handler.post(runnable);

        call.enqueue(new retrofit2.Callback<SignupPojo>() {
            @Override
            public void onResponse(Call<SignupPojo> call, retrofit2.Response<SignupPojo> response) {
                Log.e("appLog", "response 1 --> " + response);
                if (response != null) {
                    Log.e("appLog", "response 2 --> " + response.isSuccessful());
                    Log.e("appLog", "response 3 --> " + response.errorBody());
                    Log.e("appLog", "response 4 --> " + response.message());
                    Log.e("appLog", "response StatusCode --> " + response.code());
                    Log.e("appLog", "response 5 --> " + response);

                    SignupPojo signupResponse = response.body();
                    Log.e("appLog", "loginResponse 2 --> " + signupResponse);
                    String StatusCode = "" + response.code();


                    // The HTTP status is compared as text; the body carries its own responseCode,
                    // which is checked separately below.
                    if (StatusCode.equals("200")) {
                        if (signupResponse != null) {

                            String responseCode = signupResponse.getResponseCode();
                            String ResponseMessage = signupResponse.getResponseMessage();
                            Log.e("appLog", "ResponseCode 1 --> " + responseCode);
                            Log.e("appLog", "ResponseMessage 1 --> " + ResponseMessage);

                            // Both the HTTP status and the body code must be "200" for the account
                            // data to be saved.
                            if (responseCode != null && responseCode.equals("200")) {
                                String id = signupResponse.getId();

                                String Email = signupResponse.getEmailId();
                                String FullName = signupResponse.getName();
                                String Mobile = signupResponse.getMobileNumber();
                                String ProfileImage = signupResponse.getImage();

                                Log.e("appLog", "getEmail        -->  " + Email);
                                Log.e("appLog", "name     -->  " + FullName);
                                Log.e("appLog", "getMobile       -->  " + Mobile);
                                Log.e("appLog", "profilePicture  -->  " + ProfileImage);



                                LoginPreferences.getActiveInstance(SignupRegisteredUserActivity.this).setUserId("" + id);
                                LoginPreferences.getActiveInstance(SignupRegisteredUserActivity.this).setEmail("" + Email);
                                LoginPreferences.getActiveInstance(SignupRegisteredUserActivity.this).setName("" + FullName);
                                LoginPreferences.getActiveInstance(SignupRegisteredUserActivity.this).setMobile("" + Mobile);
                                LoginPreferences.getActiveInstance(SignupRegisteredUserActivity.this).setProfileImage("" + ProfileImage);
                                Log.e("appLog", "equals3 LoginType is -->"+LoginPreferences.getActiveInstance(SignupRegisteredUserActivity.this).getLoginType());


                                // remember the registered email in the login session set
                                SharedPreferences sp = getSharedPreferences("loginSession_key",
                                        Context.MODE_PRIVATE);
                                // The email saved here is the form value captured by
                                // checkValidation, not the one the server returned. A Set ignores
                                // duplicates, so registering the same address twice keeps one
                                // entry.
                                Set<String> set = sp.getStringSet("set",new HashSet<String>());
                                set.add(email);
                                SharedPreferences.Editor editor = sp.edit();
                                // clear() removes every other key in the "loginSession_key" file
                                // before the set is written back, so only "set" remains; commit()
                                // writes synchronously.
                                editor.clear();
                                editor.putStringSet("set", set);
                                editor.commit();

                                // The login type is recorded only after the profile fields are
                                // stored.
                                LoginPreferences.getActiveInstance(SignupRegisteredUserActivity.this).setLoginType("1");

                                Intent intent = new Intent(SignupRegisteredUserActivity.this, GuestUserActivity.class);
                                intent.putExtra("SignUpemaidId", "" + Email);
                                SignupRegisteredUserActivity.this.startActivity(intent);
                                // Finishing removes the form from the back stack, so going back
                                // from GuestUserActivity does not return here.
                                finish();


                            } else if ("-1".equals(responseCode)) {

                                Intent intent = new Intent(SignupRegisteredUserActivity.this, FeedbackSuccessActivity.class);
                                intent.putExtra("title", "Registration Failed!");
                                intent.putExtra("message", "Email ID / Mobile No. already exist. Please try again with valid credential.");
                                intent.putExtra("passwordUpdate", "Fail");
                                SignupRegisteredUserActivity.this.startActivity(intent);
                                overridePendingTransition(R.anim.slide_down_in, R.anim.slide_down_out);
                            }

                        }

                    } else if (StatusCode.equals("500")) {
                        // HTTP 500 reuses the same failure screen with a server error text; this
                        // screen also stays open.
                        Intent intent = new Intent(SignupRegisteredUserActivity.this, FeedbackSuccessActivity.class);
                        intent.putExtra("title", "Server Error!");
                        intent.putExtra("message", "Internel Server Error!");
                        intent.putExtra("passwordUpdate", "Fail");
                        SignupRegisteredUserActivity.this.startActivity(intent);
                        overridePendingTransition(R.anim.slide_down_in, R.anim.slide_down_out);
                    } else {
                        // Any other HTTP status, such as 401 or 404, only shows a toast; the error
                        // body is just logged above.
                        Toast.makeText(SignupRegisteredUserActivity.this, "Something Went Wrong", Toast.LENGTH_LONG).show();
                    }
                }

                // Runs after every onResponse, even a null response, so the popup is hidden
                // whatever the outcome.
                running = false;
                handler.post(runnable);
            }

            @Override
            public void onFailure(Call<SignupPojo> call, Throwable t) {
                Log.e("appLog", "getResponseMessage  -->  " + t.getMessage());

                Toast.makeText(SignupRegisteredUserActivity.this.getApplicationContext(), "Internet Connectivity Failure", Toast.LENGTH_SHORT).show();
                call.cancel();

                // Hides the popup after transport errors such as timeouts or lost connectivity,
                // the same way onResponse does.
                running = false;
                handler.post(runnable);
            }
        });
    }


}
