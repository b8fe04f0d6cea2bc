/*
 * Uses a ZXingScannerView as the fragment's view, opening the camera in onResume and closing it in
 * onPause. handleResult pauses the preview, extracts the label code and, when online, sends it
 * with the user's stored preference values to verifyProduct behind a loading popup. An HTTP 200
 * reply publishes the properties, manual and video lists through static fields and replaces this
 * fragment in fllContent with a ProductFragment carrying the result as arguments. Being offline,
 * another status or a failed call resumes the preview for another scan.
 */
package com.cynoria.liberty.zxing;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.zxing.Result;
import com.cynoria.liberty.APIClient;
import com.cynoria.liberty.APIInterface;
import com.cynoria.liberty.CommonMethod;
import com.cynoria.liberty.GuestUserActivity;
import com.cynoria.liberty.MyApplication;
import com.cynoria.liberty.POPUPActivity;
import com.cynoria.liberty.ProductDetals.ProductFragment;
import com.cynoria.liberty.R;
import com.cynoria.liberty.pojos.VerifyProductPojo;
import com.cynoria.liberty.utilities.LoginPreferences;
import com.cynoria.liberty.webservice.clsGeneral;

import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The drawer's scanner, shown in its content area. A decoded code is verified like in
 * CustomViewFinderScannerActivity, and the result opens ProductFragment's tabs in the same area.
 */
public class FullScannerFragment extends Fragment implements ZXingScannerView.ResultHandler {
    private static final int REQUEST_CAMERA = 1;
    /**
     * The manual and video links of the last verified product, listed by
     * InstallationGuideListActivity and InstallationVideoListPopupActivity.
     */
    public static List<String> Manual;
    /**
     * Set to null when a 200 reply lacks the Manual or Video key.
     */
    public static List<String> Video;

