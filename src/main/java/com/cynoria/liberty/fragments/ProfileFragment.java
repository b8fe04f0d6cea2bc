/*
 * Shows and edits the signed-in user's profile, filling the form from the stored login preferences
 * and sending changes to the server through Retrofit. Submit runs checkValidation, which copies
 * every field into instance fields and stops at the first failing rule with an alert; those copied
 * values then feed updateProfleRetrofit2Api, so validation must run before the request. A "200"
 * reply writes the new values back to preferences and chains into logActivityRetrofit2Api, whose
 * reply opens a success screen. The mobile field is guarded by an InputFilter and a TextWatcher
 * that share blockCharacterSet, and the back key swaps in the dashboard fragment.
 */
package com.cynoria.liberty.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Log;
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
import com.cynoria.liberty.FeedbackSuccessActivity;
import com.cynoria.liberty.R;
import com.cynoria.liberty.pojos.LogActivityPojo;
import com.cynoria.liberty.pojos.UpdateProflePojo;
import com.cynoria.liberty.utilities.LoginPreferences;
import com.cynoria.liberty.webservice.clsGeneral;

import java.util.Date;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends Fragment {

    /**
     * Bound in onCreateView; every later method reads these views, so none of them may run before
     * the layout is inflated.
     */
    EditText et_country, et_state, et_city, et_address, et_pincode, et_first_name, et_mobile, et_email;
    Button btn_submt_profile;
    APIInterface apiInterface;
    /**
     * Progress dialog of the update request, shown non-cancelable and dismissed in both callbacks.
     */
    private Dialog mDialog;
    private clsGeneral objGeneral = null;
    private Handler handler = new Handler();
    private Runnable runnable;
    /**
     * Read by the runnable below to choose between showing and dismissing the load popup.
     */
    private Boolean running = false;
    /**
     * Second progress dialog, kept apart from mDialog so each request dismisses its own.
     */
    private Dialog mDialoglogActivity;
    /**
     * Digits the filter refuses as the first character of new input; the watcher swaps it between
     * "1234560" (empty field), "" (partly typed) and "1234567890" (ten digits reached).
     */
    String blockCharacterSet = "1234560";


    /**
     * Filled by checkValidation on each submit and then passed to the update request; dateTime has
     * minute precision.
     */
    String firstName, email, mobile, dateTime, userType, userTypeID;
    /**
     * Read from the form by checkValidation; only logged there, never sent in the update request.
     */
    String country, state, city, address, pincode;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_profile, container, false);
        setHasOptionsMenu(true);

        // One Retrofit service proxy, reused by both requests in this fragment.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        et_first_name = v.findViewById(R.id.et_first_name);
        et_mobile = v.findViewById(R.id.et_mobile);
        et_email = v.findViewById(R.id.et_email);
        btn_submt_profile = v.findViewById(R.id.btn_submt_profile);
        et_country = v.findViewById(R.id.et_country);
        et_state = v.findViewById(R.id.et_state);
        et_city = v.findViewById(R.id.et_city);
        et_address = v.findViewById(R.id.et_address);
        et_pincode = v.findViewById(R.id.et_pincode);





                                // Address fields show the stored preference values as they are;
                                // they are validated but not sent with the update.
                                et_country.setText("" + LoginPreferences.getActiveInstance(getActivity()).getCountry());
                                et_state.setText("" + LoginPreferences.getActiveInstance(getActivity()).getState());
                                et_city.setText("" + LoginPreferences.getActiveInstance(getActivity()).getCity());
                                et_address.setText("" + LoginPreferences.getActiveInstance(getActivity()).getLocationAddress());
                                et_pincode.setText("" + LoginPreferences.getActiveInstance(getActivity()).getPinCode());


        et_first_name.setText("" + LoginPreferences.getActiveInstance(getActivity()).getName());
        et_mobile.setText("" + LoginPreferences.getActiveInstance(getActivity()).getMobile());
        et_email.setText(""+LoginPreferences.getActiveInstance(getActivity()).getEmail());
        // Values loaded from preferences are shown in GrayAlpha; validation turns the email red
        // when it fails the format check.
        et_email.setHintTextColor(getResources().getColor(R.color.black));
        et_email.setTextColor(getResources().getColor(R.color.GrayAlpha));
        et_first_name.setTextColor(getResources().getColor(R.color.GrayAlpha));
        et_mobile.setTextColor(getResources().getColor(R.color.GrayAlpha));
        et_country.setTextColor(getResources().getColor(R.color.GrayAlpha));
        et_state.setTextColor(getResources().getColor(R.color.GrayAlpha));
        et_city.setTextColor(getResources().getColor(R.color.GrayAlpha));
        et_address.setTextColor(getResources().getColor(R.color.GrayAlpha));
        et_pincode.setTextColor(getResources().getColor(R.color.GrayAlpha));


        // The filter runs before a change is applied and the watcher after it, so each keystroke
        // is judged by the block set left by the previous one. Example: on an empty field "5" is
        // in "1234560" and dropped, while "9" passes and the watcher then clears the set.
        et_mobile.setFilters(new InputFilter[]{filter});
        et_mobile.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            //function call after text change ....
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //check if edittext length is zero
                if (et_mobile.getText().toString().length() == 0) {
                    // Empty field: only 7, 8 or 9 may start the number, the same rule
                    // checkValidation enforces.
                    blockCharacterSet = "1234560";
                } else//most probably contains value
                    blockCharacterSet = "";

                //check if edittext contains 10 digit number ...
                if (et_mobile.getText().toString().length() == 10) {
                    // At ten characters every digit is blocked, so the number cannot grow past the
                    // length validation demands; deleting a digit drops the length to 9 and clears
                    // the set again.
                    blockCharacterSet = "1234567890";
                }
            }
        });


        // on submit button click ......
        btn_submt_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // checkValidation returns true only when every field passed.
                boolean isValid = checkValidation();
                if (isValid) {
                    // On a valid form with a network, the profile is sent; the stored loginId
                    // tells the server whose profile it is.
                    if (CommonMethod.isNetworkAvailable(getActivity())) {

                        // Logs run only after validation passed, so the logged values are the ones
                        // sent.
                        Log.e("AppLog","Hit Api Update Profile");
                        Log.e("AppLog", "loginId is -> " + LoginPreferences.getActiveInstance(getActivity()).getLoginId());
                        // Last name and user name are not on the form, so they come from
                        // preferences; the login id is sent as the lastUpdatedBy argument and
                        // dateTime as lastUpdated.
                        updateProfleRetrofit2Api(email, firstName, "" + LoginPreferences.getActiveInstance(getActivity()).getLastName(),
                                "" + LoginPreferences.getActiveInstance(getActivity()).getUserName(), mobile, "" + userTypeID,
                                "" + LoginPreferences.getActiveInstance(getActivity()).getLoginId(), dateTime);

                    } else {
                        // Nothing is sent without a network, and the form keeps its values for
                        // another try.
                        CommonMethod.showAlert("Internet Connectivity Failure", getActivity());
                    }
                }
            }
        });

        objGeneral = new clsGeneral();
        // The load popup is attached to the layout_root view of this fragment's layout.
        objGeneral.InitLoadPopup(getActivity(), (ViewGroup) v.findViewById(R.id.layout_root));
        runnable = new Runnable() {
            public void run() {
                // Chooses show or dismiss from running at the moment the handler runs it; the
                // dismiss path checks running again on the UI thread in case it changed in
                // between.
                if (running) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            objGeneral.ShowLoadPopup();
                        }
                    });

                } else {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            if (!running) {
                                objGeneral.DismisLoadPopup();
                            }
                        }
                    });
                }
            }
        };

        // With running false, this single post dismisses the load popup.
        running = false;
        handler.post(runnable);

        v.setFocusableInTouchMode(true);
        // The key listener only receives keys while this view holds focus, hence the focus
        // request.
        v.requestFocus();
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts on key release only, so one back press replaces the fragment once;
                // returning true consumes the key so the activity does not handle back as well.
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    mFragment = new DashboardHomeAfterLoginFragment();
                    if (mFragment != null) {
                        getActivity().getSupportFragmentManager().beginTransaction()
                                .replace(R.id.fllContent, mFragment).commit();
                        getActivity().setTitle("Contoso");
                    }
                    return true;
                }
                return false;
            }
        });
        return v;
    }


    /**
     * Holds the fragment the back key swaps into R.id.fllContent.
     */
    private Fragment mFragment = null;


    /*Rejects input whose first character is in blockCharacterSet */
    private InputFilter filter = new InputFilter() {
        // Only the first inserted character is checked against blockCharacterSet; returning ""
        // drops the whole insertion and returning null keeps it unchanged. A deletion brings an
        // empty source, where charAt(0) is out of range; the catch covers that as
        // StringIndexOutOfBoundsException and the change is kept.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                if (!(source == null)) {
                    if (blockCharacterSet.contains(("" + source.charAt(0)))) {
                        return "";
                    }
                }
            } catch (StringIndexOutOfBoundsException ex) {
            }
            return null;
        }
    };



    /*Profile Parameter Validation */
    public boolean checkValidation() {

         // Taken at validation time, not at send time, and formatted without seconds.
         dateTime = DateFormat.format("yyyy-MM-dd HH:mm", new Date()).toString();

         firstName = et_first_name.getText().toString().trim();

         email = et_email.getText().toString().trim();
         mobile = et_mobile.getText().toString().trim();
         userType = LoginPreferences.getActiveInstance(getActivity()).getUserType();

        userTypeID = LoginPreferences.getActiveInstance(getActivity()).getUserTypeID();

         // Not trimmed, unlike the values above; the checks below trim their own copies.
         country = et_country.getText().toString();
         state = et_state.getText().toString();
         city = et_city.getText().toString();
         address = et_address.getText().toString();
         pincode = et_pincode.getText().toString();

        Log.e("AppLog", "email is -> " + email);
        Log.e("AppLog", "Name is -> " + firstName);
        Log.e("AppLog", "mobile is -> " + mobile);
        Log.e("AppLog", "country is -> " + country);
        Log.e("AppLog", "state is -> " + state);
        Log.e("AppLog", "city is -> " + city);
        Log.e("AppLog", "address is -> " + address);
        Log.e("AppLog", "pincode is -> " + pincode);




         /*mobile number validation start */
        String firstDigit = null;
        // firstDigit stays null for an empty field; the empty-mobile branch returns before
        // firstDigit is used.
        if ((et_mobile.getText() != null)) {
            if (et_mobile.getText().toString().length() > 0) {
                firstDigit = "" + et_mobile.getText().toString().charAt(0);
                Log.e("AppLog", "boolean a is -> " + firstDigit.equals("1"));
            }
        }
        Log.e("AppLog", "current dateTime is -> " + dateTime);



        /*Email Id blank and null validation */
        if (et_email.getText().toString().trim().length() == 0) {
            CommonMethod.showAlert("Please enter Email", getActivity());
            return false;

        }/*Email Id Invalid or not correct format check */
        else if (!isValidEmail(email)) {
            CommonMethod.showAlert("Please Enter Valid Email.", getActivity());
            et_email.setTextColor(Color.RED);

            return false;
        }/*User Name blank or null check */
        else if (et_first_name.getText().toString().trim().length() == 0) {
            if (isValidEmail(email)) {
                et_email.setTextColor(getResources().getColor(R.color.GrayAlpha));
                et_email.setText(et_email.getText().toString());
            }
            CommonMethod.showAlert("Please enter Name", getActivity());
            return false;
        }
        /*mobile number validation */
        else if (et_mobile.getText().toString().trim().equals("")) {
            CommonMethod.showAlert("Please enter mobile", getActivity());
            return false;
        } else if (et_mobile.getText().toString().length() != 10) {
            CommonMethod.showAlert("invalid mobile number", getActivity());
            return false;

        } else if ((firstDigit != null && firstDigit.equals("0")) || firstDigit.equals("1") || firstDigit.equals("2") || firstDigit.equals("3") || firstDigit.equals("4") || firstDigit.equals("5") || firstDigit.equals("6")) {
            CommonMethod.showAlert("mobile number start with 7,8,9 digits only  Invald Number ", getActivity());
            return false;

        }/*Country Validation */
        else if (et_country.getText().toString().trim().length() == 0)  {
            CommonMethod.showAlert("Please enter country", getActivity());

            return false;
        } /*State blank and null check */
        else if (et_state.getText().toString().trim().equals("")) {
            CommonMethod.showAlert("Please enter state", getActivity());
            return false;
        }/*City blank and null check */
        else if (et_city.getText().toString().trim().equals("")) {
            CommonMethod.showAlert("Please enter city", getActivity());
            return false;
        }/*Address blank and null check */
        else if (et_address.getText().toString().trim().equals("")) {
            CommonMethod.showAlert("Please enter address", getActivity());
            return false;
        }/*Pincode blank and null check */
        else if (et_pincode.getText().toString().trim().equals("")) {
            CommonMethod.showAlert("Please enter pincode", getActivity());
            return false;
        } else if (et_pincode.getText().toString().trim().length() != 6) {
            CommonMethod.showAlert("Please enter valid pincode", getActivity());
            return false;
        }  else if (isValidEmail(email)) {
            et_email.setTextColor(getResources().getColor(R.color.GrayAlpha));
            et_mobile.setTextColor(getResources().getColor(R.color.black));

        }

        return true;
    }


    /*Verify Email format */
    private boolean isValidEmail(String email) {

        Pattern pattern = Pattern
                .compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        return pattern.matcher(email).matches();

    }



    /*Update Profile Retrofit */
    private void updateProfleRetrofit2Api( String email, String firstName, String lastName, String username, String mobile, String userTypeID, String lastUpdatedBy, String lastUpdated) {



        Log.e("AppLog", "email 1 --> " + email);
        Log.e("AppLog", "firstName 1 --> " + firstName);
        Log.e("AppLog", "lastName 1 --> " + lastName);
        Log.e("AppLog", "username 1 --> " + username);
        Log.e("AppLog", "mobile 1 --> " + mobile);

        Log.e("AppLog", "userTypeID 1 --> " + userTypeID);
        Log.e("AppLog", "userType 1 --> " + userType);


        Log.e("AppLog", "lastupdatedBy 1 --> " + lastUpdatedBy);
        Log.e("AppLog", "lastupdated 1 --> " + lastUpdated);


        // Every update request is sent with status true.
        boolean status = true;


        UpdateProflePojo updateProflePojo = new UpdateProflePojo(email,
                firstName,
                lastName,
                username,
                mobile,
                userTypeID,
                lastUpdatedBy,
                lastUpdated,
                status);

        Call<UpdateProflePojo> call = apiInterface.updateProfleCall(updateProflePojo);
        // Shown after the call is built and before it is queued, so the user cannot submit again
        // while waiting.
        mDialog = ProgressDialog.show(getActivity(), "", "Please wait", true);
        mDialog.setCancelable(false);

        call.enqueue(new Callback<UpdateProflePojo>() {
            @Override
            public void onResponse(Call<UpdateProflePojo> call, Response<UpdateProflePojo> response) {

                // body() is null for a non-2xx HTTP reply; then nothing is shown or stored and
                // only the dialog is dismissed.
                UpdateProflePojo updateProfleResponse = response.body();
                Log.e("AppLog", "updateProfleResponse 1 --> " + updateProfleResponse);

                if (updateProfleResponse != null) {

                    String responseCode = updateProfleResponse.getResponseCode();
                    String responseMessage = updateProfleResponse.getResponseMessage();

                    Log.e("AppLog", "responseCode        -->  " + responseCode);
                    Log.e("AppLog", "responseMessage     -->  " + responseMessage);


                    // Only the server's own "200" in the body counts as success; other codes show
                    // the server's message and leave preferences untouched.
                    if (responseCode != null && responseCode.equals("200")) {


                        // Writes use the values sent, not values from the reply, so preferences
                        // mirror what this form submitted.
                        LoginPreferences.getActiveInstance(getActivity()).setEmail(email);

                        LoginPreferences.getActiveInstance(getActivity()).setName(firstName);
                        LoginPreferences.getActiveInstance(getActivity()).setLastName(lastName);
                        // Writes back the stored user type unchanged.
                        LoginPreferences.getActiveInstance(getActivity()).setUserType(LoginPreferences.getActiveInstance(getActivity()).getUserType());

                        LoginPreferences.getActiveInstance(getActivity()).setMobile(mobile);


                        et_first_name.setText("" + firstName);
                        et_mobile.setText("" + LoginPreferences.getActiveInstance(getActivity()).getMobile());

                        String currentDateTime = DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString();


                        String emailId = "" + LoginPreferences.getActiveInstance(getActivity()).getEmail();
                        String locationAddress = "" + LoginPreferences.getActiveInstance(getActivity()).getLocationAddress();

                        // The success screen is opened by the activity log reply, so after a
                        // network loss here the profile is saved but no success screen appears.
                        if (CommonMethod.isNetworkAvailable(getActivity())) {
                            logActivityRetrofit2Api("My Profile",
                                    emailId, currentDateTime,
                                    locationAddress);

                        } else {
                            CommonMethod.showAlert("Internet Connectivity Failure", getActivity());
                        }





                    } else {

                        Toast.makeText(getActivity(), "" + responseMessage, Toast.LENGTH_SHORT).show();

                    }
                }
                // Dismissed after either branch, including an empty body.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<UpdateProflePojo> call, Throwable t) {
                // Any transport failure is reported as lost connectivity.
                Toast.makeText(getActivity(), "Internet Connectivity Failure", Toast.LENGTH_SHORT).show();
                call.cancel();
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });




    }

    /*LogActivity Api*/
    private void logActivityRetrofit2Api(String action, String emailID, String at, String address) {

        // Records a "My Profile" action with the stored email, a timestamp with seconds and the
        // stored location address.
        LogActivityPojo logActivityPojo = new LogActivityPojo(action, emailID, at, address);

        Call<LogActivityPojo> call = apiInterface.logActivity(logActivityPojo);

        mDialoglogActivity = ProgressDialog.show(getActivity(), "", "Please wait", true);
        mDialoglogActivity.setCancelable(false);

        call.enqueue(new Callback<LogActivityPojo>() {
            @Override
            public void onResponse(Call<LogActivityPojo> call, Response<LogActivityPojo> response) {

                // The body is only logged; the success screen opens on any reply, including a null
                // body.
                LogActivityPojo logActivityPojoResponse = response.body();
                Log.e("AppLog", "logActivityPojoResponse 1 --> " + logActivityPojoResponse);

                Intent intent = new Intent(getActivity(), FeedbackSuccessActivity.class);
                intent.putExtra("title", "Success!");
                // FeedbackSuccessActivity reads its title and message from these extras.
                intent.putExtra("message", "\n Profile Update Successfully \n ");
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_down_in, R.anim.slide_down_out);

                if (mDialoglogActivity != null) {
                    mDialoglogActivity.dismiss();
                }

            }

            @Override
            public void onFailure(Call<LogActivityPojo> call, Throwable t) {
                // Reached after the profile was saved, so this toast does not mean the update
                // failed.
                Toast.makeText(getActivity(), "Internet Connectivity Failure", Toast.LENGTH_SHORT).show();
                call.cancel();
                if (mDialoglogActivity != null) {
                    mDialoglogActivity.dismiss();
                }


            }
        });


    }

    
     /**
      * Also runs on first display after onCreateView, so the mobile text set there is replaced
      * here.
      */
     @Override
     public void onResume(){
        super.onResume();
       Log.e("AppLog","onResume called Profile Fragment");
        // Refreshes the mobile from preferences on each return to the fragment. This setText goes
        // through the filter and the watcher like typed input, so the field is emptied first to
        // reset the watcher's block set. Concatenating with "" turns a null into the text "null".
        et_mobile.setText("");
        et_mobile.setText("" + LoginPreferences.getActiveInstance(getActivity()).getMobile());
    }


}
