/*
 * Shows the result of a product verification that arrives in the fragment arguments, and in the
 * same screen finds the device location and saves it to login preferences. onCreateView reads the
 * bundle and picks one of three displays by the status text: unmapped, valid, or anything else,
 * which is treated as invalid. The valid and invalid displays play a sound, and the invalid one
 * also vibrates and shakes the layout. Location runs as a chain: checkPermission, then
 * locationEnabled_or_Not, then either callLocationDialog (Play services client, settings check,
 * onResult, onActivityResult) or callLocationGpsTracker, which calls getAddress on a worker
 * thread. The share icon captures the host activity's root view, writes it as a JPEG, and sends it
 * through a FileProvider URI. SaveImage and shareScreenshot share the imageNumber field, so they
 * must run in that order.
 */
package com.cynoria.liberty.ProductDetals;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.cynoria.liberty.APIClient;
import com.cynoria.liberty.APIInterface;
import com.cynoria.liberty.DrawerActivityExpandable;
import com.cynoria.liberty.GifImageView;
import com.cynoria.liberty.R;
import com.cynoria.liberty.gps.GPSTracker;
import com.cynoria.liberty.share.ScreenshotType;
import com.cynoria.liberty.share.ScreenshotUtils;
import com.cynoria.liberty.utilities.LoginPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Implements the Play services callbacks so that the fragment itself receives connection events
 * from mGoogleApiClient and the location settings answer in onResult.
 */
public class DetailsFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        ResultCallback {