    private ZXingScannerView mScannerView;
    APIInterface apiInterface;
    private clsGeneral objGeneral = null;
    /**
     * Label code of the latest scan, kept in a field because the response callback puts it into
     * the arguments as Warranty_Reg_CODE.
     */
    String afterSpiltScanCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        apiInterface = APIClient.getClient().create(APIInterface.class);
        objGeneral = new clsGeneral();
        // Not cancelable, so Back cannot close the popup while a verify request is out.
        objGeneral.InitLoadPopupCancelableFalse(getActivity(), container);
        mScannerView = new ZXingScannerView(getActivity());
        // Asked as the guest screen asks; once granted, the camera starts when the screen resumes.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
        return mScannerView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty grantResults, which Android delivers when the request is interrupted, counts as
        // a denial too; the static count is set before POPUPActivity starts.
        if (requestCode == REQUEST_CAMERA && (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            GuestUserActivity.cameraPermissionCount = 1;
            startActivity(new Intent(getActivity(), POPUPActivity.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is set again on each resume before the camera starts, so decoded codes keep
        // reaching handleResult.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        Log.e("FullScannerFragment", "QR Code " + rawResult.getText());
        // Only the preview stops; the camera stays open so that a failed verify can resume it.
        mScannerView.stopCameraPreview();
        // As in the scanner activity, the label code is the part after "=" when there is one.
        String[] words = rawResult.getText().split("=");
        // Example: "id=ABC123" splits into "id" and "ABC123", giving ABC123, and "a=b=c" gives
        // "b". "ABC=" splits to just "ABC" because split drops trailing empty parts, so the whole
        // text "ABC=" is used.
        if (words.length > 1) {
            afterSpiltScanCode = words[1];
        } else {
            afterSpiltScanCode = rawResult.getText();
        }
        Log.e("FullScannerFragment", "afterSpiltScanCode ---> " + afterSpiltScanCode);

        if (CommonMethod.isNetworkAvailable(getActivity())) {
            LoginPreferences preferences = LoginPreferences.getActiveInstance(getActivity());
            preferences.setIsFragmentScan(true);
            // Empties the previous product's property list in place, so any screen still holding
            // that same list object sees it empty.
            if (MyApplication.dynamicKeyValuePojoInnerList != null) {
                MyApplication.dynamicKeyValuePojoInnerList.clear();
            }
            // Prefixing "" turns a null preference into the text "null", so the prefixed fields
            // are never null; longitude and latitude are passed as they are and are omitted when
            // null.
            String userEmail = "" + preferences.getEmail();
            ScanCodeRetroFit2APi(new VerifyProductPojo("" + afterSpiltScanCode, "" + preferences.getUserName(), "" + preferences.getMobile(), userEmail,
                    preferences.getLongitude(), preferences.getLatitude(), "Android", "" + preferences.getCity(),
                    "" + preferences.getState(), "" + preferences.getCountry(), "" + preferences.getLocationAddress(), "" + preferences.getPinCode()));
        } else {
            CommonMethod.showAlert("Internet Connectivity Failure", getActivity());
            mScannerView.resumeCameraPreview(this);
        }
    }

    private void ScanCodeRetroFit2APi(VerifyProductPojo verifyProduct) {
        // Shown before the call is queued; both callbacks dismiss it first, even when the fragment
        // is no longer added.
        objGeneral.ShowLoadPopup();
        Call<VerifyProductPojo> call = apiInterface.verifyProduct(verifyProduct);
        call.enqueue(new retrofit2.Callback<VerifyProductPojo>() {
            @Override
            public void onResponse(Call<VerifyProductPojo> call, Response<VerifyProductPojo> response) {
                objGeneral.DismisLoadPopup();
                // Once the fragment is gone the reply is dropped: no static field changes and no
                // fragment is opened.
                if (!isAdded()) {
                    return;
                }
                Log.e("cynoria", "response StatusCode --> " + response.code());
                VerifyProductPojo verifyProductResponse = response.body();
                // Needs HTTP 200 and a parsed body; otherwise a toast appears and scanning
                // resumes.
                if (response.code() == 200 && verifyProductResponse != null) {
                    String ResponseCode = verifyProductResponse.getResponseCode();
                    // Published before ResponseCode is checked, so a reply that is not valid also
                    // overwrites the previous product's values.
                    MyApplication.dynamicKeyValuePojoInnerList = verifyProductResponse.properties;
                    Manual = verifyProductResponse.Manual;
                    Video = verifyProductResponse.Video;

                    Bundle args = new Bundle();
                    args.putString("ResponseCode", ResponseCode);
                    args.putString("Warranty_Reg_CODE", afterSpiltScanCode);
                    // && binds tighter than ||, so this is true for "200" or "1"; e.g. "0" takes
                    // the else branch, which passes only the message as status.
                    if (ResponseCode != null && ResponseCode.equals("200") || ResponseCode != null && ResponseCode.equals("1")) {
                        args.putString("status", "Product is valid");
                        args.putString("ServerVerifiedStatus", verifyProductResponse.getResponseMessage());
                        args.putString("ProductId", verifyProductResponse.getProductId());
                        args.putString("ProductName", verifyProductResponse.getProductName());
                        args.putString("BatchNumber", verifyProductResponse.getBatchNumber());
                        args.putString("MRP", verifyProductResponse.MRP);
                        args.putString("RewardPoints", verifyProductResponse.RewardPoints);
                        args.putString("WarrantyStartDate", verifyProductResponse.WarrantyStartDate);
                        List<String> images = verifyProductResponse.getImages();
                        // Only the first image, manual and video go into the arguments: a missing
                        // image gives null, and a missing manual or video gives "". The full
                        // manual and video lists stay in the static fields.
                        args.putString("DescriptionImageUrl", images != null && !images.isEmpty() ? images.get(0) : null);
                        args.putString("Manual", Manual != null && !Manual.isEmpty() ? Manual.get(0) : "");
                        args.putString("Video", Video != null && !Video.isEmpty() ? Video.get(0) : "");
                    } else {
                        args.putString("status", "" + verifyProductResponse.getResponseMessage());
                    }
                    ProductFragment productFragment = new ProductFragment();
                    productFragment.setArguments(args);
                    // replace removes this fragment, so its onPause stops the camera; without
                    // addToBackStack, Back does not return to the scanner.
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fllContent, productFragment).commit();
                } else {
                    Toast.makeText(getActivity(), "Something Went Wrong", Toast.LENGTH_LONG).show();
                    mScannerView.resumeCameraPreview(FullScannerFragment.this);
                }
            }

            @Override
            public void onFailure(Call<VerifyProductPojo> call, Throwable t) {
                objGeneral.DismisLoadPopup();
                if (isAdded()) {
                    Toast.makeText(getActivity(), "Internet Connectivity Failure", Toast.LENGTH_SHORT).show();
                    mScannerView.resumeCameraPreview(FullScannerFragment.this);
                }
                call.cancel();
            }
        });
    }
}
