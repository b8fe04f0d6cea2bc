package com.cynoria.liberty;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.cynoria.liberty.gps.GPSTracker;
import com.cynoria.liberty.pojos.FeedbackPojo;
import com.cynoria.liberty.pojos.VerifyProductPojo;
import com.cynoria.liberty.share.ScreenshotType;
import com.cynoria.liberty.share.ScreenshotUtils;
import com.cynoria.liberty.utilities.LoginPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The activity registers itself as the connection and failure listener on the GoogleApiClient made
 * in callLocationDialog, and as the callback for the location-settings check. So onConnected and
 * onResult below are driven by that client, not by the screen's own views.
 */
public class DetailsActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback {
    int color;
    TextView toolbar_title;
    /**
     * Almost all of these come from same-named Intent extras in onCreate and are null when an
     * extra is missing. Verifield_status is not an extra: only the valid and invalid branches set
     * it, to "Valid" or "Invalid", and the not-mapped branch leaves it null.
     */
    String ResponseCode, productStatus, ProductName, MRP, description, RewardPoints, DescriptionImageUrl, BatchNumber, ServerVerifiedStatus, UID, Warranty_Reg_CODE, ProductId, ProductImageURL, WarrantyStartDate, WarrantyEndDate, WarrantyUpTo, WarrantyCreatedBy, Manual, TotalRewardPoints, VeifiedStatus,Verifield_status;
    /**
     * myLinearLayout and myLinearLayout_2 are two parallel columns. onCreate adds the i-th key to
     * the first and the i-th value to the second, so rows line up only while both get the same
     * number of children in the same order.
     */
    LinearLayout myLinearLayout, lly_main_height_Set, lly_main_rating, lly_share_feedbacl, lly_feedback_submit, myLinearLayout_2, lly_warranty, lly_rating_submit;
    private GifImageView gifImageView;
    ProgressBar progressBar;
    String feedbackId;
    /**
     * Same view as R.id.root_content, used both as the screenshot source and as the target of the
     * shake animation.
     */
    LinearLayout rootContent;
    ImageView iv_share;
    String photoPath;
    TextView tv_rate_product, tv_Status, tv_share_feedback, tv_feedback_send, tv_hard_status;
    RatingBar ratingBar;
    private Dialog mDialog;
    EditText et_feedback;
    ArrayList<VerifyProductPojo.DynamicKeyValuePojoInner> dynamicKeyValuePojoInnerList = new ArrayList<>();
    APIInterface apiInterface;
    String FeedbackMessage;
    TextInputLayout textInputLayout3;
    String afterSpiltScanCode;
    boolean varificationLogHitAPi = true;
    GPSTracker gps;
    protected GoogleApiClient mGoogleApiClient;
    protected LocationRequest locationRequest;
    private ImageView iv_pic_image, iv_facebook;
    TextView tv_dont_have_an_account;
    /**
     * Static, so the value is shared by every instance and stays after this screen closes; the
     * sign-up click sets it to "DontHaveAnAccount".
     */
    public static String User;
    public static boolean flag = true;
    /**
     * Request code for the location-settings dialog. onActivityResult acts only on this value, so
     * the share chooser's request code 1 never reaches its branches.
     */
    int REQUEST_CHECK_SETTINGS = 100;
    /**
     * onCreate replaces this empty list with the "images" extra, which is null when the extra is
     * absent; every later use checks for null first.
     */
    ArrayList<String> images = new ArrayList<>();
    private String[] imageArray;
    /**
     * currentIndex starts at 0 and walks between startIndex (0) and endIndex (last position in
     * imageArray), one step per slideshow tick.
     */
    private int currentIndex, startIndex, endIndex;
    /** Set in onDestroy; the slideshow stops then. */
    private boolean destroyed;
    /** Releases each result sound once it has played. */
    private final MediaPlayer.OnCompletionListener releaseSound = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
        }
    };
    int screenshotNumber;
    int sleepTime;
    /**
     * Filled from extras in onCreate; only facebookLink has a click handler in this class.
     */
    String linkedInLink = null;
    String facebookLink = null;
    String TwitterLink = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deatsils_new);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar_title = findViewById(R.id.mTitle);
        // Built before any listener is set, since the feedback click reaches the server through it
        // in FeedbackSubmitRetrofit2Api.
        apiInterface = APIClient.getClient().create(APIInterface.class);
        tv_rate_product = findViewById(R.id.tv_rate_product);
        ratingBar = findViewById(R.id.ratingBar);
        progressBar = findViewById(R.id.progress);
        tv_dont_have_an_account = findViewById(R.id.tv_dont_have_an_account);
        iv_pic_image = findViewById(R.id.iv_pic_image);
        toolbar_title.setText("Product Authentication");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Runs the permission and location flow at creation. onResume runs it again, so a fresh
        // start passes through it twice.
        checkPermission();
        lly_main_height_Set = findViewById(R.id.lly_main_height_Set);
        myLinearLayout = findViewById(R.id.myLinearLayout);
        myLinearLayout_2 = findViewById(R.id.myLinearLayout_2);
        lly_main_rating = findViewById(R.id.lly_main_rating);
        lly_share_feedbacl = findViewById(R.id.lly_share_feedbacl);
        lly_feedback_submit = findViewById(R.id.lly_feedback);
        et_feedback = findViewById(R.id.et_feedback);
        tv_Status = findViewById(R.id.Status);
        tv_share_feedback = findViewById(R.id.tv_share_feedback);
        tv_feedback_send = findViewById(R.id.tv_feedback_send);
        textInputLayout3 = findViewById(R.id.textInputLayout3);
        tv_hard_status = findViewById(R.id.tv_hard_status);
        gifImageView = findViewById(R.id.GifImageView);
        iv_facebook = findViewById(R.id.iv_facebook);
        // getStringExtra gives null for a missing key; later text such as "" + productStatus then
        // shows the word null.
        ResponseCode = getIntent().getStringExtra("ResponseCode");
        productStatus = getIntent().getStringExtra("status");
        ProductName = getIntent().getStringExtra("ProductName");
        BatchNumber = getIntent().getStringExtra("BatchNumber");
        MRP = getIntent().getStringExtra("MRP");
        description = getIntent().getStringExtra("description");
        RewardPoints = getIntent().getStringExtra("RewardPoints");
        DescriptionImageUrl = getIntent().getStringExtra("DescriptionImageUrl");
        ServerVerifiedStatus = getIntent().getStringExtra("ServerVerifiedStatus");
        feedbackId = getIntent().getStringExtra("feedbackId");


        TwitterLink = getIntent().getStringExtra("TwitterLink");
        facebookLink = getIntent().getStringExtra("facebookLink");
        linkedInLink = getIntent().getStringExtra("linkedInLink");

        UID = getIntent().getStringExtra("UID");

        Warranty_Reg_CODE = getIntent().getStringExtra("Warranty_Reg_CODE");
        ProductId = getIntent().getStringExtra("ProductId");
        ProductImageURL = getIntent().getStringExtra("ProductImageURL");
        WarrantyStartDate = getIntent().getStringExtra("WarrantyStartDate");
        WarrantyEndDate = getIntent().getStringExtra("WarrantyEndDate");
        WarrantyUpTo = getIntent().getStringExtra("WarrantyUpTo");
        WarrantyCreatedBy = getIntent().getStringExtra("WarrantyCreatedBy");
        Manual = getIntent().getStringExtra("Manual");
        TotalRewardPoints = getIntent().getStringExtra("TotalRewardPoints");
        VeifiedStatus = getIntent().getStringExtra("VeifiedStatus");
        afterSpiltScanCode = getIntent().getStringExtra("afterSpiltScanCode");
        // With no "images" extra this is null, and the valid branch then skips the slideshow
        // entirely.
        images = getIntent().getStringArrayListExtra("images");

        lly_rating_submit = findViewById(R.id.lly_rating_submit);
        rootContent = findViewById(R.id.root_content);
        iv_share = findViewById(R.id.iv_share);

        Log.e("cynoria", "Deatils Activity -----------------ResponseCode->" + ResponseCode);
        Log.e("cynoria", "ResponseCode             -->  " + ResponseCode);
        Log.e("cynoria", "Status             -->  " + productStatus);
        Log.e("cynoria", "ProductName -> " + ProductName);
        Log.e("cynoria", "BatchNumber -> " + BatchNumber);
        Log.e("cynoria", "MRP -> " + MRP);
        Log.e("cynoria", "RewardPoints -> " + RewardPoints);
        Log.e("cynoria", "DescriptionImageUrl -> " + DescriptionImageUrl);
        Log.e("cynoria", "ServerVerifiedStatus -> " + ServerVerifiedStatus);
        Log.e("cynoria", "UID -> " + UID);
        Log.e("cynoria", "Warranty_Reg_CODE -> " + Warranty_Reg_CODE);
        Log.e("cynoria", "ProductId -> " + ProductId);
        Log.e("cynoria", "ProductImageURL -> " + ProductImageURL);
        Log.e("cynoria", "WarrantyStartDate -> " + WarrantyStartDate);
        Log.e("cynoria", "WarrantyEndDate -> " + WarrantyEndDate);
        Log.e("cynoria", "WarrantyUpTo -> " + WarrantyUpTo);
        Log.e("cynoria", "WarrantyCreatedBy -> " + WarrantyCreatedBy);
        Log.e("cynoria", "Manual -> " + Manual);
        Log.e("cynoria", "TotalRewardPoints -> " + TotalRewardPoints);
        Log.e("cynoria", "Verifield_status -> " + Verifield_status);
        Log.e("cynoria", "afterSpiltScanCode detail Activity -> " + afterSpiltScanCode);
        Log.e("cynoria", "images detail Activity -> " + images);
        iv_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null link only logs. Any other string is parsed as is and handed to whichever
                // app handles ACTION_VIEW for that URI.
                if (facebookLink != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookLink));
                    startActivity(intent);
                } else {
                    Log.e("devlog", "facebookLink  -->" + facebookLink);
                }
            }
        });

        lly_rating_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DetailsActivity.this, RateUsProductActivity.class);
                // Passes on the feedbackId this screen received, the same value the feedback
                // button sends.
                intent.putExtra("feedbackId", feedbackId);
                startActivity(intent);
                overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
            }
        });
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                takeScreenshot(ScreenshotType.FULL);
            }
        });
        // For each entry of the shared MyApplication list, one bold key view and one normal value
        // view are created; a list of 3 entries gives 3 views in each column. A null list adds
        // nothing and leaves both columns as laid out.
        if (MyApplication.dynamicKeyValuePojoInnerList != null) {
            TextView keyViews[] = new TextView[MyApplication.dynamicKeyValuePojoInnerList.size()];
            TextView valueViews[] = new TextView[MyApplication.dynamicKeyValuePojoInnerList.size()];
            for (int i = 0; i < MyApplication.dynamicKeyValuePojoInnerList.size(); i++) {
                Log.e("cynoria", "Product  -> ");
                Log.e("cynoria", "Detail_Activity_Key -> " + MyApplication.dynamicKeyValuePojoInnerList.get(i).key);
                Log.e("cynoria", "Detail_Activity_Value -> " + MyApplication.dynamicKeyValuePojoInnerList.get(i).value);
                final TextView key_tv = new TextView(this);
                // The "" + forces a string, so a null key shows as null; the value below gets a
                // leading space instead.
                key_tv.setText("" + MyApplication.dynamicKeyValuePojoInnerList.get(i).key);
                key_tv.setTextColor(getResources().getColor(R.color.black));
                key_tv.setTextSize(14);
                key_tv.setTypeface(null, Typeface.BOLD);
                final TextView value_tv = new TextView(this);

                value_tv.setTextColor(getResources().getColor(R.color.black));
                value_tv.setText(" " + MyApplication.dynamicKeyValuePojoInnerList.get(i).value);
                value_tv.setTextSize(14);
                value_tv.setTypeface(null, Typeface.NORMAL);
                // Line count is only known after layout; align key and value rows then.
                value_tv.post(new Runnable() {
                    @Override
                    public void run() {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Margins are in pixels (20 left, 16 top), and this one params object is
                        // shared by both the key and the value view.
                        params.setMargins(20, 16, 0, 0);
                        key_tv.setLayoutParams(params);
                        value_tv.setLayoutParams(params);
                        // Example: a value that wraps to 3 lines gets setLines(3), and its key is
                        // forced to 3 lines too, so the next key starts level with the next value.
                        key_tv.setLines(value_tv.getLineCount());
                        value_tv.setLines(value_tv.getLineCount());
                        value_tv.setLinkTextColor(DetailsActivity.this.getResources().getColor(R.color.select2));
                        // Linkify.ALL makes web addresses, email addresses, phone numbers and map
                        // addresses in the value clickable, drawn in the select2 colour.
                        Linkify.addLinks(value_tv, Linkify.ALL);
                        Linkify.addLinks(value_tv, Linkify.ALL);
                    }
                });
                myLinearLayout_2.addView(value_tv);
                valueViews[i] = value_tv;

                myLinearLayout.addView(key_tv);
                keyViews[i] = key_tv;

            }
        }
        // productStatus is matched exactly and case-sensitively. Null or any other text falls to
        // the invalid branch.
        if (productStatus != null && productStatus.equals("Product not mapped")) {
            // Not-mapped is shown as green text with the valid gif; it plays no sound, does not
            // vibrate and runs no slideshow.
            tv_Status.setTextColor(getResources().getColor(R.color.green));
            tv_Status.setText("" + productStatus);
            tv_Status.setVisibility(View.VISIBLE);
            gifImageView.setGifImageResource(R.mipmap.valid);
            // The 500 ms wait sleeps on a worker thread so the main thread stays free. The view
            // changes are posted back with runOnUiThread, because views may only be touched on the
            // main thread.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            iv_pic_image.setVisibility(View.VISIBLE);
                            iv_pic_image.setImageResource(R.mipmap.genric_image);
                            progressBar.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }).start();
        } else if (productStatus != null && productStatus.equals("Product is valid")) {
            // Valid shows ServerVerifiedStatus rather than productStatus, sets the genuine
            // thumbnail and plays the genuine sound once.
            tv_hard_status.setTextColor(getResources().getColor(R.color.green));
            tv_Status.setTextColor(getResources().getColor(R.color.green));
            tv_Status.setText("" + ServerVerifiedStatus);
            gifImageView.setGifImageResource(R.mipmap.valid);
            Verifield_status = "Valid";
            iv_pic_image.setImageResource(R.mipmap.genuine_thumb);
            progressBar.setVisibility(View.GONE);
            MediaPlayer genuine = MediaPlayer.create(this, R.raw.genuine_);
            // releaseSound frees the player when playback ends, so each result creates one player
            // and lets it go after it finishes.
            genuine.setOnCompletionListener(releaseSound);
            genuine.start();
            // With a list present the slideshow always starts, even for one image. With one image
            // endIndex is 0, so the ticks alternate between nextImage and previousImage and reload
            // index 0 every 800 ms. An empty list gives endIndex -1 and an empty array; each
            // tick's array read then throws inside setMultipleImage and is only logged.
            if (images != null) {
                if (images.size()== 1) {
                    Glide.with(getApplicationContext()).load(images.get(0)).centerCrop().into(iv_pic_image);
                    progressBar.setVisibility(View.GONE);
                }else   if (images != null) {
                    int a =images.size();
                }
                Log.e("devlog", "imagesInnerList  -> if LogoMissing size  " + images.size());
                // imageArray is a copy of the list in the same order; nextImage and previousImage
                // read it by currentIndex.
                imageArray = new String[images.size()];
                startIndex = 0;
                endIndex = images.size() - 1;
                for (int a = 0; a < images.size(); a++) {
                    imageArray[a] = images.get(a);
                }
                nextImage(iv_pic_image, progressBar);
            }


        } else {
            // Any status other than the two exact texts, including null, lands here. It shows red
            // text, a full-size feedback area with the rating area hidden, both feedback labels
            // set to Contact Us, and the fake image and sound.
            tv_hard_status.setTextColor(getResources().getColor(R.color.red));
            tv_Status.setTextColor(getResources().getColor(R.color.red));
            tv_Status.setText("" + productStatus);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            lly_share_feedbacl.setLayoutParams(params);
            lly_main_rating.setVisibility(View.GONE);
            tv_feedback_send.setText("Contact Us");
            tv_share_feedback.setText("Contact Us");
            Log.e("cynoria", "Else ........");
            iv_pic_image.setImageResource(R.mipmap.fake);
            progressBar.setVisibility(View.GONE);
            Verifield_status = "Invalid";
            MediaPlayer fake = MediaPlayer.create(this, R.raw.fake_);
            fake.setOnCompletionListener(releaseSound);
            fake.start();
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates once for 500 ms; API 26 and up take a VibrationEffect, older versions take
            // the duration directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            }
            else {
                //deprecated in API 26
                vibrator.vibrate(500);
            }
            // Called on the main thread here, so the shake starts at once on the root content.
            AnimationOccursWhenError();
            gifImageView.setGifImageResource(R.mipmap.invalid);
        }
        lly_feedback_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so text made only of spaces counts as empty.
                FeedbackMessage = et_feedback.getText().toString().trim();
                // The stored verification-log flag decides the path. When set, the message is
                // checked and posted from here. When not set, feedbackId and the message, possibly
                // empty, are handed to FeedbackSubmtActivity without the empty check.
                if (LoginPreferences.getActiveInstance(DetailsActivity.this).getIsVerificationLogSubmit()) {
                    if (FeedbackMessage != null && FeedbackMessage.equals("")) {
                        CommonMethod.showAlert("Please Enter Feedback Message", DetailsActivity.this);
                    } else {
                        // The network is checked before posting, so an offline tap gives an alert
                        // instead of a failed call and a progress dialog.
                        if (CommonMethod.isNetworkAvailable(DetailsActivity.this)) {
                            FeedbackSubmitRetrofit2Api("" + feedbackId, "" + FeedbackMessage);
                        } else {
                            CommonMethod.showAlert("Internet Connectivity Failure!", DetailsActivity.this);
                        }
                    }
                } else {
                    Intent intent = new Intent(DetailsActivity.this, FeedbackSubmtActivity.class);
                    intent.putExtra("feedbackId", feedbackId);
                    intent.putExtra("FeedbackMessage", FeedbackMessage);
                    startActivity(intent);
                }
            }
        });
        iv_pic_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        tv_dont_have_an_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before any check, so it is set even when the GPS test below stops the flow.
                DetailsActivity.User = "DontHaveAnAccount";
                // A missing GPS only blocks the flow on API 23 and up; older versions continue to
                // the sign-up steps.
                if (!hasGPSDevice(DetailsActivity.this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Log.e("cynoria", "Gps not Supported");
                    Toast.makeText(DetailsActivity.this, "Gps not Supported", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("cynoria", "Gps Supported ---hasGPSDevice return true--Step 1 Pass...........");
                    // A count of 1 sends the user to POPUPActivity instead of sign-up; the granted
                    // path below resets it to 0.
                    if (GuestUserActivity.cameraPermissionCount == 1) {
                        Intent intent = new Intent(DetailsActivity.this, POPUPActivity.class);
                        startActivity(intent);
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (ContextCompat.checkSelfPermission(DetailsActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                                Log.e("GuestUserActivity ", "P granted");
                                GuestUserActivity.cameraPermissionCount = 0;
                                // The location check runs first, then sign-up opens at once,
                                // without waiting for the settings dialog or the address lookup to
                                // finish.
                                locationEnabled_or_Not();
                                Intent intent = new Intent(DetailsActivity.this, SignupRegisteredUserActivity.class);
                                intent.putExtra("afterSpiltScanCode", "" + afterSpiltScanCode);
                                intent.putExtra("key", "guestUser");
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            } else {
                                // Only CAMERA is tested above, but the location permissions are
                                // requested with it. The dialog pauses the activity; when it
                                // closes, onResume's checkPermission reacts to the new state, and
                                // the user has to tap again to reach sign-up.
                                ActivityCompat.requestPermissions(DetailsActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                            }
                        } else {
                            Log.e("GuestUserActivity", "Lower Than MarshMallow");
                            locationEnabled_or_Not();
                            Intent intent = new Intent(DetailsActivity.this, SignupRegisteredUserActivity.class);
                            intent.putExtra("key", "guestUser");
                            intent.putExtra("afterSpiltScanCode", "" + afterSpiltScanCode);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                        }
                    }
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The stored scan-origin flag picks the return route: reopen
                // DrawerActivityExpandable, or just close and set SplashActivity.splashCome.
                if (LoginPreferences.getActiveInstance(this).getIsFragmentScan()) {
                    startActivity(new Intent(this, DrawerActivityExpandable.class));
                    finish();
                } else {
                    finish();
                    SplashActivity.splashCome = true;
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return false;
    }


    @Override
    public void onBackPressed() {
        // Same routing as the up button; super.onBackPressed runs first, and finish follows in
        // both branches.
        super.onBackPressed();
        if (LoginPreferences.getActiveInstance(this).getIsFragmentScan()) {
            startActivity(new Intent(this, DrawerActivityExpandable.class));
            finish();
        } else {
            finish();
            SplashActivity.splashCome = true;
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Suspension and connection failure are ignored, so in those cases there is no settings check
     * and no dialog.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // locationRequest is assigned in callLocationDialog right after connect(), and this
        // callback arrives later on the main thread, so it is already set by now.
        // setAlwaysShow(true) asks for the resolution dialog to be shown whenever the settings
        // fall short.
        final LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
        builder.setAlwaysShow(true);
        final PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        // The outcome arrives in onResult, because this activity is the ResultCallback.
        result.setResultCallback(this);
    }

    @Override
    public void onResult(@NonNull Result result) {
        final Status status = result.getStatus();
        // Only RESOLUTION_REQUIRED leads anywhere: it opens the system dialog, whose answer
        // returns to onActivityResult under REQUEST_CHECK_SETTINGS.
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                // All location settings are satisfied.
                break;
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                // Location settings are not satisfied. But could be fixed by showing the user
                // a dialog.
                try {
                    // Show the dialog by calling startResolutionForResult(),
                    // and check the result in onActivityResult().
                    status.startResolutionForResult(DetailsActivity.this, REQUEST_CHECK_SETTINGS);
                } catch (IntentSender.SendIntentException e) {
                    // Ignore the error.
                }
                break;
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                // Location settings are not satisfied. However, we have no way to fix the
                // settings so we won't show the dialog.
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the settings-dialog answer is handled; other request codes, such as the share
        // chooser's 1, pass through.
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(getApplicationContext(), "GPS enabled", Toast.LENGTH_LONG).show();
                Log.e("cynoria", "..........GPS enabled..............");
                // After the user turns GPS on, the tracker starts 2 s later. The wait sleeps on a
                // worker thread, and the tracker itself is made on the main thread.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callLocationGpsTracker();
                            }
                        });
                    }
                }).start();
            } else {
                // A declined dialog calls callLocationDialog again, which makes a new client and
                // offers the dialog again, so each refusal is met with another prompt.
                callLocationDialog();
                Log.e("cynoria", "..........GPS not enabled..............");
                Toast.makeText(getApplicationContext(), "GPS is not enabled", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Without GPS hardware only a toast is shown and nothing else runs. On API 23 and up the flow
     * continues only when CAMERA is granted; otherwise five permissions are requested under code 1
     * and the flow waits for the next onResume. Older versions go straight to the location check.
     */
    private void checkPermission() {
        if (!hasGPSDevice(this)) {
            Log.e("cynoria", "Gps not Supported");
            Toast.makeText(this, "Gps not Supported", Toast.LENGTH_SHORT).show();
        } else {
            Log.e("cynoria", "Gps Supported ---hasGPSDevice return true--Step 1 Pass...........");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    Log.e("permission", "granted");
                    locationEnabled_or_Not();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                }
            } else {
                Log.e("MainActivity", "Lower Than MarshMallow");
                locationEnabled_or_Not();
            }
        }
    }




    /* Location Services */


    public boolean hasGPSDevice(Context context) {
        final LocationManager mgr = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (mgr == null) return false;
        final List<String> providers = mgr.getAllProviders();
        if (providers == null) return false;
        return providers.contains(LocationManager.GPS_PROVIDER);
    }

    private void locationEnabled_or_Not() {
        Log.e("cynoria", "locationEnabled_or_Not Step 2 Pass...........");
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The dialog is offered only when GPS hardware exists and is switched off. In every other
        // case, including devices without GPS, the tracker is started directly.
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
        // Each call builds and connects a new client. A declined settings dialog reaches here
        // again through onActivityResult.
        // A client from an earlier call is let go before a new one is made.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
        mGoogleApiClient.connect();
        // These values only describe what the settings check should demand: high accuracy, a 30 s
        // interval and 5 s fastest. No location updates are requested with them here.
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
    }


    private void callLocationGpsTracker() {
        Log.e("cynoria", "callLocationGpsTracker Step 4 Called ... fetch Location");
        // A new GPSTracker is made on every call. When canGetLocation is false the user is sent
        // back to the settings dialog, and the cycle can repeat.
        gps = new GPSTracker(this);
        if (gps.canGetLocation()) {
            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();
            Log.e("MainActivity", "latitude -> " + latitude);
            Log.e("MainActivity", "longitude -> " + longitude);
            // The geocoder blocks on the network, so it runs off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // getAddress, including all its LoginPreferences writes, runs on this worker
                    // thread.
                    getAddress(latitude, longitude);
                }
            }).start();
        } else {
            callLocationDialog();
        }
    }

    private void getAddress(double latitude, double longitude) {
        StringBuilder result = new StringBuilder();
        try {
            Geocoder geocoder = new Geocoder(this, Locale.getDefault());
            // An IOException here skips every store below, so location values saved earlier stay
            // unchanged.
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses != null) {
                String cityName = "";
                String stateName = "";
                String countryName = "";
                String PostalCode = "";
                // An empty address list makes get(0) throw inside this inner try. The exception is
                // logged and the coordinates are still saved, with an empty address, city, state,
                // country and pin code.
                try {
                    cityName = addresses.get(0).getLocality();
                    stateName = addresses.get(0).getAdminArea();
                    countryName = addresses.get(0).getCountryName();
                    PostalCode = addresses.get(0).getPostalCode();
                    if (addresses.get(0).getAddressLine(0) != null) {
                        result.append((addresses.get(0).getAddressLine(0)));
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
                    Log.e("cynoria", "addres 0   ->  " + addresses.get(0).getAddressLine(0));
                    Log.e("cynoria", "addres 1   ->  " + addresses.get(0).getAddressLine(1));
                    Log.e("cynoria", "addres 2   ->  " + addresses.get(0).getAddressLine(2));
                    Log.e("cynoria", "addres 3   ->  " + addresses.get(0).getAddressLine(3));
                    Log.e("cynoria", "addres final   ->  " + result);
                } catch (Exception e) {
                    Log.e("cynoria", "Exception occurd    ->  " + e.getMessage());
                    e.printStackTrace();
                }
                Log.e("cynoria", "cityName   ->  " + cityName);
                Log.e("cynoria", "stateName ->  " + stateName);
                Log.e("cynoria", "countryName ->  " + countryName);
                Log.e("cynoria", "PostalCode ->  " + PostalCode);
                // Coordinates are stored as decimal text, so 28.5 becomes "28.5".
                LoginPreferences.getActiveInstance(this).setLatitude(latitude + "");
                LoginPreferences.getActiveInstance(this).setLongitude(longitude + "");
                LoginPreferences.getActiveInstance(this).setLocationAddress(result + "");
                // A null locality is stored as an empty city. One district name, matched in any
                // letter case, is stored as "Noida", and any other city is stored as is. State,
                // country and pin code are not null-checked, so a null there becomes the text
                // null.
                if (cityName == null) {
                    LoginPreferences.getActiveInstance(this).setCity("");
                } else if (cityName.equals("Gautam Buddha Nagar") || (cityName != null && cityName.toLowerCase().equals("gautam buddha nagar"))) {
                    LoginPreferences.getActiveInstance(this).setCity("Noida");
                } else {
                    LoginPreferences.getActiveInstance(this).setCity(cityName + "");
                }
                LoginPreferences.getActiveInstance(this).setState(stateName + "");
                LoginPreferences.getActiveInstance(this).setCountry(countryName + "");
                LoginPreferences.getActiveInstance(this).setPinCode(PostalCode + "");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Set before super, so any slideshow tick already posted sees it and returns instead of
        // loading another image.
        destroyed = true;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A static flag from FeedbackSubmtActivity clears the typed feedback when this screen
        // comes back after that one reports a submit.
        if (FeedbackSubmtActivity.isFeedbackSubmit) {
            et_feedback.setText("");
        }
        // The stored total is shown unless it is null or the literal text null, in which case only
        // the label is shown.
        if (LoginPreferences.getActiveInstance(this).getTotalRatings() != null && !LoginPreferences.getActiveInstance(this).getTotalRatings().equals("null")) {
            tv_rate_product.setText("Rate Product " + LoginPreferences.getActiveInstance(this).getTotalRatings());
        } else {
            tv_rate_product.setText("Rate Product ");
        }
        try {
            // The stored rating is parsed and rounded to one decimal by DecimalFormat "#.#", so
            // "3.76" gives 3.8. A null leaves the bar unchanged, and text that does not parse
            // throws into the empty catch, which does the same.
            String ratings = LoginPreferences.getActiveInstance(this).getRatings();
            Log.e("devlogDetail", "Rating -->" + ratings);
            if (ratings != null) {
                Float ratingvalue = Float.parseFloat(ratings);
                Log.e("devlogDetail", "ratingvalue -->" + ratingvalue);
                DecimalFormat df = new DecimalFormat("#.#");
                float roundedRating = Float.valueOf(df.format(ratingvalue));
                ratingBar.setRating(roundedRating);
            }
        } catch (Exception e) {

        }
        // Runs the permission and location check on every return to the screen, so changes made in
        // settings or in a permission dialog take effect here.
        checkPermission();
    }

    /**
     * Only the FULL type is captured, from rootContent; any other type leaves the bitmap null and
     * shows the failure toast.
     */
    private void takeScreenshot(ScreenshotType screenshotType) {
        Bitmap bitmap = null;
        switch (screenshotType) {
            case FULL:
                bitmap = ScreenshotUtils.getScreenShot(rootContent);
                break;

        }
        if (bitmap != null) {
            Log.e("devlog", "bitmap is -- > " + bitmap);
            // A failed write is only printed inside SaveImage, so the share below still runs after
            // it.
            SaveImage(bitmap);
            shareScreenshot();
        } else
            Toast.makeText(this, R.string.screenshot_take_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Writes the bitmap as a JPEG at quality 90 into a folder on external storage, creating the
     * folder if needed. Any write failure is printed and swallowed.
     */
    private void SaveImage(Bitmap finalBitmap) {
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/ozone_saved_images");
        myDir.mkdirs();
        Random generator = new Random();
        // The file number is drawn from 0 to 9999 and kept in the field screenshotNumber for
        // shareScreenshot. A repeated number replaces the earlier screenshot of that name.
        screenshotNumber = generator.nextInt(10000);
        String fname = "Image-" + screenshotNumber + ".jpg";
        File file = new File(myDir, fname);
        if (file.exists()) file.delete();
        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareScreenshot() {
        // This path is rebuilt from screenshotNumber, so SaveImage must run first, and the folder
        // and name pattern must match the ones it used. Otherwise the share points at a different
        // or missing file.
        photoPath = Environment.getExternalStorageDirectory() + "/ozone_saved_images/Image-" + screenshotNumber + ".jpg";
        File file = new File(photoPath);
        // getUriForFile needs a provider with this authority whose paths cover the saved folder;
        // otherwise it throws IllegalArgumentException and the share does not open.
        final Uri path = FileProvider.getUriForFile(getApplicationContext(), "com.cynoria.liberty.fileprovider", file);
        final Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/png");
        shareIntent.putExtra(Intent.EXTRA_STREAM, path);
        // Request code 1 differs from REQUEST_CHECK_SETTINGS, so onActivityResult ignores the
        // chooser's return.
        startActivityForResult(Intent.createChooser(shareIntent, "Email:"), 1);
    }

    protected void AnimationOccursWhenError() {
        // The Thread is only used as a Runnable and is never started. runOnUiThread runs it at
        // once when already on the main thread, as it is when called from onCreate.
        runOnUiThread(new Thread() {
            @Override
            public void run() {
                Animation animShake = AnimationUtils.loadAnimation(DetailsActivity.this, R.anim.shake);
                findViewById(R.id.root_content).startAnimation(animShake);
            }
        });
    }

    // Cycles forward through imageArray every 800 ms, then turns back at the end. It stops once
    // the screen is destroyed.
    public void nextImage(final ImageView imageView, final ProgressBar progress) {
        if (progress.getVisibility() == View.VISIBLE) {
            progress.setVisibility(View.VISIBLE);
        }
        setMultipleImage(imageView, progress);
        Animation in = AnimationUtils.loadAnimation(this, R.anim.multiple_image_rotate__gif_animation);
        imageView.startAnimation(in);
        // The index advances after the load, so when the callback runs, currentIndex already
        // points one past the image just shown.
        currentIndex++;
        // new Handler() binds to the looper of the calling thread, the main thread here, so every
        // tick and every Glide call runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                // With 3 images (endIndex 2), the order shown is 0, 1, 2, 2, 1, 0, 0, 1, and so
                // on: each turn steps the index back inside the range, and the turning call loads
                // that same image again.
                if (currentIndex > endIndex) {
                    currentIndex--;
                    previousImage(imageView
                            , progress);
                } else {
                    nextImage(imageView
                            , progress);
                }
            }
        }, 800);
    }

    // Steps back every 800 ms, then turns forward again at the start.
    public void previousImage(final ImageView imageView, final ProgressBar progress) {
        // Mirror of nextImage: load the current image, step back, then decide after 800 ms.
        setMultipleImage(imageView, progress);
        Animation in = AnimationUtils.loadAnimation(this, R.anim.multiple_image_rotate__gif_animation);
        imageView.startAnimation(in);
        currentIndex--;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                // Below startIndex the index moves back to 0, and nextImage reloads that same
                // image before advancing.
                if (currentIndex < startIndex) {
                    currentIndex++;
                    nextImage(imageView
                            , progress);
                } else {
                    previousImage(imageView
                            , progress);
                }
            }
        }, 800);
    }

    void setMultipleImage(ImageView image, final ProgressBar progress) {
        if (images != null) {
            try {
                // Glide is given the application context, so the loads are not tied to this
                // activity's lifecycle. A bad index or any other exception is logged, and the
                // image stays as it was.
                Glide.with(getApplicationContext()).load(imageArray[currentIndex]).centerCrop().into(image);
                progress.setVisibility(View.GONE);
            } catch (Exception ex) {
                Log.e("Images", "Exception --> " + ex.getMessage());
                ex.printStackTrace();
            }
        }
    }

    private void FeedbackSubmitRetrofit2Api(String feedbackId, String FeedbackMessage) {
        Log.e("cynoria", "Hit Login Retrofit API");
        Log.e("cynoria", "Hit feedbackId -->" + feedbackId);
        Log.e("cynoria", "Hit feedback -->" + FeedbackMessage);
        // The caller prefixes both values with an empty string, so a null feedbackId reaches the
        // request as the text null.
        final FeedbackPojo feedbackPojoObj = new FeedbackPojo(feedbackId, FeedbackMessage);
        Call<FeedbackPojo> feedbackCall = apiInterface.FeedbackPojo(feedbackPojoObj);
        Log.e("cynoria", "Hit feedbackPojoObj -->" + feedbackPojoObj);
        Log.e("cynoria", "Hit call1 -->" + feedbackCall);
        // The dialog is kept in mDialog and dismissed in both callbacks, which Retrofit delivers
        // on the main thread on Android; until then it covers the screen.
        mDialog = ProgressDialog.show(DetailsActivity.this, "", "Please wait", true);
        feedbackCall.enqueue(new retrofit2.Callback<FeedbackPojo>() {
            @Override
            public void onResponse(Call<FeedbackPojo> call, Response<FeedbackPojo> response) {
                FeedbackPojo feedbackResponse = response.body();
                Log.e("cynoria", "loginResponse 1 --> " + feedbackResponse);
                if (response != null) {
                    String responseCode = "" + response.code();
                    // Only the HTTP status decides success; the body's own ResponseCode and
                    // ResponseMessage are only logged. HTTP 200 clears the text box and opens the
                    // success screen, while any other status, such as 500, opens the same screen
                    // with the failure title.
                    if (responseCode.equals("200")) {
                        et_feedback.setText("");
                        if (feedbackResponse != null) {
                            Log.e("cynoria", "loginResponse 1 --> " + feedbackResponse);
                            Log.e("cynoria", "loginResponse 2 --> " + response.isSuccessful());
                            Log.e("cynoria", "loginResponse 3 --> " + response.errorBody());
                            Log.e("cynoria", "loginResponse 4 --> " + response.message());
                            Log.e("cynoria", "loginResponse 5 --> " + response.code());
                            String Message = feedbackResponse.getResponseMessage();
                            String Code = feedbackResponse.getResponseCode();
                            Log.e("cynoria", "Message        -->  " + Message);
                            Log.e("cynoria", "Code  -->  " + Code);
                        }
                        Log.e("cynoria", "responseCode.equals  if -->  " + responseCode);
                        Intent intent = new Intent(DetailsActivity.this, FeedbackSuccessActivity.class);
                        intent.putExtra("title", "Success ! ");
                        intent.putExtra("message", "Thank You! We've received your \n message. We'll get back to you \n     as soon as possible");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(DetailsActivity.this, FeedbackSuccessActivity.class);
                        intent.putExtra("title", "Failed!");
                        intent.putExtra("message", "\n Feedback Not Submitted Something went Wrong please try again");
                        startActivity(intent);
                    }
                }
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<FeedbackPojo> call, Throwable t) {
                // A network or conversion failure only shows a toast; the typed text is kept, so
                // the user can send it again.
                Log.e("cynoria", "getResponseMessage  -->  " + t.getMessage());
                Toast.makeText(getApplicationContext(), "Internet Connectivity Failure", Toast.LENGTH_SHORT).show();
                call.cancel();
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
    }
}
