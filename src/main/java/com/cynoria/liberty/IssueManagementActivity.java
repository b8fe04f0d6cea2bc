/*
 * Runs the Raise Issue screen, which a scan result opens with a status string and product details
 * passed as intent extras. onCreate reads those extras and matches the status against three exact
 * texts. Each match either shows an image and a coloured status line, or fills in the product
 * fields and shows the input layouts. Every match also hides the scan-button row. The submit
 * button runs checkValidation first, which captures the trimmed description, then checks the
 * network. RaiseIssueSubmitRetroFit2APi then posts the request through Retrofit behind a
 * non-cancelable progress dialog that each callback dismisses.
 */
package com.cynoria.liberty;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynoria.liberty.pojos.RaiseIssueSubmitPojo;
import com.cynoria.liberty.utilities.LoginPreferences;
import com.cynoria.liberty.webservice.clsGeneral;
import com.cynoria.liberty.zxing.CustomViewFinderScannerActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IssueManagementActivity extends AppCompatActivity {
    private Button btn_issue_management_scan_product, btn_warranty_submit;
    RelativeLayout rly_btn_submit, rly_btn_issue_management_scan_product;
    EditText et_Description, et_ProductName, et_BatchNumber, et_MRP;
    private clsGeneral objGeneral = null;
    private Handler handler = new Handler();
    private Runnable runnable;
    private Boolean running = false;
    /**
     * Copies of the intent extras, set once in onCreate; ProductId and MRP are the values later
     * sent in the submit request, whatever the user types into the fields.
     */
    String Status, ProductId, ProductName, BatchNumber, MRP, RewardPoints, DescriptionImageUrl;
    TextView tv_status;
    ImageView no_record_found;
    GifImageView gifImageView;
    /**
     * Refilled by checkValidation on every submit tap; description must be set this way before
     * RaiseIssueSubmitRetroFit2APi reads it.
     */
    String enteredProductName, enteredBatchNumber, email, enteredMrp, expiryDate, description;
    /**
     * Holds the progress dialog for the request in flight; both Retrofit callbacks dismiss it
     * through this field.
     */
    private Dialog mDialog;
    /**
     * Retrofit service built in onCreate; the submit path relies on it already being set.
     */
    APIInterface apiInterface;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_issue_management);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Raise Issue");
        // getStringExtra returns null for a missing extra, so a launch without "status" matches
        // none of the three checks below and leaves the views as the layout declares them.
        Status=getIntent().getStringExtra("status");
        ProductId=getIntent().getStringExtra("ProductId");
        ProductName=getIntent().getStringExtra("ProductName");
        BatchNumber=getIntent().getStringExtra("BatchNumber");
        MRP=getIntent().getStringExtra("MRP");
        RewardPoints=getIntent().getStringExtra("RewardPoints");
        DescriptionImageUrl=getIntent().getStringExtra("DescriptionImageUrl");
        no_record_found = (ImageView) findViewById(R.id.no_record_found);
        tv_status = (TextView) findViewById(R.id.tv_status);
        Log.e("cynoria", "Raised Isssue Management Activity -------------------------");
        Log.e("cynoria","Status             -->  "+ Status);
        Log.e("cynoria","ProductId -> "+ProductId);
        Log.e("cynoria","ProductName -> "+ProductName);
        Log.e("cynoria","BatchNumber -> "+BatchNumber);
        Log.e("cynoria","MRP -> "+MRP);
        Log.e("cynoria","RewardPoints -> "+RewardPoints);
        Log.e("cynoria","DescriptionImageUrl -> "+DescriptionImageUrl);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        btn_issue_management_scan_product = (Button) findViewById(R.id.btn_issue_management_scan_product);
        btn_warranty_submit = (Button) findViewById(R.id.btn_warranty_submit);
        rly_btn_submit = (RelativeLayout) findViewById(R.id.rly_btn_submit);
        et_ProductName = (EditText) findViewById(R.id.et_ProductName);
        et_BatchNumber = (EditText) findViewById(R.id.et_BatchNumber);
        et_MRP = (EditText) findViewById(R.id.et_MRP);
        et_Description = (EditText) findViewById(R.id.et_Description);
        TextInputLayout til_make_name = (TextInputLayout) findViewById(R.id.til_make_name);
        TextInputLayout til_model = (TextInputLayout) findViewById(R.id.til_model);
        TextInputLayout til_purchase_date = (TextInputLayout) findViewById(R.id.til_purchase_date);
        TextInputLayout til_description = (TextInputLayout) findViewById(R.id.til_description);
        rly_btn_issue_management_scan_product = (RelativeLayout) findViewById(R.id.rly_btn_issue_management_scan_product);
        // The three checks compare exact, case-sensitive text, so at most one branch runs; for
        // example "Product not mapped" shows the generic image with green text, while "product not
        // mapped" changes nothing.
        if (Status != null) {
            if (Status.equals("invalid Product !")) {
                no_record_found.setVisibility(View.VISIBLE);
                no_record_found.setImageResource(R.mipmap.noimagefound);
                tv_status.setTextColor(getResources().getColor(R.color.red));
                tv_status.setText("" + Status);
                tv_status.setVisibility(View.VISIBLE);
                btn_warranty_submit.setVisibility(View.VISIBLE);
                rly_btn_issue_management_scan_product.setVisibility(View.GONE);
            }
        }
        if (Status != null) {
            if (Status.equals("Product not mapped")) {
                no_record_found.setVisibility(View.VISIBLE);
                no_record_found.setImageResource(R.mipmap.genric_image);
                tv_status.setTextColor(getResources().getColor(R.color.green));
                tv_status.setText("" + Status);
                tv_status.setVisibility(View.VISIBLE);
                btn_warranty_submit.setVisibility(View.VISIBLE);
                rly_btn_issue_management_scan_product.setVisibility(View.GONE);
            }
        }
        // Values are joined to "" before display, so a missing extra shows as the text "null"
        // rather than failing.
        if (Status != null) {
            if (Status.equals("Product is valid")) {
                et_ProductName.setText("" + ProductName);
                et_BatchNumber.setText("" + BatchNumber);
                et_MRP.setText("" + MRP);
                et_Description.setText("");
                til_make_name.setVisibility(View.VISIBLE);
                til_model.setVisibility(View.VISIBLE);
                til_purchase_date.setVisibility(View.VISIBLE);
                til_description.setVisibility(View.VISIBLE);
                rly_btn_submit.setVisibility(View.VISIBLE);
                btn_warranty_submit.setVisibility(View.VISIBLE);
                rly_btn_issue_management_scan_product.setVisibility(View.GONE);
            }
        }
        // Opens the scanner with key "issue" on top of this screen, which stays on the back stack.
        btn_issue_management_scan_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(IssueManagementActivity.this, CustomViewFinderScannerActivity.class);
                i.putExtra("key", "issue");
                startActivity(i);
            }
        });
        // Order matters: checkValidation both blocks an empty description and stores the
        // description field that the request sends; the email is read from login preferences at
        // tap time.
        btn_warranty_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkValidation()) {
                    if (CommonMethod.isNetworkAvailable(IssueManagementActivity.this)) {
                        Log.e("cynoria", "Hit Api");
                        String emailId = LoginPreferences.getActiveInstance(IssueManagementActivity.this).getEmail();
                        // The price passed is the MRP extra from the intent, not the current text
                        // of et_MRP.
                        RaiseIssueSubmitRetroFit2APi(emailId,ProductId,MRP,description);
                    } else {
                        CommonMethod.showAlert("Internet Connectivity Failure", IssueManagementActivity.this);
                    }

                }//chkvalidation()
            }
        });

    }//onCreate


    /**
     * Trims all four fields into the member strings but requires only the description; for example
     * a description of three spaces trims to length 0, shows an alert and returns false.
     */
    public boolean checkValidation() {
        enteredProductName = et_ProductName.getText().toString().trim();
        enteredBatchNumber = et_BatchNumber.getText().toString().trim();
        enteredMrp = et_MRP.getText().toString().trim();
        description = et_Description.getText().toString().trim();

        Log.e("cynoria", "name is -> " + enteredProductName);
        Log.e("cynoria", "model is -> " + enteredBatchNumber);
        Log.e("cynoria", "email is -> " + email);
        Log.e("cynoria", "purchaseDate is -> " + enteredMrp);
        Log.e("cynoria", "expiryDate is -> " + expiryDate);
        Log.e("cynoria", "description is -> " + description);

        if (et_Description.getText().toString().trim().length() == 0) {
            CommonMethod.showAlert("Please enter issue description", IssueManagementActivity.this);
            return false;
        }

        return true;
    }

    private boolean isValidEmail(String email) {
        String regx = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(regx);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * The action-bar up arrow closes this screen; any other item goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return false;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The same pojo type carries both the request fields and the response code and message. The
     * dialog is shown just before enqueue and cannot be cancelled, so the screen stays blocked
     * until one of the callbacks runs.
     */
    private void RaiseIssueSubmitRetroFit2APi(String emailId,String ProductID,String Price,String Description) {
        RaiseIssueSubmitPojo raiseIssueRequest = new RaiseIssueSubmitPojo(emailId, ProductID, Price, Description);
        Call<RaiseIssueSubmitPojo> call = apiInterface.RaiseIssue(raiseIssueRequest);
        mDialog = ProgressDialog.show(IssueManagementActivity.this,"", "Please wait",true);
        mDialog.setCancelable(false);
        call.enqueue(new Callback<RaiseIssueSubmitPojo>() {
            @Override
            public void onResponse(Call<RaiseIssueSubmitPojo> call, Response<RaiseIssueSubmitPojo> response) {
                Log.e("cynoria", "response 1 --> " + response);
                if (response != null) {
                    Log.e("cynoria", "response 2 --> " + response.isSuccessful());
                    Log.e("cynoria", "response 3 --> " + response.errorBody());
                    Log.e("cynoria", "response 4 --> " + response.message());
                    Log.e("cynoria", "response StatusCode --> " + response.code());
                    Log.e("cynoria", "response 5 --> " + response);
                    // Retrofit gives a null body for non-2xx responses, which is why the body is
                    // only read in the 200 branch and null-checked there.
                    RaiseIssueSubmitPojo raiseIssueSubmitResponse = response.body();
                    Log.e("cynoria", "raiseIssueSubmitResponse 2 --> " + raiseIssueSubmitResponse);
                    // The HTTP code is compared as text; for example 200 becomes "200", while 404
                    // and every other code show the same "Something Went Wrong" toast.
                    String statusCode = "" + response.code();
                    if (statusCode.equals("200")) {
                        if (raiseIssueSubmitResponse != null) {
                            String Code = raiseIssueSubmitResponse.getCode();
                            String Message = raiseIssueSubmitResponse.getMessage();
                            Log.e("cynoria", "ResponseCode 1 --> " + Code);
                            Log.e("cynoria", "ResponseMessage 1 --> " + Message);
                            // Code is the app-level result in the body. "200" closes the screen,
                            // "-1" keeps it open, and any other code shows nothing.
                            if (Code.equals("200")) {
                                // finish() only requests the close, so the toast created right
                                // after it still appears once the screen is gone.
                                finish();
                                Toast.makeText(IssueManagementActivity.this, "" + Message, Toast.LENGTH_LONG).show();
                            } else if (Code.equals("-1")) {
                                Toast.makeText(IssueManagementActivity.this, "" + Message, Toast.LENGTH_LONG).show();
                                Log.e("cynoria", "STATUSMESSAGE FullScannerFragment -->  " + Message);
                            }
                        }
                    } else if (statusCode.equals("404")) {
                        Toast.makeText(IssueManagementActivity.this, "Something Went Wrong", Toast.LENGTH_LONG).show();

                    } else {
                        Toast.makeText(IssueManagementActivity.this, "Something Went Wrong", Toast.LENGTH_LONG).show();
                    }
                }//response != null
                // Runs after every branch, including when response is null, so the dialog never
                // stays up after a reply.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }//onResponse

            @Override
            public void onFailure(Call<RaiseIssueSubmitPojo> call, Throwable t) {
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                Toast.makeText(IssueManagementActivity.this, "Internet Connectivity Failure", Toast.LENGTH_SHORT).show();
                call.cancel();
            }//onFailure
        });
    }//RaiseIssueSubmitRetroFit2APi


}
