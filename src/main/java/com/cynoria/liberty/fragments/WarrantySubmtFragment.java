/*
 * Shows the result of a product-code lookup passed in through fragment arguments and, for response
 * codes that allow it, collects consumer and bill details plus a bill photo to submit as a
 * warranty registration. onCreateView reads the arguments, shapes the screen by response code, and
 * wires the text watchers, the bill-date picker, the image picker and the submit button. A chosen
 * image goes from selectImage to onActivityResult, where it is JPEG-compressed and Base64-encoded
 * into imgStringFinal. On submit, checkValidation copies the form into fields and requires that
 * string; the Retrofit request then shows a blocking progress dialog until either callback
 * dismisses it.
 */
package com.cynoria.liberty.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoria.liberty.APIClient;
import com.cynoria.liberty.APIInterface;
import com.cynoria.liberty.CommonMethod;
import com.cynoria.liberty.GifImageView;
import com.cynoria.liberty.R;
import com.cynoria.liberty.pojos.WarrantyRegistrationSubmitPojo;
import com.cynoria.liberty.utilities.LoginPreferences;
import com.cynoria.liberty.webservice.clsGeneral;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Support-library fragment whose state lives in instance fields: argument values and form values
 * are filled by onCreateView and checkValidation, then read when the request is built.
 */
