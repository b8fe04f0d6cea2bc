/*
 * A profile reward screen whose button POSTs an empty JSON body to the product-info endpoint with
 * Volley and shows a non-cancelable progress dialog until the reply or error arrives. It then
 * fills a RecyclerView from the reply's "d" array through Gson and GetProductInfoAdapter. A
 * Retrofit path sends a request through APIInterface, keeps the returned items in
 * GetProductInfoPojoList and logs each product's fields. Both paths share mDialog, and the Volley
 * queue is created on the first click and stopped in onDestroy.
 */
package com.cynoria.liberty;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.cynoria.liberty.adapters.GetProductInfoAdapter;
import com.cynoria.liberty.pojos.GetProductInfoPojo;
import com.cynoria.liberty.pojos.GetProductInfoPojoMVC;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Screen that requests product info and lists the products; the visible button calls the Volley
 * request.
 */
public class MyProfileRewardTransactionActivity extends AppCompatActivity {


    ImageView iv_profile_back;
    TextView tv_click;

    APIInterface apiInterface;
    private Dialog mDialog;
    /**
     * Filled only by the Retrofit path; each response replaces the previous list.
     */
    List<GetProductInfoPojoMVC.GetProductInfoInnnerPojo> GetProductInfoPojoList;
    private Dialog mDialogLocation;
    /**
     * Created lazily on the first click and reused for every request after that.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile_reward);

        // Built once per activity so the Retrofit path can create calls without rebuilding the
        // client.
        apiInterface = APIClient.getClient().create(APIInterface.class);

        iv_profile_back = findViewById(R.id.iv_profile_back);
        tv_click = findViewById(R.id.tv_click);


        iv_profile_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();


            }
        });

        tv_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap sends a new request and opens a new progress dialog that replaces the
                // reference held in mDialog.
                getProductInfoVolleyApi();


            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue on destroy keeps queued requests from being processed after the
        // screen is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    private void GetProductInfoRetrofit2Api() {

        GetProductInfoPojoMVC getProductInfoPojoMVC = new GetProductInfoPojoMVC();
        Call<GetProductInfoPojoMVC> getProductInfoPojoMVCCall = apiInterface.getProductInfoPojoCall(getProductInfoPojoMVC);

        // Non-cancelable, so the user waits until onResponse or onFailure dismisses it.
        mDialog = ProgressDialog.show(MyProfileRewardTransactionActivity.this, "", "Fetching Record Please wait", true);
        mDialog.setCancelable(false);
        Log.e("appLog", "call APi  GetProductInfoPojo ");
        getProductInfoPojoMVCCall.enqueue(new retrofit2.Callback<GetProductInfoPojoMVC>() {
            @Override
            public void onResponse(Call<GetProductInfoPojoMVC> call, Response<GetProductInfoPojoMVC> response) {

                GetProductInfoPojoMVC productInfoResponse = response.body();
                Log.e("appLog", "body -> " + response.body());
                Log.e("appLog", "errorBody -> " + response.errorBody());
                Log.e("appLog", "Response -> " + productInfoResponse);
                // A null body, for example from a non-2xx reply whose content sits in errorBody,
                // only shows a toast and closes the dialog.
                if (productInfoResponse == null) {
                    Toast.makeText(MyProfileRewardTransactionActivity.this, "Reposnse GetProduct " + productInfoResponse, Toast.LENGTH_LONG).show();
                    if (mDialog != null) {
                        mDialog.dismiss();
                    }
                } else {


                    try {
                        // Clears the previous list before the reference is replaced with the new
                        // response's items.
                        if (GetProductInfoPojoList != null) {
                            GetProductInfoPojoList.clear();
                        }
                        GetProductInfoPojoList = productInfoResponse.d;
                        ArrayList<GetProductInfoPojoMVC.GetProductInfoInnnerPojo> rewardTransactionList = new ArrayList<>();
                        // If the response has no "d" list, addAll throws; the catch below reports
                        // the error in a toast and the dialog is still dismissed.
                        rewardTransactionList.addAll(GetProductInfoPojoList);

                        // Only logs each product's fields; nothing here updates the screen.
                        for (GetProductInfoPojoMVC.GetProductInfoInnnerPojo pojo : GetProductInfoPojoList) {

                            Log.e("appLog", "stampNo -> " + pojo.CategoryId);
                            Log.e("appLog", "verifiedOn -> " + pojo.CategoryName);
                            Log.e("appLog", "verifiedOn -> " + pojo.IsActive);
                            Log.e("appLog", "verifiedBy -> " + pojo.Description);
                            Log.e("appLog", "verifiedBy -> " + pojo.UOM);
                            Log.e("appLog", "verifiedBy -> " + pojo.ProductCode);
                            Log.e("appLog", "verifiedBy -> " + pojo.ProductId);
                            Log.e("appLog", "verifiedBy -> " + pojo.SapCode);
                            Log.e("appLog", "verifiedBy -> " + pojo.ProductName);

                        }


                        Log.e("appLog", "GetProductInfoPojoList -> " + GetProductInfoPojoList);


                    } catch (Exception ex) {
                        Toast.makeText(MyProfileRewardTransactionActivity.this, "Exception :- " + ex, Toast.LENGTH_LONG).show();
                    }

                }

                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<GetProductInfoPojoMVC> call, Throwable t) {
                // Cancels the failed call and tells the user, so the dialog does not stay open.
                call.cancel();
                Toast.makeText(MyProfileRewardTransactionActivity.this, "Internet Connectivity onFailure", Toast.LENGTH_SHORT).show();
                if (mDialog != null) {
                    mDialog.dismiss();
                }


            }
        });


    }


    /**
     * POSTs an empty json object to the product-info endpoint via Volley.
     */
    private void getProductInfoVolleyApi() {

        // An empty object, so the request body sent is "{}".
        JSONObject requestBody = new JSONObject();

        mDialog = ProgressDialog.show(MyProfileRewardTransactionActivity.this, "", "Volley Loader Please Wait", true);
        mDialog.setCancelable(false);

        Log.d("appLog", "jsonObject  ->  " + requestBody);



        /*JSONObject is a set as like  key/value pair. Key must be a string and the value can be any one of them –
        Boolean
        JSONObject
        JSONArray
        String
        Number
        NULL
        */
        /*JSONArray is a sequence of values. The value can be any one of them –
        Boolean
        JSONObject
        JSONArray
        String
        Number
                */
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                (Request.Method.POST, APIClient.BASE_URL + "productService.asmx/getProductInfo", requestBody, new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Volley delivers this callback on the main thread, so the dialog and the
                        // list can be updated directly.
                        Log.i("tag", "Volley response: " + response.toString());
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                        parseProductInfoResponse(response);


                    }
                }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        if (mDialog != null) {
                            mDialog.dismiss();
                        }

