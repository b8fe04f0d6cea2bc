/*
 * Scans codes through a ZXing view whose custom viewfinder draws a prompt under a square frame,
 * and posts the decoded code with cached location and user fields to a Retrofit verification call.
 * A separate location chain starts on every resume: checkPermission leads either to
 * callLocationGpsTracker, which geocodes on a worker thread and writes coordinates and address
 * into LoginPreferences, or to callLocationDialog, whose GoogleApiClient connects, checks location
 * settings in onConnected and onResult, and reports back through onActivityResult.
 * LoginPreferences is the only link between the two paths: a scan sends whatever the last location
 * run stored there. The running flag and the shared runnable show the load popup while a request
 * is in flight and hide it when it ends.
 */
package com.cynoria.liberty.zxing;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.zxing.Result;
import com.cynoria.liberty.APIClient;
import com.cynoria.liberty.APIInterface;
import com.cynoria.liberty.CommonMethod;
import com.cynoria.liberty.DetailsActivity;
import com.cynoria.liberty.IssueManagementActivity;
import com.cynoria.liberty.MyApplication;
import com.cynoria.liberty.R;
import com.cynoria.liberty.gps.GPSTracker;
import com.cynoria.liberty.pojos.VerifyProductPojo;
import com.cynoria.liberty.utilities.LoginPreferences;
import com.cynoria.liberty.webservice.clsGeneral;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Scans a code with a custom viewfinder and sends it, with cached location and user data, for
 * verification. It then opens DetailsActivity with the result, or IssueManagementActivity when
 * that screen started it. On resume it also checks GPS and stores the current location and address
 * in LoginPreferences for later scans.
 */
public class CustomViewFinderScannerActivity extends BaseScannerActivity implements ZXingScannerView.ResultHandler,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback {
    /**
     * Assigned in onCreateOptionsMenu and read in onOptionsItemSelected to swap the torch icon; it
     * stays null until the menu has been created.
     */
    MenuItem torchMenuItem;
    /**
     * Request code passed to startResolutionForResult in onResult and matched in onActivityResult
     * to recognise the reply from the GPS settings dialog.
     */
    int REQUEST_CHECK_SETTINGS = 100;
    /**
     * Replaced by a new tracker on every call to callLocationGpsTracker.
     */
    GPSTracker gps;
    /**
     * Rebuilt on each callLocationDialog call, which disconnects the previous client first.
     */
    protected GoogleApiClient mGoogleApiClient;
    /**
     * Assigned in callLocationDialog after connect() is called and read in onConnected. This
     * relies on onConnected arriving only after callLocationDialog has returned.
     */
    protected LocationRequest locationRequest;
    /**
     * Set by handleResult and read later in the asynchronous response callback. The callback reads
     * this field rather than a copy, so it holds whatever the most recent decode stored.
     */
    String afterSpiltScanCode;
    private ZXingScannerView mScannerView;

    /**
     * Built in init; each post either shows or dismisses the load popup, depending on running at
     * the moment it runs.
     */
    private Runnable runnable;
    /**
     * Created while the activity is constructed on the main thread, so posted runnables run on the
     * main looper.
     */
    private Handler handler = new Handler();
    private Dialog mDialog;
    /**
     * True from the moment a verification request is enqueued until onResponse or onFailure clears
     * it.
     */
    private Boolean running = false;

    /**
     * Retrofit service created in onCreate; every verification request goes through it.
     */
    APIInterface apiInterface;
    /**
     * Load-popup helper bound to R.id.layout_root in init.
     */
    private clsGeneral objGeneral = null;

    /**
     * Extends the library viewfinder so that the frame, mask and laser are still drawn by the
     * parent, with a prompt added beneath the frame.
     */
    private static class CustomViewFinderView extends ViewFinderView {
        /**
         * The leading spaces push the visible text rightwards from the frame's left edge, where
         * drawTradeMark starts drawing.
         */
        public static final String TRADE_MARK_TEXT = "      Please scan to verify";
        public static final int TRADE_MARK_TEXT_SIZE_SP = 18;
        /**
         * Despite the constant-style name, this is an instance field, so each view configures its
         * own Paint in init.
         */
        public final Paint PAINT = new Paint();