public class WarrantySubmtFragment extends  Fragment {
         /**
          * Raw values copied from the fragment arguments in onCreateView; ResponseCode decides
          * which layout is shown, and Warranty_Reg_CODE and ProductId are sent with the
          * registration request.
          */
         String UID, Warranty_Reg_CODE, ResponseCode, Status, ProductId, ProductName, BatchNumber, MRP, RewardPoints, ProductImageURL, WarrantyStartDate, WarrantyEndDate, WarrantyUpTo, WarrantyCreatedBy,
                 Manual, TotalRewardPoints, VeifiedStatus;
    /**
     * Trimmed form values, refreshed on every checkValidation call; the submit handler reads them
     * right after a successful validation, so they always match the form at the moment of
     * submission.
     */
    String batch, currentDate, warrantyStartDate, mrp, warrantyMonths, userName, enteredProductName, consumerName, consumerMobile,
            consumerAddress, BillNumber, BillDate, PartyName;
    /**
     * Request code for the camera intent; its value 0 equals REQUEST_CAMERA, so a camera result
     * matches both the thumbnail branch and the encoding branch in onActivityResult.
     */
    protected static final int CAMERA_REQUEST = 0;
    /**
     * REQUEST_CAMERA (0) and PICK_IMAGE (1) are the codes onActivityResult compares against when
     * it turns a returned image into imgStringFinal.
     */
    private int REQUEST_CAMERA = 0, PICK_IMAGE = 1;
    /**
     * Same value as PICK_IMAGE, so a gallery result first has its URI shown on the preview and is
     * then decoded and encoded by the PICK_IMAGE branch.
     */
    private int RESULT_LOAD_IMAGE = 1;
    private clsGeneral objGeneral = null;
    private Button btn_warranty_submit;
    /**
     * Static, so it is shared by every instance of this fragment and can be read without one;
     * reset to false on each onCreateView and set true once any of the six consumer or bill fields
     * is edited.
     */
    public static boolean editTextFlag = false;
    private ImageView iv_pic_image, profile_image;
    private Handler handler = new Handler();
    private Runnable runnable;
    private Boolean running = false;
    APIInterface apiInterface;
    GifImageView gifImageView;
    private Dialog mDialog;
    EditText et_warranty_product_name, et_warranty_mrp, et_warranty_batch, et_warranty_start_date, et_warranty_months, et_warranty_user_name, et_warranty_consumer_name, et_warranty_consumer_mobile,
            et_warranty_consumer_address, et_warranty_bill_no, et_warranty_bill_date, et_warranty_party_name;
    TextInputLayout til_productname, til_mrp, til_batch, til_start_date, til_months, til_username, til_consumer_name, til_consumer_mobile,
            til_consumer_address, til_bill_no  , til_bill_date, til_party_no;
    /**
     * Base64 JPEG of the bill image; stays null until onActivityResult receives an image, and
     * checkValidation rejects submission while it is null or empty.
     */
    private String imgStringFinal;
    /**
     * Filled by the bill-date click handler to seed the picker with today; the locals of the same
     * names in the 200/-26 branch and the month_1 local in onDateSet shadow these fields.
     */
    int year, month, day , month_1;
    /**
     * Set to the current time in milliseconds after each successful image result; it is only
     * logged.
     */
    private double imageName;
    ProgressBar progressBar;
    private TextView tv_warranty_already_registered;
    TextView tv_select_image, tv_status;
    LinearLayout lly_product_image, lly_product_imge;
    RelativeLayout rly_btn_submit;
    /**
     * Formatted bill date from the picker; only logged in checkValidation, since the request sends
     * the text read back from et_warranty_bill_date.
     */
    String selectedDate;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the shared warranty layout; every branch below only toggles visibility and
        // content of views that layout already contains.
        View rootView = inflater.inflate(R.layout.activity_warranty, container, false);
        setHasOptionsMenu(true);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        // Resets the shared flag so edits counted by an earlier instance do not carry over into
        // this screen.
        editTextFlag = false;
        lly_product_imge = (LinearLayout) rootView.findViewById(R.id.lly_product_imge);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        iv_pic_image = (ImageView) rootView.findViewById(R.id.iv_pic_image);
        tv_warranty_already_registered = (TextView) rootView.findViewById(R.id.tv_warranty_already_registered);
        lly_product_image = (LinearLayout) rootView.findViewById(R.id.lly_product_image);
        profile_image = (ImageView) rootView.findViewById(R.id.iv_order_image);
        tv_select_image = (TextView) rootView.findViewById(R.id.tv_select_image);
        // The fragment must be created with arguments: getArguments returns null otherwise and the
        // first getString call would throw. Missing keys yield null strings, which later
        // concatenations turn into the text "null".
        Bundle bundle = this.getArguments();
         UID = bundle.getString("UID");
        Warranty_Reg_CODE = bundle.getString("Warranty_Reg_CODE");
        ResponseCode = bundle.getString("ResponseCode");
        Status = bundle.getString("status");
        ProductId = bundle.getString("ProductId");
        ProductName = bundle.getString("ProductName");
        BatchNumber = bundle.getString("BatchNumber");
        MRP = bundle.getString("MRP");
        RewardPoints = bundle.getString("RewardPoints");
        ProductImageURL = bundle.getString("DescriptionImageUrl");
        WarrantyStartDate = bundle.getString("WarrantyStartDate");
        WarrantyEndDate  = bundle.getString("WarrantyEndDate");
        WarrantyUpTo  = bundle.getString("WarrantyUpTo");
        WarrantyCreatedBy  = bundle.getString("WarrantyCreatedBy") ;
        Manual = bundle.getString("Manual");
        TotalRewardPoints = bundle.getString("TotalRewardPoints");
        VeifiedStatus    = bundle.getString("VeifiedStatus");