                        // Network, timeout and HTTP errors all end here and are shown in one alert
                        // with the error's message.
                        CommonMethod.showAlert("error " + error.getMessage(), MyProfileRewardTransactionActivity.this);
                        Log.i("tag", "Volley error: " + error.getMessage());

                    }
                });
        Log.e("appLog", "jsonObjectRequest is  --> " + jsonObjectRequest);
        // One request queue serves every click; it is stopped in onDestroy.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(MyProfileRewardTransactionActivity.this);
        }
        // Adding the request to the queue is what sends it; the callbacks above run when it
        // completes.
        requestQueue.add(jsonObjectRequest);


    }


    /**
     * A null response is ignored; the products under "d" are listed through GetProductInfoAdapter.
     */
    private void parseProductInfoResponse(JSONObject response) {


        // The outer catch handles errors that are not JSON errors, such as a Gson mapping failure,
        // so a bad reply never crashes the screen.
        try {
            if (response != null) {
                try {

                    Log.e("appLog", "response is -> " + response.toString());
                    // Copies the response through its string form before reading it.
                    JSONObject json = new JSONObject(response.toString());
                    Log.d("appLog", "JSON -> " + json.toString(2));
                    // getJSONArray throws JSONException when "d" is missing or is not an array;
                    // for example, {"d":[{...},{...}]} gives two products.
                    List<GetProductInfoPojo> products = new Gson().fromJson(json.getJSONArray("d").toString(),
                            new TypeToken<List<GetProductInfoPojo>>() {}.getType());
                    RecyclerView recyclerView = findViewById(R.id.recycler_view);
                    // A new layout manager and adapter are set on every reply, so the list always
                    // shows only the latest response.
                    recyclerView.setLayoutManager(new LinearLayoutManager(this));
                    recyclerView.setAdapter(new GetProductInfoAdapter(this, products));


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


}
