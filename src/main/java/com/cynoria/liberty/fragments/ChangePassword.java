/*
 * Shows a change-password form inside the drawer activity. On tap it validates the three fields,
 * checks the network, and sends the stored email, the new and current passwords and a mode value
 * to the changepassword API with a Bearer login token. A Handler-posted runnable shows or hides a
 * loading popup according to the running flag, which is set true before the request and false once
 * it ends. The HTTP status and the body's response code choose between a success or failure
 * FeedbackSuccessActivity, a session-expired toast and a generic error toast; the back key returns
 * to the dashboard fragment.
 */
package com.cynoria.liberty.fragments;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.ClipboardManager;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.cynoria.liberty.APIClient;
import com.cynoria.liberty.APIInterface;
import com.cynoria.liberty.CommonMethod;
import com.cynoria.liberty.DrawerActivityExpandable;
import com.cynoria.liberty.FeedbackSuccessActivity;
import com.cynoria.liberty.R;
import com.cynoria.liberty.pojos.ChanngePasswordPojo;
import com.cynoria.liberty.utilities.LoginPreferences;
import com.cynoria.liberty.webservice.clsGeneral;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePassword extends Fragment {


    private EditText edtCurrentPass;
    private EditText edtNewPass;
    private EditText edtConfirmPass;

    private Dialog mDialoglogActivity;

    /**
     * Read from the drawer activity's static reference when the fragment object is created;
     * copyToClipboard uses it to get the clipboard service.
     */
    Context mContext = DrawerActivityExpandable.drawerActivityExpandable;
    // show loading dialog
    private clsGeneral objGeneral = null;
    /**
     * Bound to the looper of the thread that creates the fragment, so posted runnables run on that
     * thread.
     */
    private Handler handler = new Handler();
    private Runnable runnable;
    /**
     * Decides whether runnable shows or dismisses the loading popup; set it before every
     * handler.post(runnable).
     */
    private Boolean running = false;
    private Fragment mFragment = null;
    Button loginSub;
    APIInterface apiInterface;

    /**
     * Filled by checkValidation and read later by the click handler, so validation must run before
     * the request is built.
     */
    String currentPass;
    String newPass;
    String confirmPass;


    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_change_password, container, false);

        // Builds a Retrofit service from the shared client each time the view is created.
        apiInterface = APIClient.getClient().create(APIInterface.class);

        edtCurrentPass = (EditText) view.findViewById(R.id.edtCurrentPass);
        edtNewPass = (EditText) view.findViewById(R.id.edtNewPass);
        edtConfirmPass = (EditText) view.findViewById(R.id.edtConfirmPass);

        loginSub = (Button) view.findViewById(R.id.loginSub);

        // The button label doubles as progress state: 'Updating' while a request is out, back to
        // 'update' when it ends.
        loginSub.setText("update");

        loginSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkValidation()){

                    if (CommonMethod.isNetworkAvailable(getActivity())){

                        Log.e("appLog", "Hit Api Change Password Profile");

                        //passing API parameters

                        String name = LoginPreferences.getActiveInstance(getActivity()).getName();
                        // The email stored at login identifies the account to the server.
                        String emailId = LoginPreferences.getActiveInstance(getActivity()).getEmail();


                        Log.e("appLog", "name      -> "+name);
                        Log.e("appLog", "emailID      -> "+emailId);

                        String str_dateTime = ""
                                + DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date());

                        String locationAddress = "" + LoginPreferences.getActiveInstance(getActivity()).getLocationAddress();
                        String city = "" + LoginPreferences.getActiveInstance(getActivity()).getCity();
                        String state = "" +  LoginPreferences.getActiveInstance(getActivity()).getState();
                        String country =  "" + LoginPreferences.getActiveInstance(getActivity()).getCountry();
                        String pinCode =  "" + LoginPreferences.getActiveInstance(getActivity()).getPinCode();

                        loginSub.setText("Updating");

                        String resetPassword = "2";
                        // Arguments go in the order mode, email, new password, current password;
                        // the ""+ prefix turns a null email into the text 'null' instead of null.
                        changePasswordRetrofit2Api(resetPassword,""+emailId,""+newPass,""+currentPass);

                    }
                    else{
                        CommonMethod.showAlert("Internet Connectivity Failure", getActivity());
                    }
                }

            }
        });

        objGeneral = new clsGeneral();
        // The popup is attached to this view's layout_root and must be set up before runnable
        // first runs.
        objGeneral.InitLoadPopup(getActivity(), (ViewGroup) view.findViewById(R.id.layout_root));

        // running is read when the runnable executes, not when it is posted, so the value seen is
        // whatever was set last. The hide branch checks it again on the UI thread, so a show
        // requested in between is not undone.
        runnable = new Runnable() {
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
                            if (!running)
                                objGeneral.DismisLoadPopup();
                        }
                    });
                }
            }
        };

        // Hides any popup when the form first appears.
        running = false;
        handler.post(runnable);


        // The root view must be focusable and focused for its OnKeyListener to receive the back
        // key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting on ACTION_UP only replaces the fragment once per press, and returning
                // true consumes the key so the activity does not also handle back.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    mFragment = new DashboardHomeAfterLoginFragment();
                    if (mFragment != null) {
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.fllContent, mFragment).commit();
                        getActivity().setTitle("Liberty");

                    }
                    return true;
                }
                return false;
            }
        });

        return view;
    }


    //check validation to change new Password
    public boolean checkValidation() {

        // Values are trimmed, so '  ab ' counts as 'ab' and leading or trailing spaces never
        // become part of a password.
        currentPass = edtCurrentPass.getText().toString().trim();


        newPass = edtNewPass.getText().toString().trim();


        confirmPass = edtConfirmPass.getText().toString().trim();


        // Checks run in order and stop at the first failure, so only one alert is shown.
        if (currentPass.trim().length() == 0) {
            CommonMethod.showAlert("Please enter Current Password", getActivity());
            return false;
        }

        if (newPass.trim().equals("")) {
            CommonMethod.showAlert("Please enter New Password", getActivity());
            return false;
        }

        if (confirmPass.trim().equals("")) {
            CommonMethod.showAlert("Please enter Confirm Password", getActivity());
            return false;
        }

        if (!(newPass.equals(confirmPass))) {
            CommonMethod.showAlert("New Password and Confirm Password do not match", getActivity());
            return false;
        }

        // Compared against confirmPass, which equals newPass by this point.
        if ((currentPass.equals(confirmPass))) {
            CommonMethod.showAlert("current password or new Password both are same", getActivity());
            return false;
        }

        // Length must be 4 to 16 inclusive after trimming; e.g. 'abc' fails and 'abcd' passes.
        if (edtConfirmPass.getText().toString().trim().length() < 4) {
            CommonMethod
                    .showAlert("Password length too short, minimum 4 character required", getActivity());
            return false;
        }
        if (edtConfirmPass.getText().toString().trim().length() > 16) {
            CommonMethod
                    .showAlert("Password length too long, maximum 16 character allowed", getActivity());
            return false;
        }

        return true;
    }


    // Copy OTP to clipboard
    public void copyToClipboard(String otp) {

        // Uses the older text clipboard below Honeycomb and ClipData on newer devices; mContext
        // must be non-null.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(otp);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Your OTP", otp);
            clipboard.setPrimaryClip(clip);
        }
        Toast toast = Toast.makeText(getActivity(), "Your OTP is copied", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM | Gravity.RIGHT, 50, 50);
        toast.show();
    }


    //Calling API

    private void changePasswordRetrofit2Api(String resetPassword, String emailId, String newPassword, String currentPass) {

        Log.e("appLog", "Hit SignUP Retrofit API");
        Log.e("appLog", "Hit emailId -->"+emailId);

        // The request body carries the four values, and the same type is parsed from the response.
        ChanngePasswordPojo changePasswordRequest = new ChanngePasswordPojo(resetPassword, emailId, newPassword , currentPass);

        String loginToken = LoginPreferences.getActiveInstance(getActivity()).getLoginToken();

        // Header value is 'Bearer ' plus the stored token, e.g. token abc gives 'Bearer abc'.
        String authorizationToken =  "Bearer " + loginToken ;

        Call<ChanngePasswordPojo> call = apiInterface.changepassword( authorizationToken ,changePasswordRequest);

        Log.e("appLog", "Hit POJO object  -->"+changePasswordRequest);
        Log.e("appLog", "Hit call1 -->"+call);

        // Shows the popup before the asynchronous call starts.
        running = true;
        handler.post(runnable);

        // Retrofit runs the request in the background and on Android delivers onResponse or
        // onFailure on the main thread.
        call.enqueue(new Callback<ChanngePasswordPojo>() {
            @Override
            public void onResponse(Call<ChanngePasswordPojo> call, Response<ChanngePasswordPojo> response) {
                // A detached fragment has no activity to show the answer on.
                if (getActivity() == null) {
                    return;
                }

                Log.e("appLog", "response 1 --> " + response);

                if (response != null) {

                    Log.e("appLog", "response 2 --> " + response.isSuccessful());
                    Log.e("appLog", "response 3 --> " + response.errorBody());
                    Log.e("appLog", "response 4 --> " + response.message());
                    Log.e("appLog", "response StatusCode --> " + response.code());
                    Log.e("appLog", "response 5 --> " + response);

                    ChanngePasswordPojo resource = response.body();
                    // The HTTP code is turned into text, so 200 becomes '200' for the equals
                    // checks below.
                    String statusCode = "" + response.code();

                    // An HTTP 200 with a body is judged by the body's own ResponseCode, and any
                    // code other than '200' is shown as a wrong old password.
                    if (statusCode.equals("200")) {

                        if (resource != null) {

                            String ResponseCode = resource.getResponseCode();
                            String ResponseMessage = resource.getResponseMessage();

                            Log.e("appLog", "ResponseCode 1 --> "+ ResponseCode);
                            Log.e("appLog", "ResponseMessage 1 --> "+ ResponseMessage);

                            if (ResponseCode.equals("200")) {

                                Log.e("appLog", "if called");

                                Intent intent = new Intent(getActivity(), FeedbackSuccessActivity.class);
                                intent.putExtra("title", "Success!");
                                intent.putExtra("message", "\n Password Updated Successfully \n ");

                                // The extra value 'PASS' or 'Fail' marks the outcome for the
                                // receiving activity.
                                intent.putExtra("passwordUpdate", "PASS");
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_down_in, R.anim.slide_down_out);

                            }
                            else {
                                Log.e("appLog", "else called");

                                Intent intent = new Intent(getActivity(), FeedbackSuccessActivity.class);
                                intent.putExtra("title", "Failed!");
                                intent.putExtra("message", "\n Old Password did not match \n ");

                                intent.putExtra("passwordUpdate", "Fail");
                                startActivity(intent);
                                getActivity().overridePendingTransition(R.anim.slide_down_in, R.anim.slide_down_out);
                            }

                        }
                    }

                    else if (statusCode.equals("401")) {
                        // 401 only shows a toast; the stored login is left as it is.
                        Toast.makeText(getActivity(), "Session expired ,Please login", Toast.LENGTH_LONG).show();
                    }

                    else {
                        Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_LONG).show();

                    }

                }

                // Reached for every HTTP result, including a 200 with no body, so the button and
                // popup are reset whenever the activity is attached.
                loginSub.setText("update");

                running = false;
                handler.post(runnable);

            }

            @Override
            public void onFailure(Call<ChanngePasswordPojo> call, Throwable t) {
                // A detached fragment has no activity to show the answer on.
                if (getActivity() == null) {
                    return;
                }
                Log.e("appLog", "getResponseMessage  -->  "+t.getMessage());
                Toast.makeText(getActivity(), "Internet Connectivity Failure", Toast.LENGTH_SHORT).show();
                call.cancel();


                // Same reset as in onResponse, so the popup also hides after a network error.
                loginSub.setText("update");
                running = false;
                handler.post(runnable);
            }
        });

    }



}
