/*
 * Shows a forgot-password form with mobile and email fields, prefilling the email from saved login
 * data and offering earlier addresses as dropdown suggestions. The submit button and the
 * keyboard's Enter or Done action both run checkValidation and then a network check, alerting on
 * the first failure. While the screen is created, a GPS fix is taken and reverse-geocoded on a
 * background thread into an address whose parts are saved to LoginPreferences. init wires a load
 * popup to a Handler-posted runnable driven by the running flag; since running is false when it is
 * posted, the first run dismisses the popup.
 */
package com.cynoria.liberty;

import android.app.Dialog;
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
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.cynoria.liberty.gps.GPSTracker;
import com.cynoria.liberty.utilities.LoginPreferences;
import com.cynoria.liberty.webservice.clsGeneral;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class ForgotPasswordActivity extends AppCompatActivity {
    static final int REQUEST_LOCATION = 199;
    private static final String TAG = "ForgotPasswordActivity";
    Button btn_submit_forget;
    TextView txtLogo;
    EditText et_mobile;
    String mobile;
    String email;
    APIInterface apiInterface;
    AutoCompleteTextView et_Email;
    /**
     * Posted to handler by init; each run reads running and shows or dismisses the load popup on
     * the UI thread.
     */
    private Runnable runnable;
    /**
     * Selects what runnable does: true shows the load popup, false dismisses it; init sets it to
     * false just before posting the runnable.
     */
    private Boolean running = false;
    private clsGeneral objGeneral = null;
    /**
     * Created during construction on the main thread, so work posted to it runs on the main
     * looper.
     */
    private Handler handler = new Handler();
    private GoogleApiClient googleApiClient;
    private Dialog mDialog;
    GPSTracker gps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);

        apiInterface = APIClient.getClient().create(APIInterface.class);

        // init must follow setContentView because it looks up R.id.layout_root in the inflated
        // layout.
        init();


        //Initialize the location fields
        callLocationGpsTracker();



        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("Forgot Password");

        txtLogo = (TextView) findViewById(R.id.txtLogo);
        btn_submit_forget = (Button) findViewById(R.id.btn_submit_forget);
        et_Email = (AutoCompleteTextView) findViewById(R.id.edtEmail);
        et_mobile = (EditText) findViewById(R.id.et_mobile);

        // Saved addresses come from the string set under key set in this private preferences file;
        // when that set is absent the empty default gives an empty dropdown.
        SharedPreferences settings = getSharedPreferences("loginSession_key", MODE_PRIVATE);

        Log.i("Casey", "2.set = " + settings.getStringSet("set", new HashSet<String>()));
        Log.e("acme", "LoginSession ->" + settings.getStringSet("set", new HashSet<String>()));
        ArrayList<String> savedEmails = new ArrayList<String>();
        // Copied into an ArrayList because ArrayAdapter takes a List rather than a Set; the order
        // follows the set's iteration and is not sorted.
        savedEmails.addAll(settings.getStringSet("set", new HashSet<String>()));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(ForgotPasswordActivity.this, android.R.layout.select_dialog_item, savedEmails);

        // With a threshold of 1, suggestions appear after the first typed character.
        et_Email.setThreshold(1);
        et_Email.setAdapter(adapter);
        Log.e("acme", "getEmail ->" + LoginPreferences.getActiveInstance(this).getEmail());
        // The empty-string prefix turns the stored email into text, so if getEmail returns null
        // the field shows the word null.
        et_Email.setText("" + LoginPreferences.getActiveInstance(this).getEmail());


        // 128 out of 255 draws the button background at about half opacity.
        btn_submit_forget.getBackground().setAlpha(128);

        et_Email.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Because && binds tighter than ||, this fires for an Enter key event, or for the
                // Done IME action even when event is null.
                if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                    Log.i("acme", "Hit APi");

                    if (checkValidation()) {
                        if (CommonMethod.isNetworkAvailable(ForgotPasswordActivity.this)) {
                            Log.i("acme", "Hit APi");
                        } else {
                            CommonMethod.showAlert("Internet Connectivity Failure", ForgotPasswordActivity.this);
                        }
                    }
                }
                // Returning false leaves the action unconsumed, so the TextView still runs its own
                // default handling for it.
                return false;
            }
        });


        btn_submit_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same validation-then-connectivity sequence as the editor action: a failed
                // check shows its own alert, and a missing connection shows the connectivity
                // alert.
                if (checkValidation()) {
                    if (CommonMethod.isNetworkAvailable(ForgotPasswordActivity.this)) {
                        Log.i("acme", "Hit APi");
                    } else {
                        CommonMethod.showAlert("Internet Connectivity Failure", ForgotPasswordActivity.this);
                    }
                }


            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action bar's up arrow closes the screen with the same slide animation that
            // onBackPressed uses.
            case android.R.id.home:
                overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_left_to_right);
                finish();
                return false;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in a fixed order (mobile blank, email blank, email format), and only the first
     * failure is alerted. As a side effect the raw, untrimmed text is stored in mobile and
     * email.
     */
    public boolean checkValidation() {
        mobile = et_mobile.getText().toString();
        email = et_Email.getText().toString();

        Log.e("acme", "mobile is -> " + mobile);
        Log.e("acme", "email is -> " + email);

        // The blank checks trim first, so a field holding only spaces counts as empty.
        if (et_mobile.getText().toString().trim().length() == 0) {
            CommonMethod.showAlert("Please enter mobile", this);
            return false;
        } else if (et_Email.getText().toString().trim().length() == 0) {
            CommonMethod.showAlert("Please enter Email", this);
            return false;
        }
        else if (!isValidEmail(email)) {
            CommonMethod.showAlert("Please Enter Valid Email.", this);
            return false;
        }
        return true;
    }

    /**
     * method is used for checking valid email id format.
     *
     * @param email
     * @return boolean true for valid false for invalid
     */
    private boolean isValidEmail(String email) {
        String regex = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(regex);

        return pattern.matcher(email).matches();

    }

    private void callLocationGpsTracker() {

        //Fetch the current location and resolve its address
        Log.e("acme", "callLocationGpsTracker Step 4 Called ... fetch Location Signup");

        gps = new GPSTracker(this);

        // When canGetLocation is false, nothing is geocoded and no location preferences are
        // written.
        if (gps.canGetLocation()) {
            // latitude and longitude are never reassigned, which lets the anonymous Runnable below
            // capture them.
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

    private void getAddress(double latitude, double longitude) {

        StringBuilder result = new StringBuilder();
        String cityName = "", stateName = "", countryName = "", PostalCode = "";
        List<Address> addresses;
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());

            addresses = geocoder.getFromLocation(latitude, longitude, 1); // 1 is the max number of results returned

            Log.e("acme", "addresses Signup  -> " + addresses);
            // Preferences are written only when at least one address came back; a null or empty
            // result leaves the previously saved values in place.
            if (addresses != null && addresses.size() > 0) {
                try {
                    cityName = addresses.get(0).getLocality();
                    stateName = addresses.get(0).getAdminArea();
                    countryName = addresses.get(0).getCountryName();
                    PostalCode = addresses.get(0).getPostalCode();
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

                    Log.e("acme", "addres 0   ->  " + addresses.get(0).getAddressLine(0));
                    Log.e("acme", "addres 1   ->  " + addresses.get(0).getAddressLine(1));
                    Log.e("acme", "addres 2   ->  " + addresses.get(0).getAddressLine(2));
                    Log.e("acme", "addres 3   ->  " + addresses.get(0).getAddressLine(3));
                    Log.e("acme", "addres final   ->  " + result);
                } catch (Exception e) {
                    // An exception while reading the address is only logged; the fields read
                    // before it are still saved below.
                    Log.e("acme", "Exception occurd    ->  " + e.getMessage());
                    e.printStackTrace();
                }

                Log.e("acme", "SignupRegisteredUserActivity --------------");
                Log.e("acme", "cityName   ->  " + cityName);
                Log.e("acme", "stateName ->  " + stateName);
                Log.e("acme", "countryName ->  " + countryName);
                Log.e("acme", "PostalCode ->  " + PostalCode);

                // Each value gets an empty-string prefix, so a null locality, state, country or
                // postal code is stored as the text null. These writes happen on the worker
                // thread.
                LoginPreferences.getActiveInstance(this).setLatitude("" + latitude);
                LoginPreferences.getActiveInstance(this).setLongitude("" + longitude);
                LoginPreferences.getActiveInstance(this).setLocationAddress("" + result);
                LoginPreferences.getActiveInstance(this).setCity("" + cityName);
                LoginPreferences.getActiveInstance(this).setState("" + stateName);
                LoginPreferences.getActiveInstance(this).setCountry("" + countryName);
                LoginPreferences.getActiveInstance(this).setPinCode("" + PostalCode);
            }

        } catch (IOException e) {
            // An IOException from the geocoder lands here, skipping every preference write.
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_left_to_right);
        finish();
    }

    /*-----------------------------------------------------------
	I N I T L O A D P O P U P
	------------------------------------------------------------*/
    private void init() {
        objGeneral = new clsGeneral();
        objGeneral.InitLoadPopup(ForgotPasswordActivity.this, (ViewGroup) findViewById(R.id.layout_root));
        runnable = new Runnable() {
            public void run() {
                // In the dismiss branch, running is checked again inside the UI-thread runnable,
                // so a dismiss is skipped if the flag became true before it ran.
                if (running == true) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            objGeneral.ShowLoadPopup();
                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (running == false) {
                                objGeneral.DismisLoadPopup();
                            }
                        }
                    });
                }
            }
        };
        // Setting running to false before posting makes the first run dismiss the popup rather
        // than show it.
        running = false;
        handler.post(runnable);
    }
}