    private ImageView iv_pic_image, iv_share;
    /**
     * Set to "Valid" or "Invalid" by the two result branches in onCreateView; the unmapped branch
     * leaves it null.
     */
    String Verifield_status;
    /**
     * Filled by callLocationDialog and read by onConnected to build the settings check, so it must
     * be set before the client connects.
     */
    protected LocationRequest locationRequest;
    private Dialog mDialog;
    APIInterface apiInterface;
    /**
     * Replaced by a new client on every callLocationDialog call; the earlier client is
     * disconnected first.
     */
    protected GoogleApiClient mGoogleApiClient;
    /** Releases each result sound once it has played. */
    private final MediaPlayer.OnCompletionListener releaseSound = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
        }
    };
    boolean varificationLogHitAPi = true;
    /**
     * Request code given to startResolutionForResult and matched again in onActivityResult.
     */
    int REQUEST_CHECK_SETTINGS = 100;
    public static boolean flag = true;
    GPSTracker gps;
    /**
     * Copied from the fragment arguments in onCreateView; a value is null when its key is missing
     * from the bundle.
     */
    String ResponseCode, UID, Warranty_Reg_CODE, ProductId, Status, ProductName, BatchNumber, MRP, ProductImageURL, RewardPoints,
            WarrantyStartDate, WarrantyEndDate, WarrantyUpTo, WarrantyCreatedBy
            , Manual, TotalRewardPoints, DescriptionImageUrl, VeifiedStatus, ServerVerifiedStatus;
    TextView tv_Status, tv_product_name, tv_batch_number, tv_rewards_points, tv_mrp, tv_sale_product, tv_hard_status;
    ProgressBar progressBar;
    private GifImageView gifImageView;


    private ImageView imageView;
    /**
     * Random number from 0 to 9999 chosen by SaveImage and read back by shareScreenshot to rebuild
     * the same file name, e.g. 4821 gives Image-4821.jpg.
     */
    int imageNumber;
    int sleepTime;
    TextView toolbar_title;
    String photoPath;
    /**
     * Rows of product detail that the invalid branch hides.
     */
    LinearLayout lly_product_imge, lly_mfg, lly_product_name, lly_batch_number, lly_mrp, llt_reward_points;
    private LinearLayout root_content;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deatils_, container, false);
        setHasOptionsMenu(true);
        apiInterface = APIClient.getClient().create(APIInterface.class);
        root_content = (LinearLayout) view.findViewById(R.id.root_content);
        imageView = (ImageView) view.findViewById(R.id.image_view);
        progressBar = view.findViewById(R.id.progress);
        iv_pic_image = (ImageView) view.findViewById(R.id.iv_pic_image);
        iv_share = (ImageView) view.findViewById(R.id.iv_share);
        // Starts the permission and location chain before the rest of the views are found.
        // onResume calls it again, so on first display the chain runs twice.
        checkPermission();
        tv_product_name = view.findViewById(R.id.tv_product_name);
        tv_batch_number = view.findViewById(R.id.tv_batch_number);
        tv_rewards_points = view.findViewById(R.id.tv_rewards_points);
        tv_mrp = view.findViewById(R.id.tv_mrp);

        lly_product_imge = (LinearLayout) view.findViewById(R.id.lly_product_imge);
        lly_mfg = (LinearLayout) view.findViewById(R.id.lly_mfg);
        lly_product_name = (LinearLayout) view.findViewById(R.id.lly_product_name);
        lly_batch_number = (LinearLayout) view.findViewById(R.id.lly_batch_number);
        lly_mrp = (LinearLayout) view.findViewById(R.id.lly_mrp);
        llt_reward_points = (LinearLayout) view.findViewById(R.id.llt_reward_points);
        tv_sale_product = (TextView) view.findViewById(R.id.tv_sale_product);
        tv_Status = (TextView) view.findViewById(R.id.Status);
        tv_hard_status = (TextView) view.findViewById(R.id.tv_hard_status);
        gifImageView = (GifImageView) view.findViewById(R.id.GifImageView);

        // Assumes the fragment was created with arguments; a missing key gives null, and the "" +
        // value concatenations below then show the text "null", e.g. an absent MRP shows "null".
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
        DescriptionImageUrl = bundle.getString("DescriptionImageUrl");
        WarrantyStartDate = bundle.getString("WarrantyStartDate");
        WarrantyEndDate = bundle.getString("WarrantyEndDate");
        WarrantyUpTo = bundle.getString("WarrantyUpTo");
        WarrantyCreatedBy = bundle.getString("WarrantyCreatedBy");
        Manual = bundle.getString("Manual");
        TotalRewardPoints = bundle.getString("TotalRewardPoints");
        VeifiedStatus = bundle.getString("VeifiedStatus");
        ServerVerifiedStatus = bundle.getString("ServerVerifiedStatus");

        Log.e("verify", "Deatils Fragment -----------------ResponseCode->" + ResponseCode);

        Log.e("verify", "ResponseCode             -->  " + ResponseCode);
        Log.e("verify", "Status             -->  " + Status);
        Log.e("verify", "ProductName -> " + ProductName);
        Log.e("verify", "BatchNumber -> " + BatchNumber);
        Log.e("verify", "MRP -> " + MRP);
        Log.e("verify", "RewardPoints -> " + RewardPoints);
        Log.e("verify", "DescriptionImageUrl -> " + DescriptionImageUrl);
        Log.e("verify", "ServerVerifiedStatus -> " + ServerVerifiedStatus);
        Log.e("verify", "UID -> " + UID);
        Log.e("verify", "Warranty_Reg_CODE -> " + Warranty_Reg_CODE);
        Log.e("verify", "ProductId -> " + ProductId);
        Log.e("verify", "ProductImageURL -> " + ProductImageURL);
        Log.e("verify", "WarrantyStartDate -> " + WarrantyStartDate);
        Log.e("verify", "WarrantyEndDate -> " + WarrantyEndDate);
        Log.e("verify", "WarrantyUpTo -> " + WarrantyUpTo);
        Log.e("verify", "WarrantyCreatedBy -> " + WarrantyCreatedBy);
        Log.e("verify", "Manual -> " + Manual);
        Log.e("verify", "TotalRewardPoints -> " + TotalRewardPoints);
        Log.e("verify", "Verifield_status -> " + Verifield_status);


        // The reward row is shown only when the preference records a submitted verification log;
        // the invalid branch hides it in any case.
        boolean isReward = LoginPreferences.getActiveInstance(getActivity()).getIsVerificationLogSubmit();


        if (isReward == false) {
            llt_reward_points.setVisibility(View.GONE);
        }

        // The status text is matched exactly and case-sensitively. "Product not mapped" and
        // "Product is valid" get their own branches, and any other text, including null, falls
        // through to the invalid branch.
        if (Status != null && Status.equals("Product not mapped")) {
            tv_Status.setTextColor(getResources().getColor(R.color.green));
            tv_Status.setText("" + Status);
            tv_Status.setVisibility(View.VISIBLE);
            gifImageView.setGifImageResource(R.mipmap.valid);


            // With no product mapped there are no details, so each field shows dashes.
            tv_product_name.setText("---");
            tv_batch_number.setText("---");
            tv_mrp.setText("---");
            tv_rewards_points.setText("---");

            // A worker thread waits 500 ms, then posts to the UI thread to show the generic image
            // and hide the spinner.
            Thread th_reload = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The fragment may be detached during the wait, and then no activity is left.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                iv_pic_image.setVisibility(View.VISIBLE);
                                iv_pic_image.setImageResource(R.mipmap.genric_image);
                                progressBar.setVisibility(View.INVISIBLE);
                            }
                        });
                    }
                }
            });
            th_reload.start();


        } else if (Status != null && Status.equals("Product is valid")) {
            tv_hard_status.setTextColor(getResources().getColor(R.color.green));
            tv_Status.setTextColor(getResources().getColor(R.color.green));
            // This branch shows the server's verified-status text, not the status string that
            // chose the branch.
            tv_Status.setText("" + ServerVerifiedStatus);
            gifImageView.setGifImageResource(R.mipmap.valid);
            Verifield_status = "Valid";
            tv_product_name.setText("" + ProductName);
            tv_batch_number.setText("" + BatchNumber);
            tv_mrp.setText("" + MRP);
            tv_rewards_points.setText("" + RewardPoints);

            // The spinner stays visible until the Glide listener below reports success or failure.
            progressBar.setVisibility(View.VISIBLE);
            // The player is released by releaseSound once playback ends.
            final MediaPlayer ring = MediaPlayer.create(getActivity(), R.raw.genuine_);
            ring.setOnCompletionListener(releaseSound);
            ring.start();
            // The image load is started only when a URL was passed. A worker thread waits one
            // second, then Glide is called on the UI thread, which Glide requires for loading into
            // a view.
            if (DescriptionImageUrl != null) {
                Thread th_reload = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Glide.with(DetailsFragment.this).load(DescriptionImageUrl).listener(new RequestListener<String, GlideDrawable>() {
                                        @Override
                                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                            progressBar.setVisibility(View.GONE);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                            progressBar.setVisibility(View.GONE);
                                            return false;
                                        }
                                    })
                                            .thumbnail(0.5f)
                                            .crossFade()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(iv_pic_image);
                                }
                            });
                        }
                    }
                });
                th_reload.start();
            }

        } else {
            // Every status except the two above is shown in red with the fake image and sound.
            tv_hard_status.setTextColor(getResources().getColor(R.color.red));
            tv_Status.setTextColor(getResources().getColor(R.color.red));
            tv_Status.setText("" + Status);
            Log.e("verify", "Else ........");
            iv_pic_image.setImageResource(R.mipmap.fake);
            progressBar.setVisibility(View.GONE);
            Verifield_status = "Invalid";
            final MediaPlayer ring = MediaPlayer.create(getActivity(), R.raw.fake_);
            ring.setOnCompletionListener(releaseSound);
            ring.start();

            // Vibrates for 500 ms. From API 26 the VibrationEffect form is used, and on older
            // systems the plain duration overload is used.
            Vibrator vibration = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibration.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibration.vibrate(500);
            }

            AnimationOccursWhenError();

            // Only the image, the status and the result icon stay visible for an invalid product.
            lly_mfg.setVisibility(View.GONE);
            lly_product_name.setVisibility(View.GONE);
            lly_batch_number.setVisibility(View.GONE);
            lly_mrp.setVisibility(View.GONE);
            llt_reward_points.setVisibility(View.GONE);
            tv_sale_product.setVisibility(View.GONE);
            gifImageView.setGifImageResource(R.mipmap.invalid);

        }


        // Sharing captures the screen, saves it, then opens the share chooser; see takeScreenshot.
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Take screen shot
                takeScreenshot(ScreenshotType.FULL);
            }
        });

        iv_pic_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

        return view;
    }


    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Asks Play services whether current settings meet locationRequest. setAlwaysShow(true)
        // makes the enable prompt appear every time, and the answer arrives in onResult because
        // this fragment is the callback.
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        builder.setAlwaysShow(true);

        PendingResult result = LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(this);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onResult(@NonNull Result result) {
        final Status status = result.getStatus();

        // Of the three cases, only RESOLUTION_REQUIRED acts. SUCCESS and
        // SETTINGS_CHANGE_UNAVAILABLE do nothing, and any other code is ignored.
        switch (status.getStatusCode()) {

            case LocationSettingsStatusCodes.SUCCESS:

                break;

            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                try {

                    // Opens the system dialog that asks the user to turn location on, under
                    // REQUEST_CHECK_SETTINGS; onActivityResult handles the answer that comes back
                    // with that code.
                    status.startResolutionForResult(getActivity(), REQUEST_CHECK_SETTINGS);

                } catch (IntentSender.SendIntentException e) {

                }

                break;

            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:

                break;


        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When the user accepts, the location is read after a two-second wait on a worker thread.
        // When the user declines, callLocationDialog builds a new client, whose connection runs
        // the settings check again and so shows the prompt again.
        if (requestCode == REQUEST_CHECK_SETTINGS) {
            if (resultCode == Activity.RESULT_OK) {
                Toast.makeText(getActivity(), "GPS enabled", Toast.LENGTH_LONG).show();
                Log.e("verify", "..........GPS enabled..............");
                Thread th_reload = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The fragment may be detached during the wait, and then no activity is left.
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callLocationGpsTracker();
                                }
                            });
                        }
                    }
                });
                th_reload.start();
            } else {
                callLocationDialog();
                Log.e("verify", "..........GPS not enabled..............");
                Toast.makeText(getActivity(), "GPS is not enabled", Toast.LENGTH_LONG).show();
            }
        }

    }


    /**
     * Without a GPS provider nothing else runs. On API 23 and up, the CAMERA and fine location
     * grants are checked. When either is missing, all five permissions are requested under code 1
     * and the location check is skipped for this pass. When both are held, the location check
     * runs.
     */
    private void checkPermission() {
        if (!hasGPSDevice(getActivity())) {
            Log.e("verify", "Gps not Supported");
            Toast.makeText(getActivity(), "Gps not Supported", Toast.LENGTH_SHORT).show();
        } else {
            Log.e("verify", "Gps Supported ---hasGPSDevice return true--Step 1 Pass...........");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                        != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    //ask for permission
                    ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA
                            , Manifest.permission.READ_EXTERNAL_STORAGE
                            , Manifest.permission.WRITE_EXTERNAL_STORAGE
                            , android.Manifest.permission.ACCESS_FINE_LOCATION
                            , android.Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                } else {
                    Log.e("permission", "granted");
                    // permission was previously granted
                    locationEnabled_or_Not();
                }
            } else {
                Log.e("MainActivity", "Lower Than MarshMallow");
                locationEnabled_or_Not();
            }
        }
    }

    /**
     * Returns true only when a LocationManager exists and its provider list contains the GPS
     * provider; a null manager or null list gives false.
     */
    public boolean hasGPSDevice(Context context) {
        final LocationManager mgr = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        if (mgr == null)
            return false;
        final List<String> providers = mgr.getAllProviders();
        if (providers == null)
            return false;
        return providers.contains(LocationManager.GPS_PROVIDER);
    }

    /**
     * Opens the settings flow only when the device has GPS and the GPS provider is off; otherwise
     * it reads the location at once.
     */
    private void locationEnabled_or_Not() {
        Log.e("verify", "locationEnabled_or_Not Step 2 Pass...........");
        LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && hasGPSDevice(getActivity())) {
            Log.e("verify", "Gps not enabled");
            callLocationDialog();
        } else {
            Log.e("verify", "Gps already enabled");
            callLocationGpsTracker();
        }
    }


    /**
     * Connects a Play services client for the settings check. The connection completes later and
     * calls onConnected, which reads the locationRequest filled in below: high accuracy, a 30 s
     * interval and a 5 s fastest interval.
     */
    private void callLocationDialog() {
        Log.e("verify", "callLocationDialog Step 3 Popup called ...........");
        // A client from an earlier call is let go before a new one is made.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
        mGoogleApiClient.connect();

        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(30 * 1000);
        locationRequest.setFastestInterval(5 * 1000);
    }

    /**
     * GPSTracker supplies the coordinates. If it reports that no location can be got, the settings
     * flow is started again.
     */
    private void callLocationGpsTracker() {
        Log.e("verify", "callLocationGpsTracker Step 4 Called ... fetch Location");
        gps = new GPSTracker(getActivity());
        if (gps.canGetLocation()) {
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
        } else {
            callLocationDialog();
        }
    }

    /**
     * Runs on a worker thread and turns the coordinates into address fields taken from the first
     * geocoder result, then stores them with the coordinates in LoginPreferences.
     */
    private void getAddress(double latitude, double longitude) {
        Geocoder geocoder = null;
        List<Address> addresses;

        StringBuilder result = new StringBuilder();
        try {
            geocoder = new Geocoder(getActivity(), Locale.getDefault());
            addresses = geocoder.getFromLocation(latitude, longitude, 1); // at most one result
            // A null list ends the method before anything is stored.
            if (addresses == null) {
                return;
            }
            String cityName = "", stateName = "", countryName = "", PostalCode = "";
            // An empty list makes get(0) throw; the inner catch logs it, and the method still
            // stores the coordinates with an empty address and empty city, state, country and
            // postal code.
            try {
                cityName = addresses.get(0).getLocality();
                stateName = addresses.get(0).getAdminArea();
                countryName = addresses.get(0).getCountryName();
                PostalCode = addresses.get(0).getPostalCode();
                // Up to four non-null address lines are joined with single spaces, e.g. lines "12
                // Main Rd", "Sector 5", null, null give "12 Main Rd Sector 5".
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


                Log.e("verify", "addres 0   ->  " + addresses.get(0).getAddressLine(0));
                Log.e("verify", "addres 1   ->  " + addresses.get(0).getAddressLine(1));
                Log.e("verify", "addres 2   ->  " + addresses.get(0).getAddressLine(2));
                Log.e("verify", "addres 3   ->  " + addresses.get(0).getAddressLine(3));
                Log.e("verify", "addres final   ->  " + result);
            } catch (Exception e) {
                Log.e("verify", "Exception occurd    ->  " + e.getMessage());
                e.printStackTrace();
            }
            Log.e("verify", "cityName   ->  " + cityName);
            Log.e("verify", "stateName ->  " + stateName);
            Log.e("verify", "countryName ->  " + countryName);
            Log.e("verify", "PostalCode ->  " + PostalCode);


            LoginPreferences.getActiveInstance(getActivity()).setLatitude("" + latitude);
            LoginPreferences.getActiveInstance(getActivity()).setLongitude("" + longitude);

            LoginPreferences.getActiveInstance(getActivity()).setLocationAddress("" + result);
            // A null city is stored as an empty string. A city matching "gautam buddha nagar" in
            // any letter case is stored as "Noida", and any other city is stored as returned.
            if (cityName == null) {
                LoginPreferences.getActiveInstance(getActivity()).setCity("");
            } else {
                if (cityName.equals("Gautam Buddha Nagar")
                        || (cityName != null && cityName.toLowerCase().equals("gautam buddha nagar"))) {
                    LoginPreferences.getActiveInstance(getActivity()).setCity("Noida");
                } else {
                    LoginPreferences.getActiveInstance(getActivity()).setCity("" + cityName);
                }
            }

            // A null state, country or postal code is stored as the text "null", because each
            // value is concatenated with an empty string.
            LoginPreferences.getActiveInstance(getActivity()).setState("" + stateName);
            LoginPreferences.getActiveInstance(getActivity()).setCountry("" + countryName);
            LoginPreferences.getActiveInstance(getActivity()).setPinCode("" + PostalCode);


        } catch (IOException e) {
            e.printStackTrace();
        }


    }


    /**
     * Runs the permission and location chain again on every resume, e.g. after the permission
     * prompt or the location settings screen closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        checkPermission();
    }


    /**
     * Only FULL produces a bitmap. The capture is taken from the static root_content of
     * DrawerActivityExpandable, the host activity's layout, not from this fragment's own view. A
     * null bitmap shows the failure toast and nothing is saved.
     */
    private void takeScreenshot(ScreenshotType screenshotType) {
        Bitmap bitmap = null;

        switch (screenshotType) {
            case FULL:
                //getScreenShot method
                bitmap = ScreenshotUtils.getScreenShot(DrawerActivityExpandable.root_content);
                break;
            default:
                bitmap = null;
        }
        //If bitmap is not null
        if (bitmap != null) {

            // SaveImage must come first, because it sets imageNumber, which shareScreenshot uses
            // to find the file. Sharing goes ahead even if the save failed.
            SaveImage(bitmap);
            shareScreenshot();
        } else {
            //If bitmap is null show toast message
            Toast.makeText(getActivity(), R.string.screenshot_take_failed, Toast.LENGTH_SHORT).show();
        }
    }


    private void showScreenShotImage(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }


    private void shareScreenshot2(File file) {
        String photoPath = Environment.getExternalStorageDirectory() + "screenshot" + ScreenshotType.FULL + file;
        File screenshotFile = new File(photoPath);
        Uri uri = FileProvider.getUriForFile(
                getActivity().getApplicationContext(),
                "com.cynoria.liberty.ProductDetals", screenshotFile);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        Log.e("Jordan", "file -->" + file);
        Log.e("Jordan", "photoPath -->" + photoPath);
        Log.e("Jordan", "uri -->" + uri);
        Log.e("Jordan", "intent -->" + intent);
        startActivityForResult(Intent.createChooser(intent, "Share ScreenShot"), 1);

    }

    private void shareScreenshot(File file) {
        Uri uri = Uri.fromFile(file);//Convert file path into Uri for sharing
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, "" + Status);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        Log.e("Jordan", "intent -->" + intent);
        Log.e("Jordan", "uri -->" + uri);
        try {
            startActivity(Intent.createChooser(intent, getString(R.string.share_title)));
            getActivity().startActivity(Intent.createChooser(intent, "Share Using"));

            startActivity(intent);
        } catch (Exception e) {
            Log.e("Jordan", "Exception -->" + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Writes the bitmap as JPEG at quality 90 to ozone_saved_images under the external storage
     * root, creating the folder if needed. The name is Image- plus a random number from 0 to 9999,
     * so an earlier file with the same number is deleted and replaced. Write errors are only
     * printed.
     */
    private void SaveImage(Bitmap finalBitmap) {

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/ozone_saved_images");
        myDir.mkdirs();
        Random generator = new Random();
        imageNumber = generator.nextInt(10000);
        String fname = "Image-" + imageNumber + ".jpg";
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
        // Rebuilds the path from imageNumber, so it points at the file written by the most recent
        // SaveImage call.
        photoPath = Environment.getExternalStorageDirectory() + "/ozone_saved_images/Image-" + imageNumber + ".jpg";
        File screenshotFile = new File(photoPath);
        // getUriForFile throws IllegalArgumentException unless a provider with this authority is
        // declared in the manifest and its paths cover this folder.
        Uri uri = FileProvider.getUriForFile(
                getActivity().getApplicationContext(),
                "com.cynoria.liberty.fileprovider", screenshotFile);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Opens a chooser with the image attached as EXTRA_STREAM, under request code 1.
        startActivityForResult(Intent.createChooser(intent, "Email:"), 1);
    }


    /**
     * Loads the shake animation and runs it on this fragment's root_content. The Thread object
     * serves only as the Runnable, and runOnUiThread runs it at once when called from the UI
     * thread, as onCreateView does.
     */
    protected void AnimationOccursWhenError() {
        getActivity().runOnUiThread(new Thread() {
            @Override
            public void run() {
                Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
                root_content.startAnimation(shake); // starts animation
            }
        });
    }


}