        Log.e("appLog", "Warranty Submit Management Activity -------ResponseCode---> " + ResponseCode);
        Log.e("appLog", "ResponseCode             -->  " + ResponseCode);
        Log.e("appLog", "Status             -->  " + Status);
        Log.e("appLog", "ProductId -> " + ProductId);
        Log.e("appLog", "ProductName -> " + ProductName);
        Log.e("appLog", "BatchNumber -> " + BatchNumber);
        Log.e("appLog", "MRP -> " + MRP);
        Log.e("appLog", "RewardPoints -> " + RewardPoints);
        Log.e("appLog", "DescriptionImageUrl -> " + ProductImageURL);
        Log.e("appLog", "WarrantyStartDate -> " + WarrantyStartDate);
        Log.e("appLog", "WarrantyEndDate -> " + WarrantyEndDate);
        Log.e("appLog", "WarrantyUpTo -> " + WarrantyUpTo);
        Log.e("appLog", "WarrantyCreatedBy -> " + WarrantyCreatedBy);
        Log.e("appLog", "Manual -> " + Manual);
        Log.e("appLog", "TotalRewardPoints -> " + TotalRewardPoints);
        Log.e("appLog", "VeifiedStatus -> " + VeifiedStatus);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        til_productname = (TextInputLayout) rootView.findViewById(R.id.til_productname);
        til_mrp = (TextInputLayout) rootView.findViewById(R.id.til_mrp);
        til_batch = (TextInputLayout) rootView.findViewById(R.id.til_batch);
        til_start_date = (TextInputLayout) rootView.findViewById(R.id.til_start_date);
        til_months = (TextInputLayout) rootView.findViewById(R.id.til_months);
        til_username = (TextInputLayout) rootView.findViewById(R.id.til_username);
        til_consumer_name = (TextInputLayout) rootView.findViewById(R.id.til_consumer_name);
        til_consumer_mobile = (TextInputLayout) rootView.findViewById(R.id.til_consumer_mobile);
        til_consumer_address = (TextInputLayout) rootView.findViewById(R.id.til_consumer_address);
        til_bill_no = (TextInputLayout) rootView.findViewById(R.id.til_bill_no);
        til_bill_date = (TextInputLayout) rootView.findViewById(R.id.til_bill_date);
        til_party_no = (TextInputLayout) rootView.findViewById(R.id.til_party_no);
        btn_warranty_submit = (Button) rootView.findViewById(R.id.btn_warranty_submit);
        et_warranty_product_name = (EditText) rootView.findViewById(R.id.et_warranty_product_name);
        et_warranty_mrp = (EditText) rootView.findViewById(R.id.et_warranty_mrp);
        et_warranty_batch = (EditText) rootView.findViewById(R.id.et_warranty_batch);
        et_warranty_start_date = (EditText) rootView.findViewById(R.id.et_warranty_start_date);
        et_warranty_months = (EditText) rootView.findViewById(R.id.et_warranty_months);
        et_warranty_user_name = (EditText) rootView.findViewById(R.id.et_warranty_user_name);
        et_warranty_consumer_name = (EditText) rootView.findViewById(R.id.et_warranty_consumer_name);
        et_warranty_consumer_mobile = (EditText) rootView.findViewById(R.id.et_warranty_consumer_mobile);
        et_warranty_consumer_address = (EditText) rootView.findViewById(R.id.et_warranty_consumer_address);
        et_warranty_bill_no = (EditText) rootView.findViewById(R.id.et_warranty_bill_no);
        et_warranty_bill_date = (EditText) rootView.findViewById(R.id.et_warranty_bill_date);
        et_warranty_party_name = (EditText) rootView.findViewById(R.id.et_warranty_party_name);
        rly_btn_submit = (RelativeLayout) rootView.findViewById(R.id.rly_btn_submit);
        gifImageView = (GifImageView) rootView.findViewById(R.id.GifImageView);
        tv_status = (TextView) rootView.findViewById(R.id.tv_status);




        Log.e("appLog", "Warranty_Reg_CODE is -> " + Warranty_Reg_CODE);
        Log.e("appLog", "Status is --> " + Status);
        // Each of these six watchers sets editTextFlag to false just before a change and back to
        // true during it, so after any edit the flag ends up true.
        et_warranty_consumer_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                editTextFlag = false;


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editTextFlag = true;


            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_warranty_consumer_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                editTextFlag = false;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editTextFlag = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_warranty_consumer_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                editTextFlag = false;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editTextFlag = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_warranty_bill_no.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                editTextFlag = false;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editTextFlag = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_warranty_bill_date.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                editTextFlag = false;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editTextFlag = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_warranty_party_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                editTextFlag = false;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                editTextFlag = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Code -28 shows the fake-product image and invalid gif in red, hides the image-picking
        // views and leaves the form fields without the prefilled values of the 200/-26 branch.
        if (ResponseCode != null && ResponseCode.equals("-28")) {
            lly_product_imge.setVisibility(View.VISIBLE);
          iv_pic_image.setImageResource(R.mipmap.fake);
            iv_pic_image.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            tv_status.setTextColor(getResources().getColor(R.color.red));
            tv_status.setVisibility(View.VISIBLE);
            btn_warranty_submit.setVisibility(View.VISIBLE);
            gifImageView.setGifImageResource(R.mipmap.invalid);
            tv_select_image.setVisibility(View.GONE);
            lly_product_image.setVisibility(View.GONE);
        }
        // Code -27 shows the generic image, the valid gif and the passed status text in green;
        // like -28, it does not prefill the form.
        if (ResponseCode != null && ResponseCode.equals("-27")) {
            iv_pic_image.setImageResource(R.mipmap.genric_image);
            tv_status.setTextColor(getResources().getColor(R.color.green));
            tv_status.setText("" +   Status);
            tv_status.setVisibility(View.VISIBLE);
            tv_select_image.setVisibility(View.GONE);
            lly_product_image.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            gifImageView.setGifImageResource(R.mipmap.valid);
            btn_warranty_submit.setVisibility(View.VISIBLE);
        }