        public CustomViewFinderView(Context context) {
            super(context);
            init();
        }

        public CustomViewFinderView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        /**
         * Both constructors call this. Text size is converted from sp to pixels with the display
         * metrics; at a scaled density of 2.0, the 18 sp become 36 px. setSquareViewFinder(true)
         * makes the framing rectangle square.
         */
        private void init() {
            PAINT.setColor(Color.WHITE);
            PAINT.setAntiAlias(true);
            float textPixelSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    TRADE_MARK_TEXT_SIZE_SP, getResources().getDisplayMetrics());
            PAINT.setTextSize(textPixelSize);
            setSquareViewFinder(true);
        }

        /**
         * The parent draws first, so the prompt is painted over the mask rather than hidden under
         * it.
         */
        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            drawTradeMark(canvas);
        }

        /**
         * With a framing rect, the text baseline sits one text height plus 20 px below the frame.
         * For example, a frame bottom of 800 with a 36 px text size puts the baseline at 856,
         * aligned with the frame's left edge. Without a rect, a fixed fallback position is used.
         */
        private void drawTradeMark(Canvas canvas) {
            Rect framingRect = getFramingRect();
            float tradeMarkTop;
            float tradeMarkLeft;
            if (framingRect != null) {
                tradeMarkTop = framingRect.bottom + PAINT.getTextSize() + 20;
                tradeMarkLeft = framingRect.left;
            } else {
                tradeMarkTop = 10;
                tradeMarkLeft = canvas.getHeight() - PAINT.getTextSize() - 20;
            }
            canvas.drawText(TRADE_MARK_TEXT, tradeMarkLeft, tradeMarkTop, PAINT);
        }
    }

    /**
     * Order matters here: setContentView must come before init(), because init looks up
     * R.id.layout_root for the popup. The scanner view is created last and added into
     * content_frame.
     */
    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        Log.e("cynoria", "CustomViewFinderScannerActivity called");
        setContentView(R.layout.activity_custom_view_finder_scanner);
        setupToolbar();

        apiInterface = APIClient.getClient().create(APIInterface.class);
        init();

        ViewGroup contentFrame = (ViewGroup) findViewById(R.id.content_frame);
        // Overriding createViewFinderView is how the library is made to use CustomViewFinderView
        // instead of its default viewfinder.
        mScannerView = new ZXingScannerView(this) {
            @Override
            protected IViewFinder createViewFinderView(Context context) {
                return new CustomViewFinderView(context);
            }
        };
        contentFrame.addView(mScannerView);
    }

    /**
     * The camera is released in onPause and reopened here. The location chain also reruns on every
     * resume, including after the permission or GPS dialogs close, so the cached location is
     * refreshed each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
        checkPermission();
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();
    }

    /**
     * Called by the scanner on a decode. It pauses the preview, derives the code, sends it if the
     * device is online, and always schedules the preview to resume two seconds later.
     */
    @Override
    public void handleResult(Result rawResult) {
        Log.e("CustomViewFinderScanner", "In valid QR Code" + rawResult.getText());

        // Beeps on the music stream at full volume for 150 ms to confirm a decode.
        final ToneGenerator toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        toneGenerator.startTone(ToneGenerator.TONE_CDMA_PIP, 150); // 150ms

        try {
            // Only the preview stops; the camera stays open so that the preview can resume below.
            mScannerView.stopCameraPreview();

            // Only the piece after the first '=' is kept. "code=ABC123" gives ABC123, and "a=b=c"
            // gives b. "ABC=" splits to a single element and the whole text "ABC=" is sent, as is
            // any text without '='.
            String[] words = rawResult.getText().split("=");
            Log.e("cynoria ", "words.length  -> " + words.length);

            Log.e("cynoria ", "afterSpiltScanCode  -> " + words.length);

            if (words.length > 1) {
                System.out.println(words[1]);
                afterSpiltScanCode = words[1];
                Log.e("MainActivity", "afterSpiltScanCode is    ---> " + afterSpiltScanCode);
            } else {
                afterSpiltScanCode = rawResult.getText();
                Log.e("MainActivity", "afterSpiltScanCode else  ---> " + afterSpiltScanCode);
            }

            // When offline, an alert is shown and no request is made; the preview still resumes
            // after the delay below.
            if (CommonMethod.isNetworkAvailable(CustomViewFinderScannerActivity.this)) {

                // Clears the IsFragmentScan flag in LoginPreferences before the request is sent.
                LoginPreferences.getActiveInstance(CustomViewFinderScannerActivity.this).setIsFragmentScan(false);
                // Latitude and longitude pass through as stored, possibly null. The fields below
                // are prefixed with "" + so that a null preference becomes the text "null".
                String latitude = LoginPreferences.getActiveInstance(CustomViewFinderScannerActivity.this).getLatitude();
                String longitude = LoginPreferences.getActiveInstance(CustomViewFinderScannerActivity.this).getLongitude();
                String userEmail = "" + LoginPreferences.getActiveInstance(CustomViewFinderScannerActivity.this).getEmail();
                String userPhone = "" + LoginPreferences.getActiveInstance(CustomViewFinderScannerActivity.this).getMobile();
                String userId = "" + LoginPreferences.getActiveInstance(CustomViewFinderScannerActivity.this).getUserName();
                String stateName = "" + LoginPreferences.getActiveInstance(CustomViewFinderScannerActivity.this).getLocationAddress();
                String cityName = "" + LoginPreferences.getActiveInstance(CustomViewFinderScannerActivity.this).getCity();
                String districtName = "" + LoginPreferences.getActiveInstance(CustomViewFinderScannerActivity.this).getState();
                String countryName = "" + LoginPreferences.getActiveInstance(CustomViewFinderScannerActivity.this).getCountry();
                String PostalCode = "" + LoginPreferences.getActiveInstance(CustomViewFinderScannerActivity.this).getPinCode();
                String deviceId = "" + LoginPreferences.getActiveInstance(CustomViewFinderScannerActivity.this).getEmail();
                // Empties the previous result's shared property list before a new response
                // replaces it.
                if (MyApplication.dynamicKeyValuePojoInnerList != null) {
                    MyApplication.dynamicKeyValuePojoInnerList.clear();
                }
                // Arguments are positional. The user name fills the user id slot, and longitude
                // comes before latitude. The value named stateName carries the stored address
                // line, while districtName carries the stored state.
                ScanCodeRetroFit2APi("" + afterSpiltScanCode, userId, "" + userPhone, userEmail, longitude, latitude, "Android", cityName,
                        districtName, countryName, stateName, PostalCode);
                Log.e("MainActivity", "Scanning" + rawResult.getText());
            } else {
                CommonMethod.showAlert("Internet Connectivity Failure", CustomViewFinderScannerActivity.this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Resume the camera preview after 2 seconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toneGenerator.release();
                mScannerView.resumeCameraPreview(CustomViewFinderScannerActivity.this);
            }
        }, 2000);
    }

    /**
     * Wraps the twelve positional values in a VerifyProductPojo and enqueues the call
     * asynchronously. On Android, Retrofit delivers both callbacks on the main thread. Setting
     * running before the call and clearing it in each callback brackets the load popup around the
     * request.
     */
    private void ScanCodeRetroFit2APi(String lablelUUID, String userId, String userPhone, String userEmail,
                                      String longitude, String latitude, String deviceType, String cityName,
                                      String districtName, String countryName, String stateName, String PostalCode) {

        VerifyProductPojo verifyProduct = new VerifyProductPojo(lablelUUID, userId, userPhone, userEmail,
                longitude, latitude, deviceType, cityName, districtName, countryName, stateName, PostalCode);

        Call<VerifyProductPojo> call = apiInterface.verifyProduct(verifyProduct);

        // Shows the popup through the shared runnable; each callback below posts it again with
        // running false to hide it.
        running = true;
        handler.post(runnable);

        call.enqueue(new retrofit2.Callback<VerifyProductPojo>() {
            @Override
            public void onResponse(Call<VerifyProductPojo> call, Response<VerifyProductPojo> response) {
                Log.e("cynoria", "response 1 --> " + response);
                if (response != null) {
                    Log.e("cynoria", "response 2 --> " + response.isSuccessful());
                    Log.e("cynoria", "response 3 --> " + response.errorBody());
                    Log.e("cynoria", "response 4 --> " + response.message());
                    // The HTTP code is compared as text, so only exactly 200 counts as success;
                    // other 2xx codes such as 201 fall into the final toast branch.
                    String statusCode = "" + response.code();
                    Log.e("cynoria", "response StatusCode --> " + response.code());
                    Log.e("cynoria", "response 5 --> " + response);
                    VerifyProductPojo verifyProductResponse = response.body();
                    Log.e("cynoria", "verifyProductResponse 2 --> " + verifyProductResponse);
                    ArrayList<String> productValidBeatsDTOs = new ArrayList<>();

                    if (statusCode.equals("200")) {
                        // A 200 with an empty body does nothing beyond hiding the popup, and the
                        // scanner stays open.
                        if (verifyProductResponse != null) {
                            String ResponseCode = verifyProductResponse.getResponseCode();
                            String ResponseMessage = verifyProductResponse.getResponseMessage();
                            Log.e("cynoria", "ResponseCode 1 --> " + ResponseCode);
                            Log.e("cynoria", "ResponseMessage 1 --> " + ResponseMessage);
                            String TwitterLink = null, facebookLink = null, linkedInLink = null;
                            if (verifyProductResponse != null) {
                                // Names are matched exactly and case-sensitively. A later entry
                                // with the same name overwrites an earlier link, unknown names are
                                // ignored, and a missing network leaves its link null.
                                if (verifyProductResponse.getSocialList() != null) {
                                    for (int i = 0; i < (verifyProductResponse.getSocialList().size()); i++) {
                                        if (verifyProductResponse.getSocialList().get(i).getName().equals("LinkedIn")) {
                                            linkedInLink = verifyProductResponse.getSocialList().get(i).getLink();
                                            Log.e("cynoria", "linkedInLink 1 --> " + linkedInLink);
                                        } else if (verifyProductResponse.getSocialList().get(i).getName().equals("Facebook")) {
                                            facebookLink = verifyProductResponse.getSocialList().get(i).getLink();
                                            Log.e("cynoria", "facebookLink 1 --> " + facebookLink);
                                        } else if (verifyProductResponse.getSocialList().get(i).getName().equals("Twitter")) {
                                            TwitterLink = verifyProductResponse.getSocialList().get(i).getLink();
                                            Log.e("cynoria", "TwitterLink 1 --> " + TwitterLink);
                                        }
                                    }
                                }
                            }


                            String ProductId = verifyProductResponse.getProductId();
                            String ProductName = verifyProductResponse.getProductName();
                            String ProductCode = verifyProductResponse.getProductCode();
                            String Description = verifyProductResponse.getDescription();
                            String BatchNumber = verifyProductResponse.getBatchNumber();
                            String DescriptionImageUrl = verifyProductResponse.getDescription();
                            ArrayList<String> images = verifyProductResponse.getImages();
                            String FeedbackId = verifyProductResponse.getFeedbackId();

                            Log.e("cynoria", "ProductName -> " + ProductName);
                            Log.e("cynoria", "BatchNumber -> " + BatchNumber);
                            Log.e("cynoria", "DescriptionImageUrl -> " + DescriptionImageUrl);
                            Log.e("cynoria", "images kk -> " + images);

                            // properties Attributes
                            MyApplication.dynamicKeyValuePojoInnerList = verifyProductResponse.properties;


                            if (images != null) {
                                if (images.size() != 0) {
                                    Log.e("cynoria", "images Size -> " + images.get(0));
                                }

                            }
                            // Started from IssueManagementActivity (key "issue"), the result goes back to its form.
                            Intent intent = new Intent(CustomViewFinderScannerActivity.this, "issue".equals(getIntent().getStringExtra("key"))
                                    ? IssueManagementActivity.class : DetailsActivity.class);
                            // Because && binds tighter than ||, each comparison is null-guarded.
                            // Response code "200" or "1" attaches the full product details, and
                            // "-1" attaches only the message and code. Any other or null code
                            // still launches the screen, but with no extras.
                            if (ResponseCode != null && ResponseCode.equals("200") || ResponseCode != null && ResponseCode.equals("1")) {
                                intent.putExtra("ResponseCode", "" + ResponseCode);
                                intent.putExtra("status", "Product is valid");
                                intent.putExtra("productCode", ProductCode);
                                intent.putExtra("ProductId", ProductId);
                                intent.putExtra("ProductName", ProductName);
                                intent.putExtra("description", Description);
                                intent.putExtra("BatchNumber", BatchNumber);
                                intent.putExtra("MRP", verifyProductResponse.MRP);
                                intent.putExtra("images", images);
                                intent.putExtra("ServerVerifiedStatus", ResponseMessage);
                                intent.putExtra("afterSpiltScanCode", afterSpiltScanCode);
                                intent.putExtra("feedbackId", FeedbackId);
                                intent.putExtra("TwitterLink", TwitterLink);
                                intent.putExtra("facebookLink", facebookLink);
                                intent.putExtra("linkedInLink", linkedInLink);
                            } else if (ResponseCode != null && ResponseCode.equals("-1")) {

                                intent.putExtra("ResponseCode", ResponseCode);
                                intent.putExtra("status", "" + ResponseMessage);
                                intent.putExtra("afterSpiltScanCode", afterSpiltScanCode);
                                intent.putExtra("feedbackId", FeedbackId);
                                Log.e("cynoria", "STATUSMESSAGE FullScannerFragment -->  " + ResponseMessage);
                            }
                            // CLEAR_TOP removes any activities above the target if it is already
                            // in the back stack. finish() below takes the scanner off the stack,
                            // so back does not return to it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                            finish();
                        }

                    } else if (statusCode.equals("404")) {
                        Toast.makeText(CustomViewFinderScannerActivity.this, "Something Went Wrong", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(CustomViewFinderScannerActivity.this, "Something Went Wrong", Toast.LENGTH_LONG).show();
                    }

                }

                // Reached for every non-null response, including after the activity has finished,
                // so the popup is always dismissed.
                running = false;
                handler.post(runnable);
            }

            @Override
            public void onFailure(Call<VerifyProductPojo> call, Throwable t) {
                running = false;
                handler.post(runnable);
                Toast.makeText(CustomViewFinderScannerActivity.this, "Internet Connectivity Failure", Toast.LENGTH_SHORT).show();
                call.cancel();
            }
        });

    }


    /**
     * Reuses the search menu, hides its search item and keeps the torch item for toggling.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(false);
        torchMenuItem = menu.findItem(R.id.done);
        return true;
    }


    /**
     * The torch toggles on the stored IsFlashLight preference, not on the camera's state. Below
     * API 23 neither branch changes anything. The method returns false for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.done:

                if (LoginPreferences.getActiveInstance(this).getIsFlashLight()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mScannerView.setFlash(false);
                        LoginPreferences.getActiveInstance(this).setIsFlashLight(false);
                        torchMenuItem.setIcon(getResources().getDrawable(R.mipmap.torch_white_32));
                        Log.e("cynoria", "Click Done IF ");
                    }
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        mScannerView.setFlash(true);
                        LoginPreferences.getActiveInstance(this).setIsFlashLight(true);
                        Log.e("cynoria", "Click Done false ");
                        torchMenuItem.setIcon(getResources().getDrawable(R.mipmap.torch_cross_white_32));
                    }
                }
                break;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Builds a settings check from locationRequest. setAlwaysShow(true) makes the resolution
     * dialog appear without a "never" option. The outcome is delivered to onResult, because this
     * activity is the ResultCallback.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(this);

    }

    /**
     * A suspended connection is ignored, so no settings check follows.
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * A failed connection is ignored too, so no GPS dialog appears and no location is fetched on
     * this path.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onResult(@NonNull com.google.android.gms.common.api.Result result) {
        final Status status = result.getStatus();
        // On SUCCESS nothing is fetched here. Status codes other than the two handled fall through
        // silently.
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                // All location settings are satisfied.
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                // Location settings are not satisfied. But could be fixed by showing the user a dialog.
                try {
                    // Show the dialog by calling startResolutionForResult(), and check the result in onActivityResult().
                    // Ask to turn on GPS automatically
                    status.startResolutionForResult(CustomViewFinderScannerActivity.this,
                            REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {
                    // Ignore the error.
                }
                break;
        }
    }

    /**
     * Receives the answer from the dialog opened in onResult. onResume runs afterwards as usual
     * and starts checkPermission again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CHECK_SETTINGS) {

            // RESULT_OK waits two seconds on a worker thread, then fetches the location on the UI
            // thread. Any other result, such as a cancel, calls callLocationDialog again, which
            // rebuilds the client and shows the dialog once more.
            switch (resultCode) {
                case Activity.RESULT_OK:
                    Toast.makeText(getApplicationContext(), "GPS enabled", Toast.LENGTH_LONG).show();
                    Log.e("cynoria", "..........GPS enabled..............");

                    // Give the GPS a moment before fetching the location
                    Thread t = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // callLocationGpsTracker is posted back to the main thread, so
                            // GPSTracker is created there and not on the sleeping worker.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callLocationGpsTracker();
                                }
                            });

                        }
                    });
                    t.start();

                    break;
                default:
                    callLocationDialog();
                    Log.e("cynoria", "..........GPS not enabled..............");
                    Toast.makeText(getApplicationContext(), "GPS is not enabled", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    /**
     * First step of the location chain. On a device without a GPS provider, the chain stops with a
     * toast. From API 23 on, only the camera permission is checked, and granting it lets the chain
     * continue.
     */
    private void checkPermission() {

        if (!hasGPSDevice(CustomViewFinderScannerActivity.this)) {
            Log.e("cynoria", "Gps not Supported");
            Toast.makeText(CustomViewFinderScannerActivity.this, "Gps not Supported", Toast.LENGTH_SHORT).show();
        } else {
            Log.e("cynoria", "Gps Supported ---hasGPSDevice return true--Step 1 Pass...........");

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                int cameraPermission = ContextCompat.checkSelfPermission(this,
                        Manifest.permission.CAMERA);
                if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
                    Log.e("permission", "granted");
                    locationEnabled_or_Not();
                } else {
                    // All five permissions are requested together under request code 1. When the
                    // dialog closes, the activity resumes and this method runs again, so the chain
                    // continues once the camera is granted.
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                            1);
                }
            } else {
                Log.e("MainActivity", "Lower Than MarshMallow");
                locationEnabled_or_Not();
            }
        }
    }

    /**
     * Returns false for a null LocationManager or provider list, and true only when the provider
     * list contains the GPS provider.
     */
    public boolean hasGPSDevice(Context context) {
        final LocationManager mgr = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        if (mgr == null) {
            return false;
        }
        final List<String> providers = mgr.getAllProviders();
        if (providers == null) {
            return false;
        }
        return providers.contains(LocationManager.GPS_PROVIDER);
    }

    /**
     * With GPS off, the settings dialog flow is started; with it on, the location is read
     * directly.
     */
    private void locationEnabled_or_Not() {

        Log.e("cynoria", "locationEnabled_or_Not Step 2 Pass...........");

        final LocationManager manager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // hasGPSDevice is checked again here. When this method is reached through checkPermission,
        // it has already returned true.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && hasGPSDevice(this)) {
            Log.e("cynoria", "Gps not enabled");
            callLocationDialog();
        } else {
            Log.e("cynoria", "Gps already enabled");
            callLocationGpsTracker();
        }
    }

    private void callLocationDialog() {
        Log.e("cynoria", "callLocationDialog Step 3 Popup called ...........");
        //Google Fused Api Dialog
        // A client from an earlier call is let go before a new one is made.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
        mGoogleApiClient.connect();

        // High accuracy with a 30 s interval and a 5 s fastest interval. In this class the request
        // only describes what onConnected's settings check asks for; no updates are requested with
        // it.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
    }

    /**
     * A new GPSTracker is built on each call. If it cannot supply a location, the settings dialog
     * flow is started instead.
     */
    private void callLocationGpsTracker() {
        Log.e("cynoria", "callLocationGpsTracker Step 4 Called ... fetch Location");
        gps = new GPSTracker(CustomViewFinderScannerActivity.this);
        if (gps.canGetLocation()) {

            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();

            Log.e("MainActivity", "latitude -> " + latitude);
            Log.e("MainActivity", "longitude -> " + longitude);
            // Fetch street address etc. for the location
            // The geocoder blocks on the network, so it runs off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getAddress(latitude, longitude);
                }
            }).start();
        } else {
            callLocationDialog();
        }
    }

    /**
     * Runs on a worker thread and asks the Geocoder for at most one result. A null result returns
     * before anything is stored, and an IOException also leaves the previously saved values in
     * place.
     */
    private void getAddress(double latitude, double longitude) {

        StringBuilder addressAppend = new StringBuilder();
        List<Address> addresses = null;

        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses == null) {
                return;
            }

            String cityName = "";
            String stateName = "";
            String countryName = "";
            String PostalCode = "";
            // An empty result list makes get(0) throw here. The catch below keeps the empty-string
            // defaults, so the coordinates are still saved with blank address fields.
            try {
                cityName = addresses.get(0).getLocality();
                stateName = addresses.get(0).getAdminArea();
                countryName = addresses.get(0).getCountryName();
                PostalCode = addresses.get(0).getPostalCode();
                // Up to four address lines are joined with single spaces, and null lines are
                // skipped. For example, lines "12 Main Rd" and "Springfield" give "12 Main Rd
                // Springfield".
                if (addresses.get(0).getAddressLine(0) != null) {
                    addressAppend.append(addresses.get(0).getAddressLine(0));
                }
                if (addresses.get(0).getAddressLine(1) != null) {
                    addressAppend.append(" " + addresses.get(0).getAddressLine(1));
                }
                if (addresses.get(0).getAddressLine(2) != null) {
                    addressAppend.append(" " + addresses.get(0).getAddressLine(2));
                }
                if (addresses.get(0).getAddressLine(3) != null) {
                    addressAppend.append(" " + addresses.get(0).getAddressLine(3));
                }

                Log.e("cynoria", "addres 0   ->  " + addresses.get(0).getAddressLine(0));
                Log.e("cynoria", "addres 1   ->  " + addresses.get(0).getAddressLine(1));
                Log.e("cynoria", "addres 2   ->  " + addresses.get(0).getAddressLine(2));
                Log.e("cynoria", "addres 3   ->  " + addresses.get(0).getAddressLine(3));
                Log.e("cynoria", "addres final   ->  " + addressAppend);
            } catch (Exception e) {
                Log.e("cynoria", "Exception occurd    ->  " + e.getMessage());
                e.printStackTrace();
            }

            Log.e("cynoria", "cityName   ->  " + cityName);
            Log.e("cynoria", "stateName ->  " + stateName);
            Log.e("cynoria", "countryName ->  " + countryName);
            Log.e("cynoria", "PostalCode ->  " + PostalCode);

            // These values are what handleResult later sends. A null locality or postal code is
            // stored as the text "null", since "" + null yields "null".
            LoginPreferences.getActiveInstance(CustomViewFinderScannerActivity.this).setLatitude("" + latitude);
            LoginPreferences.getActiveInstance(CustomViewFinderScannerActivity.this).setLongitude("" + longitude);
            LoginPreferences.getActiveInstance(CustomViewFinderScannerActivity.this).setLocationAddress("" + addressAppend);
            LoginPreferences.getActiveInstance(CustomViewFinderScannerActivity.this).setCity("" + cityName);
            LoginPreferences.getActiveInstance(CustomViewFinderScannerActivity.this).setState("" + stateName);
            LoginPreferences.getActiveInstance(CustomViewFinderScannerActivity.this).setCountry("" + countryName);
            LoginPreferences.getActiveInstance(CustomViewFinderScannerActivity.this).setPinCode("" + PostalCode);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the non-cancelable load popup to layout_root and builds the runnable shared with
     * ScanCodeRetroFit2APi. The final post hides the popup at start-up.
     */
    private void init() {

        objGeneral = new clsGeneral();
        objGeneral.InitLoadPopupCancelableFalse(this, (ViewGroup) findViewById(R.id.layout_root));
        // Shows the load popup while a request is running, hides it otherwise
        runnable = new Runnable() {
            // The handler runs this on the main thread, where runOnUiThread executes its argument
            // at once.
            public void run() {
                if (running == true) {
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
                            // running is read again so that a request started before this runs is
                            // not left without its popup.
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
}
