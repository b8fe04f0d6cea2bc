/*
 * Checks the two login fields locally and posts them through APIInterface.MobileLogin. On success
 * it copies the returned profile into LoginPreferences, routes by login type and finishes itself.
 * The guest scan path opens CustomViewFinderScannerActivity only with the camera permission, and
 * records a refusal in the static cameraPermissionCount. A loading popup from clsGeneral covers
 * the login request and is dismissed in both callbacks.
 */
package com.cynoria.liberty;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cynoria.liberty.pojos.LoginResponse;
import com.cynoria.liberty.utilities.LoginPreferences;
import com.cynoria.liberty.webservice.clsGeneral;
import com.cynoria.liberty.zxing.CustomViewFinderScannerActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The screen of a user with no session: log in with the email or mobile number and password, or
 * scan a product as a guest, sign up, or reset the password. A just-registered email arrives in
 * the SignUpemaidId extra and is filled in.
 */
public class GuestUserActivity extends AppCompatActivity {

    /**
     * onRequestPermissionsResult matches this code and ignores results for any other code.
     */
    private static final int REQUEST_CAMERA = 1;
    public static GuestUserActivity guestUserActivity;
    /**
     * 1 once the camera permission was refused; DetailsActivity then opens POPUPActivity.
     */
    public static int cameraPermissionCount = 0;

    EditText et_email_mobile, et_password;
    Button btn_login, btn_guest_scan;
    TextView tv_sign_up, tv_forgot_password;
    /**
     * The Retrofit service is built once in onCreate and used for every login attempt from this
     * screen.
     */
    APIInterface apiInterface;
    private clsGeneral objGeneral = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guest_user);
        guestUserActivity = this;
        apiInterface = APIClient.getClient().create(APIInterface.class);
        objGeneral = new clsGeneral();
        // The popup must be set up here before loginRetrofit2Api shows it.
        objGeneral.InitLoadPopupCancelableFalse(this, (ViewGroup) findViewById(R.id.layout_root));

        et_email_mobile = (EditText) findViewById(R.id.et_email_mobile);
        et_password = (EditText) findViewById(R.id.et_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_guest_scan = (Button) findViewById(R.id.btn_guest_scan);
        tv_sign_up = (TextView) findViewById(R.id.tv_sign_up);
        tv_forgot_password = (TextView) findViewById(R.id.tv_forgot_password);

        // The extra is absent on a normal launch, so the field then stays empty.
        String signUpEmailId = getIntent().getStringExtra("SignUpemaidId");
        if (signUpEmailId != null) {
            et_email_mobile.setText(signUpEmailId);
        }

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed, so a password made only of spaces counts as empty, and
                // the trimmed password is the one sent.
                String userName = et_email_mobile.getText().toString().trim();
                String password = et_password.getText().toString().trim();
                if (userName.equals("")) {
                    CommonMethod.showAlert("Please Enter Email ID / Mobile No.", GuestUserActivity.this);
                } else if (password.equals("")) {
                    CommonMethod.showAlert("Please Enter Password", GuestUserActivity.this);
                } else if (CommonMethod.isNetworkAvailable(GuestUserActivity.this)) {
                    loginRetrofit2Api(userName, password);
                } else {
                    CommonMethod.showAlert("Internet Connectivity Failure", GuestUserActivity.this);
                }
            }
        });
        btn_guest_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the permission already granted the scanner opens at once; otherwise the
                // answer arrives later in onRequestPermissionsResult.
                if (ContextCompat.checkSelfPermission(GuestUserActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    openScanner();
                } else {
                    ActivityCompat.requestPermissions(GuestUserActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
                }
            }
        });
        tv_sign_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuestUserActivity.this, SignupRegisteredUserActivity.class));
            }
        });
        tv_forgot_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuestUserActivity.this, ForgotPasswordActivity.class));
            }
        });
    }

    private void openScanner() {
        // Clears any earlier refusal flag. The false scan flag tells DetailsActivity that this
        // scan did not start from the drawer's Scan entry.
        cameraPermissionCount = 0;
        LoginPreferences.getActiveInstance(this).setIsFragmentScan(false);
        startActivity(new Intent(this, CustomViewFinderScannerActivity.class));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            // grantResults is empty when the request is cancelled, and that case is handled the
            // same as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openScanner();
            } else {
                // Stays 1 until a later successful openScanner resets it to 0.
                cameraPermissionCount = 1;
                startActivity(new Intent(this, POPUPActivity.class));
            }
        }
    }

    /**
     * Posts the login; on responseCode "200" stores the session and opens the brand selection (or
     * the drawer for other login types), otherwise shows the server's message.
     */
    private void loginRetrofit2Api(String userName, String password) {
        // The popup is dismissed first in both callbacks, so it goes away whether the request
        // succeeds or fails.
        objGeneral.ShowLoadPopup();
        // LoginResponse also serves as the request body, built from the trimmed name and password.
        Call<LoginResponse> call = apiInterface.MobileLogin(new LoginResponse(userName, password));
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                objGeneral.DismisLoadPopup();
                LoginResponse loginResponse = response.body();
                // Success needs HTTP 200 and a body whose responseCode is the string "200". A null
                // body shows "Something Went Wrong", and a body with a message shows that message.
                if (response.code() == 200 && loginResponse != null && "200".equals(loginResponse.responseCode)) {
                    LoginPreferences preferences = LoginPreferences.getActiveInstance(GuestUserActivity.this);
                    // Each value is concatenated with "", so a missing field is stored as the text
                    // "null" rather than as null.
                    preferences.setUserName("" + loginResponse.UserName);
                    preferences.setLoginToken("" + loginResponse.Token);
                    preferences.setLoginId("" + loginResponse.LoginId);
                    preferences.setEmail("" + loginResponse.EmailId);
                    preferences.setName("" + loginResponse.Name);
                    preferences.setMobile("" + loginResponse.MobileNumber);
                    preferences.setUserId("" + loginResponse.UserId);
                    preferences.setLoginType("" + loginResponse.LoginType);
                    preferences.setCity("" + loginResponse.City);
                    // SplashActivity checks this flag to decide whether a session exists.
                    preferences.setIsVerificationLogSubmit(true);
                    // BrandSelectionActivity stores loginType "1", so only end users choose a brand;
                    // the others get the brand its working button stores.
                    if (!"1".equals(loginResponse.LoginType)) {
                        preferences.setType("Warrrior");
                    }
                    startActivity(new Intent(GuestUserActivity.this, "1".equals(loginResponse.LoginType)
                            ? BrandSelectionActivity.class : DrawerActivityExpandable.class));
                    // Finishing removes the login screen from the back stack, so back does not
                    // return to it.
                    finish();
                } else if (loginResponse != null && loginResponse.responseMessage != null) {
                    CommonMethod.showAlert(loginResponse.responseMessage, GuestUserActivity.this);
                } else {
                    CommonMethod.showAlert("Something Went Wrong", GuestUserActivity.this);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                objGeneral.DismisLoadPopup();
                // Network and parsing errors land here; the user sees only the generic text, and
                // the cause goes to the log.
                Log.e("appLog", "login failed", t);
                CommonMethod.showAlert("Something Went Wrong", GuestUserActivity.this);
            }
        });
    }
}