        // Since && binds tighter than ||, this reads as code "200" or code "-26"; only these two
        // codes prefill the form and set currentDate.
        if (ResponseCode != null && ResponseCode.equals("200") || ResponseCode != null && ResponseCode.equals("-26")) {
            progressBar.setVisibility(View.GONE);
            lly_product_imge.setVisibility(View.GONE);
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            Log.e("appLog", "year k ->" + year);
            Log.e("appLog", "year k ->" + month);
            Log.e("appLog", "day k ->" + day);
            // Calendar months start at 0, so one is added; parts are not zero-padded, e.g. month
            // index 0 and day 7 give year + "-1-7". In every other branch currentDate stays null
            // and is sent as "null".
            currentDate = year + "-" + (month + 1) + "-" + day;
            et_warranty_product_name.setText(""+ProductName);
            et_warranty_mrp.setText(""+MRP);
            et_warranty_batch.setText(""+BatchNumber);
            // The warranty period is fixed text, and it is what checkValidation later reads into
            // warrantyMonths and the request sends as warrantyUpTo.
            et_warranty_months.setText("1 year");
            // The user-name field shows the logged-in email, while the request's createdBy uses
            // the stored user id instead.
            et_warranty_user_name.setText("" + LoginPreferences.getActiveInstance(getActivity()).getEmail());
            et_warranty_consumer_name.setText("");
            et_warranty_consumer_mobile.setText( "");
            et_warranty_consumer_address.setText("");
            et_warranty_bill_no.setText("");
            et_warranty_bill_date.setText("");
            et_warranty_party_name.setText("");

            et_warranty_product_name.setTextColor(getResources().getColor(R.color.black));
            et_warranty_mrp.setTextColor(getResources().getColor(R.color.black));
            et_warranty_batch.setTextColor(getResources().getColor(R.color.black));
            et_warranty_start_date.setTextColor(getResources().getColor(R.color.black));
            et_warranty_months.setTextColor(getResources().getColor(R.color.black));
            et_warranty_user_name.setTextColor(getResources().getColor(R.color.black));

            til_productname.setVisibility(View.VISIBLE);
            et_warranty_mrp.setVisibility(View.VISIBLE);
            til_mrp.setVisibility(View.VISIBLE);
            til_batch.setVisibility(View.VISIBLE);
            til_start_date.setVisibility(View.VISIBLE);
            til_months.setVisibility(View.VISIBLE);
            til_username.setVisibility(View.VISIBLE);
            til_consumer_name.setVisibility(View.VISIBLE);
            til_consumer_mobile.setVisibility(View.VISIBLE);
            til_consumer_address.setVisibility(View.VISIBLE);
            til_bill_no.setVisibility(View.VISIBLE);
            til_bill_date.setVisibility(View.VISIBLE);
            til_party_no.setVisibility(View.VISIBLE);

            // An empty start date means the product is not yet registered, so the full form and
            // submit row are shown. A null start date falls to the else branch and is treated as
            // already registered.
            if (WarrantyStartDate != null &&  WarrantyStartDate.isEmpty()) {

                // Same calendar parts reordered as day-month-year before formatting, e.g. day 7,
                // month index 0 gives "7-1-" + year.
                et_warranty_start_date.setText("" + CommonMethod.DateFormatApp(day + "-" + (month + 1) + "-" + year));
                Log.e("appLog", "isEmpty");
                rly_btn_submit.setVisibility(View.VISIBLE);
                btn_warranty_submit.setVisibility(View.VISIBLE);
                lly_product_image.setVisibility(View.GONE);
            }
            else {
                Log.e("appLog", "is Not Empty");
                et_warranty_start_date.setText( "" + WarrantyStartDate);
                tv_warranty_already_registered.setText("Warranty Already Registered \n" + "         on :- " + WarrantyStartDate);
                tv_warranty_already_registered.setVisibility(View.VISIBLE);
                // For an already registered product all consumer and bill fields are hidden; since
                // checkValidation requires them, submission cannot pass from this state.
                til_consumer_name.setVisibility(View.GONE);
                til_consumer_mobile.setVisibility(View.GONE);
                til_consumer_address .setVisibility(View.GONE);
                til_bill_no.setVisibility(View.GONE);
                til_bill_date.setVisibility(View.GONE);
                til_party_no.setVisibility(View.GONE);
                tv_select_image.setVisibility(View.GONE);
                lly_product_image.setVisibility(View.GONE);


            }
        }


        et_warranty_bill_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeds the picker with today's date each time the field is tapped, not with a
                // previously chosen date.
                final Calendar calendar = Calendar.getInstance();
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH);
                day = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            // onDateSet gets a zero-based month, so it is shifted to 1-12 before
                            // formatting, e.g. dayOfMonth 5 and month 2 give "5-3-" + year.
                            int month_1 = month + 1;
                            et_warranty_bill_date.setText(CommonMethod.DateFormatApp(dayOfMonth + "-" + month_1 + "-" + year));
                            selectedDate = "" + CommonMethod.DateFormatApp(dayOfMonth + "-" + (month_1) + "-" + year);

                    }
                }, year, month, day);
                datePickerDialog.setTitle("Please select from date");
                // Capping the picker at the current time blocks future bill dates.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        tv_select_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only from API 23 are runtime permissions checked; the picker opens only if
                // CAMERA is already granted, otherwise the three permissions are requested with
                // code 1 and this tap ends there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        selectImage();
                        Log.e("permission", "granted");
                    } else {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
                    }
                } else {
                    selectImage();
                    Log.e("permission", "Not Required Lower than MarshMallow");
                }
            }
        });
        btn_warranty_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation also refreshes the form fields read below, so it must run before the
                // request is built.
                if (checkValidation()) {
                    if(CommonMethod.isNetworkAvailable(getActivity()))
                    {
                        Log.e("appLog","Hit Api");
                        String userId = LoginPreferences.getActiveInstance(getActivity()).getUserId();
                        DateFormat.format("yyyy-MM-dd HH:mm", new Date()).toString();
                        // The end date is sent empty, and each field is prefixed with "" so a null
                        // value becomes the text "null" instead of failing.
                        WarrantyRegistrationRetroFit2APi(Warranty_Reg_CODE, "" + ProductId, "" + currentDate, ""  ,""+warrantyMonths, "" + userId, ""+consumerName, ""+consumerMobile,
                       ""+consumerAddress, ""+BillNumber, ""+BillDate, ""+PartyName, ""+imgStringFinal);
                    }else
                    {
                        CommonMethod.showAlert("Internet Connectivity Failure", getActivity());
                    }
                 }
        }

      });
        return rootView;
    }
    /**
     * Reads every field once into the instance fields, then checks them in screen order and stops
     * at the first failure with an alert and false. The mobile number must be exactly ten
     * characters after trimming: nine fails, and " 9876543210 " passes. The bill image check comes
     * last.
     */
    public boolean checkValidation() {
        enteredProductName = et_warranty_product_name.getText().toString().trim();
        mrp = et_warranty_mrp.getText().toString().trim();
        batch = et_warranty_batch.getText().toString().trim();
        warrantyStartDate = et_warranty_start_date.getText().toString().trim();
        warrantyMonths = et_warranty_months.getText().toString().trim();
        userName = et_warranty_user_name.getText().toString().trim();
        consumerName = et_warranty_consumer_name.getText().toString().trim();
        consumerMobile = et_warranty_consumer_mobile.getText().toString().trim();
        consumerAddress = et_warranty_consumer_address.getText().toString().trim();
        BillNumber = et_warranty_bill_no.getText().toString().trim();
        BillDate = et_warranty_bill_date.getText().toString().trim();
        PartyName = et_warranty_party_name.getText().toString().trim();
        Log.e("appLog", "name is -> " + enteredProductName);
        Log.e("appLog", "model is -> " + mrp);
        Log.e("appLog", "batch is -> " + batch);
        Log.e("appLog", "warrantyStartDate is -> " + warrantyStartDate);
        Log.e("appLog", "currentDate is -> " + currentDate);
        Log.e("appLog", "expiryDate is -> " + warrantyMonths);
        Log.e("appLog", "feedback is -> " + userName);
        Log.e("appLog", "BillNumber is -> " + BillNumber);
        Log.e("appLog", "BillDate is -> " + BillDate);
        Log.e("appLog", "selectedDate is -> " + selectedDate);
        Log.e("appLog", "PartyName is -> " + PartyName);
        Log.e("appLog", "imgStringFinal is -> " + imgStringFinal);

        if (et_warranty_product_name.getText().toString().trim().length() == 0) {
            CommonMethod.showAlert("Please enter product name", getActivity());
            return false;
        } else if (et_warranty_mrp.getText().toString().trim().length() == 0) {
            CommonMethod.showAlert("Please enter product mrp", getActivity());
            return false;
        }
        else if (et_warranty_batch.getText().toString().trim().length() == 0) {
            CommonMethod.showAlert("Please enter batch", getActivity());
            return false;
        }
        else if (et_warranty_start_date.getText().toString().trim().length() == 0) {
            CommonMethod.showAlert("Please enter warranty start date", getActivity());
            return false;
        }
        else if (et_warranty_months.getText().toString().trim().length() == 0) {
            CommonMethod.showAlert("Please enter warranty upto", getActivity());
            return false;
        }
        else if (et_warranty_user_name.getText().toString().trim().length() == 0) {
            CommonMethod.showAlert("Please enter customer name", getActivity());
            return false;
        }
        else if (et_warranty_consumer_name.getText().toString().trim().length() == 0) {
            CommonMethod.showAlert("Please enter customer name", getActivity());
            return false;
        }
        else if (et_warranty_consumer_mobile.getText().toString().trim().length() == 0) {
            CommonMethod.showAlert("Please enter customer mobile no", getActivity());
            return false;
        }
        else if (et_warranty_consumer_mobile.getText().toString().trim().length() != 10) {
            CommonMethod.showAlert("Invalid Consumer number", getActivity());
            return false;
        }
        else if  (et_warranty_consumer_address.getText().toString().trim().length() == 0) {
            CommonMethod.showAlert("Please enter consumer address", getActivity());
            return false;
        }
        else if  (et_warranty_bill_no.getText().toString().trim().length() == 0) {
            CommonMethod.showAlert("Please enter bill no", getActivity());
            return false;
        }
        else if (et_warranty_bill_date.getText().toString().trim().length() == 0) {
            CommonMethod.showAlert("Please enter bill date", getActivity());
            return false;
        }
        else if (et_warranty_party_name.getText().toString().trim().length() == 0) {
            CommonMethod.showAlert("Please enter party name", getActivity());
            return false;
         }else if (imgStringFinal == null || imgStringFinal.equals("")) {
            CommonMethod.showAlert("Please select bill Image", getActivity());
            return false;
        }
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button closes the whole host activity, not just this fragment.
            case android.R.id.home: {
                getActivity().finish();
                return false;

            }
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /*WarrantyRegistration */
    private void WarrantyRegistrationRetroFit2APi(String scanNumber, String productId, String startDate,  String endDate, String warrantyUpTo, String createdBy,
                                                  String consumerName, String consumerMobile, String consumerAddress, String billNumber, String billDate, String partyName, String billImage) {
        // Bundles all thirteen values into one request object; apiInterface must already be
        // created, which onCreateView does.
        WarrantyRegistrationSubmitPojo request = new WarrantyRegistrationSubmitPojo(scanNumber, productId, startDate, endDate, warrantyUpTo, createdBy, consumerName, consumerMobile, consumerAddress, billNumber, billDate, partyName, billImage);
        Call<WarrantyRegistrationSubmitPojo> call = apiInterface.WarrantyRegistration(request);
        Log.e("appLog", "Request  scanNumber --> " + scanNumber);
        Log.e("appLog", "Request  productId --> " + productId);
        Log.e("appLog", "Request  startDate --> " + startDate);
        Log.e("appLog", "Request  endDate --> " + endDate);
        Log.e("appLog", "Request  warrantyUpTo --> " + warrantyUpTo);
        Log.e("appLog", "Request  createdBy --> " + createdBy);
        Log.e("appLog", "Request  ConsumerName --> " + consumerName);
        Log.e("appLog", "Request  ConsumerNo --> " + consumerMobile);
        Log.e("appLog", "Request  ConsumerAddress --> " + consumerAddress);
        Log.e("appLog", "Request  BillNumber --> " + billNumber);
        Log.e("appLog", "Request  BillDate --> " + billDate);
        Log.e("appLog", "Request  PartyName --> " + partyName);
        Log.e("appLog", "Request  BillImage --> " + billImage);
        // The dialog is not cancelable, so the screen stays blocked until onResponse or onFailure
        // dismisses it.
        mDialog = ProgressDialog.show(getActivity(), "", "Please wait", true);
        mDialog.setCancelable(false);
        call.enqueue(new Callback<WarrantyRegistrationSubmitPojo>() {
            @Override
            public void onResponse(Call<WarrantyRegistrationSubmitPojo> call, Response<WarrantyRegistrationSubmitPojo> response) {
                Log.e("appLog","response 1 --> "+response);
                if(response!=null)
                {
                    Log.e("appLog","response 2 --> "+response.isSuccessful());
                    Log.e("appLog","response 3 --> "+response.errorBody());
                    Log.e("appLog","response 4 --> "+response.message());
                    Log.e("appLog","response StatusCode --> "+response.code());
                    Log.e("appLog","response 5 --> "+response);
                    WarrantyRegistrationSubmitPojo warrantyRegistrationSubmitResponse = response.body();
                    Log.e("appLog", "warrantyRegistrationSubmitResponse 2 --> " + warrantyRegistrationSubmitResponse);
                    // The HTTP status is compared as text; only 200 reaches the body, and a 200
                    // with a null body shows no toast at all.
                    String statusCode = response.code()+"";

                    if (statusCode.equals("200")) {
                        if(warrantyRegistrationSubmitResponse!=null) {
                            String responseCode = warrantyRegistrationSubmitResponse.getResponseCode();
                            String responseMessage = warrantyRegistrationSubmitResponse.getResponseMessage();
                            Log.e("appLog", "ResponseCode 1 warranty --> " + responseCode);
                            Log.e("appLog", "ResponseMessage 1 --> " + responseMessage);
                            // Codes 200, -1 and any other code all show the server's message; the
                            // branches differ only in what they log.
                            if (responseCode.equals("200")) {
                                Toast.makeText(getActivity(), ""+responseMessage, Toast.LENGTH_LONG).show();
                                }
                            else if (responseCode.equals("-1"))
                            {
                                Toast.makeText(getActivity(), ""+responseMessage, Toast.LENGTH_LONG).show();
                                Log.e("appLog","STATUSMESSAGE FullScannerFragment -->  "+responseMessage);
                           }
                            else {
                                Toast.makeText(getActivity(), ""+responseMessage, Toast.LENGTH_LONG).show(); }
                        }
                    }
                    else if (statusCode.equals("404")) {
                        Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_LONG).show(); }
                    else {
                        Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_LONG).show(); }
                }
                // Dismissal runs after every response branch, so the progress dialog closes
                // whether the server accepted, rejected or returned an error.
                if (mDialog != null) {
                    mDialog.dismiss(); }
            }
            @Override
            public void onFailure(Call<WarrantyRegistrationSubmitPojo> call, Throwable t) {
                if (mDialog != null) {
                    mDialog.dismiss(); }
                // Any transport failure, not just a lost connection, shows this same message.
                Toast.makeText(getActivity(), "Internet Connectivity Failure", Toast.LENGTH_SHORT).show();
                call.cancel(); }
        });
    }
    /**
     * Offers camera or gallery; the "Cancel" item starts nothing and leaves the list dialog to
     * close on its own after the tap.
     */
    private void selectImage() {
        final CharSequence[] items = {"Take Photo", "Select From Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    // Without an output URI the camera returns only a small thumbnail bitmap in
                    // the "data" extra, which is what onActivityResult reads.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(intent, CAMERA_REQUEST);
                } else if (items[item].equals("Select From Gallery")) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"),
                            PICK_IMAGE);
                }
            }
        });
        builder.show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.e("onActivityResult", "calllll");
        // Both preview branches run before the result code is checked for encoding; when the
        // result is OK the intent is assumed to be present.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            // camera
            Bitmap cameraThumbnail = (Bitmap) intent.getExtras().get("data");
            profile_image.setImageBitmap(cameraThumbnail);
        }
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == Activity.RESULT_OK) {
            Uri selectedImage = intent.getData();
            profile_image.setImageURI(selectedImage);
        }
        // A cancelled or failed pick returns here and leaves any earlier imgStringFinal in place,
        // so a previous image still counts for validation.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA) {
                Bitmap cameraThumbnail = (Bitmap) intent.getExtras().get("data");
                byte[] imageBytes = getBytesFromBitmap(cameraThumbnail);
                // NO_WRAP keeps the Base64 text on one line, with no line breaks inside the
                // request value.
                imgStringFinal = Base64.encodeToString(imageBytes, Base64.NO_WRAP);
                lly_product_image.setVisibility(View.VISIBLE);
                Log.e("bytes is", "imgStringFinal" + imgStringFinal);
            }
            if (requestCode == PICK_IMAGE) {
                Uri filePath = null;
                Activity activity = getActivity();
                // A gallery result with no data URI is skipped, leaving imgStringFinal unchanged.
                if (resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null) {
                    filePath = intent.getData();
                    Bitmap bitmap = null;
                    try {
                        // Decodes the full image from the chosen URI; a read error is only printed
                        // and leaves bitmap null, which the check below handles.
                        bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), filePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // An image that can't be read is not taken; the form still asks for one.
                    if (bitmap == null) {
                        return;
                    }
                    byte[] imageBytes = getBytesFromBitmap(bitmap);
                    imgStringFinal = Base64.encodeToString(imageBytes, Base64.NO_WRAP);
                    lly_product_image.setVisibility(View.VISIBLE);
                    Log.e("bytes is", "imgStringFinal" + imgStringFinal);
                    // Replaces the URI preview set above with the decoded bitmap, so the preview
                    // matches exactly what was encoded.
                    profile_image.setImageBitmap(bitmap);
                }
             }
            // The timestamp and network check only log or alert; the encoded image stays stored
            // either way and is sent with the form on submit.
            imageName = System.currentTimeMillis();
            if(CommonMethod.isNetworkAvailable(getActivity())) {
                Log.e("imgdebug", "imageName --> " + imageName);
                Log.e("imgdebug", "imageName image Click Successfully Hit Api ");
            }else
            { CommonMethod.showAlert("Internet Connectivity Failure", getActivity()); }
        }
    }

    /**
     * Encodes the whole bitmap at JPEG quality 70 without scaling, so the size of a gallery image
     * follows its original resolution, while camera thumbnails stay small.
     */
    public byte[] getBytesFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream);
        return stream.toByteArray();
    }

}
